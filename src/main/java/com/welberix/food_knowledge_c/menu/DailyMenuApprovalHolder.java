/*
 * Renders one approval record row from item_daily_menu. Clicks on its approve and refuse buttons
 * and on the row body are handed to the adapter through bindOtherListener, and
 * DailyLoadActivity.onItemClick tells them apart by view id.
 */
package com.welberix.food_knowledge_c.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welberix.common.base.BaseViewHolder;
import com.welberix.common.base.RecyclerAdapter;
import com.welberix.common.util.LanguageUtils;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.MenuApprovalModel;

public class DailyMenuApprovalHolder extends BaseViewHolder<MenuApprovalModel.ListModel> {
    @BindView(R.id.tv_menu_name)
    TextView tvMenuName;
    @BindView(R.id.tv_boss)
    TextView tvBoss;
    @BindView(R.id.tv_term_of_validity)
    TextView tvTermOfValidity;
    @BindView(R.id.iv_jiantou)
    ImageView ivJiantou;
    @BindView(R.id.btn_approve)
    Button btnApprove;
    @BindView(R.id.btn_refuse)
    Button btnRefuse;
    @BindView(R.id.ll_sp)
    LinearLayout llSp;
    @BindView(R.id.ll_menu_info)
    LinearLayout llMenuInfo;


    public DailyMenuApprovalHolder(Context context, ViewGroup root) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        super(LayoutInflater.from(context).inflate(R.layout.item_daily_menu, root, false));
        this.mContext = context;
    }

    @Override
    public void bindTo(final int position, final MenuApprovalModel.ListModel item, RecyclerAdapter adapter) {

        // The buttons and their container are made visible on every bind, so a recycled view shows
        // them whatever state it was left in.
        btnApprove.setVisibility(View.VISIBLE);
        btnRefuse.setVisibility(View.VISIBLE);
        llSp.setVisibility(View.VISIBLE);
        // A language code of 0 picks the Chinese menu and vendor names; any other value picks the
        // English ones.
        if (LanguageUtils.getLanguageCnEn(mContext) == 0) {
            tvMenuName.setText(item.getName());
            tvBoss.setText(item.getVenderName());
        }else{
            tvMenuName.setText(item.getEname());
            tvBoss.setText(item.getVenderEname());
        }
        tvTermOfValidity.setText(item.getStartAndEndDate());
    }

    @OnClick({R.id.btn_approve, R.id.btn_refuse, R.id.ll_menu_info})
    public void onViewClicked(View view) {
        //如果有Item点击监听 传递事件给父类 在onItemClick中处理点击
        bindOtherListener(view);
    }
}
