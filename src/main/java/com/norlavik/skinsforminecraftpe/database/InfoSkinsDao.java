/*
 * Moves InfoSkins objects to and from the INFO_SKINS table. bindValues writes the six fields to
 * statement parameters 1 to 6, turning the two booleans into 1 or 0. readEntity reads them back
 * from columns offset to offset + 5, turning any nonzero value into true. Both follow the
 * Properties ordinals and createTable's column order; _id is the key, filled in by
 * updateKeyAfterInsert after an insert.
 */
package com.norlavik.skinsforminecraftpe.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "INFO_SKINS". */
public class InfoSkinsDao extends AbstractDao<InfoSkins, Long> {

    public static final String TABLENAME = "INFO_SKINS";

    /**
     * Properties of entity InfoSkins.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals give each column's place in a row and must match createTable and the offsets in
         * readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property L = new Property(1, int.class, "l", false, "L");
        public final static Property D = new Property(2, int.class, "d", false, "D");
        public final static Property IsLike = new Property(3, boolean.class, "isLike", false, "IS_LIKE");
        public final static Property IsDownload = new Property(4, boolean.class, "isDownload", false, "IS_DOWNLOAD");
        public final static Property SkinName = new Property(5, String.class, "skinName", false, "SKIN_NAME");
    }

    public InfoSkinsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column except _id and SKIN_NAME is NOT NULL, matching the primitive fields of
        // InfoSkins; an existing table is kept when ifNotExists is true.
        db.execSQL("CREATE TABLE " + constraint + "\"INFO_SKINS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"L\" INTEGER NOT NULL ," + // 1: l
                "\"D\" INTEGER NOT NULL ," + // 2: d
                "\"IS_LIKE\" INTEGER NOT NULL ," + // 3: isLike
                "\"IS_DOWNLOAD\" INTEGER NOT NULL ," + // 4: isDownload
                "\"SKIN_NAME\" TEXT);"); // 5: skinName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"INFO_SKINS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, InfoSkins entity) {
        // Needed because a null id or skinName is skipped below; without the clear, the previous
        // entity's values would stay bound.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getL());
        stmt.bindLong(3, entity.getD());
        // SQLite has no boolean type, so true is bound as 1 and false as 0.
        stmt.bindLong(4, entity.getIsLike() ? 1L: 0L);
        stmt.bindLong(5, entity.getIsDownload() ? 1L: 0L);

        String skinName = entity.getSkinName();
        if (skinName != null) {
            stmt.bindString(6, skinName);
        }
    }

    /**
     * Same bindings for a raw SQLiteStatement; both overloads must stay in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, InfoSkins entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getL());
        stmt.bindLong(3, entity.getD());
        stmt.bindLong(4, entity.getIsLike() ? 1L: 0L);
        stmt.bindLong(5, entity.getIsDownload() ? 1L: 0L);

        String skinName = entity.getSkinName();
        if (skinName != null) {
            stmt.bindString(6, skinName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public InfoSkins readEntity(Cursor cursor, int offset) {
        // Columns count from offset: offset + 3 is IS_LIKE and offset + 5 is SKIN_NAME, which were
        // bound as parameters 4 and 6.
        InfoSkins entity = new InfoSkins( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // l
            cursor.getInt(offset + 2), // d
            cursor.getShort(offset + 3) != 0, // isLike
            cursor.getShort(offset + 4) != 0, // isDownload
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // skinName
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, InfoSkins entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setL(cursor.getInt(offset + 1));
        entity.setD(cursor.getInt(offset + 2));
        // getShort != 0 reverses the binding: 1 reads as true, 0 as false.
        entity.setIsLike(cursor.getShort(offset + 3) != 0);
        entity.setIsDownload(cursor.getShort(offset + 4) != 0);
        entity.setSkinName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(InfoSkins entity, long rowId) {
        // Copies the row id SQLite assigned into the entity so later updates and deletes find the
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(InfoSkins entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(InfoSkins entity) {
        // A null id means the entity has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True allows rows to be updated in place through this DAO.
        return true;
    }

}
