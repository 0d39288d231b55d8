/*
 * Lists paired and nearby Bluetooth devices, lets the user pair with or connect to one, and
 * returns the connected device to the caller. Both lists keep only devices that have a name and
 * device class 1664. onInit registers with EventBus and for Bluetooth broadcasts, reads any device
 * passed in under "BluetoothDevice", and fills the lists only when Bluetooth is already on. The
 * broadcast receiver adds found devices to otherDevices and rebuilds the paired list after a bond
 * completes or when Bluetooth state changes. A connection runs on a worker thread that posts its
 * result back to the UI, and the back button returns mBluetoothDevice with result code 200.
 */
package com.welberix.food_knowledge_c.stock.bluetooth;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welberix.common.app.BCApplication;
import com.welberix.common.base.BaseActivity;
import com.welberix.common.dialog.CommonBaseDialog;
import com.welberix.common.dialog.LoadDialog;
import com.welberix.common.event.MessageEvent;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.SPUtils;
import com.welberix.common.util.ToastUtils;
import com.welberix.common.widget.ConfigDialog;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.stock.adapter.SelectDeviceAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @describe: 蓝牙配对设备，打印设备管理
 */
public class PrinterDeviceActivity extends BaseActivity implements CommonBaseDialog.OnCloseListener {

    @BindView(R.id.tv_heading)
    MediumBoldTextView tvHeading;
    @BindView(R.id.rvPairedDevice)
    RecyclerView rvPairedDevice;
    @BindView(R.id.rvOtherDevice)
    RecyclerView rvOtherDevice;

    private static final String TAG = "PrinterDeviceActivity";
    private BluetoothStateReceiver mBluetoothStateReceiver;

    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Starts as the device passed in by the caller, is replaced after each successful connect, and
     * is returned on back. A connected row is marked only when it is set.
     */
    private BluetoothDevice mBluetoothDevice = null; // 选中的打印设备
    /**
     * Set to the target device on each tap of a paired row, before the connection thread starts.
     */
    private BluetoothDevice mConnectDevice = null;

    /**
     * Backs the nearby list and is filled by the broadcast receiver during discovery; a search tap
     * clears it.
     */
    private List<BluetoothDevice> otherDevices = new ArrayList<>();
    /**
     * Backs the paired list and is cleared and refilled on every call to getBluetoothDeviceList.
     */
    private List<BluetoothDevice> mPairedDevices = new ArrayList<>();

    private SelectDeviceAdapter mOtherDeviceAdapter;
    private SelectDeviceAdapter mPairedDeviceAdapter;

    /**
     * Result code sent back with mBluetoothDevice when the user leaves by the back button.
     */
    private final int RESULT_CODE = 200;
    private CommonBaseDialog mCommonBaseDialog = null;

    /**
     * Shown during discovery; dialog2 is shown during a connect attempt. Neither can be cancelled,
     * so each stays up until the code dismisses it.
     */
    private LoadDialog dialog;
    private LoadDialog dialog2;

    /**
     * Only the first entry, fine location, decides whether discovery may start and whether the
     * denial toast appears.
     */
    String[] permissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
    };
    /**
     * Refilled by getPermissions with whichever entries of permissions are not yet granted.
     */
    List<String> mPermissionList = new ArrayList<>();

    private final int mRequestCode = 100;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_printer_device;
    }

    /**
     * The receiver is registered before the first list fill, so bond and state broadcasts are
     * caught from the start. If Bluetooth is off, checkBluetoothState asks to turn it on and the
     * later state-change broadcast builds the lists.
     */
    @Override
    protected void onInit() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        tvHeading.setText(getString(R.string.printer_set));
        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            // Absent extras leave mBluetoothDevice null, so no row starts out marked as connected.
            mBluetoothDevice = bundle.getParcelable("BluetoothDevice");
        }
        initReceiver();

        dialog = new LoadDialog.Builder(this)
                .setCancelable(false)
                .setCancelOutside(false)
                .setShowMessage(true)
                .setMessage(getString(R.string.searching))
                .create();

        dialog2 = new LoadDialog.Builder(this)
                .setCancelable(false)
                .setCancelOutside(false)
                .setShowMessage(true)
                .setMessage(getString(R.string.connecting_device)).create();

        if (checkBluetoothState()) {
            getBluetoothDeviceList();
        }

    }

    /**
     * Also sets mBluetoothAdapter, which discovery, cancel and enable use. The receiver treats
     * every action except found and bond-changed as a state change.
     */
    private void initReceiver() {
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        mBluetoothStateReceiver = new BluetoothStateReceiver();
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_FOUND); // 每搜索到一个设备就会发送一个该广播
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);    //配对状态改变，配对中、配对失败、配对成功
        this.registerReceiver(mBluetoothStateReceiver, filter);
    }

    //获得已配对设备
    public void getBluetoothDeviceList() {
        List<BluetoothDevice> pairedDevices = BluetoothUtil.getPairedDevices();
        this.mPairedDevices.clear();
        for (BluetoothDevice device : pairedDevices) {
            String deviceName = device.getName();
            int deviceType = device.getBluetoothClass().getDeviceClass();
            boolean isPrinterTypeDevice = deviceType == 1664;
            if (!TextUtils.isEmpty(deviceName) && isPrinterTypeDevice) {
                this.mPairedDevices.add(device);
            }
        }

        rvPairedDevice.setLayoutManager(new LinearLayoutManager(this));
        mPairedDeviceAdapter = new SelectDeviceAdapter(mPairedDevices);
        rvPairedDevice.setAdapter(mPairedDeviceAdapter);
        // The incoming device is marked connected only if isConnection also reports 0.
        if (mBluetoothDevice != null && BCApplication.getApplication().mJCAPI.isConnection() == 0) {
            mPairedDeviceAdapter.setStatus(mBluetoothDevice.getName(), 2); // 当前已连接
        }
        mPairedDeviceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                final BluetoothDevice device = mPairedDeviceAdapter.getItem(position);
                // Tapping the device that is already connected, matched by name while isConnection
                // is 0, does nothing. Any other tap starts a new open.
                if (mBluetoothDevice != null && BCApplication.getApplication().mJCAPI.isConnection() == 0) {
                    if (mBluetoothDevice.getName().equals(device.getName())) { // 本地已配对 + 已连接则不重复连接
                        return;
                    }
                }
                dialog2.show();
                mPairedDeviceAdapter.setStatus(device.getName(), 1);
                mPairedDeviceAdapter.notifyItemChanged(position);

                // Any running discovery is cancelled before the connection is opened.
                if (mBluetoothAdapter != null && mBluetoothAdapter.isDiscovering()) {
                    mBluetoothAdapter.cancelDiscovery(); // 取消搜索机制
                }

                mConnectDevice = device;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The open call runs on this new thread, not on the UI thread. A
                            // result of 0 counts as success and -1 as failure, and each branch
                            // posts its UI changes back with runOnUiThread.
                            int result = BCApplication.getApplication().mJCAPI.openPrinterByAddress(getApplication(), device.getAddress(), 0);
                            if (result == 0) { // 连接成功
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // 连接成功
                                        mBluetoothDevice = device;
                                        mPairedDeviceAdapter.setStatus(device.getName(), 2);
                                        SPUtils.putString("PrintDeviceName", device.getName());
                                        dialog2.dismiss();
                                        mPairedDeviceAdapter.notifyDataSetChanged();
                                    }
                                });

                            } else if (result == -1) { // 连接失败
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialog2.dismiss();
                                        // Resets the row state with an empty name and status 0
                                        // before the failure dialog is shown.
                                        mPairedDeviceAdapter.setStatus("", 0);
                                        mPairedDeviceAdapter.notifyDataSetChanged();
                                        // initDialog shows the dialog first; its message is then
                                        // filled by formatting the device name into
                                        // connect_message.
                                        initDialog();
                                        TextView tvConnectMessage = mCommonBaseDialog.getView(R.id.tvConnectMessage);
                                        String message = CommonUtil.getString(PrinterDeviceActivity.this, R.string.connect_message);
                                        tvConnectMessage.setText(String.format(Locale.getDefault(), message, device.getName()));
                                    }
                                });

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // An exception resets the rows and closes the connecting dialog, but
                            // shows no failure dialog.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialog2.dismiss();
                                    mPairedDeviceAdapter.setStatus("", 0);
                                    mPairedDeviceAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                    }
                }).start();
            }
        });


        rvOtherDevice.setLayoutManager(new LinearLayoutManager(this));
        mOtherDeviceAdapter = new SelectDeviceAdapter(otherDevices);
        rvOtherDevice.setAdapter(mOtherDeviceAdapter);
        // A tap on a nearby device starts pairing if it is unbonded. A true createBond result only
        // shows the start-pairing toast; completion arrives later as a bond broadcast in
        // BluetoothStateReceiver.
        mOtherDeviceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mBluetoothAdapter != null && mBluetoothAdapter.isDiscovering()) {
                            mBluetoothAdapter.cancelDiscovery();
                        }
                        BluetoothDevice device = mOtherDeviceAdapter.getItem(position);
                        if (device.getBondState() == BluetoothDevice.BOND_NONE) { // 当前未配对
                            try {
                                boolean result = ClsUtils.createBond(device.getClass(), device);
                                if (result) {
                                    // 开始配对中...
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtils.showShortToast(PrinterDeviceActivity.this, getString(R.string.start_pairing));
                                        }
                                    });
                                } else {
                                    // 配对失败
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtils.showShortToast(PrinterDeviceActivity.this, getString(R.string.paired_failed));
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // A device that is already bonding or bonded only gets a toast and is
                            // not paired again.
                            ToastUtils.showShortToast(PrinterDeviceActivity.this, getString(R.string.paired));
                        }
                    }
                });
            }
        });
    }

    /**
     * The dialog is created once and reused on later failures, and its tvGood button routes to
     * onClick.
     */
    private void initDialog() {
        if (mCommonBaseDialog == null) {
            mCommonBaseDialog = CommonBaseDialog.showDialog(this, R.layout.dialog_bluetooth_device, R.style.AlertDialogStyle);
        }
        mCommonBaseDialog.setDialogLocation();
        mCommonBaseDialog.setViewListener(this, R.id.tvGood);
        mCommonBaseDialog.show();
    }

    @Override
    public void onClick(Dialog dialog, int viewId) {
        dialog.dismiss();
    }

    // 检查蓝牙是否开启
    public boolean checkBluetoothState() {
        if (!BluetoothUtil.isBluetoothOn()) { // 蓝牙未开启
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                BluetoothUtil.openBluetooth(this);
            } else {
                new ConfigDialog(this).builder()
                        .setContent(getString(R.string.turn_bluetooth))
                        .setConfirm(getString(R.string.tittle_3), new ConfigDialog.ConfirmOnListener() {
                            @SuppressLint("MissingPermission")
                            @Override
                            public void onClick(View view) {
                                mBluetoothAdapter.enable();
                            }
                        }).setCancel(getString(R.string.refusal), new ConfigDialog.ConfirmOnListener() {
                    @Override
                    public void onClick(View view) {

                    }
                }).show();
            }
            return false;
        }

        return true;
    }

    @SuppressLint("MissingPermission")
    @OnClick({R.id.iv_back, R.id.tvSearchDevice})
    public void onViewClicked(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.iv_back:
                // 返回数据
                intent = new Intent();
                Bundle bundle = new Bundle();
                // mBluetoothDevice may be null here, for example when nothing was passed in and no
                // connect succeeded.
                bundle.putParcelable("BluetoothDevice", mBluetoothDevice);
                intent.putExtras(bundle);
                this.setResult(RESULT_CODE, intent);
                finish();
                break;
            case R.id.tvSearchDevice: // 搜索周边设备 -- 打印设备过滤
                if (!checkBluetoothState()) return;
                // Earlier results are cleared before the permission and location checks, so even a
                // search that stops early starts over with an empty list.
                otherDevices.clear();

                // The permission request is asynchronous. Discovery starts on a later tap, once
                // fine location, the permission onRequestPermissionsResult checks, is granted.
                getPermissions(); // 获取位置权限
                // Without fine location the search stops here; a later tap checks again.
                if (mPermissionList.contains(permissions[0])) return;
                // Location services must also be on, through either the GPS or the network
                // provider.
                if (isLocServiceEnable(this)) {
                    // Taps while a discovery is already running are ignored, so the dialog and
                    // timer are not doubled.
                    if (mBluetoothAdapter != null && mBluetoothAdapter.isDiscovering()) return;
                    dialog.show();
                    mBluetoothAdapter.startDiscovery();
                    // Discovery is capped at 1000 * 10 = 10000 ms. After that the dialog closes, a
                    // still-running discovery is cancelled, and a toast reports when nothing was
                    // found.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            if (mBluetoothAdapter != null && mBluetoothAdapter.isDiscovering()) {
                                mBluetoothAdapter.cancelDiscovery();
                            }
                            if (otherDevices.size() == 0) {
                                ToastUtils.showShortToast(PrinterDeviceActivity.this, getString(R.string.no_printing_device));
                            }
                        }
                    }, 1000 * 10);

                } else {
                    ToastUtils.showShortToast(this, getString(R.string.positioning_is_not));
                }

                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent state) {
        if ("device_disconnect".equals(state.getMessage())) { // 打印设备断开连接
        } else if ("connection_succeeded".equals(state.getMessage())) { // 打印设备连接成功
        }
    }

    /**
     * Undoes what onInit set up: the EventBus registration, any running discovery, and the
     * receiver registered in initReceiver.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mBluetoothAdapter != null && mBluetoothAdapter.isDiscovering()) {
            mBluetoothAdapter.cancelDiscovery();
        }
        unregisterReceiver(mBluetoothStateReceiver);
    }

    /**
     * 申请定位权限
     * 如果没有授予该权限，就去提示用户请求
     */
    private void getPermissions() {
        mPermissionList.clear();
        //一次请求多个权限, 如果没有授予该权限，就去提示用户请求
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);
            }
        }
        if (mPermissionList.size() > 0) {
            ActivityCompat.requestPermissions(this, permissions, mRequestCode);
        }
    }

    /**
     * 权限申请回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == mRequestCode) {
            if (grantResults != null && grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showShortToast(this, getString(R.string.no_location_promissions));
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 检测定位服务（GPS 或网络定位）是否打开
     */
    public static boolean isLocServiceEnable(Context context) {
        LocationManager locationManager
                = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (gps || network) {
            return true;
        }
        return false;
    }

    /**
     * Registered dynamically in initReceiver, so onReceive runs on the main thread.
     */
    class BluetoothStateReceiver extends BroadcastReceiver {
        @SuppressLint("LongLogTag")
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The device extra is read for every action, but only the found branch uses it.
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                String deviceName = device.getName();
                int deviceType = device.getBluetoothClass().getDeviceClass();
                boolean isPrinterTypeDevice = deviceType == 1664;
                // The contains check keeps a device that is reported several times during one scan
                // from being listed twice.
                if (!TextUtils.isEmpty(deviceName) && isPrinterTypeDevice && !otherDevices.contains(device)) {
                    otherDevices.add(device);
                    // 更新周边设备列表
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mOtherDeviceAdapter.notifyDataSetChanged();
                        }
                    });
                }
            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
                switch (bondState) {
                    case BluetoothDevice.BOND_BONDING:
                        break;
                    case BluetoothDevice.BOND_BONDED:
                        ToastUtils.showShortToast(PrinterDeviceActivity.this, getString(R.string.paired_successfully));
                        // Rebuilds the lists so a newly bonded device moves into the paired list.
                        getBluetoothDeviceList(); // 配对成功后重新更新展示列表
                        break;
                    case BluetoothDevice.BOND_NONE:
                        break;
                }
            } else {
                // 蓝牙开关状态改变
                getBluetoothDeviceList();
            }

        }
    }
}
