package com.welberix.common.util;

import android.support.v7.widget.RecyclerView;

import com.welberix.common.base.BaseViewHolder;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * How a list screen (BaseLoadFragment, BaseLoadActivity) sets up its list: the holder class for
 * each item class, the layout manager and whether pull-to-refresh is on. Built with Builder.
 */
public class RecyclerConfig {

    private final Map<Class, Class<? extends BaseViewHolder>> boundViewHolder;
    private final RecyclerView.LayoutManager layoutManager;
    private final boolean enableRefresh;
    private RecyclerView.ItemAnimator itemAnimator;
    private RecyclerView.ItemDecoration decoration;

    private RecyclerConfig(Builder builder) {
        this.boundViewHolder = new LinkedHashMap<>(builder.boundViewHolder);
        this.layoutManager = builder.layoutManager;
        this.enableRefresh = builder.enableRefresh;
    }

    /**
     * Item class to holder class, in the order they were bound.
     */
    public Map<Class, Class<? extends BaseViewHolder>> getBoundViewHolder() {
        return boundViewHolder;
    }

    /**
     * Null when none was given; the list screen then uses a vertical LinearLayoutManager.
     */
    public RecyclerView.LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public boolean enableRefresh() {
        return enableRefresh;
    }

    /**
     * Null: the list keeps RecyclerView's default animator.
     */
    public RecyclerView.ItemAnimator getItemAnimator() {
        return itemAnimator;
    }

    /**
     * Null: the config adds no decoration (a screen adds its own with setDividerItemDecoration).
     */
    public RecyclerView.ItemDecoration getDecoration() {
        return decoration;
    }

    public static class Builder {

        private final Map<Class, Class<? extends BaseViewHolder>> boundViewHolder = new LinkedHashMap<>();
        private RecyclerView.LayoutManager layoutManager;
        private boolean enableRefresh = true;

        /**
         * Items of itemClass are shown by holderClass, which must have a (Context, ViewGroup)
         * constructor. Binding the same item class again replaces its holder.
         */
        public Builder bind(Class itemClass, Class<? extends BaseViewHolder> holderClass) {
            boundViewHolder.put(itemClass, holderClass);
            return this;
        }

        public Builder layoutManager(RecyclerView.LayoutManager layoutManager) {
            this.layoutManager = layoutManager;
            return this;
        }

        /**
         * Pull-to-refresh; on unless switched off here. Load-more is set apart, with setLoadType.
         */
        public Builder enableRefresh(boolean enableRefresh) {
            this.enableRefresh = enableRefresh;
            return this;
        }

        public RecyclerConfig build() {
            return new RecyclerConfig(this);
        }
    }
}
