/*
 * Lists Bluetooth devices by name and marks the one device named through setStatus with its
 * connection state. That state is held in the adapter rather than in the items, so each bind
 * compares the row's device name against it.
 */
package com.welberix.food_knowledge_c.stock.adapter;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welberix.food_knowledge_c.R;

import java.util.List;

public class SelectDeviceAdapter extends BaseQuickAdapter<BluetoothDevice, BaseViewHolder> {

    public SelectDeviceAdapter(List<BluetoothDevice> data) {
        super(R.layout.item_rv_select_device, data);
    }

    /**
     * Name of the device whose state is shown. An empty or null value means no row shows a state.
     */
    String mDeviceName = "";
    int mStatus = 0;

    @Override
    protected void convert(BaseViewHolder helper, BluetoothDevice item) {
        TextView tvName = helper.getView(R.id.tvDeviceName);
        TextView tvStatus = helper.getView(R.id.tvStatus);
        tvName.setText(item.getName());
        if (!TextUtils.isEmpty(mDeviceName)) {
            // Matching is by name, so every row whose device has that name shows the same state.
            if (mDeviceName.equals(item.getName())) {
                /**
                 * 连接状态
                 * 0：初始化
                 * 1：正在连接
                 * 2：已连接
                 */
                if (mStatus == 2) {
                    tvStatus.setText(mContext.getString(R.string.connected));
                    tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_ff6f61));
                } else if (mStatus == 1) {
                    tvStatus.setText(mContext.getString(R.string.connecting));
                    tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_29));
                } else {
                    tvStatus.setText("");
                }
            } else {
                tvStatus.setText("");
            }
        } else {
            tvStatus.setText("");
        }
    }

    /**
     * Only stores the values. Rows redraw after the caller notifies the adapter of a change.
     */
    public void setStatus(String deviceName, int status) {
        mDeviceName = deviceName;
        mStatus = status;
    }
}
