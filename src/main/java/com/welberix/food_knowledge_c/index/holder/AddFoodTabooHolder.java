/*
 * Shows one food taboo group as a localized title plus a TagFlowLayout of its children, where each
 * child is a tag the user can toggle. Each tag's look comes from the child's own select flag, so
 * selection lives on the ChildTaboo objects and is shown again whenever the row is rebound. A tap
 * flips that flag, reports the child to AddFoodTabooActivity's static addChildTaboo or
 * removeChildTaboo, and then redraws every tag from the flags.
 */
package com.welberix.food_knowledge_c.index.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.welberix.common.base.BaseViewHolder;
import com.welberix.common.base.RecyclerAdapter;
import com.welberix.common.util.LanguageUtils;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.FoodTabooModel;
import com.welberix.food_knowledge_c.foodtaboo.AddFoodTabooActivity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

public class AddFoodTabooHolder extends BaseViewHolder<FoodTabooModel> {

    @BindView(R.id.tv_food_taboo_level_max)
    TextView tvFoodTabooLevelMax;
    @BindView(R.id.add_flow)
    TagFlowLayout addFlow;
    /**
     * This is an instance field, so it gathers the tapped children across every row this holder is
     * bound to. A child tapped twice is added twice.
     */
    ArrayList<FoodTabooModel.ChildTaboo> list = new ArrayList<>();


    /**
     * The view is inflated with attachToRoot false because the RecyclerView attaches item views
     * itself.
     */
    public AddFoodTabooHolder(Context mContext, ViewGroup parent) {
        super(LayoutInflater.from(mContext).inflate(R.layout.item_food_taboo, parent, false));
        this.mContext = mContext;
    }


    @Override
    public void bindTo(int position, FoodTabooModel value, RecyclerAdapter CustomRecyclerAdapter) {
        // A language code of 0 picks the Chinese name. Any other value picks the English name.
        if (LanguageUtils.getLanguageCnEn(mContext) == 0) {
            tvFoodTabooLevelMax.setText(value.getChname());
        } else {
            tvFoodTabooLevelMax.setText(value.getEnname());
        }


        final LayoutInflater mInflater = LayoutInflater.from(mContext);
        // A new adapter is built over value.getChildren() on every bind. getView reads isSelect
        // each time it runs, so the tags always match the current flags.
        addFlow.setAdapter(new TagAdapter<FoodTabooModel.ChildTaboo>(value.getChildren()) {
            @Override
            public View getView(FlowLayout parent, int position, FoodTabooModel.ChildTaboo o) {
                TextView tv = (TextView) mInflater.inflate(R.layout.tv_food_taboo_normal,
                        addFlow, false);
                if (LanguageUtils.getLanguageCnEn(mContext) == 0) {
                    tv.setText(o.getChname());
                } else {
                    tv.setText(o.getEnname());
                }
                // Selected tags get the bg_button_sh_food background with colorAmount text.
                // Unselected tags get bg_gray_36 with black text.
                tv.setBackground(o.isSelect() ? mContext.getResources().getDrawable(R.drawable.bg_button_sh_food) : mContext.getResources().getDrawable(R.drawable.bg_gray_36));
                tv.setTextColor(o.isSelect() ? mContext.getResources().getColor(R.color.colorAmount) : mContext.getResources().getColor(R.color.black));
                return tv;
            }
        });

        // Binding a row replaces the previous click listener. The new listener captures this row's
        // value, so taps change only this row's children.
        addFlow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {

                list.add(value.getChildren().get(position));
                FoodTabooModel.ChildTaboo childTaboo = value.getChildren().get(position);
                if (childTaboo.isSelect()) {
                    // 选中状态，执行取消操作
                    childTaboo.setSelect(false);
                    AddFoodTabooActivity.removeChildTaboo(childTaboo);
                } else {
                    // 确认被选中，则执行选中操作
                    childTaboo.setSelect(true);
                    AddFoodTabooActivity.addChildTaboo(childTaboo);
                }
                // This re-runs getView for all tags, so the tapped tag's background and colour
                // follow its new flag.
                addFlow.getAdapter().notifyDataChanged();

                // Returning true tells TagFlowLayout the tap was handled.
                return true;
            }
        });

    }


}
