// Stand-in for DBFlow's Operator: a "column = value" condition whose value is passed as an SQL argument.
package com.raizlabs.android.dbflow.sql.language;

public class Operator<T> {

    final String columnName;
    final T value;

    public Operator(String columnName, T value) {
        this.columnName = columnName;
        this.value = value;
    }
}
