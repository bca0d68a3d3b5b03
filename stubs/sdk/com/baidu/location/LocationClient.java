// Stand-in for the Baidu location SDK's LocationClient. Positioning hardware is a device, so this
// client reports the fix a test sets with setTestFix, or a TypeCriteriaException failure when there
// is none. Fixes reach the registered listeners on the main thread after start() or requestLocation().
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static BDLocation sTestFix;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> mListeners = new ArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;

    private final Runnable mDeliver = new Runnable() {
        @Override
        public void run() {
            if (!mStarted) return;
            BDLocation location;
            if (sTestFix == null) {
                location = new BDLocation();
                location.setLocType(BDLocation.TypeCriteriaException);
            } else {
                location = new BDLocation(sTestFix);
                if (!mOption.isNeedAddress()) {
                    location.setCity(null);
                    location.setCityCode(null);
                }
            }
            for (BDLocationListener listener : new ArrayList<>(mListeners)) {
                listener.onReceiveLocation(location);
            }
            if (mOption.getScanSpan() >= 1000) mHandler.postDelayed(this, mOption.getScanSpan());
        }
    };

    public LocationClient(Context context) {
    }

    /** Test hook: the fix every client reports from now on; null makes them report a failure. */
    public static void setTestFix(BDLocation fix) {
        sTestFix = fix;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!mListeners.contains(listener)) mListeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        mListeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public LocationClientOption getLocOption() {
        return mOption;
    }

    public boolean isStarted() {
        return mStarted;
    }

    public void start() {
        if (mStarted) return;
        mStarted = true;
        mHandler.post(mDeliver);
    }

    /** Asks a started client for one more fix. */
    public void requestLocation() {
        if (!mStarted) return;
        mHandler.removeCallbacks(mDeliver);
        mHandler.post(mDeliver);
    }

    public void stop() {
        mStarted = false;
        mHandler.removeCallbacks(mDeliver);
    }
}
