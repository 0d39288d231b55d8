/*
 * Provisions a printer onto the phone's current Wi-Fi through the native simple-config library,
 * then confirms success by searching for the printer by name over UDP. configDevice sets up the
 * library, checks that the phone is on the requested network, builds and sends the profile, and
 * polls in a fast phase and then a slower phase. Each poll that sees a connected station calls
 * VerifyingDistributionNetwork, which runs a SendUdpRunnable and matches found devices against
 * sDeviceName. The loops share static state: sTimeFlagConfig is their stop signal, and isSearch
 * and sendUdpRunnable mark a search in progress.
 */
package com.melbebex.www.jcprintersdk.util;

import android.app.Application;
import android.os.Looper;

import com.melbebex.www.jcprintersdk.bean.PrinterDevice;
import com.melbebex.www.jcprintersdk.handler.MsgHandler;
import com.melbebex.www.jcprintersdk.search.SendUdpRunnable;
import com.realtek.simpleconfiglib.SCLibrary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <p>通过配网库实现一键配网实现类
 */
public class ConfigureWiFiUtil {

    //配网结果
    public static final int CONFIGURATION_SUCCESS = 0;
    public static final int CONFIGURATION_FAIL = -1;
    public static final int CONFIGURATION_TIMEOUT = 1;
    public static final int CONFIGURATION_NAME_IS_NULL = 2;
    public static final int CONNECTED_IP_IS_NULL = 3;
    public static final int CONFIGURATION_DIFFERENT_NAME = 4;
    public static final int CONFIGURATION_DEVICE_NAME_NULL = 5;

    private static final String TAG = "ConfigureWiFiUtil";
    private static final String NONE = "<unknown ssid>";

    /**
     * Replaced on every configDevice call by initConfigLibrary, so destroyLibScanNet and getSclib
     * act on the most recent instance and need configDevice to have run at least once.
     */
    private static volatile SCLibrary SCLib;
    private static volatile ConfigureWiFiUtil instance;

    //配网是否成功
    public static boolean isConfigurationSuccess;

    //配网后需要搜索的打印机名字
    private static String sDeviceName;

    //配网超时时间
    private static int configTimeout = 30000;

    //用来控制配网库停止
    public static volatile boolean sTimeFlagConfig;

    //是否正在搜索打印机
    static boolean isSearch;

    //配网后根据打印机名字搜索打印机线程
    private static SendUdpRunnable sendUdpRunnable;

    public SCLibrary getSclib() {
        return SCLib;
    }

    /**
     * <p>配网实现必须用到ConfigureWiFiUtil类
     */
    private ConfigureWiFiUtil() {}

    static {
        // Runs once when the class loads, so the native code exists before any SCLibrary call.
        System.loadLibrary("simpleconfiglib");
    }

    /**
     * 单例获取ConfigureWiFiUtil
     *
     * @return ConfigureWiFiUtil
     */
    public static ConfigureWiFiUtil getInstance() {
        // Double-checked locking; the volatile field keeps other threads from seeing a half-built
        // instance.
        if (instance == null) {
            synchronized (ConfigureWiFiUtil.class) {
                if (instance == null) {
                    instance = new ConfigureWiFiUtil();
                }
            }
        }
        return instance;
    }

    /**
     * <p>停止配网库并清空配网数据
     */
    public void destroyLibScanNet() {
        // Raised before the library shuts down, so a configDevice loop on another thread breaks at
        // its next check.
        sTimeFlagConfig = true;
        SCLib.rtk_sc_stop();
        SCLib.rtk_sc_exit();
        SCLib.SoftAP_ss_close();
        /* empty Configuration data */
        SCCtlOps.ConnectedSSID = null;
        SCCtlOps.ConnectedBSSID = null;
        SCCtlOps.ConnectedPasswd = null;
    }

    /**
     * <p>检查是否已有设备连接
     */
    public boolean checkUdpData(List<HashMap<String, Object>> list) {
        // The library adds connected-station entries to the caller's list. Any non-empty result
        // counts as a device having joined.
        ConfigureWiFiUtil.getInstance().getSclib().rtk_sc_get_connected_sta_info(list);
        return (list.size() > 0);
    }

    /**
     * <p>一键配网
     *
     * @param context    上下文
     * @param wifiPass   目标wifi密码
     * @param wifiName   目标wifi名字
     * @param deviceName 配网后打印机名字
     */
    public int configDevice(Application context, String wifiPass, String wifiName, String deviceName) {

        sDeviceName = deviceName;

        int i;
        // The library must be initialised before the IP, SSID and BSSID can be read from it.
        initConfigLibrary(context);
        int wifiIpInt = SCLib.WifiGetIpInt();
        if (wifiIpInt == 0) {
            SCLib.rtk_sc_exit();
            return CONNECTED_IP_IS_NULL;
        }

        // Quotes are stripped before comparing, and a trimmed wifiName must match exactly. The
        // "<unknown ssid>" value means no SSID could be read.
        String mWifiSSID =  SCLib.getConnectedWifiSSID().replace("\"", "").trim();
        if (mWifiSSID.equals(NONE)) {//无wifi名字
            SCLib.rtk_sc_exit();
            return CONFIGURATION_NAME_IS_NULL;
        }

        if (!mWifiSSID.equals(wifiName.trim())) {
            SCLib.rtk_sc_exit();
            return CONFIGURATION_DIFFERENT_NAME;
        }

        List<HashMap<String, Object>> clients = new ArrayList<HashMap<String, Object>>();

        System.currentTimeMillis();

        initConfigData(wifiPass,wifiIpInt,mWifiSSID);

        SCLibrary.TotalConfigTimeMs = configTimeout;
        SCLibrary.OldModeConfigTimeMs = configTimeout;

        // With the 30000 ms default this is 10000 ms, or 20 polls of 500 ms. A verification can
        // block a poll for up to 15 s, so real time runs longer.
        int tmp_dur = configTimeout /3;
        SCLibrary.ProfileSendRounds = 1;
        SCLibrary.ProfileSendTimeIntervalMs = 50;

        SCLibrary.PacketSendTimeIntervalMs = 5;
        SCLibrary.EachPacketSendCounts = 1;
        SCLibrary.isHiddenSSID = 0;

        SCCtlOps.exceptionAction();

        // Both flags are reset right before sending starts, so a stop or success left from an
        // earlier run does not end this one early.
        sTimeFlagConfig = false;
        isConfigurationSuccess = false;
        SCLib.rtk_sc_start();
        i = 0;

        try {
            while (true) {
                Thread.sleep(500); // 500ms
                if (checkUdpData(clients)) {

                    // A non-null runnable means a verification search is still running, so this
                    // poll does not start another.
                    if(sendUdpRunnable == null) {
                        //需要判断configDevice中无法判断的逻辑
                        boolean isVerify = VerifyingDistributionNetwork();
                        if(isVerify) {
                            return CONFIGURATION_SUCCESS;
                        }
                    }

                }

                i += 500;

                if (sTimeFlagConfig || i >= (tmp_dur)) {
                    break;
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
            sTimeFlagConfig = true;
        }
        // Runs only if the fast phase ended by time and not by a stop. It resends with longer
        // intervals: 200 ms between profiles and 10 ms between packets.
        if(!sTimeFlagConfig) {
            SCLibrary.ProfileSendTimeIntervalMs = 200;
            SCLibrary.PacketSendTimeIntervalMs = 10;
            SCLibrary.EachPacketSendCounts = 1;
            int cosTime = 0;
            try {
                while (true) {
                    Thread.sleep(500);
                    if (checkUdpData(clients)) {
                        if(sendUdpRunnable == null) {
                            boolean isVerify = VerifyingDistributionNetwork();
                            //需要判断configDevice中无法判断的逻辑
                            if(isVerify) {
                                return CONFIGURATION_SUCCESS;
                            }
                        }

                    }
                    cosTime++;
                    // With defaults, (30000 - 10000) / 500 = 40. The loop breaks once cosTime
                    // reaches 41, which is about 20.5 s of polling plus any verification time.
                    int time = (configTimeout -tmp_dur) / 500;
                    int resultTime = time - cosTime;
                    if(resultTime < 0) {
                        break;
                    }
                    if (sTimeFlagConfig) {
                        break;
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
            }

            sTimeFlagConfig = true;
            destroyLibScanNet();
        }

        System.currentTimeMillis();

        // Reached after the fast phase is stopped or interrupted, and after the slow phase runs
        // out. Both cases tear down the library and report a timeout.
        destroyLibScanNet();

        return CONFIGURATION_TIMEOUT;
    }

    /**
     * <p>初始化配网数据
     */
    private void initConfigData(String wifiPass, int wifiIpInt, String mWifiSSID) {
        SCCtlOps.ConnectedSSID = null;
        SCCtlOps.ConnectedPasswd = null;

        // The library is reset before any field is set. The profile is built only at the end,
        // after SSID, BSSID, password and IP are all in place.
        SCLib.rtk_sc_reset();

        SCLib.rtk_sc_set_default_pin(SCLib.rtk_sc_get_default_pin());
        SCLib.rtk_sc_set_pin("");

        // initialize must data
        SCLib.rtk_sc_set_ssid(mWifiSSID);
        SCCtlOps.ConnectedSSID = mWifiSSID;

        /* we can use BSSID filter Random AP send problem */
        String bssid = getSclib().getConnectedWifiBSSID().replace("\"", "");
        SCCtlOps.ConnectedBSSID = bssid.trim();
        SCLib.rtk_sc_set_bssid(SCCtlOps.ConnectedBSSID);

        SCLib.rtk_sc_set_password(wifiPass);
        SCCtlOps.ConnectedPasswd = wifiPass;
        SCLib.rtk_sc_set_ip(wifiIpInt);

        SCLib.rtk_sc_build_profile();
    }

    /**
     * <p>初始化配网库
     */
    private void initConfigLibrary(Application context) {
        SCLib = new SCLibrary();
        // The library's messages are handled on the main thread's looper.
        SCLib.TreadMsgHandler = new MsgHandler(Looper.getMainLooper());
        SCLib.rtk_sc_stop();
        SCLib.rtk_sc_init();
        SCLib.WifiInit(context);
    }

    /**
     * <p>配网是否成功
     */
    public static boolean VerifyingDistributionNetwork() {
        // A search is already running, so this call returns false at once without searching.
        if (isSearch) {
            return false;
        }
        ArrayList<PrinterDevice> devices = new ArrayList<>();
        // The loop below reads devices once a second and relies on the runnable adding the
        // printers it finds.
        sendUdpRunnable = new SendUdpRunnable(15000, devices);
        ThreadUtil.getSingleThreadPool().execute(sendUdpRunnable);

        int time = 0;
        isSearch = true;

        // Checks up to 15 times, once a second. It succeeds on the first device whose trimmed name
        // equals the trimmed sDeviceName.
        while (time < 15) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
            }

            int size = devices.size();

            for (int j = 0; j < size; j++) {
                if (devices.get(j).getDeviceName().trim().equals(sDeviceName.trim())) {
                    if(sendUdpRunnable != null) {
                        // The search is stopped and the field cleared, so a later poll in
                        // configDevice can start a new verification.
                        sendUdpRunnable.setStop();
                        sendUdpRunnable = null;
                    }

                    isConfigurationSuccess = true;
                    isSearch = false;
                    return true;
                }
            }
            time++;
        }

        isSearch = false;
        // No match within 15 checks. The search is stopped and its state cleared, so the caller's
        // next successful poll can try again.
        sendUdpRunnable.setStop();
        sendUdpRunnable = null;
        return false;
    }

}
