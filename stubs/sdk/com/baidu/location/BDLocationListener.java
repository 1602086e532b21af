/*
 * Stand-in for the outside location SDK (no registry serves it): the listener that
 * LocationClient calls on the main thread with each position it reports.
 */
package com.baidu.location;

/**
 * In this stub a failed request hands the listener null, whereas the Baidu SDK passes a BDLocation
 * whose getLocType() reports the failure.
 */
public interface BDLocationListener {

    /**
     * loc is null when no position could be had before the option's time-out.
     */
    void onReceiveLocation(BDLocation loc);
}
