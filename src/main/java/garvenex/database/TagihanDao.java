/*
 * Converts Tagihan objects to and from rows of a four-column SQLite table for greenDAO's
 * AbstractDao. createTable and dropTable manage the schema. bindValues writes an entity into a
 * reused insert or update statement, and the two readEntity methods rebuild or refill an entity
 * from a cursor row. One position order ties them together: property ordinal n is read at cursor
 * offset + n and written to statement parameter n + 1, so Nilai (ordinal 3) is read at offset + 3
 * and bound as parameter 4.
 */
package garvenex.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Maps Tagihan, the bills of a nosal, to the Tagihan table with a Long key.
 * Column positions here must agree across createTable, bindValues and readEntity.
 */
public class TagihanDao extends AbstractDao<Tagihan, Long> {

    /**
     * Must stay equal to the quoted table name that createTable and dropTable spell out again
     * instead of using this constant.
     */
    public static final String TABLENAME = "Tagihan";

    /**
     * Properties of entity Tagihan.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The arguments are ordinal, Java type, property name, primary-key flag and column name.
         * Only Id passes true, and its column is "_id", the name Android's CursorAdapter looks
         * for.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Nosal = new Property(1, String.class, "nosal", false, "NOSAL");
        public final static Property Periode = new Property(2, String.class, "periode", false, "PERIODE");
        public final static Property Nilai = new Property(3, Double.class, "nilai", false, "NILAI");
    }

    public TagihanDao(DaoConfig config) {
        super(config);
    }

    public TagihanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The trailing space keeps the concatenated SQL valid: true yields CREATE TABLE IF NOT
        // EXISTS "Tagihan" (...), and false yields CREATE TABLE "Tagihan" (...).
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"Tagihan\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NOSAL\" TEXT," + // 1: nosal
                "\"PERIODE\" TEXT," + // 2: periode
                "\"NILAI\" REAL);"); // 3: nilai
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, execSQL throws an SQLException when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Tagihan\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Tagihan entity) {
        // The compiled statement is reused from entity to entity, and old bindings would otherwise
        // survive. After clearing, any field skipped below is written as SQL NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves the INTEGER PRIMARY KEY unbound, so SQLite assigns a fresh rowid on
            // insert, and updateKeyAfterInsert then copies it back into the entity.
            stmt.bindLong(1, id);
        }

        String nosal = entity.getNosal();
        if (nosal != null) {
            stmt.bindString(2, nosal);
        }

        String periode = entity.getPeriode();
        if (periode != null) {
            stmt.bindString(3, periode);
        }

        Double nilai = entity.getNilai();
        if (nilai != null) {
            stmt.bindDouble(4, nilai);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Tagihan readEntity(Cursor cursor, int offset) {
        // Every column is checked with isNull before it is read, so an SQL NULL becomes a Java
        // null rather than a number from getLong or getDouble. The argument order must match the
        // Tagihan constructor: id, nosal, periode, nilai.
        Tagihan entity = new Tagihan( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // nosal
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // periode
            cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3) // nilai
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Tagihan entity, int offset) {
        // Fills an existing instance instead of allocating one. Every field is overwritten,
        // including id, and NULL columns set the field to null rather than leaving the old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNosal(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPeriode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNilai(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Tagihan entity, long rowId) {
        // Runs after an insert and stores the SQLite rowid as the entity's id, so a later update
        // or delete finds the same row.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Tagihan entity) {
        if(entity != null) {
            // Returns null both for a null entity and for one never inserted.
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
