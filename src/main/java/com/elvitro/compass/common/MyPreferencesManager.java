/*
 * Stores small settings as a JSON object in a text file and reads them back through typed getters.
 * The file is named after a sanitized name plus ".settings" and lives in the app's files
 * directory. Each getter first compares the file's modification time with the time last seen, and
 * merges the file back into memory when it is newer, so changes written by another instance show
 * up. Writes go through an Editor that collects pending values in a map owned by the preference
 * object. Applying them merges the file again, overlays the pending values, rewrites the whole
 * file and records its new timestamp; the static helpers do the whole-file reading and writing.
 */
package com.elvitro.compass.common;

import android.content.Context;
import android.os.Environment;

import com.elvitro.compass.util.FileUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPreferencesManager {


    /**
     * Shared instance for the default name, which is the package name. It is created on the first
     * call and reused afterwards.
     */
    private static JSONPreference sharedJSONPreferences;


    public static JSONPreference getMyJSONPreferences(Context c){
        // A null name makes the constructor fall back to the package name. reload runs on every
        // call, so the returned object reflects the file even if it was last read long ago.
        if(sharedJSONPreferences==null)sharedJSONPreferences=new JSONPreference(c, null, false);
        return sharedJSONPreferences.reload();
    }

    /**
     * Builds a fresh object on each call without reading the file. The first getter loads it
     * through tryReload, but only if the file exists and so has a nonzero modification time.
     */
    public static JSONPreference getJSONPreferences(Context c,String name){
        return new JSONPreference(c, name, false);
    }

    public static String getFileContent(File file) {
        return FileUtil.getFileContent(file);
    }
    public static String getFileContent(String file) {
        return getFileContent(new File(file));
    }
    /**
     * Returns false when the file cannot be opened or written; the stream is closed either way.
     */
    public static boolean saveContentToFile(byte[] data, File file) {

        // FileOutputStream without the append flag truncates an existing file, so the data
        // replaces the previous contents entirely.
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
            bos.write(data);
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e1) {

            e1.printStackTrace();
        }
        return false;
    }
    public static boolean saveContentToFile(String data, File file) {
        // getBytes uses the platform default charset, so the text must be read back with that same
        // charset.
        return saveContentToFile(data.getBytes(),file);
    }
    public static boolean saveContentToFile(byte[] data, String file) {
        return saveContentToFile(data,new File(file));
    }
    public static boolean saveContentToFile(String data, String file) {
        return saveContentToFile(data.getBytes(),new File(file));
    }



    /**
     * One settings file and its in-memory copy. Instances come only from the two factory methods
     * above, and both pass toExternal as false.
     */
    public static class JSONPreference {
        private Context mContext = null;

        private JSONObject internalData = null;
        /**
         * File timestamp as of the last read or write. 0 means never synced, which is also what
         * File.lastModified returns for a missing file.
         */
        private long lastModified = 0L;


        /**
         * Pending edits, created by the first Editor and shared by all later ones. Values put
         * through one editor are therefore written by whichever editor applies next.
         */
        private HashMap<String, Object> editorData = null;
        private final String settingsFile;

        private JSONPreference(Context c, String name, boolean toExternal) {
            // Keeping only the application context means the static shared instance does not hold
            // on to an Activity.
            mContext = c.getApplicationContext();
            // Slashes become dots and runs of dots collapse to one, so the name cannot reach into
            // a subdirectory. For example, "user/a..b" becomes "user.a..b" and then "user.a.b".
            if(name!=null)name = name.replaceAll("/", ".").replaceAll("[\\.]+", ".").trim();
            // A name that is empty after trimming, such as "  ", also falls back to the package
            // name.
            if (name == null || name.length() < 1) {
                name = mContext.getPackageName();
            }
            File dir = null;
            if (toExternal) {
                dir = new File(Environment.getExternalStorageDirectory(), "jsonSettings");
                try {
                    dir.mkdirs();
                } catch (Throwable t) {
                }
                // If the external directory could not be created, the internal files directory is
                // used instead.
                if (dir.isDirectory() == false) {
                    dir = mContext.getFilesDir();
                }
            } else {
                dir = mContext.getFilesDir();
            }

            // With name "app", the path is the files directory followed by "/app.settings".
            settingsFile = dir.getAbsolutePath()
                    + File.separator
                    + name
                    + ".settings";
            if (internalData == null) {
                internalData = new JSONObject();
            }
        }

        public boolean getBoolean(String key, boolean defValue) {
            // Each getter checks the file timestamp first. The JSON opt methods coerce compatible
            // values, so a stored string "12" comes back from getInt as 12, while a missing or
            // unconvertible value yields the default.
            tryReload();
            return internalData == null ? defValue : internalData.optBoolean(key, defValue);
        }

        public long getLong(String key, long defValue) {
            tryReload();
            return internalData == null ? defValue : internalData.optLong(key, defValue);
        }

        public int getInt(String key, int defValue) {
            tryReload();
            return internalData == null ? defValue : internalData.optInt(key, defValue);
        }

        public String getString(String key, String defValue) {
            tryReload();
            return internalData == null ? defValue : internalData.optString(key, defValue);
        }

        public double getDouble(String key, double defValue) {
            tryReload();
            return internalData == null ? defValue : internalData.optDouble(key, defValue);
        }



        public Editor edit() {
            return new Editor();
        }

        private void tryReload() {
            File sf = new File(settingsFile);
            long lastm = sf.lastModified();
            // Reloads only on a strictly newer timestamp; equal values, including 0 for a missing
            // file, skip the reload.
            if (lastModified < lastm) {
                reload();
            }
        }

        /**
         * Merges the file into the existing map rather than replacing it, so keys present in
         * memory but absent from the file are kept. The timestamp is recorded afterwards whether
         * or not anything was read.
         */
        private JSONPreference reload() {
            if (internalData == null) {
                internalData = new JSONObject();
            }
            String cfg = getFileContent(settingsFile);
            if (cfg != null) {
                try {
                    // Only text wrapped in braces, with at least one character between them and no
                    // line break, is parsed. The single-line text written by apply fits this
                    // pattern; "{}" is skipped, which loses nothing.
                    if (cfg.matches("\\s*\\{.+\\}\\s*")) {
                        JSONObject obj = new JSONObject(cfg);
                        if (obj.length() > 0) {
                            Iterator<String> theKey = obj.keys();
                            while (theKey.hasNext()) {
                                String tk = theKey.next();
                                internalData.put(tk, obj.opt(tk));
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            File sf = new File(settingsFile);
            // Recording the timestamp seen now stops tryReload from rereading the same file.
            lastModified = sf.lastModified();
            return this;
        }

        @Override
        public String toString() {

            return getClass().getSimpleName() + "@" + internalData;
        }

        /**
         * Collects changes into the shared pending map until apply or commit writes them. Each put
         * returns the editor, so calls can be chained.
         */
        public class Editor {



            public Editor() {
                if(editorData==null){
                    editorData=new HashMap<String, Object>();
                }
            }

            public Editor putBoolean(String key, boolean value) {
                // Locks on the shared map so that puts and apply running on different threads do
                // not interleave.
                synchronized (editorData) {
                    try {
                        editorData.put(key, value);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return this;
            }

            public Editor putInt(String key, int value) {
                synchronized (editorData) {
                    try {
                        editorData.put(key, value);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return this;
            }

            public Editor putString(String key, String value) {
                synchronized (editorData) {
                    try {
                        editorData.put(key, value);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return this;
            }

            public Editor putDouble(String key, double value) {
                synchronized (editorData) {
                    try {
                        editorData.put(key, value);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return this;
            }

            public Editor putLong(String key, long value) {
                synchronized (editorData) {
                    try {
                        editorData.put(key, value);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return this;
            }

            /**
             * Returns true without touching the file when nothing is pending; otherwise it returns
             * whether the file write succeeded.
             */
            public boolean apply() {
                boolean ok = true;
                synchronized (editorData) {
                    if (editorData.size() > 0) {
                        // Rereading first means values written by another instance since the last
                        // read survive this rewrite instead of being overwritten from stale
                        // memory.
                        reload();
                        Iterator<Map.Entry<String, Object>> theKey = editorData.entrySet().iterator();
                        while (theKey.hasNext()) {
                            Map.Entry<String, Object> tmp = theKey.next();
                            Object value = tmp.getValue();
                            try {
                                // Removing before putOpt turns a null value into a deletion, so
                                // putString(key, null) removes the key from the file. A double
                                // JSON cannot hold, such as NaN, makes putOpt throw after the
                                // removal, so that key ends up absent.
                                internalData.remove(tmp.getKey());
                                if(value!=null)internalData.putOpt(tmp.getKey(), value);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Pending values are cleared even if the save below fails. A false result
                        // then leaves those edits only in memory.
                        editorData.clear();
                        ok = saveContentToFile(internalData.toString(), settingsFile);
                        // The file time is set explicitly and then read back, because the file
                        // system may store it with coarser precision. Keeping the stored value
                        // stops tryReload from treating this write as an outside change.
                        lastModified = System.currentTimeMillis();
                        File sf = new File(settingsFile);
                        sf.setLastModified(lastModified);
                        lastModified = sf.lastModified();
                    }
                }
                return ok;
            }

            public boolean commit() {
                // Identical to apply; the write happens synchronously on the caller's thread.
                return apply();
            }
        }

        /**
         * 设置 首页地址
         */
        public void setIndexLifeUrl(String string) {
            // Each setter writes the file immediately through commit.
            edit().putString(INDEX_LIFE_URL, string).commit();
        }

        /**
         * 获取 首页地址
         */
        public String getIndexLifeUrl() {
            // Returns null when no URL has been stored.
            return getString(INDEX_LIFE_URL, null);
        }

        /**
         * 保存 快捷方式
         */
        public void setShortcutString(String string) {
            edit().putString(IS_SHORTCUT_STRING, string).commit();
        }

        /**
         * 获取 快捷方式
         */
        public String getShortcutString() {
            // Returns an empty string, not null, when nothing has been stored.
            return getString(IS_SHORTCUT_STRING, "");
        }

        /**
         * 保存 第一次打开
         */
        public void setFirstOpen(boolean open) {
            edit().putBoolean(FIRST_OPEN, open).commit();
        }

        /**
         * 获取 第一次打开
         */
        public boolean getFirstOpen() {
            // Reports true until false has been stored through setFirstOpen.
            return getBoolean(FIRST_OPEN, true);
        }



    }

    /**
     * Key strings in the settings file; the accessors above use three of them. Changing a value
     * orphans entries already saved under the old text.
     */
    public static final String INDEX_LIFE_URL = "index_life_url";
    public static final String FIRST_OPEN = "first_open";
    public static final String IS_SHORTCUT = "shortcut";
    public static final String IS_SHORTCUT_STRING = "shortcut_string";
}
