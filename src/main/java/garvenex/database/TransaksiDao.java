/*
 * Converts Transaksi objects to and from rows of a 42-column SQLite table for greenDAO's
 * AbstractDao. createTable and dropTable manage the schema, bindValues writes one entity into a
 * reused statement, and the two readEntity methods build or refill an entity from a cursor row.
 * All of them rely on one fixed order: property ordinal n is cursor column offset + n and
 * statement parameter n + 1. Almost every field is stored as TEXT. The exception is tgl_spk, a
 * Date kept as an INTEGER of epoch milliseconds and turned back into a Date when read.
 */
package garvenex.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Maps Transaksi, the SPK rows, to the Transaksi table with a Long key.
 * Column positions here must agree across createTable, bindValues and readEntity.
 */
public class TransaksiDao extends AbstractDao<Transaksi, Long> {

    /**
     * Duplicated as a literal in createTable and dropTable, so renaming the table means changing
     * all three places.
     */
    public static final String TABLENAME = "Transaksi";

    /**
     * Properties of entity Transaksi.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The Property arguments are ordinal, Java type, property name, primary-key flag and
         * column name. The ordinal must equal the column's position in createTable and in both
         * readEntity methods, because queries built from these Properties select columns in that
         * order.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Namapelanggan = new Property(1, String.class, "namapelanggan", false, "NAMAPELANGGAN");
        public final static Property Alamat = new Property(2, String.class, "alamat", false, "ALAMAT");
        public final static Property No_telp = new Property(3, String.class, "no_telp", false, "NO_TELP");
        public final static Property Gps_lat = new Property(4, String.class, "gps_lat", false, "GPS_LAT");
        public final static Property Gps_long = new Property(5, String.class, "gps_long", false, "GPS_LONG");
        public final static Property Nomor = new Property(6, String.class, "nomor", false, "NOMOR");
        public final static Property Tgl_tutup_s = new Property(7, String.class, "tgl_tutup_s", false, "TGL_TUTUP_S");
        public final static Property Tgl = new Property(8, String.class, "tgl", false, "TGL");
        public final static Property Tgl_jadwal = new Property(9, String.class, "tgl_jadwal", false, "TGL_JADWAL");
        public final static Property Nosal = new Property(10, String.class, "nosal", false, "NOSAL");
        /**
         * Tgl_spk is the only property typed as a Date. The others after Id are Strings, including
         * every date-like field such as Tgl, Tgl_jadwal and Tanggal_bayar. Those are stored and
         * compared as text, not as time values.
         */
        public final static Property Tgl_spk = new Property(11, java.util.Date.class, "tgl_spk", false, "TGL_SPK");
        public final static Property No_spk = new Property(12, String.class, "no_spk", false, "NO_SPK");
        public final static Property Tutup = new Property(13, String.class, "tutup", false, "TUTUP");
        public final static Property Tgl_realisasi = new Property(14, String.class, "tgl_realisasi", false, "TGL_REALISASI");
        public final static Property Tgl_tunda = new Property(15, String.class, "tgl_tunda", false, "TGL_TUNDA");
        public final static Property Stand = new Property(16, String.class, "stand", false, "STAND");
        public final static Property No_slag = new Property(17, String.class, "no_slag", false, "NO_SLAG");
        public final static Property Jenis_mtr = new Property(18, String.class, "jenis_mtr", false, "JENIS_MTR");
        public final static Property Diameter = new Property(19, String.class, "diameter", false, "DIAMETER");
        public final static Property Segel_id = new Property(20, String.class, "segel_id", false, "SEGEL_ID");
        public final static Property Petugas = new Property(21, String.class, "petugas", false, "PETUGAS");
        public final static Property Realisasi = new Property(22, String.class, "realisasi", false, "REALISASI");
        public final static Property Keterangan = new Property(23, String.class, "keterangan", false, "KETERANGAN");
        public final static Property Tanggal_buka_blokir = new Property(24, String.class, "tanggal_buka_blokir", false, "TANGGAL_BUKA_BLOKIR");
        public final static Property Keterangan_buka_blokir = new Property(25, String.class, "keterangan_buka_blokir", false, "KETERANGAN_BUKA_BLOKIR");
        /**
         * The image columns come in adjacent pairs, each Gambar_* followed by its
         * Isuploaded_gambar_* column, at ordinals 26 to 31.
         */
        public final static Property Gambar_0 = new Property(26, String.class, "gambar_0", false, "GAMBAR_0");
        public final static Property Isuploaded_gambar_0 = new Property(27, String.class, "isuploaded_gambar_0", false, "ISUPLOADED_GAMBAR_0");
        public final static Property Gambar_50 = new Property(28, String.class, "gambar_50", false, "GAMBAR_50");
        public final static Property Isuploaded_gambar_50 = new Property(29, String.class, "isuploaded_gambar_50", false, "ISUPLOADED_GAMBAR_50");
        public final static Property Gambar_100 = new Property(30, String.class, "gambar_100", false, "GAMBAR_100");
        public final static Property Isuploaded_gambar_100 = new Property(31, String.class, "isuploaded_gambar_100", false, "ISUPLOADED_GAMBAR_100");
        public final static Property Gps_realisasi_lat = new Property(32, String.class, "gps_realisasi_lat", false, "GPS_REALISASI_LAT");
        public final static Property Gps_realisasi_long = new Property(33, String.class, "gps_realisasi_long", false, "GPS_REALISASI_LONG");
        /**
         * The property name isUploaded maps to the column IS_UPLOADED. QueryBuilder conditions
         * must use this Property, or the exact column name, not the Java field name.
         */
        public final static Property IsUploaded = new Property(34, String.class, "isUploaded", false, "IS_UPLOADED");
        public final static Property Is_tunda = new Property(35, String.class, "is_tunda", false, "IS_TUNDA");
        public final static Property Is_buka_blokir = new Property(36, String.class, "is_buka_blokir", false, "IS_BUKA_BLOKIR");
        public final static Property Is_dikerjakan = new Property(37, String.class, "is_dikerjakan", false, "IS_DIKERJAKAN");
        public final static Property Is_meter_diambil = new Property(38, String.class, "is_meter_diambil", false, "IS_METER_DIAMBIL");
        public final static Property Tanggal_meter_diambil = new Property(39, String.class, "tanggal_meter_diambil", false, "TANGGAL_METER_DIAMBIL");
        public final static Property Is_pelanggaran = new Property(40, String.class, "is_pelanggaran", false, "IS_PELANGGARAN");
        /**
         * Tanggal_bayar has the last ordinal, 41, which gives 42 columns in all. A new column must
         * be appended here, in createTable, in bindValues as parameter 43, and in both readEntity
         * methods at offset + 42.
         */
        public final static Property Tanggal_bayar = new Property(41, String.class, "tanggal_bayar", false, "TANGGAL_BAYAR");
    }

    /**
     * Builds the DAO without a session.
     */
    public TransaksiDao(DaoConfig config) {
        super(config);
    }

    /**
     * Passes the DaoSession through to AbstractDao together with the configuration.
     */
    public TransaksiDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The trailing space lets the optional clause join cleanly, for example CREATE TABLE IF
        // NOT EXISTS "Transaksi" (...) when true.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here fixes the cursor positions that readEntity and readKey use.
        // TGL_SPK is declared INTEGER because bindValues stores milliseconds in it. Every other
        // column after _id is TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"Transaksi\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAMAPELANGGAN\" TEXT," + // 1: namapelanggan
                "\"ALAMAT\" TEXT," + // 2: alamat
                "\"NO_TELP\" TEXT," + // 3: no_telp
                "\"GPS_LAT\" TEXT," + // 4: gps_lat
                "\"GPS_LONG\" TEXT," + // 5: gps_long
                "\"NOMOR\" TEXT," + // 6: nomor
                "\"TGL_TUTUP_S\" TEXT," + // 7: tgl_tutup_s
                "\"TGL\" TEXT," + // 8: tgl
                "\"TGL_JADWAL\" TEXT," + // 9: tgl_jadwal
                "\"NOSAL\" TEXT," + // 10: nosal
                "\"TGL_SPK\" INTEGER," + // 11: tgl_spk
                "\"NO_SPK\" TEXT," + // 12: no_spk
                "\"TUTUP\" TEXT," + // 13: tutup
                "\"TGL_REALISASI\" TEXT," + // 14: tgl_realisasi
                "\"TGL_TUNDA\" TEXT," + // 15: tgl_tunda
                "\"STAND\" TEXT," + // 16: stand
                "\"NO_SLAG\" TEXT," + // 17: no_slag
                "\"JENIS_MTR\" TEXT," + // 18: jenis_mtr
                "\"DIAMETER\" TEXT," + // 19: diameter
                "\"SEGEL_ID\" TEXT," + // 20: segel_id
                "\"PETUGAS\" TEXT," + // 21: petugas
                "\"REALISASI\" TEXT," + // 22: realisasi
                "\"KETERANGAN\" TEXT," + // 23: keterangan
                "\"TANGGAL_BUKA_BLOKIR\" TEXT," + // 24: tanggal_buka_blokir
                "\"KETERANGAN_BUKA_BLOKIR\" TEXT," + // 25: keterangan_buka_blokir
                "\"GAMBAR_0\" TEXT," + // 26: gambar_0
                "\"ISUPLOADED_GAMBAR_0\" TEXT," + // 27: isuploaded_gambar_0
                "\"GAMBAR_50\" TEXT," + // 28: gambar_50
                "\"ISUPLOADED_GAMBAR_50\" TEXT," + // 29: isuploaded_gambar_50
                "\"GAMBAR_100\" TEXT," + // 30: gambar_100
                "\"ISUPLOADED_GAMBAR_100\" TEXT," + // 31: isuploaded_gambar_100
                "\"GPS_REALISASI_LAT\" TEXT," + // 32: gps_realisasi_lat
                "\"GPS_REALISASI_LONG\" TEXT," + // 33: gps_realisasi_long
                "\"IS_UPLOADED\" TEXT," + // 34: isUploaded
                "\"IS_TUNDA\" TEXT," + // 35: is_tunda
                "\"IS_BUKA_BLOKIR\" TEXT," + // 36: is_buka_blokir
                "\"IS_DIKERJAKAN\" TEXT," + // 37: is_dikerjakan
                "\"IS_METER_DIAMBIL\" TEXT," + // 38: is_meter_diambil
                "\"TANGGAL_METER_DIAMBIL\" TEXT," + // 39: tanggal_meter_diambil
                "\"IS_PELANGGARAN\" TEXT," + // 40: is_pelanggaran
                "\"TANGGAL_BAYAR\" TEXT);"); // 41: tanggal_bayar
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, execSQL throws an SQLException if the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Transaksi\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Transaksi entity) {
        // The statement is reused, and an earlier entity's bindings would otherwise remain. Once
        // cleared, every null field skipped below goes in as SQL NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // When id is null, _id stays unbound, so SQLite picks a new rowid on insert, and
            // updateKeyAfterInsert writes it back into the entity.
            stmt.bindLong(1, id);
        }

        String namapelanggan = entity.getNamapelanggan();
        if (namapelanggan != null) {
            // Parameters are 1-based and property ordinals 0-based: namapelanggan has ordinal 1
            // and is therefore bound as parameter 2.
            stmt.bindString(2, namapelanggan);
        }

        String alamat = entity.getAlamat();
        if (alamat != null) {
            stmt.bindString(3, alamat);
        }

        String no_telp = entity.getNo_telp();
        if (no_telp != null) {
            stmt.bindString(4, no_telp);
        }

        String gps_lat = entity.getGps_lat();
        if (gps_lat != null) {
            stmt.bindString(5, gps_lat);
        }

        String gps_long = entity.getGps_long();
        if (gps_long != null) {
            stmt.bindString(6, gps_long);
        }

        String nomor = entity.getNomor();
        if (nomor != null) {
            stmt.bindString(7, nomor);
        }

        String tgl_tutup_s = entity.getTgl_tutup_s();
        if (tgl_tutup_s != null) {
            stmt.bindString(8, tgl_tutup_s);
        }

        String tgl = entity.getTgl();
        if (tgl != null) {
            stmt.bindString(9, tgl);
        }

        String tgl_jadwal = entity.getTgl_jadwal();
        if (tgl_jadwal != null) {
            stmt.bindString(10, tgl_jadwal);
        }

        String nosal = entity.getNosal();
        if (nosal != null) {
            // Nosal has ordinal 10, so it is parameter 11 here and is read at offset + 10.
            stmt.bindString(11, nosal);
        }

        java.util.Date tgl_spk = entity.getTgl_spk();
        if (tgl_spk != null) {
            // The Date goes in as its getTime() value. For example, a Date whose getTime() is
            // 86400000 is stored as the integer 86400000 and read back as a Date holding the same
            // milliseconds, so the time of day survives in storage.
            stmt.bindLong(12, tgl_spk.getTime());
        }

        String no_spk = entity.getNo_spk();
        if (no_spk != null) {
            stmt.bindString(13, no_spk);
        }

        String tutup = entity.getTutup();
        if (tutup != null) {
            stmt.bindString(14, tutup);
        }

        String tgl_realisasi = entity.getTgl_realisasi();
        if (tgl_realisasi != null) {
            stmt.bindString(15, tgl_realisasi);
        }

        String tgl_tunda = entity.getTgl_tunda();
        if (tgl_tunda != null) {
            stmt.bindString(16, tgl_tunda);
        }

        String stand = entity.getStand();
        if (stand != null) {
            stmt.bindString(17, stand);
        }

        String no_slag = entity.getNo_slag();
        if (no_slag != null) {
            stmt.bindString(18, no_slag);
        }

        String jenis_mtr = entity.getJenis_mtr();
        if (jenis_mtr != null) {
            stmt.bindString(19, jenis_mtr);
        }

        String diameter = entity.getDiameter();
        if (diameter != null) {
            stmt.bindString(20, diameter);
        }

        String segel_id = entity.getSegel_id();
        if (segel_id != null) {
            stmt.bindString(21, segel_id);
        }

        String petugas = entity.getPetugas();
        if (petugas != null) {
            stmt.bindString(22, petugas);
        }

        String realisasi = entity.getRealisasi();
        if (realisasi != null) {
            stmt.bindString(23, realisasi);
        }

        String keterangan = entity.getKeterangan();
        if (keterangan != null) {
            stmt.bindString(24, keterangan);
        }

        String tanggal_buka_blokir = entity.getTanggal_buka_blokir();
        if (tanggal_buka_blokir != null) {
            stmt.bindString(25, tanggal_buka_blokir);
        }

        String keterangan_buka_blokir = entity.getKeterangan_buka_blokir();
        if (keterangan_buka_blokir != null) {
            stmt.bindString(26, keterangan_buka_blokir);
        }

        String gambar_0 = entity.getGambar_0();
        if (gambar_0 != null) {
            // Gambar_0 is parameter 27 and its upload flag is parameter 28, following the pairing
            // in Properties.
            stmt.bindString(27, gambar_0);
        }

        String isuploaded_gambar_0 = entity.getIsuploaded_gambar_0();
        if (isuploaded_gambar_0 != null) {
            stmt.bindString(28, isuploaded_gambar_0);
        }

        String gambar_50 = entity.getGambar_50();
        if (gambar_50 != null) {
            stmt.bindString(29, gambar_50);
        }

        String isuploaded_gambar_50 = entity.getIsuploaded_gambar_50();
        if (isuploaded_gambar_50 != null) {
            stmt.bindString(30, isuploaded_gambar_50);
        }

        String gambar_100 = entity.getGambar_100();
        if (gambar_100 != null) {
            stmt.bindString(31, gambar_100);
        }

        String isuploaded_gambar_100 = entity.getIsuploaded_gambar_100();
        if (isuploaded_gambar_100 != null) {
            stmt.bindString(32, isuploaded_gambar_100);
        }

        String gps_realisasi_lat = entity.getGps_realisasi_lat();
        if (gps_realisasi_lat != null) {
            stmt.bindString(33, gps_realisasi_lat);
        }

        String gps_realisasi_long = entity.getGps_realisasi_long();
        if (gps_realisasi_long != null) {
            stmt.bindString(34, gps_realisasi_long);
        }

        String isUploaded = entity.getIsUploaded();
        if (isUploaded != null) {
            // Parameter 35 is the IS_UPLOADED column, at ordinal 34, which is bound from the
            // isUploaded getter.
            stmt.bindString(35, isUploaded);
        }

        String is_tunda = entity.getIs_tunda();
        if (is_tunda != null) {
            stmt.bindString(36, is_tunda);
        }

        String is_buka_blokir = entity.getIs_buka_blokir();
        if (is_buka_blokir != null) {
            stmt.bindString(37, is_buka_blokir);
        }

        String is_dikerjakan = entity.getIs_dikerjakan();
        if (is_dikerjakan != null) {
            stmt.bindString(38, is_dikerjakan);
        }

        String is_meter_diambil = entity.getIs_meter_diambil();
        if (is_meter_diambil != null) {
            stmt.bindString(39, is_meter_diambil);
        }

        String tanggal_meter_diambil = entity.getTanggal_meter_diambil();
        if (tanggal_meter_diambil != null) {
            stmt.bindString(40, tanggal_meter_diambil);
        }

        String is_pelanggaran = entity.getIs_pelanggaran();
        if (is_pelanggaran != null) {
            stmt.bindString(41, is_pelanggaran);
        }

        String tanggal_bayar = entity.getTanggal_bayar();
        if (tanggal_bayar != null) {
            // Parameter 42 is the last one and matches column 41; any count mismatch with
            // createTable makes the statement fail to compile in AbstractDao.
            stmt.bindString(42, tanggal_bayar);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset + 0, so the whole entity does not have to be built
        // just to find its key. A NULL _id returns null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }


    /**
     * tgl_spk is read back as a java.sql.Date, the type the downloads store (Date.valueOf), so its
     * toString() stays yyyy-mm-dd for the screens that show or re-parse it.
     */
    /** @inheritdoc */
    @Override
    public Transaksi readEntity(Cursor cursor, int offset) {
        // Each value is checked with isNull before it is read, so NULL stays null rather than
        // becoming a number or text. The argument order must match the Transaksi constructor
        // exactly. Two String arguments swapped here would compile without error and silently load
        // one field into another.
        Transaksi entity = new Transaksi( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // namapelanggan
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // alamat
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // no_telp
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // gps_lat
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // gps_long
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // nomor
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // tgl_tutup_s
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // tgl
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // tgl_jadwal
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // nosal
            cursor.isNull(offset + 11) ? null : new java.sql.Date(cursor.getLong(offset + 11)), // tgl_spk
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // no_spk
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // tutup
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // tgl_realisasi
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // tgl_tunda
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // stand
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // no_slag
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // jenis_mtr
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // diameter
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // segel_id
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // petugas
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // realisasi
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // keterangan
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // tanggal_buka_blokir
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // keterangan_buka_blokir
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // gambar_0
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // isuploaded_gambar_0
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // gambar_50
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // isuploaded_gambar_50
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // gambar_100
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // isuploaded_gambar_100
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // gps_realisasi_lat
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // gps_realisasi_long
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // isUploaded
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // is_tunda
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // is_buka_blokir
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // is_dikerjakan
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // is_meter_diambil
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // tanggal_meter_diambil
            cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // is_pelanggaran
            cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41) // tanggal_bayar
        );
        // The new entity is returned without being cached here; AbstractDao decides whether to
        // track it.
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Transaksi entity, int offset) {
        // Overwrites every field of an existing instance, id included, instead of creating a new
        // one. Fields whose columns are NULL are set to null, not left at their previous values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNamapelanggan(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAlamat(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNo_telp(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGps_lat(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGps_long(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNomor(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTgl_tutup_s(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTgl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTgl_jadwal(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setNosal(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // Uses the same millisecond-to-Date conversion as the constructor-based reader, so both
        // paths give tgl_spk the same runtime type.
        entity.setTgl_spk(cursor.isNull(offset + 11) ? null : new java.sql.Date(cursor.getLong(offset + 11)));
        entity.setNo_spk(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setTutup(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setTgl_realisasi(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setTgl_tunda(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setStand(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setNo_slag(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setJenis_mtr(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setDiameter(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setSegel_id(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setPetugas(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setRealisasi(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setKeterangan(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setTanggal_buka_blokir(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setKeterangan_buka_blokir(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setGambar_0(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setIsuploaded_gambar_0(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setGambar_50(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setIsuploaded_gambar_50(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setGambar_100(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setIsuploaded_gambar_100(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setGps_realisasi_lat(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setGps_realisasi_long(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setIsUploaded(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setIs_tunda(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setIs_buka_blokir(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setIs_dikerjakan(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setIs_meter_diambil(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setTanggal_meter_diambil(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setIs_pelanggaran(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setTanggal_bayar(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Transaksi entity, long rowId) {
        // Called after an insert with SQLite's rowid, which becomes the entity's id so later
        // updates and deletes target that row.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Transaksi entity) {
        if(entity != null) {
            // Returns null for a null entity and for an entity not yet inserted; both cases look
            // the same to the caller.
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true marks Transaksi as mutable, which is what lets the three-argument
        // readEntity refill an instance through its setters.
        return true;
    }

}
