package com.raizlabs.android.dbflow.config;

/**
 * Registers the app's database, which FlowManager.init looks up by this class name.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {
    public GeneratedDatabaseHolder() {
        new DBManagerDBManager_Database(this);
    }
}
