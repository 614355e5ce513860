// Stand-in for DBFlow's Transaction: runs its work in one SQLite transaction after the caller returns, then reports success or error on the main thread.
package com.raizlabs.android.dbflow.structure.database.transaction;

import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class Transaction {

    public interface Error {
        void onError(Transaction transaction, Throwable error);
    }

    public interface Success {
        void onSuccess(Transaction transaction);
    }

    private final Builder builder;

    private Transaction(Builder builder) {
        this.builder = builder;
    }

    /** Queued on the main looper, as DBFlow queues it; the callbacks run there too. */
    public void execute() {
        new Handler(Looper.getMainLooper()).post(this::run);
    }

    /**
     * The whole transaction runs on the main thread here, database work included, whereas DBFlow's
     * default queue runs it on a background thread and posts only the success and error callbacks
     * to the main thread.
     */
    private void run() {
        SQLiteDatabase db = builder.database.getDatabase();
        try {
            db.beginTransaction();
            try {
                builder.transaction.execute(builder.database);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (Throwable error) {
            if (builder.error != null) {
                builder.error.onError(this, error);
            }
            return;
        }
        if (builder.success != null) {
            builder.success.onSuccess(this);
        }
    }

    public static class Builder {
        private final ProcessModelTransaction<?> transaction;
        private final DatabaseWrapper database;
        private Error error;
        private Success success;

        public Builder(ProcessModelTransaction<?> transaction, DatabaseWrapper database) {
            this.transaction = transaction;
            this.database = database;
        }

        public Builder error(Error error) {
            this.error = error;
            return this;
        }

        public Builder success(Success success) {
            this.success = success;
            return this;
        }

        public Transaction build() {
            return new Transaction(this);
        }
    }
}
