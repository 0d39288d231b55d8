/*
 * Binds editable ingredient rows, each showing a food's two names, delete icons and a gram field.
 * A typed weight is cut down, written into the row's model and the backing list, and posted on the
 * default EventBus as a "gram" event with the row's position. Taps on the name or the row area
 * post "select_dishes", and taps on the delete icon post "remove-position", so an outside
 * subscriber does the picking and removing and then calls addData or removeData. While the field
 * has focus, each edit also goes to the listener from setOnTextChangeListener. afterTextChanged
 * calls that listener without a null check, so it must be set before any field gets focus.
 */
package com.welberix.food_knowledge_c.staff.adapter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welberix.common.event.MessageEvent;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.IngredientsModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddShopAdapter extends BaseQuickAdapter<IngredientsModel, BaseViewHolder> {
    /**
     * The list the constructor received. addData, removeData and setInfo change it directly and
     * read rows from it by adapter position.
     */
    List<IngredientsModel> list;
    onTextChangeListener mTextListener;
    /**
     * Shared by every row's watcher, but only read within the same onTextChanged call that set it.
     */
    private String trimmedGram;

    public AddShopAdapter(@Nullable List<IngredientsModel> data) {
        super(R.layout.item_creat_dishes, data);
        list = data;

    }

    @Override
    protected void convert(BaseViewHolder helper, IngredientsModel item) {
        helper.setText(R.id.tv_select_dishes, item.getFoodCname());
        helper.setText(R.id.tv_select_dishes_en, item.getFoodEname());
        EditText etGram = helper.getView(R.id.et_gram);
        TextView tvDishes = helper.getView(R.id.tv_select_dishes);
        ImageView imageView = helper.getView(R.id.iv_delete);
        ImageView imageView1 = helper.getView(R.id.iv_delete1);
        LinearLayout linearLayout = helper.getView(R.id.ll_select_shicai);
        // A watcher that an earlier bind of this row left attached (its field had focus) comes
        // off before the field is filled, so it never writes into that bind's item.
        etGram.removeTextChangedListener((TextWatcher) etGram.getTag());

        // With one row or none, both icons are gone, so a lone ingredient shows no delete control.
        // With two or more, the first icon shows and the second keeps its space while hidden.
        if (list.size() < 2) {
            imageView.setVisibility(View.GONE);
            imageView1.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            imageView1.setVisibility(View.INVISIBLE);
        }
        // A stored weight of "0" is shown as an empty field rather than the digit. getGram must
        // not return null here.
        if (item.getGram().equals("0")) {
            etGram.setText("");
        } else {
            etGram.setText(item.getGram());
        }
        // The position is read from the holder at tap time, not at bind, so it stays right after
        // rows above are inserted or removed.
        tvDishes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("position", helper.getAdapterPosition());
                EventBus.getDefault().post(new MessageEvent(bundle, "select_dishes"));
            }
        });

        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("position", helper.getAdapterPosition());
                EventBus.getDefault().post(new MessageEvent(bundle, "select_dishes"));
            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("position", helper.getAdapterPosition());
                EventBus.getDefault().post(new MessageEvent(bundle, "remove-position"));
            }
        });

        // Weights are capped. A value with a decimal point keeps one decimal digit and eight
        // characters at most, and a whole number keeps six digits. Each cut is written back to the
        // field, and that write runs this watcher again on the shorter text.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            //onTextChanged方法在文本发生改变的时候调用
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                //如果用户打字会有空格,先清除空格
                String text = s.toString().trim();
                if (!TextUtils.isEmpty(text)) {
                    //如果包含小数点
                    if (text.contains(".")) {
                        // The dot is escaped because split takes a regex. Trailing empty parts are
                        // dropped, so "12." gives just ["12"] and strings.length is 1.
                        String[] strings = text.split("\\.");
                        if (strings.length > 1) {
                            String digits = strings[1]; //获取小数点后的字段
                            // Worked case: "12.34" becomes "12.3" and is set on the field. The
                            // nested call sees one decimal digit and stores "12.3" through the
                            // else-if below, while this outer call then matches neither branch and
                            // stores nothing more.
                            if (!TextUtils.isEmpty(digits) && digits.length() > 1) {
                                trimmedGram = strings[0] + "." + digits.substring(0, 1);
                                etGram.setText(trimmedGram);
                                etGram.setSelection(trimmedGram.length());
                                setInfo(item, helper.getAdapterPosition(), trimmedGram);
                            }
                        }
                        // The length is checked on the untrimmed text. For example, "123456789.5"
                        // is cut to "12345678", and the nested call, now seeing no dot, cuts that
                        // again to "123456".
                        if (text.length() > 8) {     //如果输入的值大于八位
                            trimmedGram = text.substring(0, 8);
                            etGram.setText(trimmedGram);
                            etGram.setSelection(trimmedGram.length());
                            setInfo(item, helper.getAdapterPosition(), trimmedGram);
                        } else if (strings.length < 2 || strings[1].length() < 2) {
                            // Nothing was cut, so a weight such as "12.5" or "12." is stored as
                            // typed.
                            setInfo(item, helper.getAdapterPosition(), text);
                        }
                    } else {
                        // For example, "1234567" becomes "123456". The nested call stores it
                        // through the else branch.
                        if (text.length() > 6) {     //如果输入的值大于六位
                            trimmedGram = text.substring(0, 6);
                            etGram.setText(trimmedGram);
                            etGram.setSelection(trimmedGram.length());
                            setInfo(item, helper.getAdapterPosition(), trimmedGram);
                        } else {
                            setInfo(item, helper.getAdapterPosition(), text);
                        }
                    }
                } else {
                    // A cleared field stores "0", matching the empty field shown at bind. The
                    // event carries the raw text, which may be spaces only.
                    item.setGram("0");
                    Bundle bundle = new Bundle();
                    bundle.putString("gram", s.toString());
                    bundle.putInt("position", helper.getAdapterPosition());
                    EventBus.getDefault().post(new MessageEvent(bundle, "gram"));
                }

            }

            //afterTextChanged方法在文本发生改变之后使用
            @Override
            public void afterTextChanged(Editable editable) {
                // Reports the field's whole current text, after any cuts above, with the row's
                // position at the time of the edit.
                if (etGram.hasFocus()) {
                    mTextListener.onTextChanged(helper.getAdapterPosition(), etGram.getText().toString());
                }
            }
        };

        // The watcher is attached only while the field has focus. Because of this, the setText
        // calls during binding of recycled rows never fire it and never write into another row's
        // item. A row rebound while its field has focus gets the new watcher at once.
        etGram.setTag(textWatcher);
        if (etGram.hasFocus()) {
            etGram.addTextChangedListener(textWatcher);
        }
        // The focus listener is replaced on each bind, so only the watcher made by the latest bind
        // is ever added or removed here.
        etGram.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    etGram.addTextChangedListener(textWatcher);
                } else {
                    etGram.removeTextChangedListener(textWatcher);
                }

            }
        });

    }

    @Override
    public void addData(IngredientsModel data) {
        list.add(data);
        // After the append, list.size() - 1 is the new row's index, for example 2 when a third
        // item is added.
        notifyItemInserted(list.size() - 1);
        // The rows before it are rebound too, as their delete icons depend on the list size.
        notifyItemRangeChanged(0, list.size() - 1);
    }

    /**
     * Takes an adapter position like the one posted in "remove-position" events. The full refresh
     * after removal rebinds every row, so the delete icons and each row's bound item match the
     * shorter list.
     */
    public void removeData(int position) {
        list.remove(position);
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }

    /**
     * Receives a row's position and its field's full text after each edit made while that field
     * has focus.
     */
    public interface onTextChangeListener {
        void onTextChanged(int mPosition, String content);
    }

    public void setOnTextChangeListener(onTextChangeListener listener) {
        mTextListener = listener;
    }


    /**
     * Writes the weight both to the item captured at bind and to the list entry at the current
     * position, then posts a "gram" event carrying that position and weight.
     */
    private void setInfo(IngredientsModel item, int position, String gram) {
        item.setGram(gram);
        list.get(position).setGram(gram);
        Bundle bundle = new Bundle();
        bundle.putString("gram", gram);
        bundle.putInt("position", position);
        EventBus.getDefault().post(new MessageEvent(bundle, "gram"));
    }

}
