/*
 * Renders one dish to be rated: its photo, localized name and count, a five-star score and a
 * comment. While the model's comment id is "0", the stars and the text field take input and the
 * evaluate button shows. Otherwise the stored content is shown read-only with a delete button.
 * Star clicks and typing write straight into the bound EvaluateModel, so the list's models hold
 * the user's score and text, and both buttons are passed on through bindOtherListener.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welberix.common.base.BaseViewHolder;
import com.welberix.common.base.RecyclerAdapter;
import com.welberix.common.util.LanguageUtils;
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

    public EvaluateHolder(Context context, ViewGroup group) {
        super(LayoutInflater.from(context).inflate(R.layout.item_evaluate,group,false));
        this.mContext = context;

    }


    @Override
    public void bindTo(int position, EvaluateModel value, RecyclerAdapter adapter) {

        // Stars accept input only while the comment id is "0" (not yet rated). Any other id,
        // including null, disables them, and a disabled view does not fire the click listeners set
        // below.
        if ("0".equals(value.getCommentId())){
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

        // Edit mode shows the evaluate button and the text field; read mode shows the delete
        // button and the saved content.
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
        // Draws the stored score; a null or non-numeric score makes Integer.parseInt throw
        // NumberFormatException.
        initStar( value.getScore());

        // Fills the text field from the model and points its watcher at this model.
        addTextWatcher(etEvaluate,value,position);

        tvContent.setText(value.getContent());

        int lan = LanguageUtils.getLanguageCnEn(mContext);

        if (lan == 0){
            tvFoodName.setText(value.getChname());
        }else {
            tvFoodName.setText(value.getEnname());
        }
        // A count of 2 shows "x 2".
        tvFoodNum.setText("x "+value.getCnt());
        GlideUtil.load(mContext, imgFood, value.getPhoto(), R.mipmap.img_tp);
        // Listeners are replaced on every bind and capture this call's model, so a click always
        // writes to the row currently shown. Each star stores its score as a string and passes the
        // score minus one to changeStar.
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
     * A score of 0 (unrated) lights all five stars, and 1 to 5 light that many; any other number
     * leaves the stars as the last bind drew them.
     */
    private void initStar(String star) {
        switch (Integer.parseInt(star)){
            case 0:
//            未评分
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


    @OnClick({R.id.btn_evaluate, R.id.btn_delete})
    public void onViewClicked(View view) {
        bindOtherListener(view);
    }

    /**
     * star is a zero-based index: every star up to and including it gets the pressed icon, and the
     * rest get the normal one. For example, changeStar(2) fills the first three stars and clears
     * the last two.
     */
    private void changeStar(int star){
          List<ImageView> imageViews = new ArrayList<>();
          imageViews.add(imgStar1);
          imageViews.add(imgStar2);
          imageViews.add(imgStar3);
          imageViews.add(imgStar4);
          imageViews.add(imgStar5);
            for (int i = 0;i<imageViews.size();i++){
                if (i <= star){
                    imageViews.get(i).setBackground(mContext.getResources().getDrawable(R.mipmap.icon_xx_press));
                }else {
                    imageViews.get(i).setBackground(mContext.getResources().getDrawable(R.mipmap.icon_xx_normal));
                }
        }
        }

    private void addTextWatcher(EditText editText, final EvaluateModel evaluateModel, final int position){
        // The tag holds the watcher added by the previous bind of this reused row. It is removed
        // before setText, because setText fires attached watchers and the old one would copy this
        // model's content into the previous row's model.
        if (editText.getTag() != null && editText.getTag()instanceof TextWatcher){
            editText.removeTextChangedListener((TextWatcher) editText.getTag());

        }
        editText.setText(evaluateModel.getContent());
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each edit overwrites the model's content with the full current text.
                evaluateModel.setContent(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        editText.addTextChangedListener(textWatcher);

        // Stored so the next bind can find and remove it.
        editText.setTag(textWatcher);
    }
}
