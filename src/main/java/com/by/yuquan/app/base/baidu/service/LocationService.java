/*
 * Wraps a Baidu LocationClient built from the given context and configured once with the default
 * options below; this class itself never starts the client or registers a listener.
 */
package com.by.yuquan.app.base.baidu.service;

import android.content.Context;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 百度定位服务，应用启动时创建，持有一个按默认参数设置好的定位客户端
 */
public class LocationService {
    private LocationClient client;

    /**
     * Options are applied at construction, so the client is ready to start without more setup.
     */
    public LocationService(Context locationContext) {
        client = new LocationClient(locationContext);
        client.setLocOption(getDefaultLocationClientOption());
    }

    /**默认定位参数：百度经纬度，带地址，只定位一次*/
    private LocationClientOption getDefaultLocationClientOption() {
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        option.setScanSpan(0);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        return option;
    }
}
