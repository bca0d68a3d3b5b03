/*
 * Wraps one Baidu LocationClient built on the application context, so the service does not keep an
 * activity alive. The constructor installs the default option at once. Listeners registered
 * through registerListener receive the fixes that start produces, and stop ends the client.
 */
package com.briraria.baidumaplib.location.service;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 定位服务：包装一个百度 LocationClient。
 */
public class LocationService {
    private final LocationClient client;
    private LocationClientOption defaultOption;

    public LocationService(Context context) {
        client = new LocationClient(context.getApplicationContext());
        client.setLocOption(getDefaultLocationClientOption());
    }

    /**
     * Returns false for null so callers can tell that nothing was registered.
     */
    public boolean registerListener(BDLocationListener listener) {
        if (listener == null) return false;
        client.registerLocationListener(listener);
        return true;
    }

    public void unregisterListener(BDLocationListener listener) {
        if (listener != null) client.unRegisterLocationListener(listener);
    }

    public boolean setLocationOption(LocationClientOption option) {
        // A null option is refused, and the client keeps its current option.
        if (option == null) return false;
        client.setLocOption(option);
        return true;
    }

    /**
     * 默认参数：需要地址（城市名和城市编码），百度经纬度坐标，只定位一次。
     */
    public LocationClientOption getDefaultLocationClientOption() {
        // Built once and cached, so later calls return the same object, and edits made to it
        // change the cached default too.
        if (defaultOption == null) {
            defaultOption = new LocationClientOption();
            defaultOption.setIsNeedAddress(true);
            defaultOption.setCoorType("bd09ll");
            defaultOption.setScanSpan(0);
        }
        return defaultOption;
    }

    /**
     * 当前使用的定位参数
     */
    public LocationClientOption getOption() {
        return client.getLocOption();
    }

    /**
     * 开始定位；已经开始时再请求一次定位。
     */
    public void start() {
        // Calling start a second time does not restart the client; it asks the running client for
        // one more fix.
        if (client.isStarted()) {
            client.requestLocation();
        } else {
            client.start();
        }
    }

    public void stop() {
        client.stop();
    }
}
