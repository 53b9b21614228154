// Stand-in for the CSJ (Pangle) ad SDK, which is not served here: init and start succeed, every load answers no ad.
package com.bytedance.sdk.openadsdk;

import java.util.List;

public class TTAdNative {
    /** The code every load answers with: no ad to fill the slot. */
    public static final int NO_AD = 20001;
    public static final String NO_AD_MSG = "no ad: the ad SDK is a stand-in";

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    /**
     * Each load below calls its listener's failure method synchronously, before returning, with
     * NO_AD and ignores the slot and timeout, whereas the CSJ SDK answers asynchronously after its
     * request.
     */
    public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeout) {
        listener.onSplashLoadFail(new CSJAdError(NO_AD, NO_AD_MSG));
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        listener.onError(NO_AD, NO_AD_MSG);
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        listener.onError(NO_AD, NO_AD_MSG);
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        listener.onError(NO_AD, NO_AD_MSG);
    }
}
