package com.welberix.food_knowledge_c.adapter;

import android.support.annotation.Nullable;

import com.welberix.food_knowledge_c.staff.adapter.UploadAdapter;

import java.util.List;

/**
 * Update-note list of widget.UpdateDialog. It is the same list as staff.adapter.UploadAdapter (one
 * item_upload row per note), which does the work; this name is kept for the dialog that uses it.
 */
public class UpdateAdapter extends UploadAdapter {
    public UpdateAdapter(@Nullable List<String> data) {
        super(data);
    }
}
