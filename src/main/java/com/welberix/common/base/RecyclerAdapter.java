/*
 * Adapter over a mixed list of items, where a ViewHolderFactory picks a view type per item and
 * creates the matching BaseViewHolder. Each new holder gets the adapter's item-click listener and
 * the adapter itself as change listener; when a holder reports a change, the whole list goes to
 * the OnValueChangeListener. The mutators update dataList and then send the matching RecyclerView
 * notification, and a string-keyed field map lets holders read extra values through the adapter
 * passed to bindTo.
 */
package com.welberix.common.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.welberix.common.util.OnHolderChangeListener;
import com.welberix.common.util.OnValueChangeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecyclerAdapter extends RecyclerView.Adapter<BaseViewHolder> implements OnHolderChangeListener{

	private List<Object> dataList = new ArrayList<>();
	private BaseViewHolder.OnItemClickListener mOnItemClickListener;
	private ViewHolderFactory mFactory;
	private OnValueChangeListener mOnValueChangeListener;
	private Map<String, Object> mapField = new HashMap<>();

	public RecyclerAdapter(ViewHolderFactory factory) {
		mFactory = factory;
	}

	public RecyclerAdapter(Context context) {
		this(new ViewHolderFactory(context));
	}

	public void setOnValueChangeListener(OnValueChangeListener mOnValueChangeListener) {
		this.mOnValueChangeListener = mOnValueChangeListener;
	}

	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		// viewType came from getItemViewType, so the factory receives its own mapping of the item;
		// a click listener set after this point reaches only holders created later.
		BaseViewHolder holder = mFactory.create(viewType, viewGroup);
		bindListener(holder);
		bindChangeListener(holder);
		return holder;
	}

	@Override
	public void onBindViewHolder(BaseViewHolder holder, int position) {
		Object data = dataList.get(position);
		// Passing this lets the holder read values stored with putField and the other items.
		holder.bindTo(position, data, this);
	}

	@Override
	public int getItemViewType(int position) {
		Object data = dataList.get(position);
		return mFactory.itemViewType(data);
	}

	@Override
	public int getItemCount() {
		return dataList.size();
	}

	@Override
	public void onViewAttachedToWindow(BaseViewHolder holder) {
		holder.onViewAttachedToWindow();
	}

	@Override
	public void onViewDetachedFromWindow(BaseViewHolder holder) {
		holder.onViewDetachedFromWindow();
	}

	@Override
	public void onHolderChange(BaseViewHolder holder) {
		if (mOnValueChangeListener != null) {
			// Hands over the adapter's own list, not a copy, so the listener sees and can alter
			// the live items.
			mOnValueChangeListener.onValueChanged(dataList);
		}
	}

	public List<Object> getItems() {
		return dataList;
	}

	public void putField(String key, Object value) {
		mapField.put(key, value);
	}

	@SuppressWarnings("unchecked")
	public <T> T getField(String key) {
		return (T) mapField.get(key);
	}

	public void bind(Class mItemClass, Class<? extends BaseViewHolder> mViewHolderClass) {
		mFactory.bind(mItemClass, mViewHolderClass);
	}

	protected void bindListener(BaseViewHolder holder) {
		if (holder != null) {
			holder.setItemClickListener(mOnItemClickListener);
		}
	}

	protected void bindChangeListener(BaseViewHolder holder) {
		if (holder != null) {
			holder.setOnHolderChangeListener(this);
		}
	}

	public void setOnItemClickListener(BaseViewHolder.OnItemClickListener listener) {
		this.mOnItemClickListener = listener;
	}

	public void add(Object data) {
		dataList.add(data);
		// Example: three items become four, so position 3 is reported as inserted.
		notifyItemInserted(dataList.size() - 1);
	}

	public void addAll(List<?> dataList) {
		// Replaces rather than appends: the list is cleared first, and a null or empty argument
		// leaves the adapter empty.
		this.dataList.clear();
		if (null != dataList && dataList.size() > 0) {
			this.dataList.addAll(dataList);
		}
		notifyDataSetChanged();
	}


	public void addAll(List<?> dataList, boolean isClear) {
		// With isClear false this appends, but still redraws every row through
		// notifyDataSetChanged.
		if (isClear) {
			this.dataList.clear();
		}
		if (null != dataList && !dataList.isEmpty()) {
			this.dataList.addAll(dataList);
		}
		notifyDataSetChanged();
	}

	/**
	 * 删除指定位置数据
	 *
	 */
	public void remove(int position) {
		dataList.remove(position);
		notifyItemRemoved(position);
		// Rows after the removed one shift down but were bound with their old positions, so they
		// are rebound; removing position 1 from five items leaves four and rebinds positions 1 to
		// 3 (count 3).
		notifyItemRangeChanged(position, dataList.size() - position);
	}

	public void clear() {
		this.dataList.clear();
		notifyDataSetChanged();
	}

	public void appendAll(List<?> newData) {
		if (null != newData && newData.size() != 0) {
			// Builds a new list instead of growing the old one, so a list obtained earlier from
			// getItems stops reflecting the adapter; null or empty input changes nothing. Example:
			// 3 items plus 2 new gives notifyItemRangeInserted(3, 2).
			int dataL = newData.size();
			int length = this.dataList.size();
			List<Object> tempData = new ArrayList<>(length + dataL);
			tempData.addAll(this.dataList);
			tempData.addAll(newData);
			this.dataList = tempData;
			notifyItemRangeInserted(length, dataL);
		}
	}

	/**
	 * 获取指定位置的数据
	 *
	 * @param position 数据位置
	 * @return 实体数据
	 */
	public Object getItem(int position) {
		return dataList.get(position);
	}

	public void notifyList(List<?> list) {
		// Keeps only the first item and replaces the rest with list; dataList must hold at least
		// one item, since get(0) throws on an empty list.
		Object data = dataList.get(0);
		this.dataList.clear();
		this.dataList.add(data);
		if (null != list && !list.isEmpty()) {
			this.dataList.addAll(list);
		}
		notifyDataSetChanged();
	}
}
