/*
 * Converts TutupSementara objects to and from rows of a 17-column SQLite table for greenDAO's
 * AbstractDao. createTable and dropTable manage the schema. bindValues copies an entity into a
 * reused statement, and readEntity builds a new entity or refills an existing one from a cursor
 * row. All columns after the Long _id key are TEXT. The invariant that holds it together is
 * positional: ordinal n equals cursor offset + n and statement parameter n + 1.
 */
package garvenex.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Maps TutupSementara, the earlier temporary closures, to the TutupSementara table with a Long key.
 * Column positions here must agree across createTable, bindValues and readEntity.
 */
public class TutupSementaraDao extends AbstractDao<TutupSementara, Long> {

    /**
     * Repeated as a literal in createTable and dropTable, so the three must change together.
     */
    public static final String TABLENAME = "TutupSementara";

    /**
     * Properties of entity TutupSementara.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The Property arguments are ordinal, Java type, property name, primary-key flag and
         * column name. The ordinal is the position the readers use, so reordering these without
         * reordering createTable would load fields into the wrong members.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Nomor = new Property(1, String.class, "nomor", false, "NOMOR");
        public final static Property Spk = new Property(2, String.class, "spk", false, "SPK");
        public final static Property Tgl = new Property(3, String.class, "tgl", false, "TGL");
        public final static Property Tgl_realisasi = new Property(4, String.class, "tgl_realisasi", false, "TGL_REALISASI");
        public final static Property Petugas_ts = new Property(5, String.class, "petugas_ts", false, "PETUGAS_TS");
        public final static Property Telephone = new Property(6, String.class, "telephone", false, "TELEPHONE");
        public final static Property Realisasi = new Property(7, String.class, "realisasi", false, "REALISASI");
        public final static Property Keterangan = new Property(8, String.class, "keterangan", false, "KETERANGAN");
        public final static Property No_slag = new Property(9, String.class, "no_slag", false, "NO_SLAG");
        public final static Property Diameter = new Property(10, String.class, "diameter", false, "DIAMETER");
        public final static Property Jenis_mtr = new Property(11, String.class, "jenis_mtr", false, "JENIS_MTR");
        public final static Property No_segel = new Property(12, String.class, "no_segel", false, "NO_SEGEL");
        public final static Property Stand = new Property(13, String.class, "stand", false, "STAND");
        public final static Property Nosal = new Property(14, String.class, "nosal", false, "NOSAL");
        public final static Property Path = new Property(15, String.class, "path", false, "PATH");
        /**
         * Periode has the last ordinal, 16, which gives 17 columns. A new field goes after it as
         * ordinal 17, parameter 18 and offset + 17.
         */
        public final static Property Periode = new Property(16, String.class, "periode", false, "PERIODE");
    }

    public TutupSementaraDao(DaoConfig config) {
        super(config);
    }

    public TutupSementaraDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The trailing space keeps the SQL well formed, for example CREATE TABLE IF NOT EXISTS
        // "TutupSementara" (...) when true.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every field is stored as TEXT, including TGL and TGL_REALISASI, so those values sort and
        // compare as strings.
        db.execSQL("CREATE TABLE " + constraint + "\"TutupSementara\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NOMOR\" TEXT," + // 1: nomor
                "\"SPK\" TEXT," + // 2: spk
                "\"TGL\" TEXT," + // 3: tgl
                "\"TGL_REALISASI\" TEXT," + // 4: tgl_realisasi
                "\"PETUGAS_TS\" TEXT," + // 5: petugas_ts
                "\"TELEPHONE\" TEXT," + // 6: telephone
                "\"REALISASI\" TEXT," + // 7: realisasi
                "\"KETERANGAN\" TEXT," + // 8: keterangan
                "\"NO_SLAG\" TEXT," + // 9: no_slag
                "\"DIAMETER\" TEXT," + // 10: diameter
                "\"JENIS_MTR\" TEXT," + // 11: jenis_mtr
                "\"NO_SEGEL\" TEXT," + // 12: no_segel
                "\"STAND\" TEXT," + // 13: stand
                "\"NOSAL\" TEXT," + // 14: nosal
                "\"PATH\" TEXT," + // 15: path
                "\"PERIODE\" TEXT);"); // 16: periode
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Leaving out IF EXISTS makes execSQL throw an SQLException when the table does not exist.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TutupSementara\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, TutupSementara entity) {
        // Clearing first matters because the statement is reused; any null field below is left
        // unbound and is therefore written as SQL NULL, not as the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves _id unbound so SQLite assigns a rowid on insert;
            // updateKeyAfterInsert then stores it in the entity.
            stmt.bindLong(1, id);
        }

        String nomor = entity.getNomor();
        if (nomor != null) {
            stmt.bindString(2, nomor);
        }

        String spk = entity.getSpk();
        if (spk != null) {
            // Spk has ordinal 2 and so is bound as parameter 3, showing the one-step shift from
            // ordinal to parameter index.
            stmt.bindString(3, spk);
        }

        String tgl = entity.getTgl();
        if (tgl != null) {
            stmt.bindString(4, tgl);
        }

        String tgl_realisasi = entity.getTgl_realisasi();
        if (tgl_realisasi != null) {
            stmt.bindString(5, tgl_realisasi);
        }

        String petugas_ts = entity.getPetugas_ts();
        if (petugas_ts != null) {
            stmt.bindString(6, petugas_ts);
        }

        String telephone = entity.getTelephone();
        if (telephone != null) {
            stmt.bindString(7, telephone);
        }

        String realisasi = entity.getRealisasi();
        if (realisasi != null) {
            stmt.bindString(8, realisasi);
        }

        String keterangan = entity.getKeterangan();
        if (keterangan != null) {
            stmt.bindString(9, keterangan);
        }

        String no_slag = entity.getNo_slag();
        if (no_slag != null) {
            stmt.bindString(10, no_slag);
        }

        String diameter = entity.getDiameter();
        if (diameter != null) {
            stmt.bindString(11, diameter);
        }

        String jenis_mtr = entity.getJenis_mtr();
        if (jenis_mtr != null) {
            stmt.bindString(12, jenis_mtr);
        }

        String no_segel = entity.getNo_segel();
        if (no_segel != null) {
            stmt.bindString(13, no_segel);
        }

        String stand = entity.getStand();
        if (stand != null) {
            stmt.bindString(14, stand);
        }

        String nosal = entity.getNosal();
        if (nosal != null) {
            stmt.bindString(15, nosal);
        }

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(16, path);
        }

        String periode = entity.getPeriode();
        if (periode != null) {
            // Periode, at ordinal 16, is the last parameter, 17; the parameter count must equal
            // the column count in createTable.
            stmt.bindString(17, periode);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only column offset + 0 and returns null when _id is NULL, so the key can be had
        // without building the entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public TutupSementara readEntity(Cursor cursor, int offset) {
        // NULL columns become null through the isNull checks. The arguments must follow the
        // TutupSementara constructor order exactly, because neighbouring String arguments swapped
        // here would still compile.
        TutupSementara entity = new TutupSementara( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // nomor
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // spk
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // tgl
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // tgl_realisasi
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // petugas_ts
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // telephone
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // realisasi
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // keterangan
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // no_slag
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // diameter
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // jenis_mtr
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // no_segel
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // stand
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // nosal
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // path
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // periode
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TutupSementara entity, int offset) {
        // Overwrites every field of the given instance, id included; a NULL column sets its field
        // to null instead of keeping the old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNomor(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSpk(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTgl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTgl_realisasi(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPetugas_ts(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTelephone(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRealisasi(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setKeterangan(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setNo_slag(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDiameter(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setJenis_mtr(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setNo_segel(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setStand(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setNosal(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setPath(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setPeriode(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(TutupSementara entity, long rowId) {
        // Receives the SQLite rowid after an insert and stores it as the id, so updates and
        // deletes afterwards address the same row.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(TutupSementara entity) {
        // A null entity and one never inserted both return null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Returns true, declaring the entity mutable, which the setter-based readEntity depends
        // on.
        return true;
    }

}
