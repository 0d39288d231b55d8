package com.welberix.food_knowledge_c.stock.bluetooth;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * @describe: 蓝牙工具类: the phone's Bluetooth adapter state and its paired devices, used by the
 * printer screens.
 */
public class BluetoothUtil {

    /**
     * Request code of the system "turn on Bluetooth" screen started by openBluetooth.
     */
    public static final int REQUEST_ENABLE_BT = 201;

    private BluetoothUtil() {
    }

    /**
     * True when the phone has Bluetooth and it is on.
     */
    @SuppressLint("MissingPermission")
    public static boolean isBluetoothOn() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /**
     * The devices paired with the phone; empty when Bluetooth is missing or off.
     */
    @SuppressLint("MissingPermission")
    public static List<BluetoothDevice> getPairedDevices() {
        List<BluetoothDevice> devices = new ArrayList<>();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            return devices;
        }
        Set<BluetoothDevice> bonded = adapter.getBondedDevices();
        if (bonded != null) {
            devices.addAll(bonded);
        }
        return devices;
    }

    /**
     * Asks the user to turn Bluetooth on through the system screen. The adapter's state-change
     * broadcast tells the caller when it is on.
     */
    public static void openBluetooth(Activity activity) {
        if (BluetoothAdapter.getDefaultAdapter() == null) {
            return;
        }
        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        activity.startActivityForResult(intent, REQUEST_ENABLE_BT);
    }
}
