/*
 * Maps D_Angsuran objects to the D_Angsuran SQLite table for greenDAO: static methods create and
 * drop the table, bindValues copies an entity into a prepared statement, the readEntity and
 * readKey methods copy cursor columns back, and updateKeyAfterInsert stores the generated row id.
 * Column order is fixed in Properties, the CREATE statement, the bind indexes and the cursor
 * offsets, and all four must change together.
 */
package garvenex.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class D_AngsuranDao extends AbstractDao<D_Angsuran, Long> {

    public static final String TABLENAME = "D_Angsuran";

    /**
     * Properties of entity D_Angsuran.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, property name, primary-key flag and column name;
         * id maps to the _id column and is the only key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Nomor = new Property(1, String.class, "nomor", false, "NOMOR");
        public final static Property Nosal = new Property(2, String.class, "nosal", false, "NOSAL");
        public final static Property Tgl = new Property(3, String.class, "tgl", false, "TGL");
        public final static Property Ke = new Property(4, String.class, "ke", false, "KE");
        public final static Property Periode = new Property(5, String.class, "periode", false, "PERIODE");
        public final static Property Angsuran = new Property(6, String.class, "angsuran", false, "ANGSURAN");

    }

    public D_AngsuranDao(DaoConfig config) {
        super(config);
    }
    
    public D_AngsuranDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id declared INTEGER PRIMARY KEY becomes SQLite's rowid alias, so a row inserted with a
        // NULL id gets a new id from SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"D_Angsuran\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NOMOR\" TEXT," + // 1: nomor
                "\"NOSAL\" TEXT," + // 2: nosal
                "\"TGL\" TEXT," + // 3: tgl
                "\"KE\" TEXT," + // 4: ke
                "\"PERIODE\" TEXT," + // 5: periode
                "\"ANGSURAN\" TEXT);"); // 6: angsuran
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"D_Angsuran\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, D_Angsuran entity) {
        // The statement is reused between entities, so clearing it first makes any field skipped
        // below for being null bind as NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based while Property ordinals are 0-based, so each column binds
            // at ordinal plus one: id at 1, nosal (ordinal 2) at 3, angsuran (ordinal 6) at 7.
            stmt.bindLong(1, id);
        }
 
        String nomor = entity.getNomor();
        if (nomor != null) {
            stmt.bindString(2, nomor);
        }
 
        String nosal = entity.getNosal();
        if (nosal != null) {
            stmt.bindString(3, nosal);
        }
 
        String tgl = entity.getTgl();
        if (tgl != null) {
            stmt.bindString(4, tgl);
        }
 
        String ke = entity.getKe();
        if (ke != null) {
            stmt.bindString(5, ke);
        }
 
        String periode = entity.getPeriode();
        if (periode != null) {
            stmt.bindString(6, periode);
        }
 
        String angsuran = entity.getAngsuran();
        if (angsuran != null) {
            stmt.bindString(7, angsuran);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the key is read at
        // offset + 0; a NULL column yields null, not a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public D_Angsuran readEntity(Cursor cursor, int offset) {
        // Reads column k at offset + k, in the constructor's parameter order; with offset 3, nomor
        // comes from cursor column 4. Each isNull check keeps a NULL column as null.
        D_Angsuran entity = new D_Angsuran( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // nomor
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nosal
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // tgl
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // ke
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // periode
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // angsuran
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, D_Angsuran entity, int offset) {
        // Overwrites every field of an existing instance in place, setting a field to null
        // wherever its column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNomor(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNosal(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTgl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setKe(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPeriode(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAngsuran(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(D_Angsuran entity, long rowId) {
        // Writes the row id returned by the insert back into the entity, so a later update or
        // delete on the same object targets that row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(D_Angsuran entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
