/*
 * Gives greenDAO the JenisMeter table: an _id key with KODE and KETERANGAN text columns.
 * bindValues fills insert and update parameters from an entity; readEntity and readKey rebuild
 * values from cursor columns in the same order. After an insert, updateKeyAfterInsert copies the
 * new row id into the entity. Properties ordinals, CREATE TABLE columns, bind indexes and cursor
 * offsets must be changed together.
 */
package garvenex.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Maps JenisMeter, the meter types, to the JenisMeter table with a Long key.
 * Column positions here must agree across createTable, bindValues and readEntity.
 */
public class JenisMeterDao extends AbstractDao<JenisMeter, Long> {

    /**
     * Must equal the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "JenisMeter";

    /**
     * Properties of entity JenisMeter.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag makes _id the key that readKey and getKey use.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Kode = new Property(1, String.class, "kode", false, "KODE");
        public final static Property Keterangan = new Property(2, String.class, "keterangan", false, "KETERANGAN");
    }

    public JenisMeterDao(DaoConfig config) {
        super(config);
    }

    public JenisMeterDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Passing true makes table creation do nothing when the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"JenisMeter\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"KODE\" TEXT," + // 1: kode
                "\"KETERANGAN\" TEXT);"); // 2: keterangan
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"JenisMeter\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, JenisMeter entity) {
        // Drops bindings from the last entity on this reused statement; a field left unbound is
        // stored as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // SQLite parameters count from 1, so the index is ordinal plus 1; for example,
            // Keterangan at ordinal 2 binds at 3. A null id lets SQLite assign the rowid.
            stmt.bindLong(1, id);
        }

        String kode = entity.getKode();
        if (kode != null) {
            stmt.bindString(2, kode);
        }

        String keterangan = entity.getKeterangan();
        if (keterangan != null) {
            stmt.bindString(3, keterangan);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start; it is 0 for a plain query.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public JenisMeter readEntity(Cursor cursor, int offset) {
        // Each column is NULL-checked first so a NULL becomes null and not 0 or an empty string;
        // for example, with offset 4, keterangan is read from column 6.
        JenisMeter entity = new JenisMeter( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // kode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // keterangan
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, JenisMeter entity, int offset) {
        // Refills an existing instance with the same mapping as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setKeterangan(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(JenisMeter entity, long rowId) {
        // Stores the assigned rowid in the entity for later updates or deletes.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(JenisMeter entity) {
        // A null entity returns a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // True lets existing rows be updated and refreshed through this DAO.
        return true;
    }

}
