/*
 * Stand-in for the outside location SDK (no registry serves it): reports the position that
 * Android's LocationManager gives. start() posts the request to the main thread, so listeners are
 * always called there and never inside start().
 */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Context mContext;
    private final LocationManager mManager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ArrayList<BDLocationListener> mListeners = new ArrayList<BDLocationListener>();
    private LocationClientOption mOption = new LocationClientOption();
    /** Waiting for an update; one fix may arrive through several providers, only the first counts. */
    private boolean mWaiting;

    /**
     * The last known GPS fix, else the network one. With neither, waits for the first update of
     * any enabled provider until the option's time-out, which reports null.
     */
    private final Runnable mRequest = new Runnable() {
        @Override
        public void run() {
            Location fix = mManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (fix == null) {
                fix = mManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            if (fix != null) {
                report(fix);
                return;
            }
            mWaiting = true;
            for (String provider : mManager.getProviders(true)) {
                mManager.requestLocationUpdates(provider, 0, 0, mUpdateListener, Looper.getMainLooper());
            }
            mHandler.postDelayed(mTimeOut, mOption.getTimeOut());
        }
    };

    private final Runnable mTimeOut = new Runnable() {
        @Override
        public void run() {
            stop();
            report(null);
        }
    };

    private final LocationListener mUpdateListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (mWaiting) {
                stop();
                report(location);
            }
        }
    };

    public LocationClient(Context context) {
        mContext = context.getApplicationContext();
        mManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        mListeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        mListeners.remove(listener);
    }

    public void start() {
        mHandler.post(mRequest);
    }

    /**
     * Drops a pending request, its time-out and any update listening.
     */
    public void stop() {
        mWaiting = false;
        mHandler.removeCallbacks(mRequest);
        mHandler.removeCallbacks(mTimeOut);
        mManager.removeUpdates(mUpdateListener);
    }

    private void report(Location fix) {
        BDLocation loc = null;
        if (fix != null) {
            loc = new BDLocation(fix.getLatitude(), fix.getLongitude(), findAddress(fix));
        }
        for (BDLocationListener listener : new ArrayList<BDLocationListener>(mListeners)) {
            listener.onReceiveLocation(loc);
        }
    }

    private String findAddress(Location fix) {
        if (!mOption.isNeedAddress()) {
            return null;
        }
        try {
            List<Address> list = new Geocoder(mContext).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
            if (list != null && !list.isEmpty()) {
                return list.get(0).getAddressLine(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
