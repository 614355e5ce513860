// Stand-in for DBFlow's Select: starts a "SELECT * FROM table" query.
package com.raizlabs.android.dbflow.sql.language;

public class Select {

    public <T> From<T> from(Class<T> table) {
        return new From<>(table);
    }
}
