/*
 * Receives broadcasts and only writes one debug log line for each; nothing else happens on
 * receipt.
 */
package com.elvitro.compass.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvitro.compass.util.LogUtil;

public class BootBroadcastReceiver extends BroadcastReceiver {

    private static final String LOG_TAG = "BootBroadcastReceiver";
    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.d(LOG_TAG, "onReceive ");
    }
}
