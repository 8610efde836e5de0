/*
 * Gives greenDAO the two-column table for Diameter, with an _id key and a KODE text column.
 * bindValues writes an entity into statement parameters, and readEntity and readKey read columns
 * back at the same positions. After an insert, updateKeyAfterInsert stores the assigned row id in
 * the entity. The ordinals in Properties, the CREATE TABLE order, the bind indexes and the cursor
 * offsets must stay aligned.
 */
package garvenex.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Maps Diameter, the meter diameters, to the Diameter table with a Long key.
 * Column positions here must agree across createTable, bindValues and readEntity.
 */
public class DiameterDao extends AbstractDao<Diameter, Long> {

    /**
     * Must equal the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "Diameter";

    /**
     * Properties of entity Diameter.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The primary-key flag on ordinal 0 makes _id the column that readKey and getKey return.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Kode = new Property(1, String.class, "kode", false, "KODE");
    }

    public DiameterDao(DaoConfig config) {
        super(config);
    }

    public DiameterDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With true, creating a table that already exists does nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"Diameter\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"KODE\" TEXT);"); // 1: kode
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Diameter\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Diameter entity) {
        // Clears bindings left by the previous entity on this reused statement, so a null kode is
        // written as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Bind index is ordinal plus 1, because SQLite parameters start at 1; a null id lets
            // SQLite choose the rowid.
            stmt.bindLong(1, id);
        }

        String kode = entity.getKode();
        if (kode != null) {
            stmt.bindString(2, kode);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the start of this entity's columns in the cursor, 0 unless it is part of a
        // joined query.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Diameter readEntity(Cursor cursor, int offset) {
        // A NULL check comes before each getter, so a NULL column becomes a null field and not 0.
        Diameter entity = new Diameter( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // kode
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Diameter entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Diameter entity, long rowId) {
        // Puts the assigned rowid into the entity so it can be updated or deleted afterwards.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Diameter entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // True allows updates and refreshes of stored rows.
        return true;
    }

}
