/*
 * Runs one Baidu location fix and stores the result in SharedPreferences for other screens to
 * read. The client is created per call and is stopped inside its own callback, so each call gives
 * at most one result. Only GPS or network fixes are saved, and the handler is notified only after
 * all three values are written.
 */
package com.by.yuquan.app.base.baidu.service;

import android.content.Context;
import android.os.Handler;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.by.yuquan.base.SharedPreferencesUtils;

/**
 * 百度定位：定位一次，成功后把经纬度和街道存入 lon / lat / street，再给页面的 handler 发消息 0
 */
public class BaiduLocationUtils {

    public void initLocationOption(final Context context, final Handler handler) {
        // A new client is created on every call, so overlapping calls run independent fixes.
        final LocationClient locationClient = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        option.setScanSpan(0);//只定位一次
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Stopping first ends the session even when the fix is rejected below.
                locationClient.stop();
                // Other types, such as offline or failed results, return without writing
                // preferences or notifying the handler.
                if (location.getLocType() != BDLocation.TypeGpsLocation
                        && location.getLocType() != BDLocation.TypeNetWorkLocation) {
                    return;
                }
                // A null street is stored as an empty string.
                String street = location.getStreet() == null ? "" : location.getStreet();
                SharedPreferencesUtils.put(context, "lon", String.valueOf(location.getLongitude()));
                SharedPreferencesUtils.put(context, "lat", String.valueOf(location.getLatitude()));
                SharedPreferencesUtils.put(context, "street", street);
                // Sent after all writes, so the receiver can read lon, lat and street right away.
                handler.sendEmptyMessage(0);
            }
        });
        locationClient.start();
    }
}
