// Replacement for LitePal (org.litepal), no registry serves it: the base of a mapped class, which
// saves and updates its row.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.tablemanager.Connector;

import java.lang.reflect.Field;

public class LitePalSupport {
    /** Inserts the object, or updates its row when its id names one; the id is set on insert. */
    public boolean save() {
        SQLiteDatabase db = Connector.getDatabase();
        String table = getClass().getSimpleName();
        ContentValues values = Connector.values(this, false);
        long id = 0;
        Field idField = Connector.idField(getClass());
        try {
            id = idField == null ? 0 : ((Number) idField.get(this)).longValue();
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        if (id > 0 && db.update(table, values, "id = ?", new String[]{String.valueOf(id)}) > 0) {
            return true;
        }
        id = db.insert(table, "id", values);
        if (id == -1) {
            return false;
        }
        Connector.setId(this, id);
        return true;
    }

    /** Writes the fields that do not hold their default (null, 0, false) to the row with this id. */
    public int update(long id) {
        return updateAll("id = ?", String.valueOf(id));
    }

    /** Writes the fields that do not hold their default (null, 0, false) to every matching row. */
    public int updateAll(String... conditions) {
        ContentValues values = Connector.values(this, true);
        if (values.size() == 0) {
            return 0;
        }
        return Connector.getDatabase().update(getClass().getSimpleName(), values,
                Connector.where(conditions), Connector.args(conditions));
    }
}
