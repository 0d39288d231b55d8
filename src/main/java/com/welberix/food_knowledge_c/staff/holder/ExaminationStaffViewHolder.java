/*
 * Binds one approval record to a list row: status badge, title, creation date, creator, an action
 * button and a one-line chain of approval steps. bindTo fills the views that the generated binding
 * attached. getExaminationText builds the step chain by finding the record's current role in the
 * comma-separated role list in approvalProcess. Taps on the action button go through onViewClicked
 * to bindOtherListener. mContext is set in the constructor, and every later colour, string and
 * drawable lookup reads it.
 */
package com.welberix.food_knowledge_c.staff.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.welberix.food_knowledge_c.widget.util.GetWeek;

import java.util.List;

public class ExaminationStaffViewHolder extends BaseViewHolder<ExaminationBean.RecordsBean> {

    @BindView(R.id.tv_status)
    TextView mTvStatus;
    @BindView(R.id.tv_title)
    MediumBoldTextView mTvTitle;
    @BindView(R.id.tv_time_value)
    TextView mTvTimeValue;
    @BindView(R.id.tv_founder_value)
    TextView mTvFounderValue;
    @BindView(R.id.tv_preview)
    TextView mTvPreview;
    /**
     * Action button; bindTo shows it enabled, shows it disabled or hides it according to
     * isBtnStatus.
     */
    @BindView(R.id.tv_examination_click)
    TextView mTvExaminationClick;
    /**
     * Shows the step chain from getExaminationText, with connector images placed inline between
     * step names.
     */
    @BindView(R.id.tv_line)
    TextView mTvLine;


    /**
     * Inflates the row without attaching it to parent, as a RecyclerView item must be, and keeps
     * the context for resource lookups.
     */
    public ExaminationStaffViewHolder(Context context, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.examination_rv_item, parent, false));
        mContext = context;
    }

    @Override
    public void bindTo(int position, ExaminationBean.RecordsBean bean, RecyclerAdapter adapter) {
        // The preview label has no use in this row, so it is hidden on each bind.
        mTvPreview.setVisibility(View.GONE);
        getExaminationText(bean);
        // Reformats the creation timestamp through GetWeek.StringToDate so that only the day is
        // shown, without the time of day.
        mTvTimeValue.setText(GetWeek.StringToDate(bean.createTime, "yyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
        mTvTitle.setText(CommonUtil.getTextString(mContext, bean.name, bean.ename));
        // Creator text is the role name, a full-width dash, then the person name;
        // CommonUtil.getTextString picks each part from its two name variants.
        mTvFounderValue.setText(CommonUtil.getTextString(mContext, bean.fromRoleName, bean.fromRoleEname) + "－" + CommonUtil.getTextString(mContext, bean.fromName, bean.fromEname));
        mTvLine.setText(getExaminationText(bean));
        // 1 shows an enabled button, 2 shows it disabled, 3 hides it.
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
        switch (bean.status) {
            case 1: //1、待审核
                mTvStatus.setText(CommonUtil.getString(mContext, R.string.examin));
                mTvStatus.setTextColor(CommonUtil.getColor(mContext, R.color.white));
                mTvStatus.setBackground(CommonUtil.getDrawable(mContext, R.drawable.bg_status_shape));
                break;
            case 2://2、审核中
                mTvStatus.setText(CommonUtil.getString(mContext, R.string.examining));
                mTvStatus.setTextColor(CommonUtil.getColor(mContext, R.color.white));
                mTvStatus.setBackground(CommonUtil.getDrawable(mContext, R.drawable.bg_status_shape));
                break;
            case 3://通过
                mTvStatus.setText(CommonUtil.getString(mContext, R.string.passing));
                mTvStatus.setTextColor(CommonUtil.getColor(mContext, R.color.white));
                mTvStatus.setBackground(CommonUtil.getDrawable(mContext, R.drawable.bg_status4_shape));
                break;
            case 4://拒绝
                mTvStatus.setText(CommonUtil.getString(mContext, R.string.rejected));
                mTvStatus.setTextColor(CommonUtil.getColor(mContext, R.color.white));
                mTvStatus.setBackground(CommonUtil.getDrawable(mContext, R.drawable.bg_status2_shape));
                break;
        }
    }

    /**
     * Builds the chain of step names, joined by connector images 20dp wide and 1dp high. For a
     * passed record (status 3), every step is in the passed colour. Otherwise, only the steps
     * before the current role use the passed colour, and the rest use the pending colour.
     */
    private TextSpanBuilder getExaminationText(ExaminationBean.RecordsBean bean) {
        TextSpanBuilder textSpanBuilder = new TextSpanBuilder();
        //通过的颜色
        int oneColor = CommonUtil.getColor(mContext, R.color.color_32B16C);
        //未通过的颜色
        int twoColor = CommonUtil.getColor(mContext, R.color.msg_color_hint_two);
        Drawable drawableOne = CommonUtil.getDrawable(mContext, R.mipmap.splc_img_lshx);
        Drawable drawableEnd = CommonUtil.getDrawable(mContext, R.mipmap.splc_img_hshx);
        List<ApprovalProcessNameMapBean> approvalProcessNameMap = bean.approvalProcessNameMap;
        String[] strings;
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        // Connector size in pixels comes from the screen density; for example, density 3.0 gives
        // 60 x 3.
        int w = (int) (20 * dm.density);
        int h = (int) (1 * dm.density);
        drawableOne.setBounds(0, 0, w, h);
        drawableEnd.setBounds(0, 0, (int) (20 * dm.density), (int) (1 * dm.density));
        if (bean.status != 3) {//未通过时，当前审核角色之前的步骤用通过的颜色
            // positionSecond stays 0 when the role list is empty or currentRole is not in it, so
            // every step then renders in the pending colour.
            int positionSecond = 0;
            if (!CommonUtil.isEmpty(approvalProcessNameMap)) {
                // A bracketed list such as "[5,7,9]" loses its first and last characters and is
                // split on commas, giving "5", "7" and "9". A value without a comma, such as
                // "[7]", has its brackets removed instead and becomes one element.
                if (bean.approvalProcess != null && bean.approvalProcess.contains(",")) {
                    String approvalProcess = bean.approvalProcess.substring(1, bean.approvalProcess.length() - 1);
                    strings = approvalProcess.split(",");
                } else {
                    if (!CommonUtil.isEmpty(bean.approvalProcess)) {
                        strings = new String[1];
                        strings[0] = bean.approvalProcess.replace("[", "").replace("]", "");
                    } else {
                        strings = new String[0];
                    }
                }
                // There is no break, so the last index that equals currentRole wins; with "5",
                // "7", "9" and currentRole 7, positionSecond is 1.
                for (int i = 0; i < strings.length; i++) {
                    if (strings[i].equals(bean.currentRole + "")) {
                        positionSecond = i;
                    }
                }
                // Names come from approvalProcessNameMap by index, so its order has to match
                // approvalProcess. With positionSecond 1 and three names: step 0 is
                // passed-coloured plus drawableEnd, step 1 is pending-coloured plus drawableEnd,
                // and step 2, being last, has no connector.
                for (int j = 0; j < approvalProcessNameMap.size(); j++) {
                    ApprovalProcessNameMapBean name = approvalProcessNameMap.get(j);
                    String nameChar = CommonUtil.getTextString(mContext, name.name, name.ename);
                    if (j < positionSecond) {
                        textSpanBuilder.append(nameChar, 0, 0, oneColor, 0);
                        // drawableOne links two passed steps; drawableEnd follows the last passed
                        // step, where the chain turns to pending.
                        if (j < positionSecond - 1) {
                            textSpanBuilder.img(drawableOne);
                        } else {
                            textSpanBuilder.img(drawableEnd);
                        }
                    } else {
                        if (j == approvalProcessNameMap.size() - 1) {
                            textSpanBuilder.append(nameChar, 0, 0, twoColor, 0);
                        } else {
                            textSpanBuilder.append(nameChar, 0, 0, twoColor, 0).img(drawableEnd);
                        }
                    }
                }
            }
        } else {
            // Passed record: every non-null name is in the passed colour with drawableOne between
            // names and nothing after the last one.
            if (!CommonUtil.isEmpty(approvalProcessNameMap)) {
                for (int j = 0; j < approvalProcessNameMap.size(); j++) {
                    ApprovalProcessNameMapBean name = approvalProcessNameMap.get(j);
                    if (name != null) {
                        String nameChar = CommonUtil.getTextString(mContext, name.name, name.ename);
                        if (j == approvalProcessNameMap.size() - 1) {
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
     * Passes the tapped button to bindOtherListener; the generated binding calls this through a
     * debouncing listener.
     */
    @OnClick(R.id.tv_examination_click)
    public void onViewClicked(View view) {
        bindOtherListener(view);
    }
}
