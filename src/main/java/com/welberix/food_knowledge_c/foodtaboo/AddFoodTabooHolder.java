/*
 * Shows one food-taboo category as a row, with a title and a flow of tappable tags for its child
 * taboos. bindTo picks the Chinese or English name from the saved language setting. It builds a
 * TagAdapter whose tag colours follow each child's select flag. A tap flips that flag and reports
 * the child to AddFoodTabooActivity's static add or remove method. The flag lives on the bound
 * model's child objects, so binding the same model again shows the same selection.
 */
package com.welberix.food_knowledge_c.foodtaboo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.welberix.common.base.BaseViewHolder;
import com.welberix.common.base.RecyclerAdapter;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.SPUtils;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.FoodTabooModel;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

public class AddFoodTabooHolder extends BaseViewHolder<FoodTabooModel> {
  ArrayList<FoodTabooModel.ChildTaboo> list = new ArrayList<>();
  @BindView(R.id.tv_food_taboo_level_max)
  TextView tvFoodTabooLevelMax;
  @BindView(R.id.add_flow)
  TagFlowLayout addFlow;
  public AddFoodTabooHolder(Context mContext, ViewGroup parent) {
    // attachToRoot is false, so parent only supplies layout params and the caller adds the row to
    // the list.
    super(LayoutInflater.from(mContext).inflate(R.layout.item_food_taboo, parent, false));
    this.mContext = mContext;
  }

  @Override
  public void bindTo(int position, final FoodTabooModel value, RecyclerAdapter adapter) {

    // -1 means no language saved yet, fall back to the system language; 0 is Chinese
    int language = SPUtils.getInt(mContext, "heibajiao.com");
    language = language == -1 ? CommonUtil.getLanguage():language;

    if (language == 0) {
      tvFoodTabooLevelMax.setText(value.getChname());
    } else {
      tvFoodTabooLevelMax.setText( value.getEnname());

    }
    final LayoutInflater mInflater = LayoutInflater.from(mContext);
    // Each bind installs a new adapter over value.getChildren(), so the tags always reflect the
    // model just bound rather than a recycled row's old data.
    addFlow.setAdapter(new TagAdapter<FoodTabooModel.ChildTaboo>(value.getChildren()) {
      @Override
      public View getView(FlowLayout parent, int position, final FoodTabooModel.ChildTaboo model) {
        TextView tv = (TextView) mInflater.inflate(R.layout.tv_food_taboo_normal, addFlow, false);
        // The setting is read again for every tag, so the name shown follows the current setting
        // whenever tags are redrawn.
        int language = SPUtils.getInt(mContext, "heibajiao.com");
        language = language == -1 ? CommonUtil.getLanguage():language;

        if (language == 0) {
          tv.setText(model.getChname());
        } else {
          tv.setText( model.getEnname());

        }
        tv.setBackground(model.isSelect() ? mContext.getResources().getDrawable(R.drawable.bg_button_sh_food) : mContext.getResources().getDrawable(R.drawable.bg_gray_36));
        tv.setTextColor(model.isSelect() ? mContext.getResources().getColor(R.color.colorAmount) : mContext.getResources().getColor(R.color.black));
        return tv;

      }
    });

   addFlow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
      @Override
      public boolean onTagClick(View view, int position, FlowLayout parent) {
        list.add(value.getChildren().get(position));
        FoodTabooModel.ChildTaboo taboo = value.getChildren().get(position);
        // A tap toggles the child rather than setting it: a selected child is deselected and
        // removed through the activity, and an unselected one is selected and added. Two taps on
        // the same tag therefore undo each other.
        if (taboo.isSelect()) {
          taboo.setSelect(false);
          AddFoodTabooActivity.removeChildTaboo(taboo);
        }else {
          taboo.setSelect(true);
          AddFoodTabooActivity.addChildTaboo(taboo);
        }
        // Redrawing every tag makes getView apply the new background and text colour for the
        // changed select flag.
        addFlow.getAdapter().notifyDataChanged();
        // Returning true tells TagFlowLayout that this listener handled the tap.
        return true;
      }
    });

  }
}
