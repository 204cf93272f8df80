/*
 * Stand-in for the Baidu location SDK's LocationClient, without Baidu's location service: while
 * started it reports the platform LocationManager's last known fix (network, and GPS when the
 * option asks), with the street from the platform Geocoder when asked and present. With no
 * location device, provider or permission it reports BDLocation.TypeNone.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Each start runs one lookup on a new thread and posts the result to the main thread, where
 * registered listeners get it only if the client is still started. With scanSpan of 1000 or more,
 * the next lookup is scheduled after that many milliseconds, and stop cancels whatever is pending.
 */
public class LocationClient {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private volatile boolean started;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        locate();
    }

    public void stop() {
        started = false;
        mainHandler.removeCallbacksAndMessages(null);
    }

    private void locate() {
        final LocationClientOption opt = option;
        new Thread() {
            @Override
            public void run() {
                final BDLocation location = find(opt);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!started) {
                            return;
                        }
                        List<BDAbstractLocationListener> copy;
                        synchronized (listeners) {
                            copy = new ArrayList<>(listeners);
                        }
                        for (BDAbstractLocationListener l : copy) {
                            l.onReceiveLocation(location);
                        }
                        if (opt.scanSpan >= 1000) {
                            mainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (started) {
                                        locate();
                                    }
                                }
                            }, opt.scanSpan);
                        }
                    }
                });
            }
        }.start();
    }

    private BDLocation find(LocationClientOption opt) {
        Location best = null;
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (lm != null) {
                for (String provider : lm.getProviders(true)) {
                    if (LocationManager.GPS_PROVIDER.equals(provider) && !opt.openGps) {
                        continue;
                    }
                    // Only the cached last-known fix is read, so a report can be old or missing
                    // where Baidu's SDK would request a fresh fix.
                    Location l = lm.getLastKnownLocation(provider);
                    if (l != null && (best == null || l.getTime() > best.getTime())) {
                        best = l;
                    }
                }
            }
        } catch (SecurityException e) {
            best = null; // no location permission: no fix
        }
        if (best == null) {
            return new BDLocation(BDLocation.TypeNone, 0, 0, null);
        }
        String street = null;
        if (opt.isNeedAddress && Geocoder.isPresent()) {
            try {
                List<Address> found = new Geocoder(context).getFromLocation(best.getLatitude(), best.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    street = found.get(0).getThoroughfare();
                }
            } catch (Exception e) {
                // no address service: the fix stands without an address
            }
        }
        int type = LocationManager.GPS_PROVIDER.equals(best.getProvider())
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
        return new BDLocation(type, best.getLatitude(), best.getLongitude(), street);
    }
}
