package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * Stand-in for DBFlow 4's FlowManager: init loads the project's generated
 * com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder and opens the databases it registers.
 */
public final class FlowManager {
    private static Context context;
    private static DatabaseHolder holder;

    private FlowManager() {
    }

    /**
     * Runs once per application; later calls with the same application do nothing.
     */
    public static synchronized void init(Context context) {
        Context application = context.getApplicationContext();
        if (application == FlowManager.context) return;
        try {
            holder = (DatabaseHolder) Class.forName("com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder")
                    .getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("GeneratedDatabaseHolder could not be created", e);
        }
        FlowManager.context = application;
        for (DatabaseDefinition database : holder.getDatabases()) {
            database.getWritableDatabase();
        }
    }

    static Context getContext() {
        return context;
    }

    /**
     * A table that no database has registered gives null in this stub, so getModelAdapter then
     * fails with a NullPointerException, unlike DBFlow, which throws InvalidDBConfiguration for
     * such a table.
     */
    public static DatabaseDefinition getDatabaseForTable(Class<?> table) {
        if (holder == null) throw new IllegalStateException("FlowManager.init(Context) has not been called");
        return holder.getDatabaseForTable(table);
    }

    public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        return getDatabaseForTable(table).getModelAdapterForTable(table);
    }
}
