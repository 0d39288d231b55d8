package com.welberix.common.base;

import android.content.Context;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerAdapter's registry of item classes and their holders. Each bound item class gets a
 * view type (its position in the registry), and holders are made through their (Context,
 * ViewGroup) constructor.
 */
public class ViewHolderFactory {

    private final Context mContext;
    private final List<Class> mItemClasses = new ArrayList<>();
    private final List<Class<? extends BaseViewHolder>> mHolderClasses = new ArrayList<>();

    public ViewHolderFactory(Context context) {
        mContext = context;
    }

    /**
     * Items of itemClass are shown by holderClass; binding an item class again replaces its
     * holder and keeps its view type.
     */
    public void bind(Class itemClass, Class<? extends BaseViewHolder> holderClass) {
        int index = mItemClasses.indexOf(itemClass);
        if (index >= 0) {
            mHolderClasses.set(index, holderClass);
        } else {
            mItemClasses.add(itemClass);
            mHolderClasses.add(holderClass);
        }
    }

    /**
     * View type of item: its own class, or else the nearest bound superclass.
     *
     * @throws IllegalStateException when no holder is bound for the item's class
     */
    public int itemViewType(Object item) {
        for (Class type = item.getClass(); type != null; type = type.getSuperclass()) {
            int index = mItemClasses.indexOf(type);
            if (index >= 0) {
                return index;
            }
        }
        throw new IllegalStateException("No holder bound for " + item.getClass().getName());
    }

    public BaseViewHolder create(int viewType, ViewGroup parent) {
        Class<? extends BaseViewHolder> holderClass = mHolderClasses.get(viewType);
        try {
            Constructor<? extends BaseViewHolder> constructor = holderClass.getDeclaredConstructor(Context.class, ViewGroup.class);
            constructor.setAccessible(true);
            return constructor.newInstance(mContext, parent);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + holderClass.getName() + " with (Context, ViewGroup)", e);
        }
    }
}
