/*
 * Defines the DBFlow database behind DBManager. The constructor registers a model adapter for each
 * of the four tables (BackgroundSaved, Contact, Picture, Video) with the given DatabaseHolder, and
 * the overrides fix the settings DBFlow reads. The database is named "Database" at version 2, with
 * foreign-key support, consistency checks and backups all turned off.
 */
package com.raizlabs.android.dbflow.config;

import com.studio.model.BackgroundSaved_Table;
import com.studio.model.Contact_Table;
import com.studio.model.DBManager;
import com.studio.model.Picture_Table;
import com.studio.model.Video_Table;

/**
 * This stores the Database for the specified {@link DBManager}. It is responsible for holding
 * onto all {@link com.raizlabs.android.dbflow.structure.ModelAdapter} and other data.
 */
public final class DBManagerDBManager_Database extends DatabaseDefinition {
  public DBManagerDBManager_Database(DatabaseHolder holder) {
    addModelAdapter(new BackgroundSaved_Table(this), holder);
    addModelAdapter(new Contact_Table(this), holder);
    addModelAdapter(new Picture_Table(this), holder);
    addModelAdapter(new Video_Table(this), holder);
  }

  @Override
  public final Class<?> getAssociatedDatabaseClassFile() {
    return DBManager.class;
  }

  @Override
  public final boolean isForeignKeysSupported() {
    return false;
  }


  @Override
  public final boolean areConsistencyChecksEnabled() {
    return false;
  }

  @Override
  public final boolean backupEnabled() {
    return false;
  }

  @Override
  public final String getDatabaseName() {
    return "Database";
  }


  @Override
  public final int getDatabaseVersion() {
    return 2;
  }
}
