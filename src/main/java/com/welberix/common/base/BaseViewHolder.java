/*
 * Base holder for one RecyclerView row of item type V: it inflates or receives the row view, makes
 * the whole row clickable, binds annotated views with ButterKnife and forwards clicks with the
 * adapter position to an OnItemClickListener. RecyclerAdapter sets the click and change listeners
 * after construction and calls bindTo for each position; subclasses fill the row there and can
 * open activities through the startActivity helpers.
 */
package com.welberix.common.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.welberix.common.util.OnHolderChangeListener;

public abstract class BaseViewHolder<V> extends RecyclerView.ViewHolder implements View.OnClickListener {

    private OnItemClickListener mOnItemClickListener;
    protected OnHolderChangeListener mOnHolderChangeListener;
    protected Context mContext;

    /**
     * Constructor
     *
     * @param context Context
     * @param parent  parent view group
     * @param layout  card root layout
     */
    public BaseViewHolder(Context context,
                          ViewGroup parent,
                          int layout) {
        // Delegates to the (Context, View) constructor, so mContext is set on this path.
        this(context, LayoutInflater.from(context).inflate(layout, parent, false));
    }

    public BaseViewHolder(Context context, View v) {
        super(v);
        // The View-only constructor leaves mContext null, so on that path only the startActivity
        // overload taking a Context works, because it stores that context first.
        mContext = context;
        bindListener();
        ButterKnife.bind(this, v);
    }

    public BaseViewHolder(View v) {
        super(v);
        bindListener();
        ButterKnife.bind(this, v);
    }


    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // The listener is null until the adapter sets it after construction, so earlier clicks
            // are dropped; getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the
            // adapter has pending updates.
            mOnItemClickListener.onItemClick(getAdapterPosition(), v);
        }
    }

    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setOnHolderChangeListener(OnHolderChangeListener onHolderChangeListener) {
        this.mOnHolderChangeListener = onHolderChangeListener;
    }

    public void onViewAttachedToWindow() {
    }

    public void onViewDetachedFromWindow() {

    }

    protected void bindListener() {
        itemView.setOnClickListener(this);
    }

    /**
     * 其余控件的点击事件
     */
    public void bindOtherListener(View view) {
        // For clicks on child views: reports the same position but the clicked child view, so the
        // listener can tell a child click from a whole-row click.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(getAdapterPosition(), view);
        }
    }

    public abstract void bindTo(int position, V data, RecyclerAdapter recyclerAdapter);

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }


    /**
     * 启动新activity
     */
    protected void startActivity(Class mClass) {
        Intent intent = new Intent(mContext, mClass);
        mContext.startActivity(intent);
    }

    protected void startActivity(Context context, Class mClass) {
        // Replaces mContext for all later calls on this holder, not only this one.
        mContext = context;
        Intent intent = new Intent(mContext, mClass);
        mContext.startActivity(intent);
    }

    protected void startActivity(Class mClass, Bundle bundle) {
        Intent intent = new Intent(mContext, mClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        mContext.startActivity(intent);
    }
}
