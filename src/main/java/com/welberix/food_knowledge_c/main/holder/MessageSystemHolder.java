/*
 * Binds one system message to a row of item_message_system, the layout ApproveMessageHolder also
 * uses, but only four of its views are bound here. The red point shows unless readFlag is 1, and
 * the title and content (at most two lines) are copied. createTime is reformatted from yyyy-MM-dd
 * HH:mm into the MM月dd日 HH:mm display form. Clicks on the delete button or content area go to
 * bindOtherListener.
 */
package com.welberix.food_knowledge_c.main.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welberix.common.base.BaseViewHolder;
import com.welberix.common.base.RecyclerAdapter;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.RefactorMessageModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MessageSystemHolder extends BaseViewHolder<RefactorMessageModel.Page.Msg> {

    @BindView(R.id.iv_red_point)
    ImageView ivRedPoint;
    @BindView(R.id.msg_title)
    TextView msgTitle;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_msg_content)
    TextView tvMsgContent;

    public MessageSystemHolder(Context mContext, ViewGroup parent) {
        super(LayoutInflater.from(mContext).inflate(R.layout.item_message_system, parent, false));
        this.mContext = mContext;
    }

    @Override
    public void bindTo(int position, RefactorMessageModel.Page.Msg msg, RecyclerAdapter adapter) {
        if (msg.getReadFlag() == 1) {
            ivRedPoint.setVisibility(View.GONE);
        } else {
            ivRedPoint.setVisibility(View.VISIBLE);
        }
        msgTitle.setText(msg.getTitle());
        tvMsgContent.setText(msg.getContent());
        tvMsgContent.setMaxLines(2);
        SimpleDateFormat myFmt = new SimpleDateFormat("MM月dd日 HH:mm");
        SimpleDateFormat Fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // tvDate is cleared first, so a recycled row never keeps an old date when the new one is
        // empty, short or cannot be parsed.
        tvDate.setText("");
        try {
            if (!TextUtils.isEmpty(msg.getCreateTime()) && msg.getCreateTime().length() > 5) {
                // parse reads only a leading match of the pattern, so a value with trailing
                // seconds still parses. Text that does not match throws ParseException, which is
                // printed, and the date stays blank.
                Date nyrsfmiao = Fmt.parse(msg.getCreateTime());
                tvDate.setText(myFmt.format(nyrsfmiao));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both ids are bound to this method, and the view passed in tells the listener which one was
     * tapped.
     */
    @OnClick({R.id.btn_delete, R.id.ll_msg_content})
    public void onViewClicked(View view) {
        bindOtherListener(view);
    }
}
