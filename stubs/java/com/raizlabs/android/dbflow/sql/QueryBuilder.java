package com.raizlabs.android.dbflow.sql;

/**
 * Stand-in for DBFlow 4's QueryBuilder: only the quoting of table and column names.
 */
public class QueryBuilder {

    /**
     * Wraps a name in backticks unless it already is, e.g. select gives `select`.
     */
    public static String quoteIfNeeded(String name) {
        if (name == null || (name.startsWith("`") && name.endsWith("`"))) return name;
        return "`" + name + "`";
    }
}
