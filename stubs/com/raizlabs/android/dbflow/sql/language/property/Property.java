// Stand-in for DBFlow's Property (the fields of generated *_Table classes): one column of a model's table.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Operator;

public class Property<T> {

    private final String columnName;

    public Property(Class<?> table, String columnName) {
        this.columnName = columnName;
    }

    public String getColumnName() {
        return columnName;
    }

    /** The condition "column = value". */
    public Operator<T> eq(T value) {
        return new Operator<>(columnName, value);
    }
}
