/*
 * Lists plain strings, one item_upload row per string, with the string written into that row's
 * tv_update_content view.
 */
package com.welberix.food_knowledge_c.staff.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welberix.food_knowledge_c.R;

import java.util.List;

public class UploadAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public UploadAdapter(@Nullable List<String> data) {
        super(R.layout.item_upload, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_update_content, item);
    }
}
