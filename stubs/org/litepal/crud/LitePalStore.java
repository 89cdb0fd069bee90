/*
 * Stand-in for LitePal's storage engine (org.litepal, not served by any registry). Not part of
 * LitePal's API: the SQLite work behind LitePal.findFirst and LitePalSupport.save/saveOrUpdate.
 *
 * Mapping, worked out by reflection over each model class (its declared non-static, non-transient
 * fields and those of its superclasses below LitePalSupport):
 * - table = the class's simple name in lower case, with an "id" INTEGER PRIMARY KEY AUTOINCREMENT;
 * - a field of a simple type (String, the primitives and their boxes, java.util.Date) = a column
 *   named after the field (booleans as 0/1, dates as epoch milliseconds, null kept as NULL);
 * - a collection field of a simple element type (List<String> ...) = a child table
 *   "<table>_<field>" holding one row per element, in list order, linked by "<table>_id";
 * - a field named "id" and fields of other types are not stored.
 * Tables and missing columns are created when a model class is first used. Values and conditions
 * always go to SQLite as parameters.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps every model in one SQLite file named litepal.db at a fixed schema version 1 with an empty
 * onUpgrade, and creates each table, child table and missing column the first time its model class
 * is used; in this stub, unlike LitePal, which takes the database name, version and list of mapped
 * classes from litepal.xml and builds or upgrades the tables from that list.
 */
public final class LitePalStore {
    private static final String TAG = "LitePal";
    private static final String DB_NAME = "litepal.db";
    private static final String ID = "id";

    private static Context context;
    private static SQLiteOpenHelper helper;
    private static final Map<Class<?>, Model> MODELS = new HashMap<>();
    private static final Set<Class<?>> CHECKED = new HashSet<>();

    private LitePalStore() {
    }

    public static synchronized void initialize(Context ctx) {
        Context app = ctx.getApplicationContext();
        Context newContext = app != null ? app : ctx;
        if (newContext != context && helper != null) {
            // another application instance (a new process or a new test): reopen on its files
            helper.close();
            helper = null;
            CHECKED.clear();
        }
        context = newContext;
    }

    public static synchronized <T> T findFirst(Class<T> modelClass) {
        Model model = model(modelClass);
        SQLiteDatabase db = database();
        ensureTables(db, model);
        Cursor cursor = db.rawQuery("SELECT * FROM " + q(model.table) + " ORDER BY " + q(ID) + " ASC LIMIT 1", null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            T object = newInstance(modelClass);
            long id = cursor.getLong(cursor.getColumnIndexOrThrow(ID));
            for (Field field : model.columns) {
                int index = cursor.getColumnIndex(field.getName());
                if (index >= 0) {
                    set(field, object, read(cursor, index, field.getType()));
                }
            }
            for (Field field : model.collections) {
                loadCollection(db, model, field, object, id);
            }
            ((LitePalSupport) object).baseObjId = id;
            return object;
        } finally {
            cursor.close();
        }
    }

    static synchronized boolean save(LitePalSupport object) {
        try {
            Model model = model(object.getClass());
            SQLiteDatabase db = database();
            ensureTables(db, model);
            db.beginTransaction();
            try {
                write(db, model, object);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            return true;
        } catch (RuntimeException e) {
            Log.e(TAG, "save failed for " + object.getClass().getName(), e);
            return false;
        }
    }

    static synchronized boolean saveOrUpdate(LitePalSupport object, String... conditions) {
        if (conditions == null || conditions.length == 0) {
            return save(object);
        }
        try {
            Model model = model(object.getClass());
            SQLiteDatabase db = database();
            ensureTables(db, model);
            String[] args = Arrays.copyOfRange(conditions, 1, conditions.length);
            List<Long> ids = new ArrayList<>();
            Cursor cursor = db.rawQuery("SELECT " + q(ID) + " FROM " + q(model.table) + " WHERE " + conditions[0]
                    + " ORDER BY " + q(ID) + " ASC", args);
            try {
                while (cursor.moveToNext()) {
                    ids.add(cursor.getLong(0));
                }
            } finally {
                cursor.close();
            }
            db.beginTransaction();
            try {
                if (ids.isEmpty()) {
                    object.baseObjId = 0;
                    write(db, model, object);
                } else {
                    for (Long id : ids) {
                        object.baseObjId = id;
                        write(db, model, object);
                    }
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            return true;
        } catch (RuntimeException e) {
            Log.e(TAG, "saveOrUpdate failed for " + object.getClass().getName(), e);
            return false;
        }
    }

    // ---- writing ----

    /** Inserts or updates the object's row and rewrites its collection rows. */
    private static void write(SQLiteDatabase db, Model model, LitePalSupport object) {
        ContentValues values = new ContentValues();
        for (Field field : model.columns) {
            put(values, field.getName(), get(field, object));
        }
        long id = object.baseObjId;
        boolean updated = false;
        if (id > 0) {
            if (values.size() == 0) {
                updated = exists(db, model, id);
            } else {
                updated = db.update(model.table, values, q(ID) + " = ?", new String[]{String.valueOf(id)}) > 0;
            }
        }
        if (!updated) {
            if (id > 0) {
                values.put(ID, id);
            }
            id = db.insertOrThrow(model.table, values.size() == 0 ? ID : null, values);
            object.baseObjId = id;
        }
        for (Field field : model.collections) {
            String childTable = childTable(model, field);
            String foreignKey = foreignKey(model);
            db.delete(childTable, q(foreignKey) + " = ?", new String[]{String.valueOf(id)});
            Object collection = get(field, object);
            if (collection instanceof Collection) {
                for (Object element : (Collection<?>) collection) {
                    ContentValues row = new ContentValues();
                    row.put(foreignKey, id);
                    put(row, field.getName(), element);
                    db.insertOrThrow(childTable, null, row);
                }
            }
        }
    }

    private static boolean exists(SQLiteDatabase db, Model model, long id) {
        Cursor cursor = db.rawQuery("SELECT 1 FROM " + q(model.table) + " WHERE " + q(ID) + " = ?",
                new String[]{String.valueOf(id)});
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    private static void put(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof String) {
            values.put(column, (String) value);
        } else if (value instanceof Boolean) {
            values.put(column, ((Boolean) value) ? 1 : 0);
        } else if (value instanceof Character) {
            values.put(column, String.valueOf(value));
        } else if (value instanceof Date) {
            values.put(column, ((Date) value).getTime());
        } else if (value instanceof Float || value instanceof Double) {
            values.put(column, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            values.put(column, ((Number) value).longValue());
        } else {
            values.put(column, String.valueOf(value));
        }
    }

    // ---- reading ----

    private static void loadCollection(SQLiteDatabase db, Model model, Field field, Object object, long id) {
        Class<?> elementType = model.elementTypes.get(field);
        List<Object> elements = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT " + q(field.getName()) + " FROM " + q(childTable(model, field))
                + " WHERE " + q(foreignKey(model)) + " = ? ORDER BY rowid ASC", new String[]{String.valueOf(id)});
        try {
            while (cursor.moveToNext()) {
                elements.add(read(cursor, 0, elementType));
            }
        } finally {
            cursor.close();
        }
        Object current = get(field, object);
        if (current instanceof Collection) {
            @SuppressWarnings("unchecked")
            Collection<Object> collection = (Collection<Object>) current;
            collection.clear();
            collection.addAll(elements);
        } else if (Set.class.isAssignableFrom(field.getType())) {
            set(field, object, new LinkedHashSet<>(elements));
        } else {
            set(field, object, elements);
        }
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (cursor.isNull(index)) {
            return type.isPrimitive() ? defaultValue(type) : null;
        }
        if (type == String.class) {
            return cursor.getString(index);
        } else if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        } else if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        } else if (type == short.class || type == Short.class) {
            return cursor.getShort(index);
        } else if (type == byte.class || type == Byte.class) {
            return (byte) cursor.getInt(index);
        } else if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        } else if (type == double.class || type == Double.class) {
            return cursor.getDouble(index);
        } else if (type == char.class || type == Character.class) {
            String s = cursor.getString(index);
            return s == null || s.isEmpty() ? (type.isPrimitive() ? defaultValue(type) : null) : s.charAt(0);
        } else if (type == Date.class) {
            return new Date(cursor.getLong(index));
        }
        return null;
    }

    private static Object defaultValue(Class<?> type) {
        if (type == boolean.class) {
            return false;
        } else if (type == char.class) {
            return '\0';
        } else if (type == float.class) {
            return 0f;
        } else if (type == double.class) {
            return 0d;
        } else if (type == long.class) {
            return 0L;
        } else if (type == short.class) {
            return (short) 0;
        } else if (type == byte.class) {
            return (byte) 0;
        }
        return 0;
    }

    private static <T> T newInstance(Class<T> modelClass) {
        try {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(modelClass.getName() + " needs a constructor without parameters", e);
        }
    }

    private static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object object, Object value) {
        if (value == null && field.getType().isPrimitive()) {
            return;
        }
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- schema ----

    private static SQLiteDatabase database() {
        if (helper == null) {
            if (context == null) {
                throw new IllegalStateException("LitePal.initialize(Context) has not been called");
            }
            helper = new SQLiteOpenHelper(context, DB_NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    // tables are created per model class on first use
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }

    private static void ensureTables(SQLiteDatabase db, Model model) {
        if (CHECKED.contains(model.type)) {
            return;
        }
        db.execSQL("CREATE TABLE IF NOT EXISTS " + q(model.table) + " (" + q(ID) + " INTEGER PRIMARY KEY AUTOINCREMENT)");
        Set<String> existing = columns(db, model.table);
        for (Field field : model.columns) {
            if (!existing.contains(field.getName().toLowerCase())) {
                db.execSQL("ALTER TABLE " + q(model.table) + " ADD COLUMN " + q(field.getName()) + " " + sqlType(field.getType()));
            }
        }
        for (Field field : model.collections) {
            String childTable = childTable(model, field);
            db.execSQL("CREATE TABLE IF NOT EXISTS " + q(childTable) + " (" + q(foreignKey(model)) + " INTEGER, "
                    + q(field.getName()) + " " + sqlType(model.elementTypes.get(field)) + ")");
        }
        CHECKED.add(model.type);
    }

    private static Set<String> columns(SQLiteDatabase db, String table) {
        Set<String> names = new HashSet<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + q(table) + ")", null);
        try {
            int nameIndex = cursor.getColumnIndexOrThrow("name");
            while (cursor.moveToNext()) {
                names.add(cursor.getString(nameIndex).toLowerCase());
            }
        } finally {
            cursor.close();
        }
        return names;
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class || type == char.class || type == Character.class) {
            return "TEXT";
        } else if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        return "INTEGER";
    }

    private static String childTable(Model model, Field field) {
        return model.table + "_" + field.getName().toLowerCase();
    }

    private static String foreignKey(Model model) {
        return model.table + "_id";
    }

    private static String q(String identifier) {
        return "\"" + identifier.replace("\"", "\"\"") + "\"";
    }

    private static Model model(Class<?> type) {
        Model model = MODELS.get(type);
        if (model == null) {
            model = new Model(type);
            MODELS.put(type, model);
        }
        return model;
    }

    private static boolean isSimple(Class<?> type) {
        return type.isPrimitive() || type == String.class || type == Boolean.class || type == Character.class
                || type == Date.class || (Number.class.isAssignableFrom(type) && type.getName().startsWith("java.lang."));
    }

    /** The stored shape of one model class. */
    private static final class Model {
        final Class<?> type;
        final String table;
        final List<Field> columns = new ArrayList<>();
        final List<Field> collections = new ArrayList<>();
        final Map<Field, Class<?>> elementTypes = new HashMap<>();

        Model(Class<?> type) {
            this.type = type;
            this.table = type.getSimpleName().toLowerCase();
            List<Class<?>> hierarchy = new ArrayList<>();
            for (Class<?> c = type; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
                hierarchy.add(0, c);
            }
            for (Class<?> c : hierarchy) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                            || ID.equalsIgnoreCase(field.getName())) {
                        continue;
                    }
                    if (isSimple(field.getType())) {
                        field.setAccessible(true);
                        columns.add(field);
                    } else if (Collection.class.isAssignableFrom(field.getType())) {
                        Class<?> element = elementType(field);
                        if (element != null && isSimple(element)) {
                            field.setAccessible(true);
                            collections.add(field);
                            elementTypes.put(field, element);
                        }
                    }
                }
            }
        }

        private static Class<?> elementType(Field field) {
            Type generic = field.getGenericType();
            if (generic instanceof ParameterizedType) {
                Type[] arguments = ((ParameterizedType) generic).getActualTypeArguments();
                if (arguments.length == 1 && arguments[0] instanceof Class) {
                    return (Class<?>) arguments[0];
                }
            }
            return null;
        }
    }
}
