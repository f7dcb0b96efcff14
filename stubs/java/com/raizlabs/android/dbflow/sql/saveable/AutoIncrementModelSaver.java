package com.raizlabs.android.dbflow.sql.saveable;

import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Stand-in for DBFlow 4's AutoIncrementModelSaver: a model without an id yet is inserted without
 * it and gets the new row id written back; a model with an id is inserted with that id.
 */
public class AutoIncrementModelSaver<T> extends ModelSaver<T> {

    @Override
    protected long insert(T model, DatabaseWrapper wrapper) {
        Number id = modelAdapter.getAutoIncrementingId(model);
        boolean hasId = id != null && id.longValue() > 0;
        String query = hasId ? modelAdapter.getCompiledStatementQuery() : modelAdapter.getInsertStatementQuery();
        try (DatabaseStatement statement = wrapper.compileStatement(query)) {
            if (hasId) {
                modelAdapter.bindToStatement(statement, model);
            } else {
                modelAdapter.bindToInsertStatement(statement, model, 0);
            }
            long rowId = statement.executeInsert();
            if (rowId > -1) modelAdapter.updateAutoIncrement(model, rowId);
            return rowId;
        }
    }
}
