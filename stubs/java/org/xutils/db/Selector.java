/*
 * Stand-in for xUtils3 (not served by any registry), written from the project's own calls:
 * a query on one bean's table with "column op value" conditions joined by AND.
 */
package org.xutils.db;

import org.xutils.ex.DbException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Selector<T> {

    private static final List<String> OPERATORS = Arrays.asList("=", "!=", "<>", "<", ">", "<=", ">=");

    private final DbManagerImpl db;
    private final Class<T> entityType;
    private final StringBuilder where = new StringBuilder();
    private final List<Object> args = new ArrayList<Object>();

    Selector(DbManagerImpl db, Class<T> entityType) {
        this.db = db;
        this.entityType = entityType;
    }

    public Selector<T> where(String columnName, String op, Object value) {
        return and(columnName, op, value);
    }

    public Selector<T> and(String columnName, String op, Object value) {
        if (!OPERATORS.contains(op)) {
            throw new IllegalArgumentException("operator " + op);
        }
        if (where.length() > 0) {
            where.append(" AND ");
        }
        where.append(DbManagerImpl.quote(columnName)).append(' ').append(op).append(" ?");
        args.add(value);
        return this;
    }

    public List<T> findAll() throws DbException {
        return db.query(entityType, where.length() == 0 ? null : where.toString(), args);
    }
}
