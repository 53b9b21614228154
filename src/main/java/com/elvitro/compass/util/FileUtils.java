/*
 * Builds and creates the app's folders on external storage: an initAppFileFolder overload stores a
 * root path ending in znzFile, and the other methods create or return subfolders and files under
 * it. That root is a shared static, so an init overload must run before any other call, or the
 * paths start with the text null. Folders are made with mkdir, which creates one level only, so
 * each parent must already exist.
 */
package com.elvitro.compass.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

public class FileUtils {

    /**
     * Subfolder name used by both getCacheFilePath and getCrashFilePath, so both return the same
     * folder.
     */
    public static String cacheFileName = "znzCacheFile";

    private static String crashImageName = "znzCrashImage";

    private static String filePath;

    public static void initAppFileFolder(){
        // getSDCardPath ends with a separator, so a root of X gives X/znzFile; this overload
        // always uses shared external storage, while the Context overload chooses by API level.
        filePath = getSDCardPath() + "znzFile";

        File file = new File(filePath);
        if (!file.exists()){
            file.mkdir();
        }
    }

    public static void initAppFileFolder(Context mContext){
        filePath = getSDCardPath(mContext) + "znzFile";

        File file = new File(filePath);
        if (!file.exists()){
            file.mkdir();
        }
    }

    /**
     * 定制的创建以及获得文件夹。
     */
    public static String getCacheFilePath(){
        //1.获取文件夹路径
        String path = filePath + File.separator+ cacheFileName;
        File file = new File(path);
        if (!file.exists()){
            file.mkdir();
        }
        return file.getAbsolutePath();
    }

    /**
     * 初始化要写入的file
     */
    public static File createFile(String fileName){
        // Any file with that name is deleted first, so earlier content is discarded; a failed
        // createNewFile is only printed, and the returned File may then not exist.
        File file = new File(FileUtils.getCacheFilePath()+File.separator + fileName);
        if (file.exists()){
            file.delete();
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    public static File getCacheImageFile(){
        //1.获取文件夹路径
        String path = filePath + File.separator+ crashImageName;
        File file = new File(path);
        if (!file.exists()){
            file.mkdir();
        }
        return file;
    }

    public static String getCrashFilePath(){
        //1.获取文件夹路径
        String path = filePath + File.separator+ cacheFileName;
        File file = new File(path);
        if (!file.exists()){
            file.mkdir();
        }
        return file.getAbsolutePath();
    }

    /**
     * 将图片的路径删除
     */
    public static void delImageWithPath(String path){
        if (TextUtils.isEmpty(path)) return;
        File file = new File(path);
        if (file.exists()){
            file.delete();
        }
    }

    public void cleanFileWithCache(Context context){
        final File file = FileUtils.getCacheImageFile();
        cleaFile(file);
    }

    public static void cleaFile(File file){
        if (file.exists()){
            // Only direct children are removed; File.delete fails on a non-empty subfolder, so
            // such a folder stays.
            for (File child : file.listFiles()){
                if (child != null){
                    child.delete();
                }
            }
        }
    }

    public static String getSDCardPath() {
        File sdcardDir = Environment.getExternalStorageDirectory();
        String SDCardPath = sdcardDir.getAbsolutePath();
        return SDCardPath + File.separator;
    }

    /**
     * On Android Q and above this is the app's own external files folder, below Q the shared
     * external storage root, and when storage is not mounted the system root directory; the
     * trailing separator lets callers append names directly.
     */
    public static String getSDCardPath(Context mContext) {
        File sdcardDir = null;
        String SDCardPath = "";
        // 判断是否存在SD卡
        boolean sdcardExit = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (sdcardExit) { // 获取根目录
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                sdcardDir = mContext.getExternalFilesDir(null);
                SDCardPath = sdcardDir.getAbsolutePath();
            } else {
                sdcardDir = Environment.getExternalStorageDirectory();
                SDCardPath = sdcardDir.getAbsolutePath();
            }
        }else {
            File file = Environment.getRootDirectory();
            SDCardPath = file.getAbsolutePath();
        }
        return SDCardPath + File.separator;
    }
}
