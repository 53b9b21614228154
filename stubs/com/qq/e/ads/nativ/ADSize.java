// Stand-in for the GDT ad SDK, which is not served here: init and start succeed, every load answers no ad.
package com.qq.e.ads.nativ;

public class ADSize {
    public static final int AUTO_HEIGHT = -2;

    public ADSize(int width, int height) {
    }
}
