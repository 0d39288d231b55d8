/*
 * Binds one menu record to a list row: title, selection tick, VIP icon, validity period, creator
 * roles, status badge, the action icons allowed for that status, an optional rejection reason and
 * the approval step chain. bindTo first resets the icons and extra panels to defaults. Next, the
 * status switch turns on what each status needs. Last, the overdue flag greys the row. This order
 * matters because holders are reused for other records. getExaminationText supplies the step
 * chain, except for rejected menus, where the switch overwrites it.
 */
package com.welberix.food_knowledge_c.staff.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welberix.common.base.BaseViewHolder;
import com.welberix.common.base.RecyclerAdapter;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.MenuManagmentBean;
import com.welberix.food_knowledge_c.bean.RoleNameBean;
import com.welberix.food_knowledge_c.widget.other.TextSpanBuilder;
import com.welberix.food_knowledge_c.widget.util.GetWeek;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

public class MenuManagementViewHolder extends BaseViewHolder<MenuManagmentBean.RecordsBean> {


    @BindView(R.id.iv_select)
    ImageView mIvSelect;
    @BindView(R.id.tv_status)
    TextView mTvStatus;
    @BindView(R.id.tv_title)
    MediumBoldTextView mTvTitle;
    @BindView(R.id.tv_founder)
    TextView tvFounder;
    @BindView(R.id.tv_founder_value)
    TextView mTvFounderValue;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_time_value)
    TextView mTvTimeValue;
    @BindView(R.id.tv_line)
    TextView mTvLine;
    @BindView(R.id.ll_reasons)
    LinearLayout mLlReasons;
    @BindView(R.id.tv_reasons)
    TextView mTvReasons;
    @BindView(R.id.tv_examination)
    TextView tvExamination;
    @BindView(R.id.iv_edit)
    ImageView mIvEdit;
    @BindView(R.id.iv_add_menu)
    ImageView mIvAddMenu;
    /**
     * Delete icon; it is shown only for statuses 1, 4 and 5.
     */
    @BindView(R.id.ivDelete)
    ImageView ivDelete;
    /**
     * Next-approver label; it and its value are visible only while the menu is in review (status
     * 2).
     */
    @BindView(R.id.tvAppRover)
    TextView tvAppRover;
    @BindView(R.id.tvAppRoverValue)
    TextView tvAppRoverValue;
    @BindView(R.id.iv_vip_icon)
    ImageView mIvVipIcon;
    /**
     * Whole row; taps on it reach onViewClicked as well.
     */
    @BindView(R.id.item)
    ConstraintLayout item;
    /**
     * Overlay that is shown only when overdue is 2.
     */
    @BindView(R.id.view_bg)
    View viewBg;
    @BindView(R.id.view_line)
    View viewLine;


    /**
     * Inflates without attaching to parent; the context kept here serves every colour, drawable
     * and string lookup.
     */
    public MenuManagementViewHolder(Context context, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.menu_management_rv_item, parent, false));
        mContext = context;
    }

    @Override
    public void bindTo(int position, MenuManagmentBean.RecordsBean bean, RecyclerAdapter adapter) {
        mTvTitle.setText(CommonUtil.getTextString(mContext, bean.chname, bean.enname));
        mIvSelect.setImageResource(bean.isSelect ? R.mipmap.dljm_img_ygx : R.mipmap.dljm_img_wgx);
        mTvLine.setText(getExaminationText(bean));
        // Default icon state before the status switch: edit shown; add, delete and the reason
        // panel hidden.
        mIvEdit.setVisibility(View.VISIBLE);
        mIvVipIcon.setVisibility(bean.type == 2 ? View.VISIBLE : View.GONE);
        mIvAddMenu.setVisibility(View.GONE);
        ivDelete.setVisibility(View.GONE);
        mLlReasons.setVisibility(View.GONE);
        // Validity period shown as "start ~ end", with each date formatted by
        // CommonUtil.getTimeText.
        mTvTimeValue.setText(CommonUtil.getTimeText(bean.startDate) + " ~ " + CommonUtil.getTimeText(bean.endDate));
        // Role names are joined by single spaces, followed by a full-width dash before the owner
        // name; roles A and B with owner C give "A B－C". With no roles, only the owner name
        // appears.
        StringBuilder roleName = new StringBuilder();
        if (!CommonUtil.isEmpty(bean.roleName)) {
            for (int i = 0; i < bean.roleName.size(); i++) {
                RoleNameBean roleNameBean = bean.roleName.get(i);
                if (i == bean.roleName.size() - 1) {
                    roleName.append(CommonUtil.getTextString(mContext, roleNameBean.name, roleNameBean.ename));
                } else {
                    roleName.append(CommonUtil.getTextString(mContext, roleNameBean.name, roleNameBean.ename));
                    roleName.append(" ");
                }
            }
            roleName.append("－");
        }
        mTvFounderValue.setText(roleName + CommonUtil.getTextString(bean.ownerName));
        // The approver name is set on every bind, but its label and value stay hidden unless case
        // 2 shows them.
        tvAppRoverValue.setVisibility(View.GONE);
        tvAppRover.setVisibility(View.GONE);
        tvAppRoverValue.setText(bean.nextAuditName);
        switch (bean.status) {//菜单的状态 1未提交 2审核中 3通过 4 拒绝
            // Not submitted: edit hidden, delete offered.
            case 1:
                mIvEdit.setVisibility(View.GONE);
                mIvAddMenu.setVisibility(View.GONE);
                ivDelete.setVisibility(View.VISIBLE);
                mTvStatus.setText(CommonUtil.getString(mContext, R.string.no_submit));
                mTvStatus.setTextColor(CommonUtil.getColor(mContext, R.color.white));
                mTvStatus.setBackground(CommonUtil.getDrawable(mContext, R.drawable.bg_status1_shape));
                break;
            case 2:
                // In review: the edit slot shows a different image, and the next-approver row
                // becomes visible.
                mIvEdit.setImageResource(R.mipmap.cdgl_icon_shfxxx);
                mIvEdit.setVisibility(View.VISIBLE);
                mIvAddMenu.setVisibility(View.GONE);
                mTvStatus.setText(CommonUtil.getString(mContext, R.string.examining));
                mTvStatus.setTextColor(CommonUtil.getColor(mContext, R.color.white));
                mTvStatus.setBackground(CommonUtil.getDrawable(mContext, R.drawable.bg_status_shape));
                tvAppRoverValue.setVisibility(View.VISIBLE);
                tvAppRover.setVisibility(View.VISIBLE);

                break;
            case 3:
                // Today and endDate are both reduced to yyyy-MM-dd before being turned into
                // millis, so only the day counts. For types other than 2, the add icon hides once
                // today is past the end day. On the end day itself both values are equal, so the
                // icon stays visible. Type 2 never shows it.
                try {
                    String time = CommonUtil.getTime(new Date(), "yyyy-MM-dd");
                    long stringTOLong = GetWeek.getMillis(CommonUtil.getTimeText(bean.endDate), "yyyy-MM-dd");
                    long nowStringTOLong = GetWeek.getMillis(time, "yyyy-MM-dd");
                    mIvEdit.setVisibility(View.VISIBLE);
                    if (bean.type == 2) {
                        mIvAddMenu.setVisibility(View.GONE);
                        mIvEdit.setImageResource(R.mipmap.cdgl_icon_fban);
                    } else {
                        mIvAddMenu.setVisibility(nowStringTOLong > stringTOLong ? View.GONE : View.VISIBLE);
                        mIvEdit.setImageResource(R.mipmap.lb_icon_fzan);
                    }
                    mTvStatus.setText(CommonUtil.getString(mContext, R.string.passing_tips));
                    mTvStatus.setTextColor(CommonUtil.getColor(mContext, R.color.white));
                    mTvStatus.setBackground(CommonUtil.getDrawable(mContext, R.drawable.bg_status4_shape));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                break;
            case 4:
                mIvEdit.setVisibility(View.GONE);
                mIvAddMenu.setVisibility(View.GONE);
                ivDelete.setVisibility(View.VISIBLE);
                mTvStatus.setText(CommonUtil.getString(mContext, R.string.rejected));
                mTvStatus.setTextColor(CommonUtil.getColor(mContext, R.color.white));
                mTvStatus.setBackground(CommonUtil.getDrawable(mContext, R.drawable.bg_status2_shape));
                // The reason panel appears only when auditReason is not empty.
                mLlReasons.setVisibility(CommonUtil.isEmpty(bean.auditReason) ? View.GONE : View.VISIBLE);
                mTvReasons.setText(CommonUtil.getTextString(bean.auditReason));
                // Rejected menus replace the chain from getExaminationText with every non-null
                // step in the pending colour, joined by drawableNo. With an empty workflow list,
                // the earlier chain stays.
                List<MenuManagmentBean.RecordsBean.MenuWorkflowListBean> menuWorkflowList = bean.menuWorkflowList;
                int colorTwo = CommonUtil.getColor(mContext, R.color.msg_color_hint_two);
                Drawable drawableNo = CommonUtil.getDrawable(mContext, R.mipmap.splc_img_hshx);
                DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
                TextSpanBuilder textSpanBuilderO = new TextSpanBuilder();
                // 20dp by 1dp converted to pixels, e.g. 60 x 3 at density 3.0.
                drawableNo.setBounds(0, 0, (int) (20 * dm.density), (int) (1 * dm.density));
                if (!CommonUtil.isEmpty(menuWorkflowList)) {
                    for (int i = 0; i < menuWorkflowList.size(); i++) {
                        MenuManagmentBean.RecordsBean.MenuWorkflowListBean workflowListBean = menuWorkflowList.get(i);
                        if (workflowListBean != null) {
                            String nameChar = CommonUtil.getTextString(mContext, workflowListBean.name, workflowListBean.ename);
                            if (i == menuWorkflowList.size() - 1) {
                                textSpanBuilderO.append(nameChar, 0, 0, colorTwo, 0);
                            } else {
                                textSpanBuilderO.append(nameChar, 0, 0, colorTwo, 0).img(drawableNo);
                            }
                        }
                    }
                    mTvLine.setText(textSpanBuilderO);
                }
                break;
            // Expired: same badge background as a rejection and delete offered, but no reason
            // panel.
            case 5:
                mIvEdit.setVisibility(View.GONE);
                mIvAddMenu.setVisibility(View.GONE);
                ivDelete.setVisibility(View.VISIBLE);
                mTvStatus.setText(CommonUtil.getString(mContext, R.string.expired));
                mTvStatus.setTextColor(CommonUtil.getColor(mContext, R.color.white));
                mTvStatus.setBackground(CommonUtil.getDrawable(mContext, R.drawable.bg_status2_shape));
                break;
        }
        // overdue 2 greys the row: overlay on, divider and labels switched to muted colours. Any
        // other value restores the normal colours, which a reused holder needs.
        viewBg.setVisibility(bean.overdue == 2 ? View.VISIBLE : View.GONE);
        viewLine.setBackground(CommonUtil.getDrawable(mContext, bean.overdue == 2 ? R.color.color_e5 : R.color.color_F5F7F9));
        mTvTitle.setTextColor(CommonUtil.getColor(mContext, bean.overdue == 2 ? R.color.color_89 : R.color.text_color));
        tvExamination.setTextColor(CommonUtil.getColor(mContext, bean.overdue == 2 ? R.color.color_89 : R.color.text_color));
        tvTime.setTextColor(CommonUtil.getColor(mContext, bean.overdue == 2 ? R.color.color_89 : R.color.text_color));
        tvFounder.setTextColor(CommonUtil.getColor(mContext, bean.overdue == 2 ? R.color.color_89 : R.color.text_color));
        tvAppRover.setTextColor(CommonUtil.getColor(mContext, bean.overdue == 2 ? R.color.color_89 : R.color.text_color));
    }

    /**
     * Builds the step chain from menuWorkflowList. For a passed menu (status 3), every step is in
     * the passed colour, joined by drawableOne. Otherwise, steps before the next auditor's
     * position are passed-coloured and the rest are pending. Without nextAuditRoleDto or workflow
     * steps, the builder is returned empty.
     */
    private TextSpanBuilder getExaminationText(MenuManagmentBean.RecordsBean bean) {
        TextSpanBuilder textSpanBuilder = new TextSpanBuilder();

        //通过的颜色
        int oneColor = CommonUtil.getColor(mContext, R.color.color_32B16C);
        //未通过的颜色
        int twoColor = CommonUtil.getColor(mContext, R.color.msg_color_hint_two);
        Drawable drawableOne = CommonUtil.getDrawable(mContext, R.mipmap.splc_img_lshx);
        Drawable drawableEnd = CommonUtil.getDrawable(mContext, R.mipmap.splc_img_hshx);
        MenuManagmentBean.RecordsBean.NextAuditRoleDtoBean nextAuditRoleDto = bean.nextAuditRoleDto;
        List<MenuManagmentBean.RecordsBean.MenuWorkflowListBean> menuWorkflowList = bean.menuWorkflowList;
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        int w = (int) (20 * dm.density);
        int h = (int) (1 * dm.density);
        drawableOne.setBounds(0, 0, w, h);
        drawableEnd.setBounds(0, 0, (int) (20 * dm.density), (int) (1 * dm.density));
        if (bean.status != 3) {
            if (nextAuditRoleDto != null && !CommonUtil.isEmpty(menuWorkflowList)) {
                //下一个审核角色在流程中的位置，找不到时为0
                int positionSecond = 0;
                // Takes the first step whose id equals the next auditor's id unboxed to long; with
                // step ids 11, 12, 13 and next id 13, positionSecond is 2.
                for (int j = 0; j < menuWorkflowList.size(); j++) {
                    MenuManagmentBean.RecordsBean.MenuWorkflowListBean workflow = menuWorkflowList.get(j);
                    if (workflow.id == nextAuditRoleDto.id.longValue()) {
                        positionSecond = j;
                        break;
                    }
                }
                // Continuing that example: step 0 is passed-coloured plus drawableOne, step 1 is
                // passed-coloured plus drawableEnd, and step 2 is pending-coloured with no
                // connector because it is last. A null step adds neither a name nor a connector.
                for (int j = 0; j < menuWorkflowList.size(); j++) {
                    MenuManagmentBean.RecordsBean.MenuWorkflowListBean workflowListBean = menuWorkflowList.get(j);
                    if (workflowListBean != null) {
                        String nameChar = CommonUtil.getTextString(mContext, workflowListBean.name, workflowListBean.ename);
                        if (j < positionSecond) {
                            textSpanBuilder.append(nameChar, 0, 0, oneColor, 0);
                            // drawableOne goes only between two passed steps; drawableEnd marks
                            // the switch to pending and also links pending steps.
                            if (j < positionSecond - 1) {
                                textSpanBuilder.img(drawableOne);
                            } else {
                                textSpanBuilder.img(drawableEnd);
                            }
                        } else {
                            if (j == menuWorkflowList.size() - 1) {
                                textSpanBuilder.append(nameChar, 0, 0, twoColor, 0);
                            } else {
                                textSpanBuilder.append(nameChar, 0, 0, twoColor, 0).img(drawableEnd);
                            }
                        }
                    }
                }
            }
        } else {
            // Passed: every non-null step is in the passed colour with drawableOne between steps
            // and nothing after the last one.
            if (!CommonUtil.isEmpty(menuWorkflowList)) {
                for (int j = 0; j < menuWorkflowList.size(); j++) {
                    MenuManagmentBean.RecordsBean.MenuWorkflowListBean workflowListBean = menuWorkflowList.get(j);
                    if (workflowListBean != null) {
                        String nameChar = CommonUtil.getTextString(mContext, workflowListBean.name, workflowListBean.ename);
                        if (j == menuWorkflowList.size() - 1) {
                            textSpanBuilder.append(nameChar, 0, 0, oneColor, 0);
                        } else {
                            textSpanBuilder.append(nameChar, 0, 0, oneColor, 0).img(drawableOne);
                        }
                    }
                }
            }
        }
        return textSpanBuilder;
    }

    /**
     * All five views share this handler and pass the tapped view on to bindOtherListener.
     */
    @OnClick({R.id.iv_select, R.id.iv_edit, R.id.iv_add_menu, R.id.ivDelete, R.id.item})
    public void onViewClicked(View view) {
        bindOtherListener(view);
    }

}
