/*
 * Maps rows of the chapters table to QuranChapterDBModel objects for greenDAO. bindValues writes
 * the five int fields to statement parameters 1 to 5 and the two name strings to 6 and 7. Both
 * readEntity forms read the same seven columns in the same order, starting at a cursor offset. The
 * two names are the only nullable values: a null name is left unbound on write and is read back as
 * null. No primary key is mapped, so the key type is Void and the key methods return null or
 * false.
 */
package com.dranonor.muslim.qibla.db.generate;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dranonor.muslim.qibla.db.model.QuranChapterDBModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import unnamed.DaoSession;

/**
 * DAO for table "chapters".
 */
public class QuranChapterDBModelDao extends AbstractDao<QuranChapterDBModel, Void> {
    public static final String TABLENAME = "chapters";

    /**
     * Properties of entity QuranChapterDBModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 6 set the order that bindValues (ordinal + 1) and readEntity (offset +
         * ordinal) depend on; several column names such as ayas_count differ from the field names,
         * and queries built on these properties use the column names.
         */
        public final static Property suraProperty = new Property(0, int.class, "sura", false, "sura");
        public final static Property ayasCountProperty = new Property(1, int.class, "ayasCount", false, "ayas_count");
        public final static Property firstAyaIdProperty = new Property(2, int.class, "firstAyaId", false, "first_aya_id");
        public final static Property revelationOrderProperty = new Property(3, int.class, "revelationOrder", false, "revelation_order");
        public final static Property rukusProperty = new Property(4, int.class, "rukus", false, "rukus");
        public final static Property nameArabicProperty = new Property(5, String.class, "nameArabic", false, "name_arabic");
        public final static Property nameTransliterationProperty = new Property(6, String.class, "nameTransliteration", false, "name_transliteration");
    }


    public QuranChapterDBModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, QuranChapterDBModel entity) {
        // Clearing is what makes a null name end up as SQL NULL: the statement is reused, and
        // without this a skipped parameter 6 or 7 would keep the previous entity's string.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getSura());
        stmt.bindLong(2, entity.getAyasCount());
        stmt.bindLong(3, entity.getFirstAyaId());
        stmt.bindLong(4, entity.getRevelationOrder());
        stmt.bindLong(5, entity.getRukus());
 
        // Only a non-null name is bound; an entity built with the five-int constructor has both
        // names null, so parameters 6 and 7 stay cleared.
        String nameArabic = entity.getNameArabic();
        if (nameArabic != null) {
            stmt.bindString(6, nameArabic);
        }
 
        String nameTransliteration = entity.getNameTransliteration();
        if (nameTransliteration != null) {
            stmt.bindString(7, nameTransliteration);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, QuranChapterDBModel entity) {
        // Same binding as the DatabaseStatement overload above; the two must stay identical in
        // parameter order and null handling.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getSura());
        stmt.bindLong(2, entity.getAyasCount());
        stmt.bindLong(3, entity.getFirstAyaId());
        stmt.bindLong(4, entity.getRevelationOrder());
        stmt.bindLong(5, entity.getRukus());
 
        String nameArabic = entity.getNameArabic();
        if (nameArabic != null) {
            stmt.bindString(6, nameArabic);
        }
 
        String nameTransliteration = entity.getNameTransliteration();
        if (nameTransliteration != null) {
            stmt.bindString(7, nameTransliteration);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public QuranChapterDBModel readEntity(Cursor cursor, int offset) {
        // isNull is checked before getString so a NULL name column gives a Java null; with offset
        // 0 the names come from columns 5 and 6.
        QuranChapterDBModel entity = new QuranChapterDBModel( //
            cursor.getInt(offset + 0), // sura
            cursor.getInt(offset + 1), // ayasCount
            cursor.getInt(offset + 2), // firstAyaId
            cursor.getInt(offset + 3), // revelationOrder
            cursor.getInt(offset + 4), // rukus
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // nameArabic
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // nameTransliteration
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, QuranChapterDBModel entity, int offset) {
        // Overwrites every field of the given entity, so a reused instance keeps nothing from its
        // previous row.
        entity.setSura(cursor.getInt(offset + 0));
        entity.setAyasCount(cursor.getInt(offset + 1));
        entity.setFirstAyaId(cursor.getInt(offset + 2));
        entity.setRevelationOrder(cursor.getInt(offset + 3));
        entity.setRukus(cursor.getInt(offset + 4));
        entity.setNameArabic(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNameTransliteration(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(QuranChapterDBModel entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(QuranChapterDBModel entity) {
        return null;
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(QuranChapterDBModel entity) {
        return false;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
