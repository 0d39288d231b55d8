/*
 * Binds one approval message to a row of item_message_system. The red point shows unless readFlag
 * is 1, and the title and content (at most two lines) are copied. The approval icon is set as the
 * image background, and createTime is trimmed to month, day, hour and minute. Clicks on the
 * content area or the delete button go to the base class's bindOtherListener, so the adapter
 * decides what each one does.
 */
package com.welberix.food_knowledge_c.main.holder;

import android.content.Context;
import android.text.TextUtils;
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
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.RefactorExApMessageModel;

/**
 * 审批消息
 * */
public class ApproveMessageHolder extends BaseViewHolder<RefactorExApMessageModel.Page.Msg> {

    @BindView(R.id.iv_red_point)
    ImageView ivRedPoint;
    @BindView(R.id.msg_title)
    TextView msgTitle;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_msg_content)
    TextView tvMsgContent;
    @BindView(R.id.ll_msg_content)
    LinearLayout llMsgContent;
    @BindView(R.id.btn_delete)
    Button btnDelete;
    @BindView(R.id.iv_img)
    ImageView ivImg;

    public ApproveMessageHolder(Context mContext, ViewGroup parent) {
        // The row is inflated without attaching it to parent, because the RecyclerView adds rows
        // itself. mContext is kept for the resource lookups in bindTo.
        super(LayoutInflater.from(mContext).inflate(R.layout.item_message_system, parent, false));
        this.mContext = mContext;
    }

    @Override
    public void bindTo(int position, RefactorExApMessageModel.Page.Msg msg, RecyclerAdapter adapter) {
        // Any readFlag other than 1, including 0, counts as unread and shows the red point.
        if (msg.getReadFlag() == 1) {
            ivRedPoint.setVisibility(View.GONE);
        } else {
            ivRedPoint.setVisibility(View.VISIBLE);
        }
        msgTitle.setText(msg.getTitle());
        tvMsgContent.setText(msg.getContent());
        tvMsgContent.setMaxLines(2);
        // The icon does not depend on the message, so every approval row shows the same image.
        ivImg.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_sp));
        // Cuts the first 5 and last 3 characters, so "yyyy-MM-dd HH:mm:ss" shows as "MM-dd HH:mm".
        // An empty or short createTime clears tvDate.
        if (!TextUtils.isEmpty(msg.getCreateTime()) && msg.getCreateTime().length() > 5) {
            tvDate.setText(msg.getCreateTime().substring(5, msg.getCreateTime().length() - 3));
        } else {
            tvDate.setText("");
        }
    }

    @OnClick({R.id.btn_delete, R.id.ll_msg_content})
    public void onViewClicked(View view) {
        bindOtherListener(view);
    }
}
