/*
 * Base of one ad placement: a subclass keeps the activity and unit id it is built with, wires the
 * network's callbacks in setAdListener, and answers isReady, load and show for that unit.
 */
package com.fenvania.aly.ad.base;

import android.app.Activity;

import com.fenvania.aly.ad.AdConfig;

/**
 * One placement of one network, shown on the given activity.
 */
public abstract class AdAdapter {
    protected Activity activity;
    protected String unitId;
    protected AdConfig.AdSource adSource;

    public AdAdapter(Activity activity, AdProxy adProxy, String unitId, int width) {
        this.activity = activity;
        this.unitId = unitId;
    }

    public abstract boolean isReady();

    public abstract void load();

    public abstract void show();

    protected abstract void setAdListener();
}
