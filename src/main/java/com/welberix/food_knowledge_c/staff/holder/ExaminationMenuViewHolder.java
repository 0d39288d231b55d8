/*
 * Binds one approval record: title, creator role and name, date range, the state of the action
 * button, a coloured status badge and a line that traces the approval chain. getExaminationText
 * builds that chain as a styled span, with names joined by short line images. Names before the
 * current approver and all names of an approved record use the node colour, while the rest use the
 * hint colour. Clicks on the preview and action views, wired by
 * ExaminationMenuViewHolder_ViewBinding, go to the base class through bindOtherListener.
 */
package com.welberix.food_knowledge_c.staff.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welberix.common.base.BaseViewHolder;
import com.welberix.common.base.RecyclerAdapter;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.ApprovalProcessNameMapBean;
import com.welberix.food_knowledge_c.bean.ExaminationBean;
import com.welberix.food_knowledge_c.widget.other.TextSpanBuilder;

import java.util.List;

public class ExaminationMenuViewHolder extends BaseViewHolder<ExaminationBean.RecordsBean> {

    @BindView(R.id.tv_status)
    TextView     mTvStatus;
    @BindView(R.id.tv_title)
    MediumBoldTextView mTvTitle;
    @BindView(R.id.tv_founder_value)
    TextView     mTvFounderValue;
    @BindView(R.id.tv_time_value)
    TextView     mTvTimeValue;
    @BindView(R.id.tv_preview)
    TextView     mTvPreview;
    @BindView(R.id.tv_examination_click)
    TextView     mTvExaminationClick;
    @BindView(R.id.iv_vip_icon)
    ImageView    mIvVipIcon;
    @BindView(R.id.tv_line)
    TextView     mTvLine;

    public ExaminationMenuViewHolder ( Context mContext, ViewGroup parent) {
        super(LayoutInflater.from(mContext).inflate(R.layout.examination_rv_item, parent, false));
        this.mContext = mContext;
    }

    @Override
    public void bindTo ( int position, ExaminationBean.RecordsBean bean, RecyclerAdapter mAdapter ) {
        mTvTimeValue.setText(bean.startAndEndDate);
        mTvTitle.setText(CommonUtil.getTextString(mContext, bean.name, bean.ename));
        String formRoleName = CommonUtil.getTextString(mContext, bean.fromRoleName, bean.fromRoleEname);
        String formName = CommonUtil.getTextString(mContext, bean.fromName, bean.fromEname);

        // The role and the person are joined with a full-width hyphen, e.g. "role－name".
        mTvFounderValue.setText(formRoleName + "－" + formName);
        mTvLine.setText(getExaminationText(bean));

        // 1 shows the action enabled, 2 shows it disabled and 3 hides it; any other value leaves
        // whatever a recycled holder had before.
        switch (bean.isBtnStatus) {
            case 1:
                mTvExaminationClick.setVisibility(View.VISIBLE);
                mTvExaminationClick.setEnabled(true);
                break;
            case 2:
                mTvExaminationClick.setVisibility(View.VISIBLE);
                mTvExaminationClick.setEnabled(false);
                break;
            case 3:
                mTvExaminationClick.setVisibility(View.GONE);
                break;
        }

        // As with the button, a status outside 1–4 leaves the badge text, colour and background
        // from the previous bind.
        switch (bean.status) {
            case 1:
                //进行中
                mTvStatus.setText(CommonUtil.getString(mContext, R.string.examin));
                mTvStatus.setTextColor(CommonUtil.getColor(mContext, R.color.white));
                mTvStatus.setBackground(CommonUtil.getDrawable(mContext, R.drawable.bg_status_shape));
                break;
            case 2:
                //审核中
                mTvStatus.setText(CommonUtil.getString(mContext, R.string.examining));
                mTvStatus.setTextColor(CommonUtil.getColor(mContext, R.color.white));
                mTvStatus.setBackground(CommonUtil.getDrawable(mContext, R.drawable.bg_status_shape));
                break;
            case 3:
                //已生效
                mTvStatus.setText(CommonUtil.getString(mContext, R.string.passing));
                mTvStatus.setTextColor(CommonUtil.getColor(mContext, R.color.white));
                mTvStatus.setBackground(CommonUtil.getDrawable(mContext, R.drawable.bg_status4_shape));
                break;
            case 4:
                //已驳回
                mTvStatus.setText(CommonUtil.getString(mContext, R.string.rejected));
                mTvStatus.setTextColor(CommonUtil.getColor(mContext, R.color.white));
                mTvStatus.setBackground(CommonUtil.getDrawable(mContext, R.drawable.bg_status2_shape));
                break;
        }

        // The VIP icon is hidden only when menuTemporary equals 1.
        mIvVipIcon.setVisibility(bean.menuTemporary != 1 ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.tv_preview, R.id.tv_examination_click})
    public void onViewClicked ( View view ) {
        // Both clicks are passed on unchanged with the clicked view.
        bindOtherListener(view);
    }

    private TextSpanBuilder getExaminationText(ExaminationBean.RecordsBean bean) {
        List<ApprovalProcessNameMapBean> approvalProcessNameMap = bean.approvalProcessNameMap;

        TextSpanBuilder tsb = new TextSpanBuilder();
        String[] approvalProcess;
        int nodeColor = CommonUtil.getColor(mContext, R.color.color_32B16C);
        int arrowColor = CommonUtil.getColor(mContext, R.color.msg_color_hint_two);

        Drawable drawable = CommonUtil.getDrawable(mContext, R.mipmap.splc_img_lshx);
        Drawable drawable2 = CommonUtil.getDrawable(mContext, R.mipmap.splc_img_hshx);

        //设置箭头位置
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        // The separator images are given a fixed 20 dp by 1 dp box, truncated to whole pixels; at
        // density 3 that is 60 by 3 px, and at 1.5 it is 30 by 1.
        int width = (int) (20 * metrics.density);
        int height = (int) (1 * metrics.density);

        drawable.setBounds(0, 0, width, height);
        drawable2.setBounds(0, 0, (int) (20 * metrics.density), (int) (1 * metrics.density));

        int flag = 0;
        // For an approved record (status 3), every non-null name gets the node colour, with a
        // separator after each name except the last.
        if (bean.status == 3) {
            if (!CommonUtil.isEmpty(approvalProcessNameMap)) {
                int approvalProcessNameSize = approvalProcessNameMap.size();
                for (int i = 0; i < approvalProcessNameSize; i++) {
                    ApprovalProcessNameMapBean approvalProcessNameMapBean = approvalProcessNameMap.get(i);

                    if (approvalProcessNameMapBean != null) {
                        String approvalProcessName = CommonUtil.getTextString(mContext, approvalProcessNameMapBean.name,
                                approvalProcessNameMapBean.ename);
                        if (i == approvalProcessNameSize - 1) {

                            tsb.append(approvalProcessName, 0, 0.0F, nodeColor, 0);
                        } else {
                            tsb.append(approvalProcessName, 0, 0.0F, nodeColor, 0).img(drawable);
                        }

                    }
                }
            }
        } else if (!CommonUtil.isEmpty(approvalProcessNameMap)) {
            // approvalProcess is read as a bracketed list of role ids, e.g. "[3,5,8]": the first
            // and last characters are dropped and the rest is split on commas. A single value has
            // its brackets removed, and an empty or null value gives no ids.
            if (bean.approvalProcess != null && bean.approvalProcess.contains(",")) {
                approvalProcess = bean.approvalProcess.substring(1,
                        bean.approvalProcess.length() - 1).split(",");
            } else {
                if (!CommonUtil.isEmpty(bean.approvalProcess)) {
                    approvalProcess = new String[]{bean.approvalProcess.replace("[", "")
                            .replace("]", "")};
                } else {
                    approvalProcess = new String[0];
                }
            }
            // flag becomes the index of the last id equal to currentRole. Entries are compared
            // exactly as split, so one with a space is not matched, and with no match flag stays
            // 0. Example: "[3,5,8]" with currentRole 5 gives flag 1.
            for (int j = 0; j < approvalProcess.length; j++) {
                String approvalProcess1 = approvalProcess[j];
                if (approvalProcess1.equals(bean.currentRole + "")) {
                    flag = j;
                }
            }
            // approvalProcessNameMap is indexed in parallel with the ids, so flag also marks the
            // current approver's name. With flag 1 and three names: name 0 gets the node colour
            // and the pending separator, name 1 the hint colour and the pending separator, and
            // name 2 the hint colour with no separator after it.
            for (int j = 0; j < approvalProcessNameMap.size(); j++) {
                ApprovalProcessNameMapBean approvalProcessNameMapBean = approvalProcessNameMap.get(j);

                String approvalProcessName = CommonUtil.getTextString(mContext, approvalProcessNameMapBean.name,
                        approvalProcessNameMapBean.ename);
                if (j < flag) {
                    tsb.append(approvalProcessName, 0, 0.0F, nodeColor, 0);
                    // the arrow leading into the current node uses the pending style
                    if (j < flag - 1) {
                        tsb.img(drawable);
                    } else {
                        tsb.img(drawable2);
                    }
                } else if (j == flag) {
                    if (j == approvalProcessNameMap.size() - 1) {
                        tsb.append(approvalProcessName, 0, 0.0F, arrowColor, 0);
                    } else {
                        tsb.append(approvalProcessName, 0, 0.0F, arrowColor, 0).img(drawable2);
                    }
                } else {
                    if (j == approvalProcessNameMap.size() - 1) {
                        tsb.append(approvalProcessName, 0, 0.0F, arrowColor, 0);
                    } else {
                        tsb.append(approvalProcessName, 0, 0.0F, arrowColor, 0).img(drawable2);
                    }
                }
            }
        }
        return tsb;
    }
}
