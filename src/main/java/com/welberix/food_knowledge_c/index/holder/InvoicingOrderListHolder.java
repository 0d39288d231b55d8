/*
 * Fills one selectable order row for invoicing from an OrderModel. bindTo writes the time, vendor
 * name, rounded pay amount, item count and a selected or unselected icon. A tap on ll_layout is
 * forwarded through bindOtherListener. The icon reflects only data.isSelect(), so a change in
 * selection appears only after the row is bound again.
 */
package com.welberix.food_knowledge_c.index.holder;

import android.content.Context;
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
import com.welberix.food_knowledge_c.bean.InvoiceOrderModel;

import java.math.BigDecimal;

public class InvoicingOrderListHolder extends BaseViewHolder<InvoiceOrderModel.OrderModel> {
    @BindView(R.id.iv_all_select)
    ImageView ivAllSelect;
    @BindView(R.id.tv_vendor_name)
    MediumBoldTextView1 tvVendorName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_amount)
    MediumBoldTextView1 tvAmount;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.ll_layout)
    LinearLayout llLayout;

    public InvoicingOrderListHolder(Context context, ViewGroup parent) {
        // 上下文，item的布局
        super(LayoutInflater.from(context).inflate(R.layout.item_invoice_order_list, parent, false));
        // 保存上下文
        mContext = context;
    }

    @Override
    public void bindTo(int position, InvoiceOrderModel.OrderModel data, RecyclerAdapter adapter) {
        tvTime.setText(data.getCreateTime());
        // When getLanguageCnEn returns 0 the Chname vendor name is shown; any other value shows
        // Enname.
        tvVendorName.setText(LanguageUtils.getLanguageCnEn(mContext) == 0 ? data.getVendorChname() : data.getVendorEnname());

        // The pay amount is rounded half-up to two decimals, so a pay amount of 8 is shown as
        // ¥8.00.
        tvAmount.setText("¥" + new BigDecimal(data.getPayAmount()).setScale(2, BigDecimal.ROUND_HALF_UP).toString());

        // For 2 items this gives "共2件" when the language value is 0, and "2Pieces" otherwise.
        String content = LanguageUtils.getLanguageCnEn(mContext) == 0 ? "共" + data.getItemsCount() + "件" : data.getItemsCount() + "Pieces";
        tvNum.setText(content);
        // The icon is set on every bind, so a recycled row shows the current item's selection and
        // not the previous item's.
        ivAllSelect.setBackground(mContext.getResources().getDrawable((data.isSelect() ? R.mipmap.icon_sel : R.mipmap.icon_unsel)));
    }

    /**
     * Only the row container is wired for clicks. The tapped view is passed to bindOtherListener,
     * which BaseViewHolder defines.
     */
    @OnClick({R.id.ll_layout})
    public void onViewClicked(View view) {
        bindOtherListener(view);
    }
}
