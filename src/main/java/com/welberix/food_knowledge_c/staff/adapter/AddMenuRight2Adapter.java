/*
 * Lists menu items, each row with an editable price field. Set meals (setmeal == 1) show their
 * comma-separated name as one line per part over a fixed image; other items show a single name and
 * a photo loaded by GlideUtil. Price edits go to OnEidtPricListener: gaining focus reports the
 * current text and the old price, and losing focus reports a changed, non-empty price. The scan
 * icon, delete button and row are item child clicks, and move reorders rows by adjacent swaps.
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

public class AddMenuRight2Adapter extends BaseQuickAdapter<MenuCategoryItemBean, BaseViewHolder> {

    private OnEidtPricListener mOnEidtPricListener;

    public void setOnEidtPricListener(OnEidtPricListener onEidtPricListener) {
        mOnEidtPricListener = onEidtPricListener;
    }

    public AddMenuRight2Adapter() {
        super(R.layout.add_right_rv_item_2);
    }

    @Override
    protected void convert(BaseViewHolder helper, MenuCategoryItemBean value) {
        helper.addOnClickListener(R.id.iv_scan);
        helper.addOnClickListener(R.id.btn_delete);
        helper.addOnClickListener(R.id.item_right);
        // The scan icon shows only when showNutCal is 1, and its image follows isSelect.
        helper.setVisible(R.id.iv_scan, value.showNutCal == 1);
        helper.setImageResource(R.id.iv_scan,value.isSelect?R.mipmap.icon_nutrition_dw:R.mipmap.icon_nutrition_nm);
        final EditText et_pric = helper.getView(R.id.tv_pric);

        LinearLayout llName = helper.getView(R.id.ll_name);
        // Rows are recycled, so name views left by a previous binding are removed before new ones
        // are added.
        llName.removeAllViews();
        RoundedImageView userImg = helper.getView(R.id.user_head_img);
        View nameItem = View.inflate(mContext, R.layout.name_item, null);
        if (value.setmeal == 1) {
            //套餐
            String[] names;
            String name = CommonUtil.getTextString(mContext, value.chname, value.enname);
            // A name "a,b" yields two name_item views, "a" and "b"; a name with no comma uses the
            // single view prepared above.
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

        // A price of zero or less leaves the field empty and shows the value as a hint instead.
        if (value.price > 0) {
            et_pric.setText(value.price + "");
        } else {

            et_pric.setText("");
            et_pric.setHint(value.price + "");
        }
        // The filters are set again on each bind, using a DecimalDigitsInputFilter built with 2.
        et_pric.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2)});

        // Replaces any listener from a previous binding, so the callbacks use this row's value and
        // menuItemId.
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
                    // The text is compared with value.price + "" as strings. Empty or unchanged
                    // text sends nothing, so clearing the field reports no price. Text that is
                    // numerically equal but written differently counts as a change.
                    if (!s.equals(value.price + "") && !CommonUtil.isEmpty(s)) {
                        if (mOnEidtPricListener != null)
                            mOnEidtPricListener.onInItemClickListener(value.menuItemId, s, et_pric);
                    }
                }
            }
        });
        // The edit icon shows only for temporaryType == 2.
        helper.setVisible(R.id.iv_edit, value.temporaryType == 2);

    }

    /**
     * 移动位置
     *
     * @param fromPosition
     * @param toPosition
     */
    public void move(int fromPosition, int toPosition) {
        // Reorders getData() by adjacent swaps: from 0 to 2 swaps (0,1) then (1,2), and one
        // notifyItemMoved reports the net move.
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
     * Host interface: onClearFocus(item id, field, current text, old price text) fires on focus
     * gain, and onInItemClickListener(item id, new text, field) fires after a changed price on
     * focus loss.
     */
    public interface OnEidtPricListener {
        void onClearFocus(int itmeId, EditText editText, String newPric, String oldPric);

        void onInItemClickListener(int itmeId, String pric, EditText editText);
    }
}
