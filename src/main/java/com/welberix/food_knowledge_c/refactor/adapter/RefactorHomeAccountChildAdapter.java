/*
 * Shows bound accounts in item_refactor_main_account_item rows. Each row shows one of two panels.
 * An empty item shows ll_rz, which posts a "bind_kid" MessageEvent when tapped. Any other item
 * shows ll_account with its avatar, school, name and balance, and a tap posts "account_comming"
 * carrying the item. Screens listening on the default EventBus receive both events.
 */
package com.welberix.food_knowledge_c.refactor.adapter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welberix.common.event.MessageEvent;
import com.welberix.common.util.LanguageUtils;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.BCUserInfo;
import com.welberix.food_knowledge_c.widget.util.GlideUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RefactorHomeAccountChildAdapter extends BaseQuickAdapter<BCUserInfo.BCUserBindInfo, BaseViewHolder> {
    List<BCUserInfo.BCUserBindInfo> list;

    public RefactorHomeAccountChildAdapter(@Nullable List<BCUserInfo.BCUserBindInfo> data) {
        super(R.layout.item_refactor_main_account_item, data);
        this.list = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, BCUserInfo.BCUserBindInfo item) {
        // setGone(id, true) shows a view and false hides it as GONE, so exactly one of ll_rz and
        // ll_account is visible: ll_rz only when isEmpty is true.
        helper.setGone(R.id.ll_rz, item.isEmpty());
        helper.setGone(R.id.ll_account, !item.isEmpty());
        RoundedImageView ivAvatar = helper.getView(R.id.iv_avatar);
        ImageView ivSchoolLogo = helper.getView(R.id.iv_school_logo);
        GlideUtil.load(mContext, ivSchoolLogo, item.getCardBackground(), R.mipmap.icon_school);
        GlideUtil.load(mContext, ivAvatar, item.getAvatar(), R.mipmap.icon_user);
        helper.setText(R.id.tv_name, item.getName());
        // For example, balance 12.5 is shown as "¥ 12.5".
        helper.setText(R.id.tv_amount, "¥ " + item.getBalance());
        // A result of 0 from getLanguageCnEn selects getSchoolName; any other result selects
        // getSchoolEname.
        helper.setText(R.id.tv_school_name, LanguageUtils.getLanguageCnEn(mContext) == 0 ? item.getSchoolName() : item.getSchoolEname());
        RelativeLayout llAccount = helper.getView(R.id.ll_account);
        LinearLayout llRz = helper.getView(R.id.ll_rz);

        llRz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new MessageEvent("bind_kid"));
            }
        });
        // The listener is replaced on every bind so the bundle carries the item now in this row.
        // putSerializable stores it under "model" for the receiver of "account_comming".
        llAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("model", item);
                EventBus.getDefault().post(new MessageEvent(bundle, "account_comming"));
            }
        });
    }
}
