package com.melbebex.www.jcprintersdk.util;

import com.realtek.simpleconfiglib.SCLibrary;

/**
 * <p>配网控制数据: the Wi-Fi network the current configuration runs for (the class comes from
 * Realtek's SimpleConfig sample, which the SDK copied; it was missing from the tree).
 */
public class SCCtlOps {

    /**
     * Android reports this BSSID when the app may not see the real one (no location permission).
     */
    private static final String HIDDEN_BSSID = "02:00:00:00:00:00";

    public static String ConnectedSSID;
    public static String ConnectedBSSID;
    public static String ConnectedPasswd;

    /**
     * <p>Handles the exceptional case before a configuration starts: the BSSID filter needs the
     * real BSSID of the access point. When the phone could not read it, the filter is dropped
     * (BSSID left empty) and the profile rebuilt, so the devices do not wait for an access point
     * that does not exist.
     */
    public static void exceptionAction() {
        if (ConnectedBSSID != null && !ConnectedBSSID.isEmpty() && !HIDDEN_BSSID.equals(ConnectedBSSID)) {
            return;
        }
        ConnectedBSSID = "";
        SCLibrary lib = ConfigureWiFiUtil.getInstance().getSclib();
        if (lib != null) {
            lib.rtk_sc_set_bssid(ConnectedBSSID);
            lib.rtk_sc_build_profile();
        }
    }
}
