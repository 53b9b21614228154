// Stand-in for the GDT ad SDK, which is not served here: init and start succeed, every load answers no ad.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeExpressADView extends FrameLayout {
    public interface AdData {
        int getAdPatternType();
    }

    public NativeExpressADView(Context context) {
        super(context);
    }

    public AdData getBoundData() {
        return () -> 0;
    }

    public void setMediaListener(NativeExpressMediaListener listener) {
    }

    public void render() {
    }
}
