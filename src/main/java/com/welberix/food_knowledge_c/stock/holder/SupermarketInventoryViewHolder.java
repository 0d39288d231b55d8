/*
 * Fills one inventory-count row from a SupermarketInventoryBean: a product thumbnail, name, brand,
 * article number, optional unit and specification, the quantity, and a counted or not-counted
 * marker. The constructor inflates the row layout and stores the context that bindTo later uses
 * for image loading and resource lookups. SupermarketInventoryViewHolder_ViewBinding assigns the
 * annotated fields, so they must be bound before bindTo runs. Each call to bindTo rewrites every
 * view, so the same holder can be rebound to another bean.
 */
package com.welberix.food_knowledge_c.stock.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.welberix.common.base.BaseViewHolder;
import com.welberix.common.base.RecyclerAdapter;
import com.welberix.common.util.CommonUtil;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.stock.bean.SupermarketInventoryBean;
import com.welberix.food_knowledge_c.widget.util.GlideUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class SupermarketInventoryViewHolder extends BaseViewHolder<SupermarketInventoryBean> {

    @BindView(R.id.ivProductImg)
    RoundedImageView ivProductImg;
    @BindView(R.id.tvGoodsName)
    TextView tvGoodsName;
    @BindView(R.id.tvArticleNumber)
    TextView tvArticleNumber;
    @BindView(R.id.tvBrand)
    TextView tvBrand;
    @BindView(R.id.tvSpecification)
    TextView tvSpecification;
    @BindView(R.id.tvUnit)
    TextView tvUnit;
    @BindView(R.id.tvNumber)
    TextView tvNumber;
    @BindView(R.id.ivCounted)
    ImageView ivCounted;
    @BindView(R.id.tvInventory)
    TextView tvInventory;

    public SupermarketInventoryViewHolder(Context mContext, ViewGroup parent) {
        super(LayoutInflater.from(mContext).inflate(R.layout.item_rv_supermarket_inventory, parent, false));
        this.mContext = mContext;
    }

    @Override
    public void bindTo(int position, SupermarketInventoryBean bean, RecyclerAdapter adapter) {
        // An empty or null image string skips parsing and shows the default picture directly.
        // Otherwise the string goes through CommonUtil.getPhotoString and its first entry is
        // loaded if that entry is non-empty. If the list is empty or its first entry is blank, the
        // raw string itself is handed to GlideUtil, with the same default picture.
        if (!TextUtils.isEmpty(bean.getGoodsImage())) {
            List<String> image = CommonUtil.getPhotoString(bean.getGoodsImage());
            if (image.size() > 0 && !TextUtils.isEmpty(image.get(0))) {
                GlideUtil.load(mContext, ivProductImg, image.get(0), R.mipmap.img_default_supermarket);
            } else {
                GlideUtil.load(mContext, ivProductImg, bean.getGoodsImage(), R.mipmap.img_default_supermarket);
            }
        } else {
            ivProductImg.setImageResource(R.mipmap.img_default_supermarket);
        }
        tvGoodsName.setText(bean.getGoodsName());
        tvBrand.setText(bean.getBrand());
        tvArticleNumber.setText(bean.getArticleNumber());
        // Unit and specification collapse with GONE when empty or null rather than leaving a blank
        // gap, and their text is still set either way.
        tvUnit.setVisibility(TextUtils.isEmpty(bean.getUnit()) ? View.GONE : View.VISIBLE);
        tvUnit.setText(bean.getUnit());
        tvSpecification.setVisibility(TextUtils.isEmpty(bean.getSpecification()) ? View.GONE : View.VISIBLE);
        tvSpecification.setText(bean.getSpecification());
        // Appending an empty string turns the number into its text, e.g. 12 becomes "12".
        tvNumber.setText(bean.getNumber() + "");

        // Only isTake == 1 counts as counted, and 0 or any other value picks the not-counted icon,
        // label and colour. The three ternaries below must stay in step.
        ivCounted.setImageResource(bean.getIsTake() == 1 ?
                R.mipmap.ic_inventory_counted : R.mipmap.ic_inventory_not_counted);
        tvInventory.setText(CommonUtil.getString(mContext,
                bean.getIsTake() == 1 ? R.string.already_counted : R.string.not_counted));
        tvInventory.setTextColor(CommonUtil.getColor(mContext,
                bean.getIsTake() == 1 ? R.color.colorAmount : R.color.color_c2));
    }
}
