/*
 * Gives greenDAO the SQL table and row conversions for ApkVersion. createTable and dropTable set
 * up the schema; bindValues turns an entity into statement parameters for insert and update;
 * readEntity and readKey rebuild entities from cursor columns. After an insert,
 * updateKeyAfterInsert writes the new row id back into the entity. The Properties ordinals, the
 * CREATE TABLE column order, the bind indexes and the cursor offsets are one sequence, so adding a
 * column means changing all four.
 */
package garvenex.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Maps ApkVersion, the app versions the server announced, to the ApkVersion table with a Long key.
 * Column positions here must agree across createTable, bindValues and readEntity.
 */
public class ApkVersionDao extends AbstractDao<ApkVersion, Long> {

    /**
     * Must equal the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "ApkVersion";

    /**
     * Properties of entity ApkVersion.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag marks _id as the key column that readKey and getKey
         * use.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Kode = new Property(1, String.class, "kode", false, "KODE");
        public final static Property Nama = new Property(2, String.class, "nama", false, "NAMA");
        public final static Property Nama_file = new Property(3, String.class, "nama_file", false, "NAMA_FILE");
        public final static Property Tanggal = new Property(4, String.class, "tanggal", false, "TANGGAL");
    }

    public ApkVersionDao(DaoConfig config) {
        super(config);
    }

    public ApkVersionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Passing true makes createTable harmless when the table already exists, for example when
        // the schema is set up a second time.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ApkVersion\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"KODE\" TEXT," + // 1: kode
                "\"NAMA\" TEXT," + // 2: nama
                "\"NAMA_FILE\" TEXT," + // 3: nama_file
                "\"TANGGAL\" TEXT);"); // 4: tanggal
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ApkVersion\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ApkVersion entity) {
        // Clearing first matters because statements are reused: a field left null must not keep
        // the previous entity's value. A parameter left unbound is written as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // SQLite parameters count from 1, so each bind index is the property ordinal plus 1; for
        // example, Nama_file with ordinal 3 binds at 4. A null id leaves _id NULL, and SQLite then
        // assigns a fresh rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String kode = entity.getKode();
        if (kode != null) {
            stmt.bindString(2, kode);
        }

        String nama = entity.getNama();
        if (nama != null) {
            stmt.bindString(3, nama);
        }

        String nama_file = entity.getNama_file();
        if (nama_file != null) {
            stmt.bindString(4, nama_file);
        }

        String tanggal = entity.getTanggal();
        if (tanggal != null) {
            stmt.bindString(5, tanggal);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor; it is 0 for a plain query and
        // larger when the columns follow others in a joined query.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public ApkVersion readEntity(Cursor cursor, int offset) {
        // Each column is checked for NULL first, because getLong on a NULL would give 0 and hide a
        // missing key; for example, with offset 5, tanggal is read from column 9.
        ApkVersion entity = new ApkVersion( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // kode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nama
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // nama_file
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // tanggal
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ApkVersion entity, int offset) {
        // Refills an existing instance in place with the same column mapping as the constructor
        // path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNama(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNama_file(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTanggal(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ApkVersion entity, long rowId) {
        // Gives the caller's object the id SQLite chose, so a later update or delete finds the
        // row.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(ApkVersion entity) {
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
        // True lets greenDAO refresh and update existing entities through this DAO.
        return true;
    }

}
