/*
 * Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh, not served by any registry): a view
 * placed inside SmartRefreshLayout that is shown above the content while it is pulled down and is
 * told each change of the refresh state (the app's ClassicsHeader implements it).
 */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshHeader {

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
}
