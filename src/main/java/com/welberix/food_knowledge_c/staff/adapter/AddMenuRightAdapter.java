/*
 * Lists menu items, each row with an editable price field; only the scan icon is registered as an
 * item child click. Set meals (setmeal == 1) list each comma-separated part of their name on its
 * own line over a fixed image, while other items show one name and a photo loaded by GlideUtil.
 * Focus changes on the price field drive OnEidtPricListener, and move reorders rows by adjacent
 * swaps.
 */
package com.welberix.food_knowledge_c.staff.adapter;

import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welberix.common.util.CommonUtil;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.MenuCategoryItemBean;
import com.welberix.food_knowledge_c.widget.util.DecimalDigitsInputFilter;
import com.welberix.food_knowledge_c.widget.util.GlideUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.Collections;

public class AddMenuRightAdapter extends BaseQuickAdapter<MenuCategoryItemBean, BaseViewHolder> {

    private OnEidtPricListener mOnEidtPricListener;

    public void setOnEidtPricListener(OnEidtPricListener onEidtPricListener) {
        mOnEidtPricListener = onEidtPricListener;
    }

    public AddMenuRightAdapter() {
        super(R.layout.add_right_rv_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MenuCategoryItemBean value) {
        helper.addOnClickListener(R.id.iv_scan);
        final EditText et_pric = helper.getView(R.id.tv_pric);
        LinearLayout llName = helper.getView(R.id.ll_name);
        // Recycled rows still hold the name views of their previous item, so these are cleared
        // before new ones are added.
        llName.removeAllViews();
        RoundedImageView userImg = helper.getView(R.id.user_head_img);
        View nameItem = View.inflate(mContext, R.layout.name_item, null);
        if (value.setmeal == 1) {
            //套餐
            String[] names;
            String name = CommonUtil.getTextString(mContext, value.chname, value.enname);
            // For example "x,y,z" produces three name_item views; without a comma the single
            // prepared view is used.
            if (name.contains(",")) {
                names = name.split(",");
                for (int i = 0; i < names.length; i++) {
                    View itemName = View.inflate(mContext, R.layout.name_item, null);
                    TextView tvName = itemName.findViewById(R.id.tv_user_name);
                    tvName.setText(names[i]);
                    llName.addView(itemName);
                }
            } else {
                TextView tvUserName = nameItem.findViewById(R.id.tv_user_name);
                tvUserName.setText(CommonUtil.getTextString(mContext, value.chname, value.enname));
                llName.addView(nameItem);
            }
            userImg.setImageResource(R.mipmap.sp_img_tctbal);

        } else {
            TextView tvUserName = nameItem.findViewById(R.id.tv_user_name);
            GlideUtil.load(mContext, userImg, value.photo, R.mipmap.tyt_img_tpzwt);
            tvUserName.setText(CommonUtil.getTextString(mContext, value.chname, value.enname));
            llName.addView(nameItem);
        }

        // Zero or negative prices leave the field blank and appear only as the hint.
        if (value.price > 0) {
            et_pric.setText(value.price + "");
        } else {
            et_pric.setText("");
            et_pric.setHint(value.price + "");
        }
        // The filters are replaced on every bind with a DecimalDigitsInputFilter constructed with
        // 2.
        et_pric.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2)});

        // Setting the listener on every bind replaces the previous row's one, so value and
        // menuItemId refer to the item bound now.
        et_pric.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    String s = et_pric.getText().toString().trim();
                    if (mOnEidtPricListener != null) {
                        mOnEidtPricListener.onClearFocus(value.menuItemId, et_pric, s, value.price + "");
                    }
                } else {
                    String s = et_pric.getText().toString().trim();
                    // Nothing is reported for empty text or text equal to value.price + ""; the
                    // check compares strings, not numbers.
                    if (!s.equals(value.price + "") && !CommonUtil.isEmpty(s)) {
                        if (mOnEidtPricListener != null)
                            mOnEidtPricListener.onInItemClickListener(value.menuItemId, s, et_pric);
                    }
                }
            }
        });
        // The edit icon is visible only when temporaryType is 2.
        helper.setVisible(R.id.iv_edit, value.temporaryType == 2);

    }

    /**
     * 移动位置
     *
     * @param fromPosition
     * @param toPosition
     */
    public void move(int fromPosition, int toPosition) {
        // From 4 to 2 swaps (4,3) then (3,2) on getData(); the items in between shift down by one,
        // then the single move is notified.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(getData(), i, i + 1);
            }
        }
        if (fromPosition > toPosition) {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(getData(), i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * onClearFocus receives the item id, field, current text and old price text on focus gain;
     * onInItemClickListener receives the item id, the new text and the field once a changed price
     * loses focus.
     */
    public interface OnEidtPricListener {
        void onClearFocus(int itmeId, EditText editText, String newPric, String oldPric);

        void onInItemClickListener(int itmeId, String pric, EditText editText);
    }
}
