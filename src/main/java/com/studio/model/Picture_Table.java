/*
 * Maps Picture objects to the SQLite table `picture`, reading and writing through the model's
 * getters and setters. The Property fields name the four columns, and the query methods give the
 * SQL. The bindTo methods fill its placeholders in column order: the insert form leaves id to
 * AUTOINCREMENT and the compiled form carries it. loadFromCursor rebuilds a Picture from a row,
 * and exists checks for it using the id clause from getPrimaryConditionClause.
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

public final class Picture_Table extends ModelAdapter<Picture> {
  public static final Property<Long> id = new Property<Long>(Picture.class, "id");

  public static final Property<String> name = new Property<String>(Picture.class, "name");

  public static final Property<String> imageUrl = new Property<String>(Picture.class, "imageUrl");

  public static final Property<Boolean> delete = new Property<Boolean>(Picture.class, "delete");

  /**
   * Lists the columns in creation-query order, and getAllColumnProperties returns this array
   * directly.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = {id,name,imageUrl,delete};

  public Picture_Table(DatabaseDefinition definition) {
    super(definition);
  }

  @Override
  public final Class<Picture> getModelClass() {
    return Picture.class;
  }

  @Override
  public final Picture newInstance() {
    return new Picture();
  }

  /**
   * Bare and backtick-quoted names both match, because quoteIfNeeded adds the backticks. Any other
   * name throws IllegalArgumentException.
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
  public final void updateAutoIncrement(Picture model, Number id) {
    // id is a long here, so longValue keeps the assigned row id whole.
    model.setId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(Picture model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Has four placeholders with id first, filled by bindToStatement.
    return "INSERT INTO `picture`(`id`,`name`,`imageUrl`,`delete`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // Backticks let the SQL keyword delete serve as a column name; it holds the boolean as 1 or 0.
    return "CREATE TABLE IF NOT EXISTS `picture`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT, `imageUrl` TEXT, `delete` INTEGER)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `picture` WHERE `id`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Omits id so SQLite assigns it; its three placeholders suit bindToInsertStatement with start
    // 0.
    return "INSERT INTO `picture`(`name`,`imageUrl`,`delete`) VALUES (?,?,?)";
  }

  @Override
  public final String getTableName() {
    return "`picture`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Has five placeholders: id is set at index 1 and matched again at index 5 in WHERE.
    return "UPDATE `picture` SET `id`=?,`name`=?,`imageUrl`=?,`delete`=? WHERE `id`=?";
  }

  @Override
  public final ModelSaver<Picture> createSingleModelSaver() {
    return new AutoIncrementModelSaver<Picture>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Picture model) {
    values.put("`name`", model.getName());
    values.put("`imageUrl`", model.getImageUrl());
    values.put("`delete`", model.isDelete()?1:0);
  }

  @Override
  public final void bindToContentValues(ContentValues values, Picture model) {
    // Puts id before the insert values so the ContentValues cover all four columns.
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Picture model, int start) {
    // start offsets each index. With 0, name binds at 1 for the insert query. With 1, name binds
    // at 2, after id in the compiled query.
    statement.bindStringOrNull(1 + start, model.getName());
    statement.bindStringOrNull(2 + start, model.getImageUrl());
    statement.bindLong(3 + start, model.isDelete()?1:0);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, Picture model) {
    // Binds id at index 1 and then shifts name, imageUrl and delete to indexes 2 to 4.
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Picture model) {
    statement.bindLong(1, model.getId());
    statement.bindStringOrNull(2, model.getName());
    statement.bindStringOrNull(3, model.getImageUrl());
    statement.bindLong(4, model.isDelete()?1:0);
    // Binds the WHERE id, so the update targets the row already stored under this id.
    statement.bindLong(5, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Picture model) {
    statement.bindLong(1, model.getId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Picture model) {
    // The OrDefault getters return a default when the column is missing or its value is NULL,
    // instead of failing.
    model.setId(cursor.getLongOrDefault("id"));
    model.setName(cursor.getStringOrDefault("name"));
    model.setImageUrl(cursor.getStringOrDefault("imageUrl"));
    // An index of -1 means the column is not in the result; that case, like NULL, sets delete to
    // false.
    int index2Delete = cursor.getColumnIndex("delete");
    if(index2Delete != -1 && !cursor.isNull(index2Delete)) {
      model.setDelete(cursor.getBoolean(index2Delete));
    } else {
      model.setDelete(false);
    }
  }

  @Override
  public final boolean exists(Picture model, DatabaseWrapper wrapper) {
    // An id of 0 or less returns false with no query; otherwise a COUNT on the id clause decides.
    return model.getId() > 0 && SQLite.selectCountOf()
    .from(Picture.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Picture model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Matches on the id primary key alone; exists uses this clause as its WHERE.
    clause.and(id.eq(model.getId()));
    return clause;
  }
}
