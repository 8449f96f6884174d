/*
 * Maps rows of the juz table to QuranJuzDBModel objects for greenDAO, with each row holding three
 * ints: id, sura and aya. bindValues writes them to parameters 1 to 3, and readEntity reads them
 * back from offset, offset + 1 and offset + 2. The id column is mapped as a plain property and not
 * as a primary key. The key type is therefore Void: getKey, readKey and updateKeyAfterInsert
 * return null, and hasKey returns false.
 */
package com.dranonor.muslim.qibla.db.generate;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dranonor.muslim.qibla.db.model.QuranJuzDBModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import unnamed.DaoSession;

/**
 * DAO for table "juz".
 */
public class QuranJuzDBModelDao extends AbstractDao<QuranJuzDBModel, Void> {
    public static final String TABLENAME = "juz";

    /**
     * Properties of entity QuranJuzDBModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal order id, sura, aya must match both the bind positions and the cursor
         * offsets below.
         */
        public final static Property idProperty = new Property(0, int.class, "id", false, "id");
        public final static Property suraProperty = new Property(1, int.class, "sura", false, "sura");
        public final static Property ayaProperty = new Property(2, int.class, "aya", false, "aya");
    }


    public QuranJuzDBModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, QuranJuzDBModel entity) {
        // bindLong widens each int to a 64-bit value; all three are always bound, so no parameter
        // is left NULL.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getSura());
        stmt.bindLong(3, entity.getAya());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, QuranJuzDBModel entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getSura());
        stmt.bindLong(3, entity.getAya());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public QuranJuzDBModel readEntity(Cursor cursor, int offset) {
        // Each column is read at offset + ordinal; with offset 2, id, sura and aya come from
        // columns 2, 3 and 4.
        QuranJuzDBModel entity = new QuranJuzDBModel( //
            cursor.getInt(offset + 0), // id
            cursor.getInt(offset + 1), // sura
            cursor.getInt(offset + 2) // aya
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, QuranJuzDBModel entity, int offset) {
        entity.setId(cursor.getInt(offset + 0));
        entity.setSura(cursor.getInt(offset + 1));
        entity.setAya(cursor.getInt(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(QuranJuzDBModel entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(QuranJuzDBModel entity) {
        return null;
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(QuranJuzDBModel entity) {
        return false;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
