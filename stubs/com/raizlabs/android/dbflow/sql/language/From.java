// Stand-in for DBFlow's From/Where: a query on one model's table, with conditions, order and limit, that returns models.
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.ArrayList;
import java.util.List;

public class From<T> {

    private final Class<T> table;
    private final StringBuilder where = new StringBuilder();
    private final StringBuilder orderBy = new StringBuilder();
    private final List<String> args = new ArrayList<>();
    private int limit = -1;

    From(Class<T> table) {
        this.table = table;
    }

    /** All conditions must hold. */
    public From<T> where(Operator<?>... conditions) {
        // Conditions from repeated where() calls are joined with AND on this same query object,
        // whereas DBFlow's From.where returns a separate Where object.
        for (Operator<?> condition : conditions) {
            where.append(where.length() > 0 ? " AND `" : "`").append(condition.columnName);
            if (condition.value == null) {
                where.append("` IS NULL");
            } else {
                where.append("`=?");
                args.add(ModelAdapter.toArg(condition.value));
            }
        }
        return this;
    }

    public From<T> orderBy(Property<?> property, boolean ascending) {
        orderBy.append(orderBy.length() > 0 ? ", `" : "`").append(property.getColumnName()).append(ascending ? "` ASC" : "` DESC");
        return this;
    }

    public From<T> limit(int count) {
        limit = count;
        return this;
    }

    public List<T> queryList() {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
        SQLiteDatabase db = adapter.open(FlowManager.getDatabaseForTable(table));
        // Unlike DBFlow's plain SELECT *, this also fetches rowid, as column _rowid_.
        StringBuilder sql = new StringBuilder("SELECT rowid AS _rowid_, * FROM `").append(adapter.getTableName()).append('`');
        List<String> queryArgs = new ArrayList<>(args);
        if (where.length() > 0) {
            sql.append(" WHERE ").append(where);
        }
        if (orderBy.length() > 0) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        if (limit >= 0) {
            sql.append(" LIMIT ?");
            queryArgs.add(String.valueOf(limit));
        }
        List<T> models = new ArrayList<>();
        Cursor cursor = db.rawQuery(sql.toString(), queryArgs.toArray(new String[0]));
        try {
            while (cursor.moveToNext()) {
                models.add(adapter.load(cursor));
            }
        } finally {
            cursor.close();
        }
        return models;
    }
}
