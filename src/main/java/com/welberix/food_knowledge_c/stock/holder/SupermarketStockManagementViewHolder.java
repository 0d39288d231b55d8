/*
 * Fills one row of the stock-management list from a SupermarketStockBean, showing the product
 * image, name, brand, article number, optional unit and specification, and the stocked quantity.
 * The constructor inflates the row layout and keeps the context used by bindTo.
 * SupermarketStockManagementViewHolder_ViewBinding assigns its view fields. Image selection and
 * the hiding of an empty unit or specification follow the same steps as the inventory row, while
 * the quantity is shown with an x prefix.
 */
package com.welberix.food_knowledge_c.stock.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.welberix.common.base.BaseViewHolder;
import com.welberix.common.base.RecyclerAdapter;
import com.welberix.common.util.CommonUtil;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.stock.bean.SupermarketStockBean;
import com.welberix.food_knowledge_c.widget.util.GlideUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class SupermarketStockManagementViewHolder extends BaseViewHolder<SupermarketStockBean> {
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
    @BindView(R.id.llSupermarketShow)
    LinearLayout llSupermarketShow;
    @BindView(R.id.tvNumber)
    TextView tvNumber;

    public SupermarketStockManagementViewHolder(Context mContext, ViewGroup parent) {
        super(LayoutInflater.from(mContext).inflate(R.layout.item_rv_supermarket_stock_management, parent, false));
        this.mContext = mContext;
    }

    @Override
    public void bindTo(int position, SupermarketStockBean bean, RecyclerAdapter adapter) {
        // Empty or null image text shows the default picture without parsing. Otherwise the first
        // entry from CommonUtil.getPhotoString is loaded if it is non-empty, and failing that the
        // whole raw string is loaded, both with the default as the placeholder.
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
        // Visibility is set alongside the text, so an empty unit or specification takes no space.
        // The text is still overwritten, so nothing from a previous bean remains.
        tvUnit.setVisibility(TextUtils.isEmpty(bean.getUnit()) ? View.GONE : View.VISIBLE);
        tvUnit.setText(bean.getUnit());
        tvSpecification.setVisibility(TextUtils.isEmpty(bean.getSpecification()) ? View.GONE : View.VISIBLE);
        tvSpecification.setText(bean.getSpecification());
        // Shows the quantity as a multiplier, e.g. 3 becomes "x3".
        tvNumber.setText("x" + bean.getNumber());
    }
}
