/*
 * Maps BackgroundSaved to the SQLite table BackgroundSaved for DBFlow. It holds the table's SQL
 * strings and the methods that bind model fields to their placeholders, so a column change has to
 * be made consistently in the queries, the binding offsets and loadFromCursor. id is an
 * autoincrement key: inserts leave it out so SQLite assigns it, and updateAutoIncrement copies the
 * new value back into the model.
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

public final class BackgroundSaved_Table extends ModelAdapter<BackgroundSaved> {
    /**
     * Primary Key
     */
    public static final Property<Integer> id = new Property<Integer>(BackgroundSaved.class, "id");
    /**
     * Typed column handles used to build queries, for example id.eq(...) in
     * getPrimaryConditionClause.
     */
    public static final Property<String> backgroundName = new Property<String>(BackgroundSaved.class, "backgroundName");
    public static final Property<String> contactId = new Property<String>(BackgroundSaved.class, "contactId");
    /**
     * The order id, backgroundName, contactId matches the column order of the compiled insert
     * statement.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = {id, backgroundName, contactId};

    public BackgroundSaved_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<BackgroundSaved> getModelClass() {
        return BackgroundSaved.class;
    }

    @Override
    public final BackgroundSaved newInstance() {
        return new BackgroundSaved();
    }

    @Override
    public final Property getProperty(String columnName) {
        // quoteIfNeeded wraps a bare name in backticks, so "id" and "`id`" both match; any other
        // name throws.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`id`": {
                return id;
            }
            case "`backgroundName`": {
                return backgroundName;
            }
            case "`contactId`": {
                return contactId;
            }
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final void updateAutoIncrement(BackgroundSaved model, Number id) {
        // Receives the key SQLite generated on insert, so later updates and deletes find the row.
        model.id = id.intValue();
    }

    @Override
    public final Number getAutoIncrementingId(BackgroundSaved model) {
        return model.id;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `BackgroundSaved`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `backgroundName` TEXT, `contactId` TEXT)";
    }

    @Override
    public final String getTableName() {
        return "`BackgroundSaved`";
    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, BackgroundSaved model) {
        // Full values include id; bindToInsertValues leaves it out so that SQLite assigns the key.
        contentValues.put("`id`", model.id);
        bindToInsertValues(contentValues, model);
    }

    @Override
    public final void bindToInsertValues(ContentValues values, BackgroundSaved model) {
        // A null field is stored as SQL NULL.
        values.put("`backgroundName`", model.backgroundName != null ? model.backgroundName : null);
        values.put("`contactId`", model.contactId != null ? model.contactId : null);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, BackgroundSaved model, int start) {
        // start shifts the positions: the insert statement passes 0, giving positions 1 and 2,
        // while bindToStatement passes 1 after binding id at position 1, giving positions 2 and 3.
        databaseStatement.bindStringOrNull(1 + start, model.backgroundName != null ? model.backgroundName : null);
        databaseStatement.bindStringOrNull(2 + start, model.contactId != null ? model.contactId : null);
    }

    @Override
    public final void bindToStatement(DatabaseStatement databaseStatement, BackgroundSaved model) {
        databaseStatement.bindLong(1, model.id);
        bindToInsertStatement(databaseStatement, model, 1);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement databaseStatement, BackgroundSaved model) {
        // There are four placeholders: 1 is id in SET, 2 and 3 are the text columns, and 4 is id
        // in WHERE. Both ids are the same value, so the row keeps its key.
        databaseStatement.bindLong(1, model.id);
        databaseStatement.bindStringOrNull(1 + 1, model.backgroundName != null ? model.backgroundName : null);
        databaseStatement.bindStringOrNull(1 + 2, model.contactId != null ? model.contactId : null);
        databaseStatement.bindLong(4, model.id);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement databaseStatement, BackgroundSaved model) {
        databaseStatement.bindLong(1, model.id);
    }

    @Override
    public final String getInsertStatementQuery() {
        // id is omitted so that AUTOINCREMENT assigns it; this query pairs with
        // bindToInsertStatement at offset 0.
        return "INSERT INTO `BackgroundSaved`(`backgroundName`,`contactId`) VALUES (?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `BackgroundSaved` SET `id`=?,`backgroundName`=?,`contactId`=? WHERE `id`=?";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Inserts an explicit id and pairs with bindToStatement, which binds three values.
        return "INSERT INTO `BackgroundSaved`(`id`,`backgroundName`,`contactId`) VALUES (?,?,?)";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `BackgroundSaved` WHERE `id`=?";
    }

    @Override
    public final void loadFromCursor(FlowCursor flowCursor, BackgroundSaved model) {
        // A column that is missing or NULL yields the default, 0 for id or null for the text
        // columns.
        model.id = flowCursor.getIntOrDefault("id");
        model.backgroundName = flowCursor.getStringOrDefault("backgroundName");
        model.contactId = flowCursor.getStringOrDefault("contactId");
    }

    @Override
    public final boolean exists(BackgroundSaved model, DatabaseWrapper wrapper) {
        // An id of 0 or below counts as not stored without running any query; otherwise a count
        // query on the primary key decides.
        return model.id > 0 && SQLite.selectCountOf()
                .from(BackgroundSaved.class).where(getPrimaryConditionClause(model))
                .hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(BackgroundSaved model) {
        OperatorGroup clause = OperatorGroup.clause();
        // The row is matched on id alone, which is the condition exists queries with.
        clause.and(id.eq(model.id));
        return clause;
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final ModelSaver<BackgroundSaved> createSingleModelSaver() {
        // Uses DBFlow's auto-increment saver, which on insert hands the generated key to
        // updateAutoIncrement.
        return new AutoIncrementModelSaver<BackgroundSaved>();
    }
}
