// Stand-in for DBFlow's FlowManager: opens the app's one SQLite file and keeps the table mapping of each model class.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.HashMap;
import java.util.Map;

public class FlowManager {

    static final String DATABASE_FILE = "dbflow.db";

    private static Context context;
    private static DatabaseWrapper database;
    private static final Map<Class<?>, ModelAdapter<?>> adapters = new HashMap<>();

    /** Call once from the Application; it also drops what an earlier init opened. */
    public static synchronized void init(Context ctx) {
        if (database != null) {
            database.getDatabase().close();
        }
        database = null;
        adapters.clear();
        context = ctx.getApplicationContext();
    }

    /** Every database class of the app shares the one file. */
    public static synchronized DatabaseWrapper getDatabase(Class<?> databaseClass) {
        if (database == null) {
            database = new DatabaseWrapper(context.openOrCreateDatabase(DATABASE_FILE, Context.MODE_PRIVATE, null));
        }
        return database;
    }

    public static DatabaseWrapper getDatabaseForTable(Class<?> table) {
        return getDatabase(table);
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        ModelAdapter<T> adapter = (ModelAdapter<T>) adapters.get(table);
        if (adapter == null) {
            adapter = new ModelAdapter<>(table);
            adapters.put(table, adapter);
        }
        return adapter;
    }
}
