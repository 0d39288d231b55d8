/*
 * Shows one search result row, with a keyword in the app's current language optionally followed by
 * a name, and forwards taps on the row to the base holder's listener handling.
 */
package com.welberix.food_knowledge_c.refactor.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welberix.common.base.BaseViewHolder;
import com.welberix.common.base.RecyclerAdapter;
import com.welberix.common.util.LanguageUtils;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.SearchBean;

public class RefactorSearchHolder extends BaseViewHolder<SearchBean> {
    @BindView(R.id.tv_model)
    TextView tvModel;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ll_layout)
    LinearLayout llLayout;

    public RefactorSearchHolder(Context context, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.item_search, parent, false));
        mContext = context;
    }

    @Override
    public void bindTo(int position, SearchBean data, RecyclerAdapter mRecycleAdapter) {
        // Language code 0 picks the Chinese keyword; any other value picks the English one.
        tvModel.setText(LanguageUtils.getLanguageCnEn(mContext) == 0 ? data.keyCnWord : data.keyEnWord);
        // Holders are reused, so the else branch clears the text to keep a nameless row from
        // showing the previous row's name; a name "Rice" is shown as "-Rice".
        if (!TextUtils.isEmpty(data.name))
            tvName.setText("-" + data.name);
        else
            tvName.setText("");
    }

    /**
     * The whole row container is the click target, and the view is passed unchanged to
     * bindOtherListener.
     */
    @OnClick(R.id.ll_layout)
    public void onViewClicked(View view) {
        bindOtherListener(view);
    }
}
