/*
 * Maps Video objects to the SQLite table `video` through the model's getters and setters. It
 * covers five columns: id, name, two URL strings and a delete flag. The query methods give the
 * SQL, and the bindTo methods fill its placeholders in the same column order. The insert form
 * leaves id to AUTOINCREMENT, while the compiled and update forms bind it, which shifts the other
 * indexes. loadFromCursor rebuilds a Video from a row, and exists finds it through the id clause
 * from getPrimaryConditionClause.
 */
package com.studio.model;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class Video_Table extends ModelAdapter<Video> {
  public static final Property<Long> id = new Property<Long>(Video.class, "id");

  public static final Property<String> name = new Property<String>(Video.class, "name");

  public static final Property<String> videoUrl = new Property<String>(Video.class, "videoUrl");

  public static final Property<String> imageUrl = new Property<String>(Video.class, "imageUrl");

  public static final Property<Boolean> delete = new Property<Boolean>(Video.class, "delete");

  /**
   * Lists the columns in creation-query order, and getAllColumnProperties returns this same array.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = {id,name,videoUrl,imageUrl,delete};

  public Video_Table(DatabaseDefinition definition) {
    super(definition);
  }

  @Override
  public final Class<Video> getModelClass() {
    return Video.class;
  }

  @Override
  public final Video newInstance() {
    return new Video();
  }

  /**
   * Accepts a name with or without backticks, because quoteIfNeeded adds them. For example,
   * "videoUrl" returns videoUrl, while an unknown name throws IllegalArgumentException.
   */
  @Override
  public final Property getProperty(String columnName) {
    //noinspection ConstantConditions
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`id`": {
        return id;
      }
      case "`name`": {
        return name;
      }
      case "`videoUrl`": {
        return videoUrl;
      }
      case "`imageUrl`": {
        return imageUrl;
      }
      case "`delete`": {
        return delete;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(Video model, Number id) {
    // Stores the id SQLite assigned on insert; a long holds it without truncation.
    model.setId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(Video model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Has five placeholders with id first, filled by bindToStatement.
    return "INSERT INTO `video`(`id`,`name`,`videoUrl`,`imageUrl`,`delete`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // delete is an SQL keyword, so every name is backtick-quoted; the flag is kept as 1 or 0 in an
    // INTEGER column.
    return "CREATE TABLE IF NOT EXISTS `video`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT, `videoUrl` TEXT, `imageUrl` TEXT, `delete` INTEGER)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `video` WHERE `id`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Omits id so SQLite picks it; its four placeholders fit bindToInsertStatement with start 0.
    return "INSERT INTO `video`(`name`,`videoUrl`,`imageUrl`,`delete`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getTableName() {
    return "`video`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Has six placeholders: id is written at index 1 and matched at index 6 in WHERE.
    return "UPDATE `video` SET `id`=?,`name`=?,`videoUrl`=?,`imageUrl`=?,`delete`=? WHERE `id`=?";
  }

  @Override
  public final ModelSaver<Video> createSingleModelSaver() {
    return new AutoIncrementModelSaver<Video>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Video model) {
    values.put("`name`", model.getName());
    values.put("`videoUrl`", model.getVideoUrl());
    values.put("`imageUrl`", model.getImageUrl());
    values.put("`delete`", model.isDelete()?1:0);
  }

  @Override
  public final void bindToContentValues(ContentValues values, Video model) {
    // Puts id first, then the insert values, so the ContentValues carry all five columns.
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Video model, int start) {
    // Each index is offset by start. With 0, name through delete bind at 1 to 4. With 1, they bind
    // at 2 to 5, after id in the compiled query.
    statement.bindStringOrNull(1 + start, model.getName());
    statement.bindStringOrNull(2 + start, model.getVideoUrl());
    statement.bindStringOrNull(3 + start, model.getImageUrl());
    statement.bindLong(4 + start, model.isDelete()?1:0);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, Video model) {
    // Binds id at index 1, then calls bindToInsertStatement with start 1 so the remaining values
    // follow it.
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Video model) {
    statement.bindLong(1, model.getId());
    statement.bindStringOrNull(2, model.getName());
    statement.bindStringOrNull(3, model.getVideoUrl());
    statement.bindStringOrNull(4, model.getImageUrl());
    statement.bindLong(5, model.isDelete()?1:0);
    // Binds the WHERE placeholder, so the update changes the row stored under this id.
    statement.bindLong(6, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Video model) {
    statement.bindLong(1, model.getId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Video model) {
    // The OrDefault getters give a default for a missing column or a NULL value, so a row from a
    // narrower select still loads.
    model.setId(cursor.getLongOrDefault("id"));
    model.setName(cursor.getStringOrDefault("name"));
    model.setVideoUrl(cursor.getStringOrDefault("videoUrl"));
    model.setImageUrl(cursor.getStringOrDefault("imageUrl"));
    // getColumnIndex yields -1 for a column absent from the result; then, as with NULL, delete is
    // set to false.
    int index2Delete = cursor.getColumnIndex("delete");
    if(index2Delete != -1 && !cursor.isNull(index2Delete)) {
      model.setDelete(cursor.getBoolean(index2Delete));
    } else {
      model.setDelete(false);
    }
  }

  @Override
  public final boolean exists(Video model, DatabaseWrapper wrapper) {
    // An id of 0 or less means no stored row, so false is returned without querying; otherwise a
    // COUNT on the id clause decides.
    return model.getId() > 0 && SQLite.selectCountOf()
    .from(Video.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Video model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The clause is id equals the model's id, the only primary key; exists filters with it.
    clause.and(id.eq(model.getId()));
    return clause;
  }
}
