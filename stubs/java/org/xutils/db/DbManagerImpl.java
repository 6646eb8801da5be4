/*
 * Stand-in for xUtils3 (not served by any registry), written from the project's own calls:
 * DbManager on android.database.sqlite. Each @Table bean gets its table (created when first used)
 * from its @Column fields; values always go in as SQL parameters.
 */
package org.xutils.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import org.xutils.DbManager;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;
import org.xutils.ex.DbException;
import org.xutils.x;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DbManagerImpl implements DbManager {

    private static final Map<DaoConfig, DbManagerImpl> INSTANCES = new HashMap<DaoConfig, DbManagerImpl>();
    private static final Map<Class<?>, TableInfo> TABLES = new HashMap<Class<?>, TableInfo>();

    private final SQLiteDatabase database;
    private final Set<String> createdTables = new HashSet<String>();

    private DbManagerImpl(Context context, DaoConfig config) {
        database = SQLiteDatabase.openOrCreateDatabase(dbFile(context, config), null);
        if (config.getDbOpenListener() != null) {
            config.getDbOpenListener().onDbOpened(this);
        }
        int oldVersion = database.getVersion();
        int newVersion = config.getDbVersion();
        if (oldVersion != newVersion) {
            // With no upgrade listener, a changed version only has its new number stored here and
            // every table is kept, whereas xUtils3 drops the database's tables in that case.
            if (oldVersion != 0 && config.getDbUpgradeListener() != null) {
                config.getDbUpgradeListener().onUpgrade(this, oldVersion, newVersion);
            }
            database.setVersion(newVersion);
        }
    }

    public static synchronized DbManager getInstance(DaoConfig config) {
        DbManagerImpl db = INSTANCES.get(config);
        if (db == null) {
            db = new DbManagerImpl(x.app(), config);
            INSTANCES.put(config, db);
        }
        return db;
    }

    /** The configured dir, or the app's database dir when that one cannot be made or written. */
    private static File dbFile(Context context, DaoConfig config) {
        File dir = config.getDbDir();
        if (dir != null && (dir.isDirectory() || dir.mkdirs()) && dir.canWrite()) {
            return new File(dir, config.getDbName());
        }
        File file = context.getDatabasePath(config.getDbName());
        file.getParentFile().mkdirs();
        return file;
    }

    static String quote(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    @Override
    public SQLiteDatabase getDatabase() {
        return database;
    }

    @Override
    public void save(Object entity) throws DbException {
        TableInfo table = table(entity.getClass());
        StringBuilder names = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        List<ColumnInfo> columns = new ArrayList<ColumnInfo>();
        for (ColumnInfo column : table.columns) {
            if (column.autoGen) {
                continue;
            }
            names.append(names.length() == 0 ? "" : ",").append(quote(column.name));
            marks.append(marks.length() == 0 ? "?" : ",?");
            columns.add(column);
        }
        String sql = columns.isEmpty() ? "INSERT INTO " + quote(table.name) + " DEFAULT VALUES"
                : "INSERT INTO " + quote(table.name) + " (" + names + ") VALUES (" + marks + ")";
        try {
            SQLiteStatement statement = database.compileStatement(sql);
            try {
                for (int i = 0; i < columns.size(); i++) {
                    bind(statement, i + 1, columns.get(i).field.get(entity));
                }
                long rowId = statement.executeInsert();
                if (table.id != null && table.id.autoGen) {
                    table.id.field.setInt(entity, (int) rowId);
                }
            } finally {
                statement.close();
            }
        } catch (IllegalAccessException | RuntimeException e) {
            throw new DbException(e);
        }
    }

    @Override
    public void delete(Object entity) throws DbException {
        TableInfo table = table(entity.getClass());
        try {
            SQLiteStatement statement = database.compileStatement(
                    "DELETE FROM " + quote(table.name) + " WHERE " + quote(table.id.name) + " = ?");
            try {
                bind(statement, 1, table.id.field.get(entity));
                statement.executeUpdateDelete();
            } finally {
                statement.close();
            }
        } catch (IllegalAccessException | RuntimeException e) {
            throw new DbException(e);
        }
    }

    @Override
    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        return query(entityType, null, new ArrayList<Object>());
    }

    @Override
    public <T> Selector<T> selector(Class<T> entityType) {
        return new Selector<T>(this, entityType);
    }

    <T> List<T> query(Class<T> entityType, String where, List<Object> args) throws DbException {
        TableInfo table = table(entityType);
        String[] selectionArgs = new String[args.size()];
        for (int i = 0; i < selectionArgs.length; i++) {
            selectionArgs[i] = String.valueOf(args.get(i));
        }
        List<T> result = new ArrayList<T>();
        try {
            Constructor<T> constructor = entityType.getDeclaredConstructor();
            constructor.setAccessible(true);
            Cursor cursor = database.rawQuery("SELECT * FROM " + quote(table.name)
                    + (where == null ? "" : " WHERE " + where), selectionArgs);
            try {
                while (cursor.moveToNext()) {
                    T entity = constructor.newInstance();
                    for (ColumnInfo column : table.columns) {
                        int index = cursor.getColumnIndex(column.name);
                        if (index >= 0) {
                            column.read(cursor, index, entity);
                        }
                    }
                    result.add(entity);
                }
            } finally {
                cursor.close();
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            throw new DbException(e);
        }
        return result;
    }

    /** The bean's table info; its table is created if it does not exist yet. */
    private TableInfo table(Class<?> entityType) throws DbException {
        TableInfo table;
        synchronized (TABLES) {
            table = TABLES.get(entityType);
            if (table == null) {
                table = new TableInfo(entityType);
                TABLES.put(entityType, table);
            }
        }
        synchronized (createdTables) {
            if (!createdTables.contains(table.name)) {
                try {
                    database.execSQL(table.createSql());
                } catch (RuntimeException e) {
                    throw new DbException(e);
                }
                createdTables.add(table.name);
            }
        }
        return table;
    }

    private static void bind(SQLiteStatement statement, int index, Object value) {
        if (value == null) {
            statement.bindNull(index);
        } else if (value instanceof Integer) {
            statement.bindLong(index, (Integer) value);
        } else {
            statement.bindString(index, value.toString());
        }
    }

    private static final class TableInfo {
        final String name;
        final List<ColumnInfo> columns = new ArrayList<ColumnInfo>();
        ColumnInfo id;

        TableInfo(Class<?> entityType) {
            name = entityType.getAnnotation(Table.class).name();
            for (Class<?> cls = entityType; cls != null && cls != Object.class; cls = cls.getSuperclass()) {
                for (Field field : cls.getDeclaredFields()) {
                    Column column = field.getAnnotation(Column.class);
                    if (column == null) {
                        continue;
                    }
                    ColumnInfo info = new ColumnInfo(column, field);
                    if (column.isId()) {
                        id = info;
                        columns.add(0, info);
                    } else {
                        columns.add(info);
                    }
                }
            }
        }

        String createSql() {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(name)).append(" (");
            for (int i = 0; i < columns.size(); i++) {
                ColumnInfo column = columns.get(i);
                sql.append(i == 0 ? "" : ", ").append(quote(column.name)).append(' ').append(column.sqlType);
                if (column == id) {
                    sql.append(column.autoGen ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
                }
            }
            return sql.append(')').toString();
        }
    }

    private static final class ColumnInfo {
        final String name;
        final Field field;
        final String sqlType;
        final boolean autoGen;

        /** The beans' columns are int or String; an int id is generated. */
        ColumnInfo(Column column, Field field) {
            this.name = column.name();
            this.field = field;
            field.setAccessible(true);
            // Only int fields map to INTEGER; any other field type is stored as TEXT and read back
            // as a String, whereas xUtils3 converts many column types such as long, boolean and
            // Date.
            sqlType = field.getType() == int.class ? "INTEGER" : "TEXT";
            // Only an int id is treated as generated and written back after an insert, whereas
            // xUtils3 also generates long ids.
            autoGen = column.isId() && field.getType() == int.class;
        }

        void read(Cursor cursor, int index, Object entity) throws IllegalAccessException {
            if (field.getType() == int.class) {
                field.setInt(entity, cursor.getInt(index));
            } else {
                field.set(entity, cursor.isNull(index) ? null : cursor.getString(index));
            }
        }
    }
}
