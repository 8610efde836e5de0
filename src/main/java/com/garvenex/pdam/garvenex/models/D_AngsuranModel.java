/*
 * Plain mutable holder for one record: an Integer id and six String fields (nomor, nosal, tgl, ke,
 * periode, angsuran), each read and written by a getter and setter that pass the value through
 * unchanged. The String fields match those of D_Angsuran, but id here is Integer rather than Long,
 * so copying between the two needs an id conversion.
 */
package com.garvenex.pdam.garvenex.models;

public class D_AngsuranModel {
    private Integer id;
    private String nomor;
    private String nosal;
    private String tgl;
    private String ke;
    private String periode;
    private String angsuran;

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

    public String getNosal() {
        return nosal;
    }

    public void setNosal(String nosal) {
        this.nosal = nosal;
    }

    public String getTgl() {
        return tgl;
    }

    public void setTgl(String tgl) {
        this.tgl = tgl;
    }

    public String getKe() {
        return ke;
    }

    public void setKe(String ke) {
        this.ke = ke;
    }

    public String getPeriode() {
        return periode;
    }

    public void setPeriode(String periode) {
        this.periode = periode;
    }

    public String getAngsuran() {
        return angsuran;
    }

    public void setAngsuran(String angsuran) {
        this.angsuran = angsuran;
    }
}
