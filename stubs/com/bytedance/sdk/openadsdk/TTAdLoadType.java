// Stand-in for the CSJ (Pangle) ad SDK, which is not served here: init and start succeed, every load answers no ad.
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    PRELOAD
}
