/*
 * Callback interface that receives a BaseViewHolder through onHolderChange.
 */
package com.welberix.common.util;

import com.welberix.common.base.BaseViewHolder;

public interface OnHolderChangeListener {
    void onHolderChange(BaseViewHolder holder);
}
