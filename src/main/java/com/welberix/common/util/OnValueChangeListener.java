/*
 * Callback interface receiving a list of Object values through onValueChanged.
 */
package com.welberix.common.util;

import java.util.List;

public interface OnValueChangeListener {
    void onValueChanged(List<Object> value);
}
