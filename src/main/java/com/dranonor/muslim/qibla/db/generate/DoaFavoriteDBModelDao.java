/*
 * Maps rows of the hisnul_favorite table to DoaFavoriteDBModel objects for greenDAO. createTable
 * defines two NOT NULL integer columns, and bindValues writes an entity's chapterId and id to
 * statement parameters 1 and 2. readEntity reads them back from a cursor in the same order. The
 * table declares no primary key, so the key type is Void and every key method returns null or
 * false.
 */
package com.dranonor.muslim.qibla.db.generate;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dranonor.muslim.qibla.db.model.DoaFavoriteDBModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import unnamed.DaoSession;

/**
 * DAO for table "hisnul_favorite".
 */
public class DoaFavoriteDBModelDao extends AbstractDao<DoaFavoriteDBModel, Void> {
    public static final String TABLENAME = "hisnul_favorite";

    /**
     * Properties of entity DoaFavoriteDBModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 and 1 fix the column order that createTable, the bind positions (ordinal + 1)
         * and the cursor offsets in readEntity all share; reordering one without the others swaps
         * chapterId and id.
         */
        public final static Property chapterIdProperty = new Property(0, int.class, "chapterId", false, "chapterid");
        public final static Property idProperty = new Property(1, int.class, "id", false, "_id");
    }


    public DoaFavoriteDBModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No PRIMARY KEY or UNIQUE constraint is declared, so the same chapterid and _id pair can
        // be inserted more than once.
        db.execSQL("CREATE TABLE " + constraint + "\"hisnul_favorite\" (" + //
                "\"chapterid\" INTEGER NOT NULL ," + // 0: chapterId
                "\"_id\" INTEGER NOT NULL );"); // 1: id
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DoaFavoriteDBModel entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getChapterId());
        stmt.bindLong(2, entity.getId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DoaFavoriteDBModel entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getChapterId());
        stmt.bindLong(2, entity.getId());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column exists, so nothing is read from the cursor for a key.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public DoaFavoriteDBModel readEntity(Cursor cursor, int offset) {
        // Columns are read relative to offset, so the entity can follow other columns in a joined
        // cursor; with offset 3, chapterId comes from column 3 and id from column 4.
        DoaFavoriteDBModel entity = new DoaFavoriteDBModel( //
            cursor.getInt(offset + 0), // chapterId
            cursor.getInt(offset + 1) // id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DoaFavoriteDBModel entity, int offset) {
        entity.setChapterId(cursor.getInt(offset + 0));
        entity.setId(cursor.getInt(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(DoaFavoriteDBModel entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(DoaFavoriteDBModel entity) {
        return null;
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(DoaFavoriteDBModel entity) {
        return false;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
