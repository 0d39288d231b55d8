/*
 * Lays out the home screen header. bindTo sizes the toolbar area so that it starts below the
 * status bar. Clicks on the five shortcut areas are forwarded to bindOtherListener.
 */
package com.welberix.food_knowledge_c.refactor.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welberix.common.base.BaseViewHolder;
import com.welberix.common.base.RecyclerAdapter;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.Util;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.SchoolModel;

public class RefactorHomeHeaderHolder extends BaseViewHolder<SchoolModel> {
    @BindView(R.id.tv_search_tips)
    TextView tvSearchTips;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.ll_sweep)
    LinearLayout llSweep;
    @BindView(R.id.ll_fkm)
    LinearLayout llFkm;
    @BindView(R.id.ll_recharge)
    LinearLayout llRecharge;
    @BindView(R.id.ll_coupon)
    LinearLayout llCoupon;
    @BindView(R.id.layout_toolbar)
    LinearLayout layoutToolbar;

    public RefactorHomeHeaderHolder(Context mContext, ViewGroup parent) {
        super(LayoutInflater.from(mContext).inflate(R.layout.item_refactor_main_header, parent, false));
        this.mContext = mContext;
    }

    @Override
    public void bindTo(int position, SchoolModel dataBeans, final RecyclerAdapter adapter) {
        // The model and position are not used; only the toolbar's size is set.
        layoutToolbar.setPadding(0, CommonUtil.getStatusBarHeight(mContext), 0, 0);
        // The cast requires the toolbar's parent to be a LinearLayout. Height is
        // Util.dp2px(mContext, 150) plus the status bar height, matching the top padding. For
        // example, if dp2px gives 450 and the status bar is 72 px, the height becomes 522 with 72
        // of padding.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layoutToolbar.getLayoutParams();
        layoutParams.height = Util.dp2px(mContext, 150) + CommonUtil.getStatusBarHeight(mContext);
        layoutToolbar.setLayoutParams(layoutParams);
    }

    /**
     * One handler serves all five areas and passes the clicked view on unchanged.
     */
    @OnClick({R.id.ll_search, R.id.ll_sweep, R.id.ll_fkm, R.id.ll_recharge, R.id.ll_coupon})
    public void onViewClicked(View view) {
        bindOtherListener(view);
    }
}
