/*
 * Opens or reads files from the app's assets, and hands decodeString straight to DataUtils.
 */
package com.elvitro.compass.util;

import android.content.Context;

import com.elvitro.compass.http.DataUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StringUtil {

    public static String decodeString(String s) {
        return DataUtils.decodeString(s);
    }

    /**
     * assets 中的文件，打不开时返回 null
     */
    public static InputStream getAssetsInput(Context context, String fileName) {
        try {
            // The caller owns the returned stream and has to close it.
            return context.getAssets().open(fileName);
        } catch (IOException e) {
            return null;
        }
    }

    public static String getAssetsString(Context context, String fileName) {
        // Copies the asset in 4096-byte chunks until read stops returning bytes, then decodes it
        // as UTF-8. The stream is closed either way.
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }
}
