// Replacement for LitePal (org.litepal), no registry serves it: a query with its conditions.
package org.litepal;

import org.litepal.tablemanager.Connector;

import java.util.List;

public class FluentQuery {
    private final String[] conditions;

    FluentQuery(String[] conditions) {
        this.conditions = conditions;
    }

    public <T> List<T> find(Class<T> type) {
        return Connector.find(type, conditions);
    }

    public int count(Class<?> type) {
        return LitePal.count(type, conditions);
    }
}
