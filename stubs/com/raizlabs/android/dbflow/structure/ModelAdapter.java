// Stand-in for DBFlow's generated ModelAdapter: maps a model class's fields to an SQLite table by reflection.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * The table is named after the class. Its columns are the instance fields that are not transient
 * (of the types sqlType knows). A row is found by its @PrimaryKey fields, or, for a class without
 * one, by the row id it was stored or read under.
 */
public class ModelAdapter<T> {

    private final Class<T> table;
    private final List<Field> columns = new ArrayList<>();
    private final List<Field> keys = new ArrayList<>();
    private Field autoIncrement;
    private boolean created;

    public ModelAdapter(Class<T> table) {
        this.table = table;
        for (Class<?> c = table; c != null && c != BaseModel.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // Every instance field that is not static or transient and has a type sqlType
                // knows becomes a column here, whereas DBFlow by default maps only fields
                // annotated @Column or @PrimaryKey unless the table sets allFields.
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic() || sqlType(field.getType()) == null) {
                    continue;
                }
                field.setAccessible(true);
                columns.add(field);
                PrimaryKey key = field.getAnnotation(PrimaryKey.class);
                if (key != null) {
                    keys.add(field);
                    if (key.autoincrement()) {
                        autoIncrement = field;
                    }
                }
            }
        }
    }

    public String getTableName() {
        return table.getSimpleName();
    }

    /** The app's database, with this model's table created in it on first use. */
    public SQLiteDatabase open(DatabaseWrapper wrapper) {
        SQLiteDatabase db = wrapper.getDatabase();
        if (!created) {
            // The table is made here on first use with CREATE TABLE IF NOT EXISTS, so a table
            // already in the file keeps its old columns when the model's fields change, whereas
            // DBFlow creates its tables when it first creates the database and handles later
            // schema changes through migrations.
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS `").append(getTableName()).append("` (");
            for (int i = 0; i < columns.size(); i++) {
                Field field = columns.get(i);
                sql.append(i > 0 ? ", `" : "`").append(field.getName()).append("` ").append(sqlType(field.getType()));
                if (field == autoIncrement) {
                    sql.append(" PRIMARY KEY AUTOINCREMENT");
                }
            }
            if (autoIncrement == null && !keys.isEmpty()) {
                sql.append(", PRIMARY KEY(");
                for (int i = 0; i < keys.size(); i++) {
                    sql.append(i > 0 ? ", `" : "`").append(keys.get(i).getName()).append('`');
                }
                sql.append(')');
            }
            db.execSQL(sql.append(')').toString());
            created = true;
        }
        return db;
    }

    /** Builds a model from the cursor's current row; the query must select "rowid AS _rowid_". */
    public T load(Cursor cursor) {
        try {
            T model = table.getDeclaredConstructor().newInstance();
            for (Field field : columns) {
                int index = cursor.getColumnIndex(field.getName());
                if (index >= 0 && !cursor.isNull(index)) {
                    field.set(model, read(cursor, index, field.getType()));
                }
            }
            if (model instanceof BaseModel) {
                ((BaseModel) model).rowId = cursor.getLong(cursor.getColumnIndexOrThrow("_rowid_"));
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot build " + table.getName(), e);
        }
    }

    long insert(SQLiteDatabase db, BaseModel model) {
        long rowId = db.insertOrThrow("`" + getTableName() + "`", autoIncrement == null ? null : autoIncrement.getName(), toValues(model));
        model.rowId = rowId;
        if (autoIncrement != null) {
            try {
                if (autoIncrement.getType() == int.class || autoIncrement.getType() == Integer.class) {
                    autoIncrement.set(model, (int) rowId);
                } else {
                    autoIncrement.set(model, rowId);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return rowId;
    }

    void update(SQLiteDatabase db, BaseModel model) {
        db.update("`" + getTableName() + "`", toValues(model), keyWhere(), keyArgs(model));
    }

    boolean exists(SQLiteDatabase db, BaseModel model) {
        if (keys.isEmpty() ? model.rowId < 0 : autoIncrement != null && ((Number) value(autoIncrement, model)).longValue() == 0) {
            return false;
        }
        Cursor cursor = db.rawQuery("SELECT 1 FROM `" + getTableName() + "` WHERE " + keyWhere() + " LIMIT 1", keyArgs(model));
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    private String keyWhere() {
        if (keys.isEmpty()) {
            return "rowid=?";
        }
        StringBuilder where = new StringBuilder();
        for (Field key : keys) {
            where.append(where.length() > 0 ? " AND `" : "`").append(key.getName()).append("`=?");
        }
        return where.toString();
    }

    private String[] keyArgs(BaseModel model) {
        if (keys.isEmpty()) {
            return new String[]{String.valueOf(model.rowId)};
        }
        String[] args = new String[keys.size()];
        for (int i = 0; i < args.length; i++) {
            args[i] = toArg(value(keys.get(i), model));
        }
        return args;
    }

    private ContentValues toValues(Object model) {
        ContentValues values = new ContentValues();
        for (Field field : columns) {
            if (field == autoIncrement) {
                continue;
            }
            Object value = value(field, model);
            String name = field.getName();
            if (value == null) {
                values.putNull(name);
            } else if (value instanceof Boolean) {
                values.put(name, (Boolean) value ? 1 : 0);
            } else if (value instanceof Float || value instanceof Double) {
                values.put(name, ((Number) value).doubleValue());
            } else if (value instanceof Number) {
                values.put(name, ((Number) value).longValue());
            } else if (value instanceof byte[]) {
                values.put(name, (byte[]) value);
            } else {
                values.put(name, (String) value);
            }
        }
        return values;
    }

    private static Object value(Field field, Object model) {
        try {
            return field.get(model);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        } else if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        } else if (type == short.class || type == Short.class) {
            return cursor.getShort(index);
        } else if (type == byte.class || type == Byte.class) {
            return (byte) cursor.getInt(index);
        } else if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        } else if (type == double.class || type == Double.class) {
            return cursor.getDouble(index);
        } else if (type == byte[].class) {
            return cursor.getBlob(index);
        }
        return cursor.getString(index);
    }

    private static String sqlType(Class<?> type) {
        if (type == boolean.class || type == Boolean.class || type == int.class || type == Integer.class
                || type == long.class || type == Long.class || type == short.class || type == Short.class
                || type == byte.class || type == Byte.class) {
            return "INTEGER";
        } else if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        } else if (type == String.class) {
            return "TEXT";
        } else if (type == byte[].class) {
            return "BLOB";
        }
        return null;
    }

    /** A value as an SQL argument; booleans are stored as 1 and 0. */
    public static String toArg(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value ? "1" : "0";
        }
        return String.valueOf(value);
    }
}
