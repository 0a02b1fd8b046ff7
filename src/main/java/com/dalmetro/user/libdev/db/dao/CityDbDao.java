/*
 * Maps CityDb objects to the CITY_DB table for greenDAO. createTable and dropTable manage the
 * table; bindValues writes an entity into a prepared statement; readKey and readEntity build
 * entities back from cursor columns; updateKeyAfterInsert stores the new row id on the entity. The
 * column order id, code, name is shared by the Properties ordinals, the bind indexes (ordinal + 1)
 * and the cursor offsets (offset + ordinal), so all of them must change together.
 */
package com.dalmetro.user.libdev.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dalmetro.user.libdev.db.bean.CityDb;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CITY_DB" (written in greenDAO's generated-DAO form).
 */
public class CityDbDao extends AbstractDao<CityDb, Long> {

    public static final String TABLENAME = "CITY_DB";

    /**
     * Properties of entity CityDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments: ordinal, Java type, field name, primary-key flag, column name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Code = new Property(1, String.class, "code", false, "CODE");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
    }

    public CityDbDao(DaoConfig config) {
        super(config);
    }

    /**
     * The constructor DaoSession uses, which links the DAO to its session.
     */
    public CityDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // CODE is UNIQUE, so a plain insert with a code already stored fails, while
        // insertOrReplace deletes the old row and writes the new one.
        db.execSQL("CREATE TABLE " + constraint + "\"CITY_DB\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CODE\" TEXT UNIQUE ," + // 1: code
                "\"NAME\" TEXT);"); // 2: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CITY_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CityDb entity) {
        // Clears the values left from the previous entity, so a null field binds as SQL NULL
        // instead of the old value.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id is left unbound, so it goes in as NULL and SQLite assigns the next
        // AUTOINCREMENT id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(2, code);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CityDb entity) {
        // Same binding as above, for the plain Android SQLiteStatement.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(2, code);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns; offset is non-zero when the cursor holds
        // other columns in front of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CityDb readEntity(Cursor cursor, int offset) {
        // Reads columns offset, offset+1 and offset+2; with offset 0 that is _id, CODE and NAME.
        return new CityDb(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // code
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // name
        );
    }

    @Override
    public void readEntity(Cursor cursor, CityDb entity, int offset) {
        // Fills an existing object instead of making a new one, in the same column order.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(CityDb entity, long rowId) {
        // Stores the id SQLite assigned on insert on the entity, so getKey and hasKey then see it.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CityDb entity) {
        // A null entity has no key.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CityDb entity) {
        // True once an id is set, whether by the caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets greenDAO write values into existing CityDb objects, as readEntity(cursor,
        // entity, offset) and updateKeyAfterInsert do.
        return true;
    }
}
