/*
 * An immutable value holding what one map marker needs: identifiers, the text shown for the
 * marker, its coordinates and the meter-taken flag. Every field is set once in the constructor and
 * only read through the getters.
 */
package com.garvenex.pdam.garvenex.helpers;

/**
 * One marker of the SPK map: the SPK it stands for, the text of its info window, its position and
 * whether the meter has been taken.
 */
public class PDAMMaker {

    private final Long id;
    private final String nomor;
    private final String nomorSpk;
    private final String tglSpk;
    private final String nosalNama;
    private final String alamat;
    /**
     * Boxed Doubles, so an SPK without coordinates can be carried as null. Callers must check for
     * null before unboxing.
     */
    private final Double latitude;
    private final Double longitude;
    /**
     * Kept exactly as the String passed in. This class gives the value no meaning of its own.
     */
    private final String isMeterDiambil;

    public PDAMMaker(Long id, String nomor, String nomorSpk, String tglSpk, String nosalNama, String alamat,
                     Double latitude, Double longitude, String isMeterDiambil) {
        this.id = id;
        this.nomor = nomor;
        this.nomorSpk = nomorSpk;
        this.tglSpk = tglSpk;
        this.nosalNama = nosalNama;
        this.alamat = alamat;
        this.latitude = latitude;
        this.longitude = longitude;
        this.isMeterDiambil = isMeterDiambil;
    }

    public Long getId() {
        return id;
    }

    public String getNomor() {
        return nomor;
    }

    public String getNomorSpk() {
        return nomorSpk;
    }

    public String getTglSpk() {
        return tglSpk;
    }

    public String getNosalNama() {
        return nosalNama;
    }

    public String getAlamat() {
        return alamat;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getIsMeterDiambil() {
        return isMeterDiambil;
    }
}
