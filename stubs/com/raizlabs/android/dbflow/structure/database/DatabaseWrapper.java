// Stand-in for DBFlow's DatabaseWrapper/DatabaseDefinition: the open SQLite database, where transactions start.
package com.raizlabs.android.dbflow.structure.database;

import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.structure.database.transaction.ProcessModelTransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;

public class DatabaseWrapper {

    private final SQLiteDatabase database;

    public DatabaseWrapper(SQLiteDatabase database) {
        this.database = database;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    public Transaction.Builder beginTransactionAsync(ProcessModelTransaction<?> transaction) {
        return new Transaction.Builder(transaction, this);
    }
}
