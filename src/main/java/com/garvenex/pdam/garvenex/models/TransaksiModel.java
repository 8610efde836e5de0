/*
 * Mutable holder for one record with an Integer id, a single Date field (tgl_spk) and String
 * fields for everything else, including dates, coordinates, image references and yes/no style
 * flags. Every getter returns its field and every setter assigns its argument with no parsing,
 * validation or copying, so the code that fills and reads the model must keep any format rules for
 * these strings. The class declares no constructor, so Java supplies a no-argument one and every
 * field starts as null until a setter is called.
 */
package com.garvenex.pdam.garvenex.models;

import java.util.Date;

public class TransaksiModel {

    /**
     * Integer rather than int, so an unset id stays null instead of defaulting to 0; callers must
     * handle null before unboxing it.
     */
    private Integer id;
    private String nomor;
    private String namapelanggan;
    private String nosal;
    private String tgl;
    private String alamat;
    /**
     * Coordinates are kept as text, so nothing here checks that they are numeric or in range;
     * converting them is up to the caller, and a null or non-numeric value fails there, not here.
     */
    private String gps_lat;
    private String gps_long;
    /**
     * tgl, tgl_jadwal, tgl_tutup_s, tgl_realisasi and tgl_tempo are all Strings, so ordering or
     * comparing them as dates depends on the text format callers choose.
     */
    private String tgl_jadwal;
    private String tgl_tutup_s;

    /**
     * The only non-String field. The setter stores the given Date reference and the getter hands
     * the same reference back, so changing that Date object elsewhere also changes this model.
     */
    private Date tgl_spk;
    private String no_spk;
    private String tutup;
    private String tgl_realisasi;
    private String tgl_tempo;
    private String stand;
    private String no_slag;
    private String jenis_mtr;
    private String diameter;
    private String segel_id;
    private String petugas;
    private String realisasi;
    private String keterangan;
    /**
     * Each image field is paired by name with the isuploaded_gambar_ field of the same suffix;
     * nothing in this class keeps a pair consistent, so setting an image does not reset its flag.
     */
    private String gambar_0;
    private String gambar_50;
    private String gambar_100;
    /**
     * Upload flags are Strings, not booleans, so their meaning depends on the exact text callers
     * store and compare; a null flag is distinct from any stored value.
     */
    private String isuploaded_gambar_0;
    private String isuploaded_gambar_50;
    private String isuploaded_gambar_100;
    /**
     * A record-level upload flag separate from the three per-image flags; the class does not
     * derive one from the others, so each must be set on its own.
     */
    private String isUploaded;
    /**
     * Second coordinate pair, separate from gps_lat and gps_long above; both pairs are text and
     * are set independently.
     */
    private String gps_realisasi_lat;
    private String gps_realisasi_long;
    /**
     * Like the upload flags, these is_ fields are Strings, so callers test them by string
     * comparison.
     */
    private String is_tempo;
    private String is_buka_blokir;
    private String is_dikerjakan;
    private String is_meter_diambil;
    /**
     * A date kept as text, unlike tgl_spk, which is a Date; code moving values between the two
     * kinds must format or parse them itself.
     */
    private String tanggal_meter_diambil;
    private String is_pelanggaran;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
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

    public String getTgl_tempo() {
        return tgl_tempo;
    }

    public void setTgl_tempo(String tgl_tempo) {
        this.tgl_tempo = tgl_tempo;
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

    public void setRealisasi(String realisasi) {
        this.realisasi = realisasi;
    }

    public String getKeterangan() {
        return keterangan;
    }

    public void setKeterangan(String keterangan) {
        this.keterangan = keterangan;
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

    public String getIsUploaded() {
        return isUploaded;
    }

    public void setIsUploaded(String isUploaded) {
        this.isUploaded = isUploaded;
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

    public String getIs_tempo() {
        return is_tempo;
    }

    public void setIs_tempo(String is_tempo) {
        this.is_tempo = is_tempo;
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
}
