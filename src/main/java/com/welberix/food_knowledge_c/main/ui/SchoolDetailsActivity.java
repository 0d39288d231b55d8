/*
 * Shows a school's profile from a SchoolProfileModel passed in the launching intent. onInit fills
 * the header images, introduction, names and title, and onViewClicked handles the back control and
 * the join button. Text picks Chinese or English fields from LanguageUtils.getLanguageCnEn: 0
 * reads the Cn fields and 1 reads the En fields. With any other value, or when the chosen text is
 * empty, the view keeps its layout text. The view fields come from the matching _ViewBinding
 * class, and getContentLayout supplies the layout they are found in.
 */
package com.welberix.food_knowledge_c.main.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.welberix.common.base.BaseActivity;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.util.Util;
import com.welberix.common.widget.HTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.SchoolProfileModel;
import com.makeramen.roundedimageview.RoundedImageView;

public class SchoolDetailsActivity extends BaseActivity {
    /**
     * Stays null when the intent has no extras; it is only read inside onInit's bundle branch.
     */
    SchoolProfileModel model;

    @BindView(R.id.rl_back)
    LinearLayout rlBack;
    @BindView(R.id.school_img)
    ImageView schoolImg;
    @BindView(R.id.tv_details)
    HTextView tvDetails;
    @BindView(R.id.rl_tv_back)
    RelativeLayout rlTvBack;
    @BindView(R.id.img_school_logo)
    RoundedImageView imgSchoolLogo;
    @BindView(R.id.tv_school_cn)
    TextView tvSchoolCn;
    @BindView(R.id.tv_school_en)
    TextView tvSchoolEn;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_join)
    Button btnJoin;

    @Override
    protected void onInit() {
        // The cast depends on rlBack's parent being a RelativeLayout, because layout params come
        // from the parent type. Any other parent throws ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlBack.getLayoutParams();
        // A 10dp left margin plus a top margin equal to the status bar height keeps the back
        // control below the status bar.
        params.setMargins(Util.dp2px(this, 10.0F), CommonUtil.getStatusBarHeight(this), 0, 0);
        rlBack.setLayoutParams(params);

        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // The extra must hold a SchoolProfileModel under the key "schoolDetails"; the code
            // below dereferences model without a null check.
            model = (SchoolProfileModel) bundle.getSerializable("schoolDetails");

            // 图片
            if (!TextUtils.isEmpty(model.getPhoto()))
                Glide.with(this).load(model.getPhoto()).into(schoolImg);
            // The logo and the photo each load only when their URL is non-empty, so a missing one
            // leaves that image as laid out.
            if (!TextUtils.isEmpty(model.getLogo()))
                Glide.with(this).load(model.getLogo()).into(imgSchoolLogo);

            // 内容简介
            if (LanguageUtils.getLanguageCnEn(this) == 0 && !TextUtils.isEmpty(model.getSchoolCnIntroduction())) {
                tvDetails.setText(model.getSchoolCnIntroduction());
            } else if (LanguageUtils.getLanguageCnEn(this) == 1 && !TextUtils.isEmpty(model.getSchoolEnIntroduction())) {
                tvDetails.setText(model.getSchoolEnIntroduction());
            }

            // 背景色
            if (TextUtils.isEmpty(model.getAdsPictures())) {
                // An empty adsPictures value also falls back to colorAmount, the same color used
                // when parsing fails.
                rlTvBack.setBackgroundColor(getResources().getColor(R.color.colorAmount));
            } else {
                // adsPictures is read as a color string such as "#RRGGBB", not as an image. An
                // empty or unparsable value falls back to colorAmount.
                try {
                    rlTvBack.setBackgroundColor(Color.parseColor(model.getAdsPictures()));
                } catch (IllegalArgumentException e) {
                    rlTvBack.setBackgroundColor(getResources().getColor(R.color.colorAmount));
                }
            }

            // The Chinese name and the English name views are filled independently of the language
            // setting.
            if (!TextUtils.isEmpty(model.getName()))
                tvSchoolCn.setText(model.getName());
            if (!TextUtils.isEmpty(model.getEname()))
                tvSchoolEn.setText(model.getEname());

            // 标题
            if (LanguageUtils.getLanguageCnEn(this) == 0 && !TextUtils.isEmpty(model.getNewsCnTitle())) {
                // Language 0 with an empty Cn title does not fall through to the En title; tvTitle
                // keeps its layout text.
                tvTitle.setText(model.getNewsCnTitle());
            } else if (LanguageUtils.getLanguageCnEn(this) == 1 && !TextUtils.isEmpty(model.getNewsEnTitle())) {
                tvTitle.setText(model.getNewsEnTitle());
            }

        }
    }

    @OnClick({R.id.rl_back, R.id.btn_join})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                // Closing the activity returns to whatever screen launched it.
                finish();
                break;
            case R.id.btn_join:
                // The join button opens CertificationActivity and leaves this screen on the back
                // stack.
                startActivity(CertificationActivity.class);
                break;
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_school_details;
    }
}
