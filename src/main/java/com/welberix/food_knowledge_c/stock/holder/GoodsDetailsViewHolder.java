/*
 * Renders one GoodsInventoryDetailModel record as a list row and lets the user enter the shelf
 * life in place. bindTo chooses what to show from flags on the record. weighing picks weight or
 * specification/unit, overdue and remind pick the deadline badge, and an empty production date or
 * shelf life turns that field into a blue unfilled prompt. Edits and taps go out through
 * bindOtherListener; the shelf-life edit first writes the typed text into the record. Because rows
 * are recycled, each branch sets every view it touches, and the editor and touch listeners are
 * replaced on every bind.
 */
package com.welberix.food_knowledge_c.stock.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welberix.common.base.BaseViewHolder;
import com.welberix.common.base.RecyclerAdapter;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.stock.bean.GoodsInventoryDetailModel;

import java.util.Locale;

public class GoodsDetailsViewHolder extends BaseViewHolder<GoodsInventoryDetailModel.RecordsBean> {
    @BindView(R.id.tv_goods_name)
    MediumBoldTextView tvGoodsName;
    @BindView(R.id.tv_deadline)
    TextView tvDeadline;
    @BindView(R.id.tv_po_number)
    TextView tvPoNumber;
    @BindView(R.id.tv_weight)
    TextView tvWeight;
    @BindView(R.id.tv_production_date)
    TextView tvProductionDate;
    @BindView(R.id.et_shelf_life)
    EditText etShelfLife;
    @BindView(R.id.iv_shelf_life_icon)
    ImageView ivShelfLifeIcon;
    @BindView(R.id.tv_storage_time)
    TextView tvStorageTime;
    @BindView(R.id.tv_choose_date)
    TextView tvChooseDate;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.iv_receipt_photos_icon)
    ImageView ivReceiptPhotosIcon;
    @BindView(R.id.iv_ticket_icon)
    ImageView ivTicketIcon;
    @BindView(R.id.layout_print_label)
    LinearLayout layoutPrintLabel;
    @BindView(R.id.iv_choose_date_icon)
    ImageView ivChooseDateIcon;
    @BindView(R.id.tv_weight_tips)
    TextView tvWeightTips;

    public GoodsDetailsViewHolder(Context context, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.item_rv_goods_details, parent, false));
        mContext = context;
    }

    @Override
    public void bindTo(int position, GoodsInventoryDetailModel.RecordsBean value, RecyclerAdapter adapter) {
        // Only the first row shows the divider line.
        viewLine.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        tvGoodsName.setText(value.getGoodsName());
        // A weighing value of 1 labels the value as weight and shows the weight string. Any other
        // value shows specification and unit, for example specification 500 and unit g display as
        // 500/g.
        tvWeightTips.setText(CommonUtil.getString(mContext,value.getWeighing()==1? R.string.weight: R.string.specification));
        if (value.getWeighing() == 1) {
            tvWeight.setText(value.getWeight());
        } else {
            tvWeight.setText(value.getSpecification() + "/" + value.getUnit());
        }
        // Overdue wins over remind. While a badge is shown, the name is limited to 3 ems to leave
        // the badge room; with no badge it gets 8 ems.
        if (value.getOverdue() == 1) {
            tvDeadline.setVisibility(View.VISIBLE);
            tvDeadline.setBackgroundResource(R.mipmap.img_red);
            tvDeadline.setText(CommonUtil.getString(mContext,R.string.expired));
            tvGoodsName.setMaxEms(3);
        } else if (value.getRemind() == 1) {
            tvDeadline.setVisibility(View.VISIBLE);
            tvDeadline.setBackgroundResource(R.mipmap.img_orange);
            // The expired_in_day resource is a format string filled with the record's remind time,
            // using the default locale.
            tvDeadline.setText(String.format(Locale.getDefault(),CommonUtil.getString(mContext,R.string.expired_in_day),value.getRemindTime()));
            tvGoodsName.setMaxEms(3);
        } else {
                tvDeadline.setVisibility(View.GONE);
                tvGoodsName.setMaxEms(8);
        }
        // Visibility follows whether a PO number is present; the prefixed text is set in both
        // cases.
        tvPoNumber.setVisibility(TextUtils.isEmpty(value.getPoSn()) ? View.GONE : View.VISIBLE);
        tvPoNumber.setText("PO："+value.getPoSn());
        // With no production date, valid-until shows -- whatever getValidityDate holds, and the
        // date picker shows the unfilled prompt with its icon.
        if (TextUtils.isEmpty(value.getProductionDate())) {
            tvChooseDate.setTextColor(CommonUtil.getColor(mContext, R.color.blue_zk));
            tvChooseDate.setText(CommonUtil.getString(mContext,R.string.unfilled));
            ivChooseDateIcon.setVisibility(View.VISIBLE);
            tvProductionDate.setText(String.format(Locale.getDefault(),
                    CommonUtil.getString(mContext,R.string.valid_until), "--"));
        } else {
            tvChooseDate.setText(value.getProductionDate());
            tvChooseDate.setTextColor(CommonUtil.getColor(mContext, R.color.color_83));
            ivChooseDateIcon.setVisibility(View.GONE);
            tvProductionDate.setText(String.format(Locale.getDefault(),
                    CommonUtil.getString(mContext,R.string.valid_until),
                    TextUtils.isEmpty(value.getValidityDate()) ? "--" : value.getValidityDate()));
        }
        // The stored shelf life appears as a hint plus the days suffix, for example 30 followed by
        // the days string. The field text is cleared so typing starts empty and the hint stays
        // visible.
        if (TextUtils.isEmpty(value.getShelfLife())) {
            etShelfLife.setTextColor(CommonUtil.getColor(mContext, R.color.blue_zk));
            etShelfLife.setHintTextColor(CommonUtil.getColor(mContext, R.color.blue_zk));
            etShelfLife.setHint(CommonUtil.getString(mContext,R.string.unfilled));
            etShelfLife.setText("");
            ivShelfLifeIcon.setVisibility(View.VISIBLE);
        } else {
            etShelfLife.setHint(value.getShelfLife() + CommonUtil.getString(mContext,R.string.days));
            etShelfLife.setTextColor(CommonUtil.getColor(mContext, R.color.color_83));
            etShelfLife.setHintTextColor(CommonUtil.getColor(mContext, R.color.color_83));
            etShelfLife.setText("");
            ivShelfLifeIcon.setVisibility(View.GONE);
        }

        // A new listener is set on each bind, replacing the one from the record previously shown
        // in this row. It captures value, so the entry goes to the record now bound.
        etShelfLife.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Go action is consumed. An empty entry is ignored but still returns
                // true, so the action is treated as handled.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    String shelfLife = etShelfLife.getText().toString();
                    if (!TextUtils.isEmpty(shelfLife)) {
                        etShelfLife.clearFocus();
                        // The record is updated before bindOtherListener is called, so its handler
                        // can read the new shelf life from the record.
                        value.setShelfLife(shelfLife);
                        bindOtherListener(etShelfLife);
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
        tvStorageTime.setText(value.getWarehousingDate());
        // Each icon shows a note placeholder when the record has no receiving photo or tickets,
        // and a photo or bill icon when it has them.
        if (TextUtils.isEmpty(value.getReceivingPhoto())){
            ivReceiptPhotosIcon.setImageResource(R.mipmap.ic_stock_note);
        }else {
            ivReceiptPhotosIcon.setImageResource(R.mipmap.ic_goods_photo);
        }
        if (TextUtils.isEmpty(value.getTickets())){
            ivTicketIcon.setImageResource(R.mipmap.ic_stock_note);
        }else {
            ivTicketIcon.setImageResource(R.mipmap.ic_goods_bill);
        }

        // Cursor stays hidden until the field is touched
        etShelfLife.clearFocus();
        etShelfLife.setCursorVisible(false);
        etShelfLife.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the EditText handle the touch as usual, so focus and the
                // keyboard still work after the cursor is turned on.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    etShelfLife.setCursorVisible(true);
                }
                return false;
            }
        });

    }


    @OnClick({R.id.layout_receipt_photos, R.id.layout_ticket,
            R.id.layout_print_label, R.id.tv_choose_date, R.id.tv_po_number})
    public void onViewClicked(View view) {
        // All five click targets go straight to bindOtherListener, which receives the tapped view
        // and can tell the targets apart by id.
        bindOtherListener(view);
        switch (view.getId()) {
        }
    }
}
