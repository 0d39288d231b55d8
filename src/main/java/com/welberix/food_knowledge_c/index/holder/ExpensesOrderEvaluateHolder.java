/*
 * Binds one OrderEvaluateModel row: a localized vendor name, a three-way rating stored as score
 * "1" (bad), "3" (general) or "5" (satisfaction), and an order comment. A commentType of 1 enables
 * the three rating rows and shows the EditText. Any other value shows the comment read-only and
 * hides the comment area when it is empty. initStar repaints all three choices from a score
 * string. addTextWatcher loads the saved comment and then copies typed text into orderComment. Its
 * watcher is kept in the EditText's tag so that a recycled view can drop the previous row's
 * watcher.
 */
package com.welberix.food_knowledge_c.index.holder;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.welberix.common.base.BaseViewHolder;
import com.welberix.common.base.RecyclerAdapter;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.widget.MediumBoldTextView1;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.OrderEvaluateModel;

public class ExpensesOrderEvaluateHolder extends BaseViewHolder<OrderEvaluateModel> {


    @BindView(R.id.tv_vendor_name)
    MediumBoldTextView1 tvVendorName;


    @BindView(R.id.ll_bad)
    LinearLayout llBad;
    @BindView(R.id.iv_bad)
    ImageView ivBad;
    @BindView(R.id.tv_bad)
    TextView tvBad;

    @BindView(R.id.ll_general)
    LinearLayout llGeneral;
    @BindView(R.id.iv_general)
    ImageView ivGeneral;
    @BindView(R.id.tv_general)
    TextView tvGeneral;

    @BindView(R.id.ll_satisfaction)
    LinearLayout llSatisfaction;
    @BindView(R.id.iv_satisfaction)
    ImageView ivSatisfaction;
    @BindView(R.id.tv_satisfaction)
    TextView tvSatisfaction;

    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.rl_comment)
    RelativeLayout rlComment;


    public ExpensesOrderEvaluateHolder(Context mContext, ViewGroup parent) {
        super(LayoutInflater.from(mContext).inflate(R.layout.item_order_expenses, parent, false));
        this.mContext = mContext;
    }

    @Override
    public void bindTo(final int position, final OrderEvaluateModel value, RecyclerAdapter CustomRecyclerAdapter) {

        // A language code of 0 picks the Chinese vendor name, and any other value picks the
        // English one.
        tvVendorName.setText(LanguageUtils.getLanguageCnEn(mContext)==0?value.getVendorChname():value.getVendorEnname());

        // Disabled rating rows ignore taps, so the click listeners below only act when commentType
        // is 1.
        if (value.getCommentType() == 1) {
            llBad.setEnabled(true);
            llGeneral.setEnabled(true);
            llSatisfaction.setEnabled(true);

            etComment.setVisibility(View.VISIBLE);
            tvContent.setVisibility(View.GONE);
            rlComment.setVisibility(View.VISIBLE);

        } else {
            llBad.setEnabled(false);
            llGeneral.setEnabled(false);
            llSatisfaction.setEnabled(false);

            etComment.setVisibility(View.GONE);
            tvContent.setVisibility(View.VISIBLE);
            // A null or empty order comment hides the whole comment area in read-only mode.
            if (TextUtils.isEmpty(value.getOrderComment())){
                rlComment.setVisibility(View.GONE);
            }else{
                rlComment.setVisibility(View.VISIBLE);
            }
        }

        // The read-only text is set on every bind, even when it is hidden, so switching modes
        // never shows a stale comment.
        tvContent.setText(value.getOrderComment());

        // Only "1", "3" and "5" highlight a choice. Another number, such as 0, or a null score
        // clears the highlight, and a non-numeric score throws NumberFormatException.
        initStar(value.getScore());
        // This also loads the EditText text. It must run before any typing, so that the old
        // watcher is gone before the text is replaced.
        addTextWatcher(etComment, value, position);

        // Each row repaints all three choices through initStar before storing its score. For
        // example, tapping the general row highlights it and stores "3".
        llBad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initStar("1");
                value.setScore("1");
            }
        });

        llGeneral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initStar("3");
                value.setScore("3");
            }
        });

        llSatisfaction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initStar("5");
                value.setScore("5");
            }
        });
    }

    private void  initStar(String star){
        // Each case sets all three icons and all three text colours, so the result never depends
        // on what a recycled view showed before. For example, "5" gives icon_nice_select with
        // colorAmount, and the other two choices get their _nm icons with color_83.
        switch (TextUtils.isEmpty(star) ? 0 : Integer.parseInt(star)){
            case 1:
                ivBad.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_sad_select));
                tvBad.setTextColor(mContext.getResources().getColor(R.color.colorAmount));
                ivGeneral.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_normal_nm));
                tvGeneral.setTextColor(mContext.getResources().getColor(R.color.color_83));
                ivSatisfaction.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_nice_nm));
                tvSatisfaction.setTextColor(mContext.getResources().getColor(R.color.color_83));
                break;
            case 3:
                ivBad.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_sad_nm));
                tvBad.setTextColor(mContext.getResources().getColor(R.color.color_83));
                ivGeneral.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_normal_select));
                tvGeneral.setTextColor(mContext.getResources().getColor(R.color.colorAmount));
                ivSatisfaction.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_nice_nm));
                tvSatisfaction.setTextColor(mContext.getResources().getColor(R.color.color_83));
                break;
            case 5:
                ivBad.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_sad_nm));
                tvBad.setTextColor(mContext.getResources().getColor(R.color.color_83));
                ivGeneral.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_normal_nm));
                tvGeneral.setTextColor(mContext.getResources().getColor(R.color.color_83));
                ivSatisfaction.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_nice_select));
                tvSatisfaction.setTextColor(mContext.getResources().getColor(R.color.colorAmount));
                break;
            // Scores such as 2 or 4, and the 0 used for empty input, land here and show no choice
            // highlighted.
            default:
                ivBad.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_sad_nm));
                tvBad.setTextColor(mContext.getResources().getColor(R.color.color_83));
                ivGeneral.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_normal_nm));
                tvGeneral.setTextColor(mContext.getResources().getColor(R.color.color_83));
                ivSatisfaction.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_nice_nm));
                tvSatisfaction.setTextColor(mContext.getResources().getColor(R.color.color_83));
                break;
        }
    }

    private void addTextWatcher(EditText mEditText, final OrderEvaluateModel evaluateModel, int position) {
        // Drop the watcher left over from a previous binding of this recycled view
        if (mEditText.getTag() != null && mEditText.getTag() instanceof TextWatcher) {
            mEditText.removeTextChangedListener((TextWatcher) mEditText.getTag());
        }
        // The text is set before the new watcher is added, so restoring the saved comment does not
        // call setOrderComment.
        mEditText.setText(evaluateModel.getOrderComment());
        TextWatcher watcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change copies the whole current text into the model's orderComment.
                evaluateModel.setOrderComment(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        mEditText.addTextChangedListener(watcher);
        // The watcher is kept in the view's tag, which the next bind reads to remove it.
        // etComment's tag is therefore reserved for this watcher.
        mEditText.setTag(watcher);
    }

}
