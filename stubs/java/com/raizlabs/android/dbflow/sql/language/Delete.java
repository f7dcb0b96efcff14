package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;

/**
 * Stand-in for DBFlow 4's Delete: empties whole tables.
 */
public class Delete {

    public static void tables(Class<?>... tables) {
        for (Class<?> table : tables) {
            FlowManager.getDatabaseForTable(table).getWritableDatabase()
                    .execSQL("DELETE FROM " + FlowManager.getModelAdapter(table).getTableName());
        }
    }
}
