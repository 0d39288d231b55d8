/* Stand-in for Realtek's SimpleConfig library (com.realtek.simpleconfiglib, a vendor jar with a native part, not served by any
 * registry), with the members ConfigureWiFiUtil uses. A plain device stand-in: it reads the phone's Wi-Fi connection, keeps the
 * settings and builds the profile, and runs a configuration window for TotalConfigTimeMs; it sends nothing over the air, so no
 * device ever reports that it joined and the connected-device list stays empty. */
package com.realtek.simpleconfiglib;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.List;

public class SCLibrary {

    private static final String TAG = "SCLibrary";

    public static int TotalConfigTimeMs;
    public static int OldModeConfigTimeMs;
    public static int ProfileSendRounds;
    public static int ProfileSendTimeIntervalMs;
    public static int PacketSendTimeIntervalMs;
    public static int EachPacketSendCounts;
    public static int isHiddenSSID;

    /** Where the library's messages go (set by the caller to a main-thread handler). */
    public Handler TreadMsgHandler;

    private WifiManager wifiManager;
    private boolean initialised;
    private String ssid;
    private String bssid;
    private String password;
    private String pin;
    private String defaultPin = "";
    private int ip;
    private HashMap<String, Object> profile;
    private long startedAt;
    private boolean running;

    public void rtk_sc_init() {
        initialised = true;
    }

    public void rtk_sc_exit() {
        rtk_sc_stop();
        initialised = false;
    }

    public void WifiInit(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /** The phone's IPv4 address on Wi-Fi as the platform gives it, or 0 when it has none. */
    public int WifiGetIpInt() {
        WifiInfo info = connectionInfo();
        return info == null ? 0 : info.getIpAddress();
    }

    /** The SSID of the Wi-Fi network the phone is on, as the platform reports it (quoted, or "<unknown ssid>"). */
    public String getConnectedWifiSSID() {
        WifiInfo info = connectionInfo();
        return info == null || info.getSSID() == null ? "<unknown ssid>" : info.getSSID();
    }

    public String getConnectedWifiBSSID() {
        WifiInfo info = connectionInfo();
        return info == null || info.getBSSID() == null ? "" : info.getBSSID();
    }

    private WifiInfo connectionInfo() {
        return wifiManager == null ? null : wifiManager.getConnectionInfo();
    }

    /** Clears the settings and the profile. */
    public void rtk_sc_reset() {
        ssid = null;
        bssid = null;
        password = null;
        pin = null;
        ip = 0;
        profile = null;
    }

    public String rtk_sc_get_default_pin() {
        return defaultPin;
    }

    public void rtk_sc_set_default_pin(String defaultPin) {
        this.defaultPin = defaultPin == null ? "" : defaultPin;
    }

    public void rtk_sc_set_pin(String pin) {
        this.pin = pin;
    }

    public void rtk_sc_set_ssid(String ssid) {
        this.ssid = ssid;
    }

    public void rtk_sc_set_bssid(String bssid) {
        this.bssid = bssid;
    }

    public void rtk_sc_set_password(String password) {
        this.password = password;
    }

    public void rtk_sc_set_ip(int ip) {
        this.ip = ip;
    }

    /** Puts the settings together; an empty PIN falls back to the default PIN. */
    public void rtk_sc_build_profile() {
        if (ssid == null) {
            Log.w(TAG, "no SSID set, no profile built");
            profile = null;
            return;
        }
        profile = new HashMap<>();
        profile.put("SSID", ssid);
        profile.put("BSSID", bssid == null ? "" : bssid);
        profile.put("Password", password == null ? "" : password);
        profile.put("PIN", pin == null || pin.isEmpty() ? defaultPin : pin);
        profile.put("IP", ip);
        profile.put("HiddenSSID", isHiddenSSID);
    }

    public void rtk_sc_start() {
        if (!initialised || profile == null) {
            Log.w(TAG, "start refused: " + (initialised ? "no profile" : "not initialised"));
            return;
        }
        running = true;
        startedAt = SystemClock.elapsedRealtime();
        Log.i(TAG, "configuring " + profile.get("SSID") + " for " + TotalConfigTimeMs + " ms");
    }

    public void rtk_sc_stop() {
        running = false;
    }

    /**
     * Fills the list with the devices that joined the network during this configuration. The
     * stand-in sends nothing a device could hear, so none ever joins and the list is left empty.
     * Once TotalConfigTimeMs has passed the configuration window is closed.
     */
    public void rtk_sc_get_connected_sta_info(List<HashMap<String, Object>> list) {
        if (running && TotalConfigTimeMs > 0 && SystemClock.elapsedRealtime() - startedAt >= TotalConfigTimeMs) {
            running = false;
            Log.i(TAG, "configuration window closed, no device joined");
        }
        list.clear();
    }

    /** Closes the soft-AP side of the configuration, which ends any configuration still running. */
    public void SoftAP_ss_close() {
        running = false;
    }
}
