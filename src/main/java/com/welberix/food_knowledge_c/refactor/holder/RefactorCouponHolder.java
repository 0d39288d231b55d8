/*
 * Shows one coupon in a RecyclerView row. The constructor inflates item_coupon and keeps the
 * Context. bindTo then fills the views from a RefactorCouponBean: the app language picks the
 * texts, the coupon type picks the layout and label, and the use status picks the colours and the
 * stamp. The fields it reads are assigned by RefactorCouponHolder_ViewBinding. Taps on the rule
 * row reach onClick, which hands the view to bindOtherListener from BaseViewHolder.
 */
package com.welberix.food_knowledge_c.refactor.holder;

import android.content.Context;
import android.text.TextUtils;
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
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.widget.MediumBoldTextView1;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.RefactorCouponBean;

import java.util.Locale;

/**
 * 描述：优惠券
 */
public class RefactorCouponHolder extends BaseViewHolder<RefactorCouponBean> {
    @BindView(R.id.tv_amount)
    MediumBoldTextView1 tvAmount;
    @BindView(R.id.ll_cash)
    LinearLayout llCash;
    @BindView(R.id.tv_zk)
    MediumBoldTextView1 tvZk;
    @BindView(R.id.ll_zk)
    LinearLayout llZk;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.tv_title1)
    MediumBoldTextView1 tvTitle1;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_jt)
    ImageView ivJt;
    @BindView(R.id.ll_rule)
    LinearLayout llRule;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_rule_title1)
    TextView tvRuleTitle1;
    @BindView(R.id.tv_rule_categories)
    TextView tvRuleCategories;
    @BindView(R.id.tv_coupon_categories)
    TextView tvCouponCategories;
    @BindView(R.id.ll_coupon_details)
    LinearLayout llCouponDetails;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_fh)
    MediumBoldTextView1 tvFh;
    @BindView(R.id.tv_zkk)
    MediumBoldTextView1 tvZkk;

    public RefactorCouponHolder(Context context, ViewGroup viewGroup) {
        super(LayoutInflater.from(context).inflate(R.layout.item_coupon, viewGroup, false));
        // bindTo reads mContext for strings, colours, drawables and the language check, so it must
        // be set here.
        this.mContext = context;
    }

    @SuppressWarnings("all")
    @Override
    public void bindTo(int position, RefactorCouponBean data, RecyclerAdapter adapter) {
        // A value of 0 selects the plain name fields below, and any other value selects the En
        // fields. It is read once so that every text in a row uses the same language.
        int language = LanguageUtils.getLanguageCnEn(mContext);

        // Rows are reused, so both branches set visibility explicitly from the bean's
        // isShowDetails flag.
        if (data.isShowDetails) {
            llCouponDetails.setVisibility(View.VISIBLE);
        } else {
            llCouponDetails.setVisibility(View.GONE);
        }

        tvName.setText(data.realName);

        // R.string.only is used as a format whose argument is the vendor names. The result fills
        // both the card title and the rule title.
        String consumeVendorNames = String.format(Locale.getDefault(), mContext.getString(R.string.only),
                (language == 0 ? data.consumeVendorNames : data.consumeVendorEnNames));
        tvTitle1.setText(consumeVendorNames);
        tvRuleTitle1.setText(consumeVendorNames);

        // A null or empty consumeCategoryNames puts available_all_time in both category texts.
        // Otherwise both get the only_use format filled with the names chosen by language.
        if (TextUtils.isEmpty(data.consumeCategoryNames)) {
            tvTitle2.setText(mContext.getString(R.string.available_all_time));
            tvRuleCategories.setText(mContext.getString(R.string.available_all_time));
        } else {
            tvTitle2.setText(String.format(Locale.getDefault(), mContext.getString(R.string.only_use),
                    (language == 0 ? data.consumeCategoryNames : data.consumeCategoryEnNames)));
            tvRuleCategories.setText(String.format(Locale.getDefault(), mContext.getString(R.string.only_use),
                    (language == 0 ? data.consumeCategoryNames : data.consumeCategoryEnNames)));
        }

        // Type 1 shows the cash block with money cut to whole units; for example, money "50.8"
        // parses to 50.8f and prints "50". Type 2 shows the discount block with money as given.
        // Type 3 reuses the cash block with the reduction amount and a label built from full and
        // reduction. Other types change neither block.
        if (data.type == 1) {
            tvAmount.setText((int) Float.parseFloat(data.money) + "");
            llCash.setVisibility(View.VISIBLE);
            llZk.setVisibility(View.GONE);
            tvCoupon.setText(mContext.getString(R.string.cash_coupons));
            tvCoupon.setTextColor(mContext.getResources().getColor(R.color.colorAmount));
        } else if (data.type == 2) {
            tvZk.setText(data.money + "");
            llCash.setVisibility(View.GONE);
            llZk.setVisibility(View.VISIBLE);
            tvCoupon.setTextColor(mContext.getResources().getColor(R.color.blue_zk));
            tvCoupon.setText(mContext.getString(R.string.discount_coupon));
        } else if (data.type == 3) {
            llCash.setVisibility(View.VISIBLE);
            llZk.setVisibility(View.GONE);
            tvAmount.setText((int) Float.parseFloat(data.reduction) + "");
            tvCoupon.setText(mContext.getString(R.string.full) + data.full + mContext.getString(R.string.less) + data.reduction);
            tvCoupon.setTextColor(mContext.getResources().getColor(R.color.colorAmount));
        }

        tvCouponCategories.setText(data.couponNo + "");

        // Shows characters 2 through 22 of useDate, so useDate must be at least 23 characters long
        // or substring throws.
        tvTime.setText(data.useDate.substring(2, 23));

        // Status 1 hides the stamp but keeps its space (INVISIBLE). Every other status shows it,
        // and the background set below decides what it looks like.
        if (data.useStatus == 1) {
            ivImg.setVisibility(View.INVISIBLE);
        } else {
            ivImg.setVisibility(View.VISIBLE);
        }

        // Statuses 2 and 3 grey every amount and title text with color_89 and differ only in the
        // stamp image. Any other status restores the normal colours, which a recycled row needs
        // after an earlier grey bind.
        if (data.useStatus == 2) {
            tvFh.setTextColor(mContext.getResources().getColor(R.color.color_89));
            tvAmount.setTextColor(mContext.getResources().getColor(R.color.color_89));
            tvZk.setTextColor(mContext.getResources().getColor(R.color.color_89));
            tvZkk.setTextColor(mContext.getResources().getColor(R.color.color_89));
            tvTitle1.setTextColor(mContext.getResources().getColor(R.color.color_89));
            tvTitle2.setTextColor(mContext.getResources().getColor(R.color.color_89));
            tvTime.setTextColor(mContext.getResources().getColor(R.color.color_89));
            tvCoupon.setTextColor(mContext.getResources().getColor(R.color.color_89));
            ivImg.setBackground(mContext.getResources().getDrawable(R.mipmap.img_use));
        } else if (data.useStatus == 3) {
            tvFh.setTextColor(mContext.getResources().getColor(R.color.color_89));
            tvAmount.setTextColor(mContext.getResources().getColor(R.color.color_89));
            tvZk.setTextColor(mContext.getResources().getColor(R.color.color_89));
            tvZkk.setTextColor(mContext.getResources().getColor(R.color.color_89));
            tvTitle1.setTextColor(mContext.getResources().getColor(R.color.color_89));
            tvTitle2.setTextColor(mContext.getResources().getColor(R.color.color_89));
            tvTime.setTextColor(mContext.getResources().getColor(R.color.color_89));
            tvCoupon.setTextColor(mContext.getResources().getColor(R.color.color_89));
            ivImg.setBackground(mContext.getResources().getDrawable(R.mipmap.img_expired));
        } else {
            tvFh.setTextColor(mContext.getResources().getColor(R.color.colorAmount));
            tvAmount.setTextColor(mContext.getResources().getColor(R.color.colorAmount));
            tvZk.setTextColor(mContext.getResources().getColor(R.color.blue_zk));
            tvZkk.setTextColor(mContext.getResources().getColor(R.color.blue_zk));
            tvTitle1.setTextColor(mContext.getResources().getColor(R.color.color_29));
            tvTitle2.setTextColor(mContext.getResources().getColor(R.color.color_29));
            tvTime.setTextColor(mContext.getResources().getColor(R.color.color_29));
            // Mirrors the type colours chosen above: an active coupon gets colorAmount for types 1
            // and 3 and blue_zk for type 2.
            if (data.type == 1 || data.type == 3) {
                tvCoupon.setTextColor(mContext.getResources().getColor(R.color.colorAmount));
            } else if (data.type == 2) {
                tvCoupon.setTextColor(mContext.getResources().getColor(R.color.blue_zk));
            }
            // A transparent background leaves the visible stamp empty for active coupons.
            ivImg.setBackground(mContext.getResources().getDrawable(R.color.transparent));
        }
    }

    /**
     * RefactorCouponHolder_ViewBinding wires only ll_rule to this method, and the tapped view is
     * passed on to bindOtherListener from BaseViewHolder.
     */
    @Override
    @OnClick(R.id.ll_rule)
    public void onClick(View view) {
        bindOtherListener(view);
    }
}
