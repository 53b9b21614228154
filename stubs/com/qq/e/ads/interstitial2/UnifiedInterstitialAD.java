// Stand-in for the GDT ad SDK, which is not served here: init and start succeed, every load answers no ad.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        // Calls onNoAD before loadAD returns.
        listener.onNoAD(AdError.noAd());
    }

    public void show() {
    }
}
