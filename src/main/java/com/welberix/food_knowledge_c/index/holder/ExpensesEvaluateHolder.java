/*
 * Binds one EvaluateModel row: the food photo, a localized name, a five-star rating and a comment.
 * A commentType of 1 makes the stars tappable and the comment editable. Any other value shows the
 * comment as read-only text and hides the comment area when it is empty. Star taps write "1" to
 * "5" into the model's score and set the level label. Typing writes into the model's content
 * through a TextWatcher that is attached only while the EditText has focus. initStar redraws the
 * saved score on bind, and changeStar fills the stars up to an index.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.welberix.common.base.BaseViewHolder;
import com.welberix.common.base.RecyclerAdapter;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.widget.MediumBoldTextView1;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.EvaluateModel;
import com.welberix.food_knowledge_c.widget.util.GlideUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class ExpensesEvaluateHolder extends BaseViewHolder<EvaluateModel> {


    @BindView(R.id.iv_food_img)
    RoundedImageView ivFoodImg;
    @BindView(R.id.tv_food_name)
    MediumBoldTextView1 tvFoodName;
    @BindView(R.id.iv_star1)
    ImageView ivStar1;
    @BindView(R.id.iv_star2)
    ImageView ivStar2;
    @BindView(R.id.iv_star3)
    ImageView ivStar3;
    @BindView(R.id.iv_star4)
    ImageView ivStar4;
    @BindView(R.id.iv_star5)
    ImageView ivStar5;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.rl_comment)
    RelativeLayout rlComment;

    /**
     * Holds the watcher from the last bind, so the next bindTo can detach it before loading new
     * text. Without that, the old watcher would copy the new row's text into the old row's model.
     */
    private TextWatcher mCommentWatcher;

    public ExpensesEvaluateHolder(Context mContext, ViewGroup parent) {
        super(LayoutInflater.from(mContext).inflate(R.layout.item_expenses_evaluate, parent, false));
        this.mContext = mContext;
    }

    @Override
    public void bindTo(final int position, final EvaluateModel value, RecyclerAdapter CustomRecyclerAdapter) {

        GlideUtil.load(mContext, ivFoodImg, value.getPhoto(), R.mipmap.dl_img_logo);
        tvFoodName.setText(LanguageUtils.getLanguageCnEn(mContext) == 0 ? value.getChname() : value.getEnname());

        // Disabled stars ignore taps, so the star listeners set below only act when commentType is
        // 1.
        if (value.getCommentType() == 1) {
            ivStar1.setEnabled(true);
            ivStar2.setEnabled(true);
            ivStar3.setEnabled(true);
            ivStar4.setEnabled(true);
            ivStar5.setEnabled(true);
        } else {
            ivStar1.setEnabled(false);
            ivStar2.setEnabled(false);
            ivStar3.setEnabled(false);
            ivStar4.setEnabled(false);
            ivStar5.setEnabled(false);
        }

        // In read-only mode, the whole comment area is hidden when the content is null or empty.
        if (value.getCommentType() == 1) {
            etComment.setVisibility(View.VISIBLE);
            tvContent.setVisibility(View.GONE);
            rlComment.setVisibility(View.VISIBLE);
        } else {
            etComment.setVisibility(View.GONE);
            tvContent.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(value.getContent())) {
                rlComment.setVisibility(View.GONE);
            } else {
                rlComment.setVisibility(View.VISIBLE);
            }
        }

        // The old watcher must be removed before setText. Otherwise loading this row's text would
        // overwrite the content of the previously bound model.
        if (mCommentWatcher != null) {
            etComment.removeTextChangedListener(mCommentWatcher);
        }
        tvContent.setText(value.getContent());
        // Empty content clears the field, so a recycled view does not keep the previous row's
        // text.
        if (TextUtils.isEmpty(value.getContent())) {
            etComment.setText("");
        } else {
            etComment.setText(value.getContent());
        }

        // Integer.parseInt throws NumberFormatException for a null or non-numeric score. A number
        // outside 0 to 5 matches no case, so a recycled view keeps the previous row's stars and
        // label.
        initStar(value.getScore());
        // The new watcher is attached after setText, so loading the saved text does not call
        // setContent.
        addTextWatcher(etComment, value, position);


        // Star n calls changeStar(n - 1), stores the score "n" and sets the star_n label. For
        // example, tapping the third star fills stars 1 to 3 and stores "3".
        ivStar1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeStar(0);
                value.setScore("1");
                tvLevel.setText(mContext.getString(R.string.star_1));
            }
        });

        ivStar2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeStar(1);
                value.setScore("2");
                tvLevel.setText(mContext.getString(R.string.star_2));
            }
        });

        ivStar3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeStar(2);
                value.setScore("3");
                tvLevel.setText(mContext.getString(R.string.star_3));
            }
        });

        ivStar4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeStar(3);
                value.setScore("4");
                tvLevel.setText(mContext.getString(R.string.star_4));
            }
        });

        ivStar5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeStar(4);
                value.setScore("5");
                tvLevel.setText(mContext.getString(R.string.star_5));
            }
        });

    }

    /**
     * 初始化星
     */
    private void initStar(String score) {
        // Score 0 empties the label and shows all five stars as unselected. Scores 1 to 5 set the
        // matching label and fill that many stars; for example, 4 calls changeStar(3).
        switch (Integer.parseInt(score)) {
            case 0:
                tvLevel.setText("");
                ivStar1.setImageResource(R.mipmap.icon_star_nm);
                ivStar2.setImageResource(R.mipmap.icon_star_nm);
                ivStar3.setImageResource(R.mipmap.icon_star_nm);
                ivStar4.setImageResource(R.mipmap.icon_star_nm);
                ivStar5.setImageResource(R.mipmap.icon_star_nm);
                break;
            case 1:
                tvLevel.setText(mContext.getString(R.string.star_1));
                changeStar(0);
                break;
            case 2:
                tvLevel.setText(mContext.getString(R.string.star_2));
                changeStar(1);
                break;
            case 3:
                tvLevel.setText(mContext.getString(R.string.star_3));
                changeStar(2);
                break;
            case 4:
                tvLevel.setText(mContext.getString(R.string.star_4));
                changeStar(3);
                break;
            case 5:
                tvLevel.setText(mContext.getString(R.string.star_5));
                changeStar(4);
                break;
        }
    }

    /**
     * 更换图标
     */
    private void changeStar(int index) {
        // The list order matches the star order, which the index comparison below relies on.
        List<ImageView> ivList = new ArrayList<>();
        ivList.add(ivStar1);
        ivList.add(ivStar2);
        ivList.add(ivStar3);
        ivList.add(ivStar4);
        ivList.add(ivStar5);
        for (int a = 0; a < ivList.size(); a++) {
            // Stars at positions 0 to index get the selected icon and the rest get the normal
            // icon. For example, index 1 fills the first two stars and clears the other three.
            if (a <= index) {
                ivList.get(a).setImageResource(R.mipmap.icon_star_select);
            } else {
                ivList.get(a).setImageResource(R.mipmap.icon_star_nm);
            }
        }
    }


    /**
     * 动态监听，存储数据
     */
    private void addTextWatcher(EditText editText, final EvaluateModel evaluateModel, int position) {
        /**
         * 定义TextWatcher为内部变量
         */
        final TextWatcher watcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change copies the whole current text into the model, not just the changed
                // range.
                evaluateModel.setContent(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        // Stored so that the next bindTo can remove this watcher before calling setText.
        mCommentWatcher = watcher;

        // This replaces any focus listener from an earlier bind. Only the focused box is watched,
        // so only the row being typed in has its model updated.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText editText = (EditText) v;
                if (hasFocus) {
                    // 此处为得到焦点时的处理内容
                    editText.addTextChangedListener(watcher);
                } else {
                    // 此处为失去焦点时的处理内容
                    editText.removeTextChangedListener(watcher);
                }
            }
        });
        // If the view already has focus when it is bound, no focus change will fire, so the
        // watcher is attached here directly.
        if (editText.hasFocus()) {
            editText.addTextChangedListener(watcher);
        }
    }


}
