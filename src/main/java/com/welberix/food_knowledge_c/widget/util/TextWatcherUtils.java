package com.welberix.food_knowledge_c.widget.util;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher for callers that only react once the text has changed: beforeTextChanged and
 * onTextChanged do nothing, subclasses implement afterTextChanged.
 */
public abstract class TextWatcherUtils implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public abstract void afterTextChanged(Editable s);
}
