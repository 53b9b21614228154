// Replacement for LitePal (org.litepal), no registry serves it: queries over the tables of the
// classes mapped in assets/litepal.xml (see tablemanager.Connector).
package org.litepal;

import android.content.Context;
import android.database.DatabaseUtils;

import org.litepal.tablemanager.Connector;

import java.util.List;

public class LitePal {
    public static void initialize(Context context) {
        Connector.init(context);
    }

    public static <T> List<T> findAll(Class<T> type) {
        return Connector.find(type, new String[0]);
    }

    /** Conditions as "column = ?" followed by the values. */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    public static int count(Class<?> type) {
        return where().count(type);
    }

    public static int delete(Class<?> type, long id) {
        // Deletes only this table's row; LitePal's delete also clears rows linked through
        // associations.
        return Connector.getDatabase().delete(type.getSimpleName(), "id = ?", new String[]{String.valueOf(id)});
    }

    static int count(Class<?> type, String[] conditions) {
        return (int) DatabaseUtils.queryNumEntries(Connector.getDatabase(), type.getSimpleName(),
                Connector.where(conditions), Connector.args(conditions));
    }
}
