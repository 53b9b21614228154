// Stand-in for the GDT ad SDK, which is not served here: init and start succeed, every load answers no ad.
package com.qq.e.comm.util;

public class AdError {
    /** The code every load answers with: no ad to fill the slot. */
    public static final int NO_AD = 5004;
    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public static AdError noAd() {
        return new AdError(NO_AD, "no ad: the ad SDK is a stand-in");
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
