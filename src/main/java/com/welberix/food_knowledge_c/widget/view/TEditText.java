package com.welberix.food_knowledge_c.widget.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.welberix.food_knowledge_c.widget.other.TInputConnection;

/**
 * EditText that reports the keyboard's backspace even when it is empty (the verification code
 * boxes use it to step back to the previous box).
 */
public class TEditText extends AppCompatEditText {

    private TInputConnection.BackspaceListener mBackspaceListener;

    public TEditText(Context context) {
        super(context);
    }

    public TEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * listener hears every backspace; returning true from it swallows the key.
     */
    public void setBackSpaceLisetener(TInputConnection.BackspaceListener listener) {
        this.mBackspaceListener = listener;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection target = super.onCreateInputConnection(outAttrs);
        if (target == null) {
            return null;
        }
        TInputConnection connection = new TInputConnection(target, true);
        connection.setBackspaceListener(new TInputConnection.BackspaceListener() {
            @Override
            public boolean onBackspace() {
                return mBackspaceListener != null && mBackspaceListener.onBackspace();
            }
        });
        return connection;
    }
}
