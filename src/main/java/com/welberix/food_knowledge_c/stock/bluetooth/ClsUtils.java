package com.welberix.food_knowledge_c.stock.bluetooth;

import android.bluetooth.BluetoothDevice;

import java.lang.reflect.Method;

/**
 * @describe: 蓝牙配对工具类: calls the device's pairing method by reflection.
 */
public class ClsUtils {

    private ClsUtils() {
    }

    /**
     * Starts pairing with the device. True only means pairing has started; the outcome arrives as
     * BluetoothDevice.ACTION_BOND_STATE_CHANGED.
     *
     * @param btClass the device's class, whose createBond method is called
     */
    public static boolean createBond(Class<?> btClass, BluetoothDevice btDevice) throws Exception {
        Method createBondMethod = btClass.getMethod("createBond");
        Boolean result = (Boolean) createBondMethod.invoke(btDevice);
        return result != null && result;
    }
}
