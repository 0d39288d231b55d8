package com.welberix.common.event;

import android.os.Bundle;

/**
 * EventBus event: a message string that names the event, with an optional Bundle or menu
 * category id for the subscribers.
 */
public class MessageEvent {

    private String message;
    private Bundle bundle;
    private int menuCategoryId;

    public MessageEvent(String message) {
        this.message = message;
    }

    public MessageEvent(Bundle bundle, String message) {
        this.bundle = bundle;
        this.message = message;
    }

    public MessageEvent(int menuCategoryId, String message) {
        this.menuCategoryId = menuCategoryId;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Null unless the event was posted with a Bundle.
     */
    public Bundle getBundle() {
        return bundle;
    }

    /**
     * 0 unless the event was posted with a menu category id.
     */
    public int getMenuCategoryId() {
        return menuCategoryId;
    }
}
