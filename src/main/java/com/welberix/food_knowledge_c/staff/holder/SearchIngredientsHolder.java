/*
 * Shows a food category name with its ingredients as tappable tags in a flow layout, and styles
 * each tag by whether its ingredient is selected. Tapping a tag hands that ingredient to the
 * hosting SelectIngredientsActivity's findIngredientsById, then redraws every tag so any change
 * made there appears. The holder must therefore be created with that activity as its context, or
 * the tap handler's cast fails with a ClassCastException.
 */
package com.welberix.food_knowledge_c.staff.holder;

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
import com.welberix.food_knowledge_c.bean.IngredientsModel;
import com.welberix.food_knowledge_c.bean.RecentSearchModel;
import com.welberix.food_knowledge_c.staff.ui.shop.SelectIngredientsActivity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchIngredientsHolder extends BaseViewHolder<RecentSearchModel> {

    @BindView(R.id.tv_food_ingredients)
    TextView tvFoodIngredients;
    @BindView(R.id.add_flow)
    TagFlowLayout addFlow;

    public SearchIngredientsHolder(Context aContext, ViewGroup view) {
        super(LayoutInflater.from(aContext).inflate(R.layout.item_food_ingredidents, view, false));
        mContext = aContext;
    }

    @Override
    public void bindTo(int aPosition, final RecentSearchModel value, RecyclerAdapter aAdapter) {
        // A language code of 0 picks cnname; any other value picks enname.
        tvFoodIngredients.setText(LanguageUtils.getLanguageCnEn(mContext) == 0 ? value.cnname : value.enname);
        final LayoutInflater mInflater = LayoutInflater.from(mContext);
        // A new TagAdapter is built on each bind over value.ingredientsList, and the tag views are
        // created in getView.
        addFlow.setAdapter(new TagAdapter<IngredientsModel>(value.ingredientsList) {
            @Override
            public View getView(FlowLayout parent, int position, IngredientsModel model) {
                // The tag is inflated with attachToRoot false, since the flow layout adds the
                // returned view itself.
                TextView tx = (TextView) mInflater.inflate(R.layout.tv_ingredients_normal, addFlow, false);
                if (LanguageUtils.getLanguageCnEn(mContext) == 0) {
                    tx.setText(model.getFoodCname());
                } else {
                    tx.setText(model.getFoodEname());
                }
                // Selected tags get the bg_ingredients_sh_white_6dp background and colorAmount
                // text. Unselected tags get bg_white and color_29.
                tx.setBackground(model.isSelect() ? mContext.getResources().getDrawable(R.drawable.bg_ingredients_sh_white_6dp) : mContext.getResources().getDrawable(R.drawable.bg_white));
                tx.setTextColor(model.isSelect() ?mContext.getResources().getColor(R.color.colorAmount) : mContext.getResources().getColor(R.color.color_29));
                return tx;
            }
        });
        addFlow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // position indexes the same ingredientsList the adapter was built on, so it maps
                // to the tapped tag.
                IngredientsModel model = value.ingredientsList.get(position);
                ((SelectIngredientsActivity) mContext).findIngredientsById(model);
                // notifyDataChanged rebuilds every tag view, which picks up any isSelect change
                // the activity call above may have made.
                addFlow.getAdapter().notifyDataChanged();
                return true;
            }
        });
    }
}
