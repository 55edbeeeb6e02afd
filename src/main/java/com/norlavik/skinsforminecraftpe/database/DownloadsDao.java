/*
 * Moves Downloads objects to and from the DOWNLOADS table. bindValues writes an entity's four
 * fields to statement parameters 1 to 4, and readEntity reads them from cursor columns offset to
 * offset + 3. Both follow the Properties ordinals and the column order of createTable. The _id
 * column is the key: readKey reads it, and updateKeyAfterInsert copies it into the entity.
 */
package com.norlavik.skinsforminecraftpe.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "DOWNLOADS". */
public class DownloadsDao extends AbstractDao<Downloads, Long> {

    public static final String TABLENAME = "DOWNLOADS";

    /**
     * Properties of entity Downloads.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's place in a row, so it must match createTable's column order
         * and the offsets in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SkinId = new Property(1, Long.class, "skinId", false, "SKIN_ID");
        public final static Property Downloads = new Property(2, long.class, "downloads", false, "DOWNLOADS");
        public final static Property SkinName = new Property(3, String.class, "skinName", false, "SKIN_NAME");
    }

    public DownloadsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is kept as it is, even if its columns differ.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes _id SQLite's row id, so an insert with no bound id gets a new
        // value.
        db.execSQL("CREATE TABLE " + constraint + "\"DOWNLOADS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SKIN_ID\" INTEGER," + // 1: skinId
                "\"DOWNLOADS\" INTEGER NOT NULL ," + // 2: downloads
                "\"SKIN_NAME\" TEXT);"); // 3: skinName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWNLOADS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Downloads entity) {
        // Null fields are skipped below, so without this clear a null would keep the previous
        // entity's value instead of binding NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long skinId = entity.getSkinId();
        if (skinId != null) {
            stmt.bindLong(2, skinId);
        }
        // downloads is primitive and always bound, matching its NOT NULL column.
        stmt.bindLong(3, entity.getDownloads());

        String skinName = entity.getSkinName();
        if (skinName != null) {
            stmt.bindString(4, skinName);
        }
    }

    /**
     * Same bindings for a raw SQLiteStatement; keep both overloads in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Downloads entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long skinId = entity.getSkinId();
        if (skinId != null) {
            stmt.bindLong(2, skinId);
        }
        stmt.bindLong(3, entity.getDownloads());

        String skinName = entity.getSkinName();
        if (skinName != null) {
            stmt.bindString(4, skinName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Downloads readEntity(Cursor cursor, int offset) {
        // Cursor columns count from offset starting at 0, while statement parameters start at 1,
        // so column offset + 2 pairs with parameter 3.
        Downloads entity = new Downloads( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // skinId
            cursor.getLong(offset + 2), // downloads
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // skinName
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Downloads entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSkinId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        // No null check is needed because the DOWNLOADS column is NOT NULL.
        entity.setDownloads(cursor.getLong(offset + 2));
        entity.setSkinName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(Downloads entity, long rowId) {
        // Copies the id SQLite assigned into the entity, so later updates and deletes find its
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Downloads entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Downloads entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets this DAO update existing rows in place.
        return true;
    }

}
