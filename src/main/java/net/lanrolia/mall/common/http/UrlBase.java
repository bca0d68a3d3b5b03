/*
 * Holds the API base URL, chosen once when the class loads, and keys for device-identifier query
 * parameters. Both branches of the static block fall back to the same host, so the build type
 * changes nothing unless the mall.url.prefix system property is set.
 */
package net.lanrolia.mall.common.http;

import android.content.Context;

import com.briraria.android.framework.httprequest.UrlParams;
import com.briraria.android.frameworkbase.utils.DeviceInfoUtil;

import net.lanrolia.mall.BuildConfig;

public class UrlBase {

    public static String URL_PREFIX;

    /**
     * The system property "mall.url.prefix" points the app at another server (e.g. a local
     * stand-in); without it the given host is used.
     */
    static {
        if (BuildConfig.DEBUG || BuildConfig.BUILD_TYPE.equals("alpha") || BuildConfig.BUILD_TYPE.equals("beta")) {
            // System.getProperty returns the second argument only when the property is absent.
            URL_PREFIX = System.getProperty("mall.url.prefix", "https://api.shop.example");
        } else {
            URL_PREFIX = System.getProperty("mall.url.prefix", "https://api.shop.example");
        }
    }


    /**
     * Builds a new UrlParams holding imsi and imei, read from DeviceInfoUtil for the given
     * context.
     */
    private static UrlParams getBaseParams(Context context) {
        UrlParams params = new UrlParams();
        params.put(ParamKey.IMSI, DeviceInfoUtil.getImsi(context));
        params.put(ParamKey.IMEI, DeviceInfoUtil.getImei(context));
        return params;
    }

    /**
     * Query-parameter names used by getBaseParams.
     */
    public static class ParamKey {
        public static final String IMSI = "imsi";
        public static final String IMEI = "imei";
    }
}
