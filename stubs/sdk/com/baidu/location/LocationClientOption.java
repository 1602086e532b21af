/*
 * Stand-in for the outside location SDK (no registry serves it): the options LocationClient
 * applies to its next request.
 */
package com.baidu.location;

public class LocationClientOption {
    private int mTimeOut = 12 * 1000;
    private boolean mIsNeedAddress;

    /**
     * How long, in ms, a request waits for a new position when none is known yet.
     */
    public void setTimeOut(int timeOut) {
        mTimeOut = timeOut;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        mIsNeedAddress = isNeedAddress;
    }

    int getTimeOut() {
        return mTimeOut;
    }

    boolean isNeedAddress() {
        return mIsNeedAddress;
    }
}
