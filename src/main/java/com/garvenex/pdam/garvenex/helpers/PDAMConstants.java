/*
 * Holds the constants shared across the app: preference keys, problem labels and endpoint URLs.
 * Every URL is fixed once, when the class is loaded, by appending a path to BASE_URL.
 */
package com.garvenex.pdam.garvenex.helpers;

/**
 * Shared-preference keys, the problems an officer can report, and the server's URLs. Every URL is
 * built on BASE_URL: the server the app names, unless the system property pdam.baseUrl points
 * elsewhere (tests and the start example point it at the server stand-in on 127.0.0.1).
 */
public class PDAMConstants {

    /**
     * Keys under which the logged-in officer's details are kept in the preferences file that
     * PDAMHelpers reads and writes.
     */
    public static final String SAVED_LOGIN_NIP = "saved_login_nip";
    public static final String SAVED_LOGIN_PASSWORD = "saved_login_password";
    public static final String SAVED_LOGIN_NAMALENGKAP = "saved_login_namalengkap";
    public static final String SAVED_LOGIN_KARYAWANID = "saved_login_karyawanid";
    /**
     * Keys for values one screen stores for the next screen to read, such as the SPK text that
     * DetailSpk hands to its form.
     */
    public static final String PASSED_SPK = "passed_spk";
    public static final String PASSED_ID = "passed_id";
    public static final String PASSED_LAT = "passed_lat";
    public static final String PASSED_LONG = "passed_long";
    public static final String PASSED_NOSAL = "passed_nosal";

    /** Position 5 is a violation (pelanggaran). */
    public static final String[] PERMASALAHAN_ARRAY = {
            "Tidak ada permasalahan",
            "Rumah kosong",
            "Pelanggan menolak",
            "Alamat tidak ditemukan",
            "Meter tidak ditemukan",
            "Pelanggaran",
            "Lainnya"
    };

    /**
     * The property is read once, when the class loads, so it must be set before PDAMConstants is
     * first used. A later change leaves every URL below on the old base. The base ends in a slash
     * because each path below is appended without one.
     */
    public static final String BASE_URL = System.getProperty("pdam.baseUrl", "http://203.0.113.10/api/");

    public static final String LOGIN = BASE_URL + "login";
    public static final String DOWNLOAD_SPK = BASE_URL + "download_spk";
    public static final String UPDATE_DOWNLOADED_SPK = BASE_URL + "update_downloaded_spk";
    public static final String DOWNLOAD_JENIS_METER = BASE_URL + "download_jenis_meter";
    public static final String DOWNLOAD_DIAMETER = BASE_URL + "download_diameter";
    public static final String DOWNLOAD_TAGIHAN = BASE_URL + "download_tagihan";
    public static final String DOWNLOAD_DANGSURAN = BASE_URL + "download_dangsuran";
    public static final String DOWNLOAD_TUTUP_SEMENTARA = BASE_URL + "download_tutup_sementara";
    public static final String SAVE_DEVICE = BASE_URL + "save_device";
    public static final String UPLOAD_REALISASI = BASE_URL + "upload_realisasi";
    public static final String UPLOAD_REKONDISI = BASE_URL + "upload_rekondisi";
    public static final String UPLOAD_BUKABLOKIR = BASE_URL + "upload_buka_blokir";
    public static final String UPLOAD_IMAGE = BASE_URL + "upload_image";
    /**
     * These two end in a slash, so a name appended to them forms a path beneath them.
     */
    public static final String DOWNLOAD_APK = BASE_URL + "apk/";
    public static final String UPLOADED_TS_PHOTO = BASE_URL + "assets/uploaded/";
}
