// Stand-in for the AMap location SDK (com.amap.api.location), a device service: hands on to
// Android's LocationManager (last known GPS or network fix, else updates) and Geocoder, and calls
// the listener on the main thread.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class AMapLocationClient {
    /** How long a start waits for a first fix before it reports none. */
    private static final long FIX_TIMEOUT_MILLIS = 30000;

    private final Context context;
    private final LocationManager manager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LocationListener updates = this::deliver;
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    /**
     * This constructor declares no checked exception and ignores whether privacy consent was
     * given, unlike the AMap SDK's, which declares Exception and throws when the privacy calls
     * were not made first.
     */
    public AMapLocationClient(Context context) {
        this.context = context;
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** Accepted. */
    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    /** Accepted. */
    public static void updatePrivacyAgree(Context context, boolean isAgree) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    /** Once: the last known fix, else the first update. Otherwise the last known fix, then updates every interval. */
    public void startLocation() {
        stopLocation();
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            fail(AMapLocation.ERROR_CODE_NO_PERMISSION);
            return;
        }
        Location last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (last == null) {
            last = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        if (last != null) {
            Location fix = last;
            handler.post(() -> deliver(fix));
            if (option.isOnceLocation()) {
                return;
            }
        }
        boolean requested = false;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (manager.isProviderEnabled(provider)) {
                manager.requestLocationUpdates(provider, option.isOnceLocation() ? 0 : option.getInterval(), 0, updates, Looper.getMainLooper());
                requested = true;
            }
        }
        if (last == null && !requested) {
            fail(AMapLocation.ERROR_CODE_NO_FIX);
        } else if (last == null) {
            handler.postDelayed(() -> {
                stopLocation();
                fail(AMapLocation.ERROR_CODE_NO_FIX);
            }, FIX_TIMEOUT_MILLIS);
        }
    }

    public void stopLocation() {
        manager.removeUpdates(updates);
        handler.removeCallbacksAndMessages(null);
    }

    private void fail(int code) {
        handler.post(() -> {
            if (listener != null) {
                listener.onLocationChanged(new AMapLocation(code));
            }
        });
    }

    private void deliver(Location fix) {
        if (option.isOnceLocation()) {
            stopLocation();
        } else {
            handler.removeCallbacksAndMessages(null);
        }
        AMapLocation location = new AMapLocation(fix);
        if (option.isNeedAddress()) {
            try {
                // Addresses come from Android's Geocoder in Simplified Chinese, looked up
                // synchronously on the main thread; when it fails or finds nothing, province,
                // city, district and street stay null, while the AMap SDK fills them from its own
                // service.
                List<Address> found = new Geocoder(context, Locale.SIMPLIFIED_CHINESE)
                        .getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    location.setAddress(found.get(0));
                }
            } catch (IOException e) {
                // the fix stands without an address
            }
        }
        if (listener != null) {
            listener.onLocationChanged(location);
        }
    }
}
