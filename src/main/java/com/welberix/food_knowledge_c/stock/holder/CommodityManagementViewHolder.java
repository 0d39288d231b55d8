/*
 * Shows one SupermarketStockBean as a row of a recycler list. bindTo fills the image, name, brand,
 * article number, unit and specification. It sets the select mark and the status label from the
 * item's status and from the adapter's isAuditShow field. Taps on the select mark go out through
 * bindOtherListener, so the owning adapter decides what selecting does; this class only reflects
 * value.isSelect. Only items with status 1 get an enabled mark and a visible status label.
 */
package com.welberix.food_knowledge_c.stock.holder;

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
import com.welberix.common.util.CommonUtil;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.stock.bean.SupermarketStockBean;
import com.welberix.food_knowledge_c.widget.util.GlideUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class CommodityManagementViewHolder extends BaseViewHolder<SupermarketStockBean> {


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
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.ivSelect)
    ImageView ivSelect;

    /**
     * The context is stored in mContext because bindTo needs it for image loading. The row is
     * inflated without attaching to parent because the list attaches it itself.
     */
    public CommodityManagementViewHolder(Context context, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.item_rv_commodity_management, parent, false));
        mContext = context;
    }

    @Override
    public void bindTo(int position, SupermarketStockBean value, RecyclerAdapter adapter) {

        // isAuditShow is read from the adapter rather than the item, so every row bound through
        // that adapter shows or hides its select mark the same way.
        Boolean isAuditShow = (Boolean) adapter.getField("isAuditShow");
        ivSelect.setVisibility(isAuditShow?View.VISIBLE:View.GONE);

        // Status 1 is the only selectable case. Any other value disables the mark and paints a
        // plain background, so a selected icon left from a recycled row does not remain.
        if (1 == value.getStatus()){

            ivSelect.setEnabled(true);
            if (value.isSelect)
                ivSelect.setImageResource(R.mipmap.icon_sel);
            else
                ivSelect.setImageResource(R.mipmap.icon_unsel);
        }else {

            ivSelect.setEnabled(false);
            ivSelect.setImageResource(R.drawable.bg_button_f4_4dp);
        }

        //图片
        if (!TextUtils.isEmpty(value.getGoodsImage())) {
            //转换图片
            List<String> imageStringList = CommonUtil.getPhotoString(value.getGoodsImage());
            // getPhotoString turns the stored image string into a list. A non-empty first entry is
            // loaded; otherwise the raw string is passed to the loader as is. Both paths use the
            // default supermarket image as the placeholder.
            if (imageStringList.size() > 0 && !TextUtils.isEmpty(imageStringList.get(0))) {
                GlideUtil.load(mContext, ivProductImg, imageStringList.get(0), R.mipmap.img_default_supermarket);
            } else {
                GlideUtil.load(mContext, ivProductImg, value.getGoodsImage(), R.mipmap.img_default_supermarket);
            }
        } else {
            /*添加默认图*/
            ivProductImg.setImageResource(R.mipmap.img_default_supermarket);
        }

        tvGoodsName.setText(value.getGoodsName());
        tvBrand.setText(value.getBrand());
        tvArticleNumber.setText(value.getArticleNumber());

        // Unit and specification are hidden when empty, but setText still runs so a recycled row
        // never keeps the previous item's text.
        tvUnit.setVisibility(!TextUtils.isEmpty(value.getUnit()) ? View.VISIBLE : View.GONE);
        tvUnit.setText(value.getUnit());

        tvSpecification.setVisibility(!TextUtils.isEmpty(value.getSpecification()) ? View.VISIBLE : View.GONE);
        tvSpecification.setText(value.getSpecification());

        // INVISIBLE rather than GONE keeps the label's space, so the row layout does not shift
        // between statuses.
        if (1 == value.getStatus()){

            tvStatus.setVisibility(View.VISIBLE);
        }else {

            tvStatus.setVisibility(View.INVISIBLE);
        }


    }


    @OnClick(R.id.ivSelect)
    public void onViewClicked(View view) {
        // Hands the tapped view to bindOtherListener, leaving the selection change to whatever
        // listener the adapter registered.
        bindOtherListener(view);
    }
}
