/*
 * Declares the DBFlow database named by NAME at schema version 2.
 */
package com.studio.model;

import com.raizlabs.android.dbflow.annotation.Database;

@Database(name = DBManager.NAME, version = DBManager.VERSION)
public class DBManager {
    static final String NAME = "Database";
    static final int VERSION = 2;
}
