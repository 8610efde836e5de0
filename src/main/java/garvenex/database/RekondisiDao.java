/*
 * Gives greenDAO the Rekondisi table: an _id key followed by NOMOR, JENIS, PANJANG, LEBAR and
 * PERIODE as text. bindValues writes an entity into insert, replace and update statements, and
 * readEntity and readKey rebuild it from cursor columns in the same order. After an insert,
 * updateKeyAfterInsert gives the entity its new row id. The Properties ordinals, the CREATE TABLE
 * order, the bind indexes and the cursor offsets form one sequence, so a schema change touches all
 * of them.
 */
package garvenex.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Maps Rekondisi, the surfaces restored after a closure, to the Rekondisi table with a Long key.
 * Column positions here must agree across createTable, bindValues and readEntity.
 */
public class RekondisiDao extends AbstractDao<Rekondisi, Long> {

    /**
     * Must equal the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "Rekondisi";

    /**
     * Properties of entity Rekondisi.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Nomor and Jenis are the properties RekondisiRepository filters on. The table has no
         * index or unique constraint on them, so repeated pairs are allowed.
         */
        public final static Property Nomor = new Property(1, String.class, "nomor", false, "NOMOR");
        public final static Property Jenis = new Property(2, String.class, "jenis", false, "JENIS");
        public final static Property Panjang = new Property(3, String.class, "panjang", false, "PANJANG");
        public final static Property Lebar = new Property(4, String.class, "lebar", false, "LEBAR");
        public final static Property Periode = new Property(5, String.class, "periode", false, "PERIODE");
    }

    public RekondisiDao(DaoConfig config) {
        super(config);
    }

    public RekondisiDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Passing true makes createTable do nothing when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"Rekondisi\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NOMOR\" TEXT," + // 1: nomor
                "\"JENIS\" TEXT," + // 2: jenis
                "\"PANJANG\" TEXT," + // 3: panjang
                "\"LEBAR\" TEXT," + // 4: lebar
                "\"PERIODE\" TEXT);"); // 5: periode
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Rekondisi\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Rekondisi entity) {
        // Statements are reused, so earlier bindings are cleared and a null field is stored as
        // NULL, not as the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // The bind index is the ordinal plus 1, because SQLite parameters count from 1; for
            // example, Lebar at ordinal 4 binds at 5. A null id leaves _id NULL, and SQLite
            // assigns a new rowid, so insertOrReplace then adds a row instead of replacing one.
            stmt.bindLong(1, id);
        }

        String nomor = entity.getNomor();
        if (nomor != null) {
            stmt.bindString(2, nomor);
        }

        String jenis = entity.getJenis();
        if (jenis != null) {
            stmt.bindString(3, jenis);
        }

        String panjang = entity.getPanjang();
        if (panjang != null) {
            stmt.bindString(4, panjang);
        }

        String lebar = entity.getLebar();
        if (lebar != null) {
            stmt.bindString(5, lebar);
        }

        String periode = entity.getPeriode();
        if (periode != null) {
            stmt.bindString(6, periode);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset marks where this entity's columns begin: 0 for a plain query, larger in a join.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Rekondisi readEntity(Cursor cursor, int offset) {
        // NULL is checked before every read so absent values stay null; for example, with offset
        // 2, panjang is read from column 5 and periode from column 7.
        Rekondisi entity = new Rekondisi( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // nomor
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // jenis
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // panjang
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // lebar
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // periode
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Rekondisi entity, int offset) {
        // Refills an existing instance with the same mapping, so both read paths must change
        // together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNomor(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setJenis(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPanjang(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLebar(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPeriode(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Rekondisi entity, long rowId) {
        // Puts the assigned rowid into the caller's entity, so a later insertOrReplace of the same
        // object overwrites that row and does not add another.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Rekondisi entity) {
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
        // True lets greenDAO update and refresh stored rows through this DAO.
        return true;
    }

}
