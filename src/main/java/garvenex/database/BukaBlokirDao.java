/*
 * Gives greenDAO the SQL table and row conversions for BukaBlokir: eight columns, with a Long _id
 * key followed by seven TEXT columns. bindValues writes an entity's fields into insert and update
 * statements, and readEntity and readKey read them back from cursor columns in the same order.
 * After an insert, updateKeyAfterInsert copies the new row id into the entity. Properties
 * ordinals, CREATE TABLE order, bind indexes and cursor offsets have to match, so moving or adding
 * a column means editing all of them together.
 */
package garvenex.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Maps BukaBlokir to the BukaBlokir table with a Long key.
 * Column positions here must agree across createTable, bindValues and readEntity.
 */
public class BukaBlokirDao extends AbstractDao<BukaBlokir, Long> {

    /**
     * Must equal the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "BukaBlokir";

    /**
     * Properties of entity BukaBlokir.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag marks _id as the key column that readKey and getKey
         * use.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Periode = new Property(1, String.class, "periode", false, "PERIODE");
        public final static Property Nosal = new Property(2, String.class, "nosal", false, "NOSAL");
        public final static Property Tgl = new Property(3, String.class, "tgl", false, "TGL");
        public final static Property Keterangan = new Property(4, String.class, "keterangan", false, "KETERANGAN");
        public final static Property Petugas = new Property(5, String.class, "petugas", false, "PETUGAS");
        public final static Property User_id = new Property(6, String.class, "user_id", false, "USER_ID");
        /**
         * Stored as TEXT, not as a boolean or integer, so queries on it must compare strings.
         */
        public final static Property IsUploaded = new Property(7, String.class, "isUploaded", false, "IS_UPLOADED");
    }

    public BukaBlokirDao(DaoConfig config) {
        super(config);
    }

    public BukaBlokirDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Passing true makes createTable harmless when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BukaBlokir\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PERIODE\" TEXT," + // 1: periode
                "\"NOSAL\" TEXT," + // 2: nosal
                "\"TGL\" TEXT," + // 3: tgl
                "\"KETERANGAN\" TEXT," + // 4: keterangan
                "\"PETUGAS\" TEXT," + // 5: petugas
                "\"USER_ID\" TEXT," + // 6: user_id
                "\"IS_UPLOADED\" TEXT);"); // 7: isUploaded
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BukaBlokir\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, BukaBlokir entity) {
        // Statements are reused between entities, so old bindings must be cleared or a null field
        // would keep the previous value; an unbound parameter is written as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Each bind index is the property ordinal plus 1 because SQLite parameters count from
            // 1; for example, Nosal with ordinal 2 binds at 3, and IsUploaded with ordinal 7 binds
            // at 8. A null id leaves _id NULL, and SQLite then assigns a new rowid.
            stmt.bindLong(1, id);
        }

        String periode = entity.getPeriode();
        if (periode != null) {
            stmt.bindString(2, periode);
        }

        String nosal = entity.getNosal();
        if (nosal != null) {
            stmt.bindString(3, nosal);
        }

        String tgl = entity.getTgl();
        if (tgl != null) {
            stmt.bindString(4, tgl);
        }

        String keterangan = entity.getKeterangan();
        if (keterangan != null) {
            stmt.bindString(5, keterangan);
        }

        String petugas = entity.getPetugas();
        if (petugas != null) {
            stmt.bindString(6, petugas);
        }

        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(7, user_id);
        }

        String isUploaded = entity.getIsUploaded();
        if (isUploaded != null) {
            // Nothing here sets a default, so a null isUploaded is written as SQL NULL and not as
            // an empty string.
            stmt.bindString(8, isUploaded);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the first column of this entity in the cursor: 0 for a plain query, and
        // further right when another entity's columns come first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public BukaBlokir readEntity(Cursor cursor, int offset) {
        // NULL is checked before each read, so a NULL column becomes a null field and not 0 or a
        // default; for example, with offset 3, petugas is read from column 8.
        BukaBlokir entity = new BukaBlokir( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // periode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nosal
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // tgl
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // keterangan
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // petugas
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // user_id
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // isUploaded
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BukaBlokir entity, int offset) {
        // Refills an existing instance with the same mapping the constructor path uses, so both
        // read paths stay in step.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPeriode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNosal(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTgl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setKeterangan(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPetugas(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUser_id(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsUploaded(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(BukaBlokir entity, long rowId) {
        // Copies the rowid SQLite assigned into the entity, so later updates or deletes address
        // that row.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(BukaBlokir entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // True lets greenDAO update and refresh existing rows through this DAO.
        return true;
    }

}
