/*
 * Binds one ordered food item to an evaluation row with two modes, chosen by the comment id. An id
 * of "0" shows editable stars, a comment box and the evaluate button. Any other id shows the saved
 * text, the delete button and stars that cannot be tapped. Star taps and typed text are written
 * straight into the bound EvaluateModel, so the model holds what the user has entered. Because
 * rows are recycled, every bindTo call replaces the star listeners and the text watcher so they
 * act on the current model.
 */
package com.welberix.food_knowledge_c.bill;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welberix.common.base.BaseViewHolder;
import com.welberix.common.base.RecyclerAdapter;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.SPUtils;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.EvaluateModel;
import com.welberix.food_knowledge_c.widget.util.GlideUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class EvaluateHolder extends BaseViewHolder<EvaluateModel> {
    @BindView(R.id.img_food)
    RoundedImageView imgFood;
    @BindView(R.id.tv_food_name)
    TextView tvFoodName;
    @BindView(R.id.tv_food_num)
    TextView tvFoodNum;
    @BindView(R.id.btn_evaluate)
    Button btnEvaluate;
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
    @BindView(R.id.btn_delete)
    Button btnDelete;

    /**
     * Inflates item_evaluate against the parent without attaching it, so the RecyclerView adds the
     * row itself. The context is kept for resources, preferences and image loading.
     */
    public EvaluateHolder(Context mContext, ViewGroup root) {
        super(LayoutInflater.from(mContext).inflate(R.layout.item_evaluate, root, false));
        this.mContext = mContext;
    }


    @Override
    public void bindTo(final int position, final EvaluateModel value, RecyclerAdapter mAdapter) {
        // Any comment id other than "0", including null, disables all five stars. A disabled view
        // does not dispatch clicks, so the rating becomes read-only.
        if ("0".equals(value.getCommentId())){  //为0说明未评论，则星星可以点击
            imgStar1.setEnabled(true);
            imgStar2.setEnabled(true);
            imgStar3.setEnabled(true);
            imgStar4.setEnabled(true);
            imgStar5.setEnabled(true);
        }else {
            imgStar1.setEnabled(false);
            imgStar2.setEnabled(false);
            imgStar3.setEnabled(false);
            imgStar4.setEnabled(false);
            imgStar5.setEnabled(false);
        }
        // Applies the same test as above to choose the visible controls: the evaluate button and
        // edit box for an unrated item, the delete button and plain content text otherwise.
        if ("0".equals(value.getCommentId())){
            btnEvaluate.setVisibility(View.VISIBLE);
            btnDelete.setVisibility(View.GONE);
            etEvaluate.setVisibility(View.VISIBLE);
            tvContent.setVisibility(View.GONE);
        }else {
            btnEvaluate.setVisibility(View.GONE);
            btnDelete.setVisibility(View.VISIBLE);
            etEvaluate.setVisibility(View.GONE);
            tvContent.setVisibility(View.VISIBLE);
        }

        // Paints the stars from the stored score before the listeners are set. The score is parsed
        // as an integer, so it must be a numeric string.
        initStar(value.getScore());
        addTextWatcher(etEvaluate, value,position);
        tvContent.setText(value.getContent());
        // A stored int preference picks the name language, and a value of -1 falls back to
        // CommonUtil.getLanguage(). Language 0 shows getChname; any other value shows getEnname.
        int language = SPUtils.getInt(mContext, "heibajiao.com");
        if (language == -1) {
            language = CommonUtil.getLanguage();
        }
        if (language == 0) {
            tvFoodName.setText(value.getChname());

        } else {
            tvFoodName.setText(value.getEnname());
        }

        tvFoodNum.setText("x " + value.getCnt());
        GlideUtil.load(mContext, imgFood, value.getPhoto(),R.mipmap.img_tp);

        // Star N stores score "N" in the model and calls changeStar(N - 1). For example, tapping
        // the third star stores "3" and lights stars one to three.
        imgStar1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                value.setScore("1");
                changeStar(0);
            }
        });
        imgStar2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                value.setScore("2");
                changeStar(1);
            }
        });
        imgStar3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                value.setScore("3");
                changeStar(2);
            }
        });
        imgStar4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                value.setScore("4");
                changeStar(3);
            }
        });
        imgStar5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                value.setScore("5");
                changeStar(4);
            }
        });
    }

    /**
     * Maps a score string to a changeStar index. Scores 1 to 5 light that many stars, and 0 also
     * lights all five. Any other number leaves the current drawables as they are.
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
            default:
                break;

        }
    }

    /**
     * Evaluate and delete clicks share this handler, and both pass the clicked view on to
     * bindOtherListener from the base holder.
     */
    @OnClick({R.id.btn_evaluate, R.id.btn_delete})
    public void onViewClicked(View view) {
        bindOtherListener(view);
    }

    /**
     * Gives every star at a position up to index the pressed drawable and the rest the normal one.
     * Index 2 yields stars one to three pressed and four and five normal. The drawable is set as
     * the view background.
     */
    private void changeStar(int index) {
        List<ImageView> imgStarList = new ArrayList<>();
        imgStarList.add(imgStar1);
        imgStarList.add(imgStar2);
        imgStarList.add(imgStar3);
        imgStarList.add(imgStar4);
        imgStarList.add(imgStar5);

        for(int i=0;i<imgStarList.size();i++){
            if (i<=index){
                imgStarList.get(i).setBackground(mContext.getResources().getDrawable(R.mipmap.icon_xx_press));
            }else {
                imgStarList.get(i).setBackground(mContext.getResources().getDrawable(R.mipmap.icon_xx_normal));
            }
        }
    }
    /**
     * The active watcher is kept in the edit box's tag. It must be removed first, because a
     * recycled row still carries the previous item's watcher, and setText would then copy this
     * item's text into the previous model.
     */
    private void addTextWatcher(final EditText etEvaluate, final EvaluateModel evaluateModel, final int position) {
        if (etEvaluate.getTag() != null && etEvaluate.getTag() instanceof TextWatcher) {
            etEvaluate.removeTextChangedListener((TextWatcher) etEvaluate.getTag());
        }
        etEvaluate.setText(evaluateModel.getContent());

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each change overwrites the model's content with the full current text.
                evaluateModel.setContent(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
        etEvaluate.addTextChangedListener(textWatcher);
        etEvaluate.setTag(textWatcher);

    }

}
