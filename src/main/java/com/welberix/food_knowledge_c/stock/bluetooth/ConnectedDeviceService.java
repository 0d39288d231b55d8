/*
 * Reconnects the app to a previously chosen printer from a bound service. Clients bind, get the
 * service instance through MyBinder.getService, and call initPrintDevice. That method reads the
 * name saved under "PrintDeviceName" and, when Bluetooth is on, scans the paired devices. The
 * first one whose name matches and whose device class is 1664 goes to autoConnect. autoConnect
 * opens the printer by address on a new thread and, on a zero result, stores the device in
 * mBluetoothDevice and saves its name again.
 */
package com.welberix.food_knowledge_c.stock.bluetooth;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.welberix.common.app.BCApplication;
import com.welberix.common.util.SPUtils;

import java.util.List;

/**
 * @describe: 蓝牙连接commponent
 */
public class ConnectedDeviceService extends Service {

    /**
     * Set only by a successful autoConnect, from its worker thread, and null until then.
     */
    public BluetoothDevice mBluetoothDevice = null;
    private MyBinder binder = new MyBinder();//创建MyBinder对象

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
    //初始化打印机
    public void initPrintDevice(){
        String devicename= SPUtils.getString("PrintDeviceName");
        // With no saved name there is nothing to reconnect, so an absent or empty name returns at
        // once.
        if(TextUtils.isEmpty(devicename)){
            return;
        }
        if(BluetoothUtil.isBluetoothOn()){
            //获得已配对设备
            List<BluetoothDevice> mPairedDevices= BluetoothUtil.getPairedDevices();
            for(BluetoothDevice device: mPairedDevices){
                String deviceName = device.getName();
                int deviceType = device.getBluetoothClass().getDeviceClass();
                // A paired device is a candidate only if its device class code is exactly 1664 and
                // its name is not empty.
                boolean isPrinterTypeDevice= deviceType == 1664;
                if(!TextUtils.isEmpty(deviceName) && isPrinterTypeDevice){
                    // The first match wins and ends the scan, so of two paired devices with the
                    // same name, the one earlier in the list is used.
                    if(devicename.equals(deviceName)){
                        autoConnect(device);
                        return;
                    }
                }
            }
        }
    }

    private void autoConnect(final BluetoothDevice device){
        // Opening happens off the calling thread; a failure or exception leaves mBluetoothDevice
        // unchanged and only prints the stack trace.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    int result= BCApplication.getApplication().mJCAPI.openPrinterByAddress(getApplication(),device.getAddress(),0);
                    if(result==0){
                        mBluetoothDevice=device;
                        SPUtils.putString("PrintDeviceName",device.getName());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        Log.i("Orla", "onDestroy - Thread ID = " + Thread.currentThread().getId());
        super.onDestroy();
    }

    /**
     * MyBinder
     */
    public class MyBinder extends Binder {
        //获取Service
        public ConnectedDeviceService getService() {
            return ConnectedDeviceService.this;
        }
    }
}
