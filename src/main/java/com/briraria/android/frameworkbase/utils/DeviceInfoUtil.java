/*
 * Reads subscriber and device identifiers from the telephony service, and returns an empty string
 * when a value is null or permission is missing.
 */
package com.briraria.android.frameworkbase.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

public class DeviceInfoUtil {
    public static String getImsi(Context context) {
        try {
            String imsi = telephony(context).getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getImei(Context context) {
        try {
            String imei = telephony(context).getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
