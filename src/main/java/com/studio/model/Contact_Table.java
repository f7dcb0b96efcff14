/*
 * Maps Contact objects to the SQLite table `Contact` for DBFlow's ModelAdapter. The static
 * Property fields name each column for typed queries, and the query methods supply the create,
 * insert, update and delete SQL. The bindTo methods fill those statements' ? placeholders in the
 * same column order. loadFromCursor reads a row back into a Contact, and exists uses
 * getPrimaryConditionClause to find a row by its auto-increment id. There are two insert forms,
 * one without id so SQLite assigns it and one carrying id, so their binding offsets differ.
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

public final class Contact_Table extends ModelAdapter<Contact> {
  public static final Property<Integer> id = new Property<Integer>(Contact.class, "id");

  public static final Property<String> name = new Property<String>(Contact.class, "name");

  public static final Property<String> phone = new Property<String>(Contact.class, "phone");

  public static final Property<Boolean> select = new Property<Boolean>(Contact.class, "select");

  public static final Property<String> type = new Property<String>(Contact.class, "type");

  public static final Property<String> path = new Property<String>(Contact.class, "path");

  public static final Property<String> contactId = new Property<String>(Contact.class, "contactId");

  public static final Property<String> backgroundName = new Property<String>(Contact.class, "backgroundName");

  /**
   * Lists the columns in the same order as the creation and compiled insert queries;
   * getAllColumnProperties returns this same array, not a copy.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = {id,name,phone,select,type,path,contactId,backgroundName};

  public Contact_Table(DatabaseDefinition definition) {
    super(definition);
  }

  @Override
  public final Class<Contact> getModelClass() {
    return Contact.class;
  }

  @Override
  public final Contact newInstance() {
    return new Contact();
  }

  /**
   * quoteIfNeeded wraps a bare name in backticks, so both "phone" and "`phone`" return phone. Any
   * name not listed here, such as a column of another table, throws IllegalArgumentException.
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
      case "`phone`": {
        return phone;
      }
      case "`select`": {
        return select;
      }
      case "`type`": {
        return type;
      }
      case "`path`": {
        return path;
      }
      case "`contactId`": {
        return contactId;
      }
      case "`backgroundName`": {
        return backgroundName;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(Contact model, Number id) {
    // Stores the row id the database assigned after an insert; intValue drops the high bits of any
    // value beyond int range.
    model.id = id.intValue();
  }

  @Override
  public final Number getAutoIncrementingId(Contact model) {
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Carries id as the first of eight placeholders, which bindToStatement fills before the other
    // seven.
    return "INSERT INTO `Contact`(`id`,`name`,`phone`,`select`,`type`,`path`,`contactId`,`backgroundName`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // Names are backtick-quoted because select is an SQL keyword; the boolean is kept in an
    // INTEGER column as 1 or 0.
    return "CREATE TABLE IF NOT EXISTS `Contact`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT, `phone` TEXT, `select` INTEGER, `type` TEXT, `path` TEXT, `contactId` TEXT, `backgroundName` TEXT)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Contact` WHERE `id`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Leaves out id so the INTEGER PRIMARY KEY AUTOINCREMENT column assigns it; its seven
    // placeholders match bindToInsertStatement with start 0.
    return "INSERT INTO `Contact`(`name`,`phone`,`select`,`type`,`path`,`contactId`,`backgroundName`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getTableName() {
    return "`Contact`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Has nine placeholders because id appears both in SET and in WHERE, so bindToUpdateStatement
    // binds model.id twice.
    return "UPDATE `Contact` SET `id`=?,`name`=?,`phone`=?,`select`=?,`type`=?,`path`=?,`contactId`=?,`backgroundName`=? WHERE `id`=?";
  }

  @Override
  public final ModelSaver<Contact> createSingleModelSaver() {
    return new AutoIncrementModelSaver<Contact>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Contact model) {
    values.put("`name`", model.name);
    values.put("`phone`", model.phone);
    values.put("`select`",model.select?1:0);
    values.put("`type`", model.type);
    values.put("`path`", model.path);
    values.put("`contactId`", model.contactId);
    values.put("`backgroundName`", model.backgroundName);
  }

  @Override
  public final void bindToContentValues(ContentValues values, Contact model) {
    // Puts id ahead of the insert values so the ContentValues hold every column.
    values.put("`id`", model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Contact model, int start) {
    // start shifts every index. With 0, name goes to index 1 of the seven-placeholder insert
    // query. With 1, name goes to index 2, leaving index 1 for id in the compiled query.
    statement.bindStringOrNull(1 + start, model.name);
    statement.bindStringOrNull(2 + start, model.phone);
    statement.bindLong(3 + start, model.select?1:0);
    statement.bindStringOrNull(4 + start, model.type);
    statement.bindStringOrNull(5 + start, model.path);
    statement.bindStringOrNull(6 + start, model.contactId);
    statement.bindStringOrNull(7 + start, model.backgroundName);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, Contact model) {
    statement.bindLong(1, model.id);
    // id already sits at index 1, so start 1 moves the other seven values to indexes 2 through 8.
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Contact model) {
    statement.bindLong(1, model.id);
    statement.bindStringOrNull(2, model.name);
    statement.bindStringOrNull(3, model.phone);
    statement.bindLong(4, model.select?1:0);
    statement.bindStringOrNull(5, model.type);
    statement.bindStringOrNull(6, model.path);
    statement.bindStringOrNull(7, model.contactId);
    statement.bindStringOrNull(8, model.backgroundName);
    // This is the WHERE placeholder, so the row matched is the one whose id equals model.id.
    statement.bindLong(9, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Contact model) {
    statement.bindLong(1, model.id);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Contact model) {
    // The OrDefault getters fall back to a default when the column is absent from the cursor or
    // holds NULL, so a partial projection still loads.
    model.id = cursor.getIntOrDefault("id");
    model.name = cursor.getStringOrDefault("name");
    model.phone = cursor.getStringOrDefault("phone");
    // getColumnIndex returns -1 when the column is missing from the result. That case, like a NULL
    // value, sets select to false instead of reading it.
    int index2Select = cursor.getColumnIndex("select");
    if(index2Select != -1 && !cursor.isNull(index2Select)) {
      model.select = cursor.getBoolean(index2Select);
    } else {
      model.select = false;
    }
    model.type = cursor.getStringOrDefault("type");
    model.path = cursor.getStringOrDefault("path");
    model.contactId = cursor.getStringOrDefault("contactId");
    model.backgroundName = cursor.getStringOrDefault("backgroundName");
  }

  @Override
  public final boolean exists(Contact model, DatabaseWrapper wrapper) {
    // An id of 0 or less gives false at once without touching the database; otherwise a COUNT
    // query filtered by the primary key clause decides.
    return model.id > 0 && SQLite.selectCountOf()
    .from(Contact.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Contact model) {
    // Matches on id alone, the only primary key column; exists builds its WHERE from this clause.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }
}
