package com.welberix.food_knowledge_c.widget.listener;

import android.view.View;

/**
 * Buttons of the confirm dialog (CommonUtil.showConfigDialog). Callers implement the confirm
 * button; the cancel button only closes the dialog unless onCancelClick is overridden too.
 */
public abstract class CommomConfirmAndCancel {

    /** The confirm button was tapped. */
    public abstract void onConfirmClick(View view);

    /** The cancel button was tapped. */
    public void onCancelClick(View view) {
    }
}
