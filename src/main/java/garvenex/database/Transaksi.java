/*
 * Mutable data holder for one record with forty-two properties: a Long id, one java.util.Date
 * (tgl_spk) and forty String values, read and written only through plain getters and setters. No
 * method checks, converts or derives anything, so date-like, coordinate and flag-like values are
 * stored exactly as the caller passes them. The full constructor fills every property at once. Its
 * parameter order differs from the order of the field declarations, and the getter and setter
 * pairs follow the constructor's order.
 */
package garvenex.database;

import java.util.Date;

public class Transaksi {

    /**
     * Boxed Long that stays null until it is set by the one-argument constructor, the full
     * constructor or setId.
     */
    private Long id;

    /**
     * The fields below are declared in a different order from the full constructor's parameters,
     * so this list is no guide when passing arguments by position.
     */
    private String nosal;
    private String namapelanggan;
    private String alamat;
    /**
     * tgl_jadwal, tgl_tunda, tgl_realisasi, tgl and tgl_tutup_s are Strings, not Dates; nothing
     * here parses them, so an empty or malformed value is kept as given.
     */
    private String tgl_jadwal;
    private String nomor;
    private String no_telp;
    private String tgl_tunda;
    private String tgl_realisasi;
    private String tgl;
    private String tgl_tutup_s;
    private String tutup;
    /**
     * The only Date-typed property; the getter hands back the stored object itself, so changing
     * that Date through the returned reference also changes this record.
     */
    private Date tgl_spk;
    private String no_spk;
    private String stand;
    private String no_slag;
    private String jenis_mtr;
    private String diameter;
    private String segel_id;
    private String petugas;
    private String realisasi;
    /**
     * isUploaded and the three isuploaded_gambar_ fields are separate Strings; setting one never
     * updates another.
     */
    private String isUploaded;
    private String isuploaded_gambar_0;
    private String isuploaded_gambar_50;
    private String isuploaded_gambar_100;
    private String keterangan;
    /**
     * gambar_0, gambar_50 and gambar_100 share suffixes with the isuploaded_gambar_ fields, but
     * the class does not link them, so changing one leaves its partner as it was.
     */
    private String gambar_0;
    private String gambar_50;
    private String gambar_100;
    /**
     * Coordinates are Strings, so no numeric range is checked; gps_lat and gps_long are kept apart
     * from gps_realisasi_lat and gps_realisasi_long, and neither pair is ever copied into the
     * other.
     */
    private String gps_lat;
    private String gps_long;
    private String gps_realisasi_lat;
    private String gps_realisasi_long;
    private String tanggal_buka_blokir;
    private String keterangan_buka_blokir;
    /**
     * Like isUploaded, the is_ fields hold arbitrary Strings rather than booleans; a record made
     * by the no-argument constructor has them all null, so callers comparing them against a value
     * must allow for null.
     */
    private String is_tunda;
    private String is_buka_blokir;
    private String is_dikerjakan;
    private String is_meter_diambil;
    private String tanggal_meter_diambil;
    private String is_pelanggaran;
    private String tanggal_bayar;

    /**
     * Leaves every property null; the caller fills them through the setters.
     */
    public Transaksi() {
    }

    /**
     * Sets only id; the other forty-one properties stay null.
     */
    public Transaksi(Long id) {
        this.id = id;
    }

    /**
     * Forty of the forty-two parameters are Strings, so two swapped arguments still compile and
     * land silently in the wrong fields. Positions follow this signature, not the field list: the
     * second argument goes to namapelanggan, nosal is the eleventh and tgl_spk, the only Date, is
     * the twelfth.
     */
    public Transaksi(Long id, String namapelanggan, String alamat, String no_telp, String gps_lat, String gps_long, String nomor, String tgl_tutup_s, String tgl, String tgl_jadwal, String nosal, Date tgl_spk, String no_spk, String tutup, String tgl_realisasi, String tgl_tunda, String stand, String no_slag, String jenis_mtr, String diameter, String segel_id, String petugas, String realisasi, String keterangan, String tanggal_buka_blokir, String keterangan_buka_blokir, String gambar_0, String isuploaded_gambar_0, String gambar_50, String isuploaded_gambar_50, String gambar_100, String isuploaded_gambar_100, String gps_realisasi_lat, String gps_realisasi_long, String isUploaded, String is_tunda, String is_buka_blokir, String is_dikerjakan, String is_meter_diambil, String tanggal_meter_diambil, String is_pelanggaran, String tanggal_bayar) {
        this.id = id;
        // The assignments run in field-declaration order, so they read differently from the
        // parameter list; each still copies the parameter of the same name, with nothing trimmed
        // or validated.
        this.nosal = nosal;
        this.namapelanggan = namapelanggan;
        this.alamat = alamat;
        this.tgl_jadwal = tgl_jadwal;
        this.nomor = nomor;
        this.no_telp = no_telp;
        this.tgl_tunda = tgl_tunda;
        this.tgl_realisasi = tgl_realisasi;
        this.tgl = tgl;
        this.tgl_tutup_s = tgl_tutup_s;
        this.tutup = tutup;
        // Stores the caller's Date reference as it is, so the caller and this record share one
        // Date object.
        this.tgl_spk = tgl_spk;
        this.no_spk = no_spk;
        this.stand = stand;
        this.no_slag = no_slag;
        this.jenis_mtr = jenis_mtr;
        this.diameter = diameter;
        this.segel_id = segel_id;
        this.petugas = petugas;
        this.realisasi = realisasi;
        this.isUploaded = isUploaded;
        this.isuploaded_gambar_0 = isuploaded_gambar_0;
        this.isuploaded_gambar_50 = isuploaded_gambar_50;
        this.isuploaded_gambar_100 = isuploaded_gambar_100;
        this.keterangan = keterangan;
        this.gambar_0 = gambar_0;
        this.gambar_50 = gambar_50;
        this.gambar_100 = gambar_100;
        this.gps_lat = gps_lat;
        this.gps_long = gps_long;
        this.gps_realisasi_lat = gps_realisasi_lat;
        this.gps_realisasi_long = gps_realisasi_long;
        this.tanggal_buka_blokir = tanggal_buka_blokir;
        this.keterangan_buka_blokir = keterangan_buka_blokir;
        this.is_tunda = is_tunda;
        this.is_buka_blokir = is_buka_blokir;
        this.is_dikerjakan = is_dikerjakan;
        this.is_meter_diambil = is_meter_diambil;
        this.tanggal_meter_diambil = tanggal_meter_diambil;
        this.is_pelanggaran = is_pelanggaran;
        this.tanggal_bayar = tanggal_bayar;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNamapelanggan() {
        return namapelanggan;
    }

    public void setNamapelanggan(String namapelanggan) {
        this.namapelanggan = namapelanggan;
    }

    public String getAlamat() {
        return alamat;
    }

    public void setAlamat(String alamat) {
        this.alamat = alamat;
    }

    public String getNo_telp() {
        return no_telp;
    }

    /**
     * The parameter is named telp, but it is stored in no_telp, the field that getNo_telp returns.
     */
    public void setNo_telp(String telp) {
        this.no_telp = telp;
    }

    public String getGps_lat() {
        return gps_lat;
    }

    public void setGps_lat(String gps_lat) {
        this.gps_lat = gps_lat;
    }

    public String getGps_long() {
        return gps_long;
    }

    public void setGps_long(String gps_long) {
        this.gps_long = gps_long;
    }

    public String getNomor() {
        return nomor;
    }

    public void setNomor(String nomor) {
        this.nomor = nomor;
    }

    public String getTgl_tutup_s() {
        return tgl_tutup_s;
    }

    public void setTgl_tutup_s(String tgl_tutup_s) {
        this.tgl_tutup_s = tgl_tutup_s;
    }

    public String getTgl() {
        return tgl;
    }

    public void setTgl(String tgl) {
        this.tgl = tgl;
    }

    public String getTgl_jadwal() {
        return tgl_jadwal;
    }

    public void setTgl_jadwal(String tgl_jadwal) {
        this.tgl_jadwal = tgl_jadwal;
    }

    public String getNosal() {
        return nosal;
    }

    public void setNosal(String nosal) {
        this.nosal = nosal;
    }

    public Date getTgl_spk() {
        return tgl_spk;
    }

    /**
     * Keeps the passed Date itself; passing null clears tgl_spk.
     */
    public void setTgl_spk(Date tgl_spk) {
        this.tgl_spk = tgl_spk;
    }

    public String getNo_spk() {
        return no_spk;
    }

    public void setNo_spk(String no_spk) {
        this.no_spk = no_spk;
    }

    public String getTutup() {
        return tutup;
    }

    public void setTutup(String tutup) {
        this.tutup = tutup;
    }

    public String getTgl_realisasi() {
        return tgl_realisasi;
    }

    public void setTgl_realisasi(String tgl_realisasi) {
        this.tgl_realisasi = tgl_realisasi;
    }

    public String getTgl_tunda() {
        return tgl_tunda;
    }

    public void setTgl_tunda(String tgl_tunda) {
        this.tgl_tunda = tgl_tunda;
    }

    public String getStand() {
        return stand;
    }

    public void setStand(String stand) {
        this.stand = stand;
    }

    public String getNo_slag() {
        return no_slag;
    }

    public void setNo_slag(String no_slag) {
        this.no_slag = no_slag;
    }

    public String getJenis_mtr() {
        return jenis_mtr;
    }

    public void setJenis_mtr(String jenis_mtr) {
        this.jenis_mtr = jenis_mtr;
    }

    public String getDiameter() {
        return diameter;
    }

    public void setDiameter(String diameter) {
        this.diameter = diameter;
    }

    public String getSegel_id() {
        return segel_id;
    }

    public void setSegel_id(String segel_id) {
        this.segel_id = segel_id;
    }

    public String getPetugas() {
        return petugas;
    }

    public void setPetugas(String petugas) {
        this.petugas = petugas;
    }

    public String getRealisasi() {
        return realisasi;
    }

    /**
     * realisasi is independent of tgl_realisasi and of gps_realisasi_lat and gps_realisasi_long;
     * setting one leaves the others as they were.
     */
    public void setRealisasi(String realisasi) {
        this.realisasi = realisasi;
    }

    public String getTanggal_buka_blokir() {
        return tanggal_buka_blokir;
    }

    /**
     * tanggal_buka_blokir and keterangan_buka_blokir are set separately from is_buka_blokir, which
     * none of these setters touches.
     */
    public void setTanggal_buka_blokir(String tanggal_buka_blokir) {
        this.tanggal_buka_blokir = tanggal_buka_blokir;
    }

    public String getKeterangan_buka_blokir() {
        return keterangan_buka_blokir;
    }

    public void setKeterangan_buka_blokir(String keterangan_buka_blokir) {
        this.keterangan_buka_blokir = keterangan_buka_blokir;
    }

    public String getGambar_0() {
        return gambar_0;
    }

    public void setGambar_0(String gambar_0) {
        this.gambar_0 = gambar_0;
    }

    public String getIsuploaded_gambar_0() {
        return isuploaded_gambar_0;
    }

    public void setIsuploaded_gambar_0(String isuploaded_gambar_0) {
        this.isuploaded_gambar_0 = isuploaded_gambar_0;
    }

    public String getGambar_50() {
        return gambar_50;
    }

    public void setGambar_50(String gambar_50) {
        this.gambar_50 = gambar_50;
    }

    public String getIsuploaded_gambar_50() {
        return isuploaded_gambar_50;
    }

    public void setIsuploaded_gambar_50(String isuploaded_gambar_50) {
        this.isuploaded_gambar_50 = isuploaded_gambar_50;
    }

    public String getGambar_100() {
        return gambar_100;
    }

    public void setGambar_100(String gambar_100) {
        this.gambar_100 = gambar_100;
    }

    public String getIsuploaded_gambar_100() {
        return isuploaded_gambar_100;
    }

    public void setIsuploaded_gambar_100(String isuploaded_gambar_100) {
        this.isuploaded_gambar_100 = isuploaded_gambar_100;
    }

    public String getGps_realisasi_lat() {
        return gps_realisasi_lat;
    }

    public void setGps_realisasi_lat(String gps_realisasi_lat) {
        this.gps_realisasi_lat = gps_realisasi_lat;
    }

    public String getGps_realisasi_long() {
        return gps_realisasi_long;
    }

    public void setGps_realisasi_long(String gps_realisasi_long) {
        this.gps_realisasi_long = gps_realisasi_long;
    }

    public String getIsUploaded() {
        return isUploaded;
    }

    public void setIsUploaded(String isUploaded) {
        this.isUploaded = isUploaded;
    }

    public String getKeterangan() {
        return keterangan;
    }

    public void setKeterangan(String keterangan) {
        this.keterangan = keterangan;
    }

    public String getIs_tunda() {
        return is_tunda;
    }

    public void setIs_tunda(String is_tunda) {
        this.is_tunda = is_tunda;
    }

    public String getIs_buka_blokir() {
        return is_buka_blokir;
    }

    public void setIs_buka_blokir(String is_buka_blokir) {
        this.is_buka_blokir = is_buka_blokir;
    }

    public String getIs_dikerjakan() {
        return is_dikerjakan;
    }

    public void setIs_dikerjakan(String is_dikerjakan) {
        this.is_dikerjakan = is_dikerjakan;
    }

    public String getIs_meter_diambil() {
        return is_meter_diambil;
    }

    /**
     * Setting is_meter_diambil does not fill tanggal_meter_diambil; the two are set independently.
     */
    public void setIs_meter_diambil(String is_meter_diambil) {
        this.is_meter_diambil = is_meter_diambil;
    }

    public String getTanggal_meter_diambil() {
        return tanggal_meter_diambil;
    }

    public void setTanggal_meter_diambil(String tanggal_meter_diambil) {
        this.tanggal_meter_diambil = tanggal_meter_diambil;
    }

    public String getIs_pelanggaran() {
        return is_pelanggaran;
    }

    public void setIs_pelanggaran(String is_pelanggaran) {
        this.is_pelanggaran = is_pelanggaran;
    }

    public String getTanggal_bayar() {
        return tanggal_bayar;
    }

    /**
     * Last of the getter and setter pairs; like the rest, it stores the String as given, with no
     * format check.
     */
    public void setTanggal_bayar(String tanggal_bayar) {
        this.tanggal_bayar = tanggal_bayar;
    }
}
