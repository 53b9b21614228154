/*
 * Reads a whole file into a UTF-8 string.
 */
package com.elvitro.compass.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class FileUtil {

    /**
     * 读取文件全部内容，读不到时返回 null
     */
    public static String getFileContent(File file) {
        try (FileInputStream in = new FileInputStream(file)) {
            // The buffer is sized from file.length() before reading. The loop fills it in chunks
            // and stops early at end of stream, keeping only the bytes actually read.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) break;
                read += n;
            }
            return new String(data, 0, read, "UTF-8");
        } catch (IOException e) {
            return null;
        }
    }
}
