// Replacement for LitePal (org.litepal), no registry serves it: opens the SQLite database named in
// assets/litepal.xml, with a table per mapped class (columns from its fields, an id key), and maps
// objects to rows and back.
package org.litepal.tablemanager;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Connector {
    @SuppressLint("StaticFieldLeak")
    private static Context context;
    private static SQLiteOpenHelper helper;

    public static synchronized void init(Context appContext) {
        context = appContext.getApplicationContext();
        helper = null;
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (context == null) {
            throw new IllegalStateException("LitePal.initialize(Context) was not called");
        }
        if (helper == null) {
            helper = openHelper();
        }
        return helper.getWritableDatabase();
    }

    /** Reads dbname, version and the mapped classes from assets/litepal.xml. */
    private static SQLiteOpenHelper openHelper() {
        String name = null;
        int version = 1;
        List<Class<?>> classes = new ArrayList<>();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(context.getAssets().open("litepal.xml"), "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("dbname".equals(parser.getName())) {
                    name = parser.getAttributeValue(null, "value");
                } else if ("version".equals(parser.getName())) {
                    version = Integer.parseInt(parser.getAttributeValue(null, "value"));
                } else if ("mapping".equals(parser.getName())) {
                    // Only the dbname, version and mapping tags are read; other litepal.xml
                    // settings such as cases and storage are ignored here, though the real library
                    // honours them.
                    classes.add(Class.forName(parser.getAttributeValue(null, "class")));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read assets/litepal.xml", e);
        }
        return new SQLiteOpenHelper(context, name.endsWith(".db") ? name : name + ".db", null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                createTables(db, classes);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // An upgrade only creates missing tables and adds missing columns. Unlike LitePal,
                // columns of removed fields and tables of unmapped classes are kept, and a changed
                // field type keeps its old column type.
                createTables(db, classes);
            }
        };
    }

    /** Creates the missing tables and adds the missing columns. */
    private static void createTables(SQLiteDatabase db, List<Class<?>> classes) {
        for (Class<?> type : classes) {
            String table = type.getSimpleName();
            db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT)");
            Set<String> columns = new HashSet<>();
            try (Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
                while (cursor.moveToNext()) {
                    columns.add(cursor.getString(cursor.getColumnIndexOrThrow("name")).toLowerCase());
                }
            }
            for (Field field : fields(type)) {
                if (!columns.contains(field.getName().toLowerCase())) {
                    Class<?> t = field.getType();
                    String sqlType = t == String.class ? "TEXT" : t == double.class || t == float.class ? "REAL" : "INTEGER";
                    db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + field.getName() + " " + sqlType);
                }
            }
        }
    }

    private static boolean mapped(Class<?> t) {
        // Only String and these six primitives get columns. LitePal also maps boxed types, Date,
        // char, short and byte arrays, which this stub skips without any error.
        return t == String.class || t == int.class || t == long.class || t == boolean.class || t == double.class || t == float.class;
    }

    /** The mapped fields of a class and its superclasses: String and primitive, not static or transient; id apart. */
    public static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (mapped(field.getType()) && !Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)
                        && !field.getName().equalsIgnoreCase("id")) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    /** The class's own id field, which holds the row's id, or null. */
    public static Field idField(Class<?> type) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getName().equalsIgnoreCase("id") && !Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    return field;
                }
            }
        }
        return null;
    }

    /** The object's values by column; with skipDefaults, null, 0 and false are left out. */
    public static ContentValues values(Object object, boolean skipDefaults) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : fields(object.getClass())) {
                Object value = field.get(object);
                if (value instanceof Boolean) {
                    value = (Boolean) value ? 1 : 0;
                }
                if (skipDefaults && (value == null || value instanceof Number && ((Number) value).doubleValue() == 0)) {
                    continue;
                }
                if (value == null) {
                    values.putNull(field.getName());
                } else if (value instanceof String) {
                    values.put(field.getName(), (String) value);
                } else if (value instanceof Double || value instanceof Float) {
                    values.put(field.getName(), ((Number) value).doubleValue());
                } else {
                    values.put(field.getName(), ((Number) value).longValue());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    /** Sets the id field, if the object has one. */
    public static void setId(Object object, long id) {
        Field field = idField(object.getClass());
        try {
            if (field != null && field.getType() == int.class) {
                field.setInt(object, (int) id);
            } else if (field != null && field.getType() == long.class) {
                field.setLong(object, id);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The rows of the class's table that match the condition ("column = ?" with args, or none), in id order. */
    public static <T> List<T> find(Class<T> type, String[] conditions) {
        List<T> list = new ArrayList<>();
        try (Cursor cursor = getDatabase().query(type.getSimpleName(), null, where(conditions), args(conditions), null, null, "id")) {
            while (cursor.moveToNext()) {
                Constructor<T> constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
                T object = constructor.newInstance();
                for (Field field : fields(type)) {
                    int i = cursor.getColumnIndex(field.getName());
                    Class<?> t = field.getType();
                    if (i < 0 || cursor.isNull(i)) {
                        continue;
                    } else if (t == String.class) {
                        field.set(object, cursor.getString(i));
                    } else if (t == int.class) {
                        field.setInt(object, cursor.getInt(i));
                    } else if (t == long.class) {
                        field.setLong(object, cursor.getLong(i));
                    } else if (t == boolean.class) {
                        field.setBoolean(object, cursor.getInt(i) != 0);
                    } else if (t == double.class) {
                        field.setDouble(object, cursor.getDouble(i));
                    } else {
                        field.setFloat(object, cursor.getFloat(i));
                    }
                }
                setId(object, cursor.getLong(cursor.getColumnIndexOrThrow("id")));
                list.add(object);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }

    /** The callers' conditions: the where clause first, then its args. */
    public static String where(String[] conditions) {
        return conditions.length > 0 ? conditions[0] : null;
    }

    public static String[] args(String[] conditions) {
        return conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
    }
}
