/*
 * Mutable holder for one record: an Integer id and fifteen String fields, each with a getter and
 * setter that pass the value through unchanged and start as null. Several names match
 * TransaksiModel (nomor, nosal, tgl, tgl_realisasi, stand, no_slag, diameter, jenis_mtr,
 * realisasi, keterangan), but others differ, so copying between the two cannot be done purely by
 * matching names.
 */
package com.garvenex.pdam.garvenex.models;

public class TutupSementaraModel {
    private Integer id;
    private String nomor;
    /**
     * Held as a String, while TransaksiModel keeps no_spk as a String and tgl_spk as a Date; map
     * the right one when copying.
     */
    private String spk;
    private String tgl;
    private String tgl_realisasi;
    /**
     * Named petugas_ts here but petugas in TransaksiModel.
     */
    private String petugas_ts;
    private String telephone;
    private String realisasi;
    private String keterangan;
    private String no_slag;
    private String diameter;
    private String jenis_mtr;
    /**
     * TransaksiModel has segel_id and no no_segel, so a name-based copy between the two leaves
     * this field unset.
     */
    private String no_segel;
    private String stand;
    private String nosal;
    /**
     * Held as text with no check on its form or on whether it points anywhere.
     */
    private String path;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getNomor() {
        return nomor;
    }

    public void setNomor(String nomor) {
        this.nomor = nomor;
    }

    public String getSpk() {
        return spk;
    }

    public void setSpk(String spk) {
        this.spk = spk;
    }

    public String getTgl() {
        return tgl;
    }

    public void setTgl(String tgl) {
        this.tgl = tgl;
    }

    public String getTgl_realisasi() {
        return tgl_realisasi;
    }

    public void setTgl_realisasi(String tgl_realisasi) {
        this.tgl_realisasi = tgl_realisasi;
    }

    public String getPetugas_ts() {
        return petugas_ts;
    }

    public void setPetugas_ts(String petugas_ts) {
        this.petugas_ts = petugas_ts;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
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

    public String getNo_slag() {
        return no_slag;
    }

    public void setNo_slag(String no_slag) {
        this.no_slag = no_slag;
    }

    public String getDiameter() {
        return diameter;
    }

    public void setDiameter(String diameter) {
        this.diameter = diameter;
    }

    public String getJenis_mtr() {
        return jenis_mtr;
    }

    public void setJenis_mtr(String jenis_mtr) {
        this.jenis_mtr = jenis_mtr;
    }

    public String getNo_segel() {
        return no_segel;
    }

    public void setNo_segel(String no_segel) {
        this.no_segel = no_segel;
    }

    public String getStand() {
        return stand;
    }

    public void setStand(String stand) {
        this.stand = stand;
    }

    public String getNosal() {
        return nosal;
    }

    public void setNosal(String nosal) {
        this.nosal = nosal;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
