/*
 * Stand-in for xUtils2 (not served by any registry), written from the project's own calls:
 * entity storage on the platform SQLite, in "xUtils.db" in the app's databases directory.
 * An entity is a plain bean: its table is the class's simple name, its columns are its
 * non-static fields (int, boolean, String), and a field "id" of type int is the
 * INTEGER PRIMARY KEY AUTOINCREMENT key, set back on save. A table is created on first use.
 * One instance per database file; close() closes the connection and the next call reopens it.
 */
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DbUtils {

    private static final String DB_NAME = "xUtils.db";
    private static final String ID = "id";
    private static final Map<String, DbUtils> instances = new HashMap<String, DbUtils>();

    private final Context context;
    private final Set<String> createdTables = new HashSet<String>();
    private SQLiteDatabase database;

    private DbUtils(Context context) {
        this.context = context;
    }

    public static synchronized DbUtils create(Context context) {
        String path = context.getDatabasePath(DB_NAME).getAbsolutePath();
        DbUtils dbUtils = instances.get(path);
        if (dbUtils == null) {
            dbUtils = new DbUtils(context.getApplicationContext());
            instances.put(path, dbUtils);
        }
        return dbUtils;
    }

    public synchronized void save(Object entity) throws DbException {
        try {
            SQLiteDatabase db = db();
            String table = table(db, entity.getClass());
            ContentValues values = new ContentValues();
            Field idField = null;
            for (Field field : columns(entity.getClass())) {
                if (isId(field)) {
                    idField = field;
                } else {
                    put(values, field, entity);
                }
            }
            long rowId = db.insertOrThrow(table, null, values);
            // Here save writes the generated row id back into the entity, which xUtils2 does only
            // in saveBindingId, not in save.
            if (idField != null) {
                idField.setInt(entity, (int) rowId);
            }
        } catch (SQLException e) {
            throw new DbException(e);
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    public synchronized <T> T findFirst(Class<T> entityType) throws DbException {
        return query(entityType, null, null);
    }

    public synchronized <T> T findById(Class<T> entityType, Object idValue) throws DbException {
        return query(entityType, ID + "=?", new String[]{String.valueOf(idValue)});
    }

    public synchronized void update(Object entity, String... updateColumnNames) throws DbException {
        try {
            SQLiteDatabase db = db();
            String table = table(db, entity.getClass());
            List<String> names = Arrays.asList(updateColumnNames);
            ContentValues values = new ContentValues();
            Field idField = null;
            for (Field field : columns(entity.getClass())) {
                if (isId(field)) {
                    idField = field;
                } else if (names.isEmpty() || names.contains(field.getName())) {
                    put(values, field, entity);
                }
            }
            db.update(table, values, ID + "=?", new String[]{String.valueOf(idField.getInt(entity))});
        } catch (SQLException e) {
            throw new DbException(e);
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    public synchronized void deleteAll(Class<?> entityType) throws DbException {
        try {
            SQLiteDatabase db = db();
            db.delete(table(db, entityType), null, null);
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    public synchronized void close() {
        if (database != null) {
            database.close();
            database = null;
        }
    }

    private SQLiteDatabase db() {
        if (database == null || !database.isOpen()) {
            database = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
            createdTables.clear();
        }
        return database;
    }

    private <T> T query(Class<T> entityType, String selection, String[] selectionArgs) throws DbException {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = db();
            cursor = db.query(table(db, entityType), null, selection, selectionArgs, null, null, null, "1");
            if (!cursor.moveToFirst()) {
                return null;
            }
            Constructor<T> constructor = entityType.getDeclaredConstructor();
            constructor.setAccessible(true);
            T entity = constructor.newInstance();
            for (Field field : columns(entityType)) {
                int index = cursor.getColumnIndex(field.getName());
                if (index < 0) {
                    continue;
                }
                Class<?> type = field.getType();
                if (type == int.class) {
                    field.setInt(entity, cursor.getInt(index));
                } else if (type == boolean.class) {
                    field.setBoolean(entity, cursor.getInt(index) != 0);
                } else {
                    field.set(entity, cursor.isNull(index) ? null : cursor.getString(index));
                }
            }
            return entity;
        } catch (SQLException e) {
            throw new DbException(e);
        } catch (ReflectiveOperationException e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private String table(SQLiteDatabase db, Class<?> entityType) throws DbException {
        // The table is the class's simple name here, unlike xUtils2, which by default uses the
        // full class name with dots turned into underscores, so two entity classes with one simple
        // name share a table in this stub.
        String table = entityType.getSimpleName();
        if (!createdTables.contains(table)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table).append(" (");
            List<Field> fields = columns(entityType);
            for (int i = 0; i < fields.size(); i++) {
                Field field = fields.get(i);
                sql.append(i == 0 ? "" : ", ").append(field.getName());
                if (isId(field)) {
                    sql.append(" INTEGER PRIMARY KEY AUTOINCREMENT");
                } else {
                    sql.append(field.getType() == String.class ? " TEXT" : " INTEGER");
                }
            }
            db.execSQL(sql.append(")").toString());
            createdTables.add(table);
        }
        return table;
    }

    private static List<Field> columns(Class<?> entityType) {
        List<Field> fields = new ArrayList<Field>();
        for (Field field : entityType.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                continue;
            }
            field.setAccessible(true);
            fields.add(field);
        }
        return fields;
    }

    private static boolean isId(Field field) {
        return ID.equals(field.getName()) && field.getType() == int.class;
    }

    private static void put(ContentValues values, Field field, Object entity) throws IllegalAccessException {
        Class<?> type = field.getType();
        if (type == int.class) {
            values.put(field.getName(), field.getInt(entity));
        } else if (type == boolean.class) {
            values.put(field.getName(), field.getBoolean(entity) ? 1 : 0);
        } else {
            // Every field type except int and boolean is handled as String here, while xUtils2 has
            // converters for further types such as long and Date.
            values.put(field.getName(), (String) field.get(entity));
        }
    }
}
