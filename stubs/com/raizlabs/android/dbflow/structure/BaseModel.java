// Stand-in for DBFlow's BaseModel: a model that stores itself as one row of its class's table in the app's SQLite file.
package com.raizlabs.android.dbflow.structure;

import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class BaseModel {

    /** SQLite row id of this model once stored or read; -1 before. */
    transient long rowId = -1;

    /** Updates this model's row when it exists, else inserts a new one. */
    public void save() {
        ModelAdapter<? extends BaseModel> adapter = FlowManager.getModelAdapter(getClass());
        SQLiteDatabase db = adapter.open(FlowManager.getDatabaseForTable(getClass()));
        if (adapter.exists(db, this)) {
            adapter.update(db, this);
        } else {
            adapter.insert(db, this);
        }
    }

    /** Inserts this model as a new row; returns its row id. */
    public long insert(DatabaseWrapper wrapper) {
        ModelAdapter<? extends BaseModel> adapter = FlowManager.getModelAdapter(getClass());
        return adapter.insert(adapter.open(wrapper), this);
    }
}
