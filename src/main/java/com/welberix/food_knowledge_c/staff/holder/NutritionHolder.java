/*
 * Shows one nutrient as a list row with its name and its amount plus unit, and hides the row for
 * the entry whose English name is "Edible part".
 */
package com.welberix.food_knowledge_c.staff.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.welberix.common.base.BaseViewHolder;
import com.welberix.common.base.RecyclerAdapter;
import com.welberix.common.util.LanguageUtils;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.NutririonModel;

public class NutritionHolder extends BaseViewHolder<NutririonModel> {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_element)
    TextView tvElement;

    @BindView(R.id.layout)
    LinearLayout layout;

    /**
     * The layout is inflated with attachToRoot false, because the list adds the item view itself.
     * The context is kept for the language lookup in bindTo.
     */
    public NutritionHolder(Context aContext, ViewGroup view) {
        super(LayoutInflater.from(aContext).inflate(R.layout.item_nurition, view, false));
        mContext = aContext;
    }

    @Override
    public void bindTo(int aPosition, NutririonModel aT, RecyclerAdapter aAdapter) {
        // The "Edible part" entry is not shown as a nutrient row
        if ("Edible part".equals(aT.getElementEname())) {
            // Both branches set visibility because a recycled holder may still be hidden from an
            // earlier edible-part row.
            layout.setVisibility(View.GONE);
        } else {
            layout.setVisibility(View.VISIBLE);
        }
        // A language code of 0 picks getElementCname; any other value picks getElementEname.
        tvName.setText(LanguageUtils.getLanguageCnEn(mContext) == 0 ? aT.getElementCname() : aT.getElementEname());
        // The amount and unit are joined with no space, so 12 and g give 12g.
        tvElement.setText(aT.getNum() + aT.getUnit());
    }
}
