/*
 * Binds one order-evaluation row: the vendor name in the app's language, five star images, and
 * either an editable comment box with an evaluate button (unrated) or the saved comment as text
 * with a delete button. bindTo sets those states and draws the stars from the model's score. It
 * also wires the stars and the comment box so that taps and typing write straight into the bound
 * OrderEvaluateModel, and whatever later reads the list sees the edited score and comment. Taps on
 * the two buttons go through onViewClicked to the inherited bindOtherListener.
 */
package com.welberix.food_knowledge_c.bill.holder;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welberix.common.base.BaseViewHolder;
import com.welberix.common.base.RecyclerAdapter;
import com.welberix.common.util.LanguageUtils;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.OrderEvaluateModel;

import java.util.ArrayList;
import java.util.List;

public class OrderEvaluateHolder extends BaseViewHolder<OrderEvaluateModel> {


    @BindView(R.id.tv_vendor_name)
    TextView tvVendorName;
    @BindView(R.id.btn_evaluate)
    Button btnEvaluate;
    @BindView(R.id.btn_delete)
    Button btnDelete;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.tv_star_level)
    TextView tvStarLevel;
    @BindView(R.id.img_star_1)
    ImageView imgStar1;
    @BindView(R.id.img_star_2)
    ImageView imgStar2;
    @BindView(R.id.img_star_3)
    ImageView imgStar3;
    @BindView(R.id.img_star_4)
    ImageView imgStar4;
    @BindView(R.id.img_star_5)
    ImageView imgStar5;
    @BindView(R.id.tv_evaluate)
    TextView tvEvaluate;
    @BindView(R.id.et_evaluate)
    EditText etEvaluate;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.ll_pj)
    LinearLayout llPj;

    /**
     * Inflates item_order_evaluate with attachToRoot false, leaving the RecyclerView to attach the
     * row; the context is kept for the drawables in changeStar and the language check in bindTo.
     */
    public OrderEvaluateHolder(Context mContext, ViewGroup parent) {
        super(LayoutInflater.from(mContext).inflate(R.layout.item_order_evaluate, parent, false));
        this.mContext = mContext;
    }

    @Override
    public void bindTo(int po, OrderEvaluateModel value, RecyclerAdapter mAdapter) {
        // Every branch sets enabled state and visibility both ways because the holder is recycled
        // and would otherwise keep a previous row's state. An order comment id of "0" means not
        // yet rated; the score alone changes as soon as a star is tapped.
        if ("0".equals(value.getOrderCommentId())) {
            imgStar1.setEnabled(true);
            imgStar2.setEnabled(true);
            imgStar3.setEnabled(true);
            imgStar4.setEnabled(true);
            imgStar5.setEnabled(true);
            btnEvaluate.setVisibility(View.VISIBLE);
            btnDelete.setVisibility(View.GONE);
            etEvaluate.setVisibility(View.VISIBLE);
            tvContent.setVisibility(View.GONE);
        } else {
            imgStar1.setEnabled(false);
            imgStar2.setEnabled(false);
            imgStar3.setEnabled(false);
            imgStar4.setEnabled(false);
            imgStar5.setEnabled(false);
            btnEvaluate.setVisibility(View.GONE);
            btnDelete.setVisibility(View.VISIBLE);
            etEvaluate.setVisibility(View.GONE);
            tvContent.setVisibility(View.VISIBLE);
        }
        // The score string must parse as an integer or Integer.parseInt throws; an integer outside
        // 0 to 5 matches no case in initStar and leaves the stars as they were drawn before.
        initStar(value.getScore());
        // Swaps the comment box's watcher and loads this model's comment into it, so typing in
        // this row updates only this row's model.
        addTextWatcher(etEvaluate, value, po);
        tvContent.setText(value.getOrderComment());
        // A result of 0 selects getVendorChname; any other value selects getVendorEnname.
        if (LanguageUtils.getLanguageCnEn(mContext) == 0) {
            tvVendorName.setText(value.getVendorChname());
        } else {
            tvVendorName.setText(value.getVendorEnname());
        }
        // The star listeners are reattached on each bind so they capture the current model. Star k
        // stores score "k" and fills up to index k-1; for example, the third star sets "3" and
        // calls changeStar(2), filling stars one to three. On a rated row the stars are disabled,
        // so these clicks do not fire.
        imgStar1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                value.setScore("1");
                changeStar(0);
            }
        });
        imgStar2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                value.setScore("2");
                changeStar(1);
            }
        });
        imgStar3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                value.setScore("3");
                changeStar(2);
            }
        });
        imgStar4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                value.setScore("4");
                changeStar(3);
            }
        });
        imgStar5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                value.setScore("5");
                changeStar(4);
            }
        });
    }

    /**
     * Maps a stored score s to the last filled index s-1, so "4" calls changeStar(3) and fills
     * four stars; a score of 0 fills all five, the same as 5, while the model keeps "0".
     */
    private void initStar(String star) {
        switch (Integer.parseInt(star)) {
            case 0:
                changeStar(4);
                break;
            case 1:
                changeStar(0);
                break;
            case 2:
                changeStar(1);
                break;
            case 3:
                changeStar(2);
                break;
            case 4:
                changeStar(3);
                break;
            case 5:
                changeStar(4);
                break;
        }
    }


    /**
     * Both buttons share this handler; the clicked view, whose id is the only thing here that
     * tells evaluate from delete, is passed unchanged to the inherited bindOtherListener.
     */
    @OnClick({R.id.btn_evaluate, R.id.btn_delete})
    public void onViewClicked(View view) {
        bindOtherListener(view);
    }


    /**
     * Fills every star with index up to number and empties the rest, always setting one of the two
     * drawables so no fill from an earlier state remains; number 2 fills stars one to three and
     * empties four and five, 4 fills all, and a negative number would empty all.
     */
    private void changeStar(int number) {
        List<ImageView> starList = new ArrayList<>();
        starList.add(imgStar1);
        starList.add(imgStar2);
        starList.add(imgStar3);
        starList.add(imgStar4);
        starList.add(imgStar5);
        for (int i = 0; i < starList.size(); i++) {
            if (i <= number) {
                starList.get(i).setBackground(mContext.getResources().getDrawable(R.mipmap.icon_xx_press));
            } else {
                starList.get(i).setBackground(mContext.getResources().getDrawable(R.mipmap.icon_xx_normal));
            }
        }
    }

    /**
     * The current watcher is kept in the EditText's tag. Removing it before setText stops the old
     * watcher, which holds the previously bound row's model, from receiving this row's text, and
     * keeps recycled views from stacking watchers.
     */
    private void addTextWatcher(EditText editText, OrderEvaluateModel evaluateModel, int position) {
        if (editText.getTag() != null && editText.getTag() instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) editText.getTag());
        }
        // The text is loaded before the new watcher is added, so filling the box does not echo
        // back into setOrderComment.
        editText.setText(evaluateModel.getOrderComment());

        final TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Copies the whole text on every change, so the model always holds what is on
                // screen, including an empty string after clearing.
                evaluateModel.setOrderComment(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        editText.addTextChangedListener(watcher);
        // Storing the watcher in the tag is what lets the next bind find and remove it; anything
        // else kept in this view's tag would be replaced.
        editText.setTag(watcher);

    }
}
