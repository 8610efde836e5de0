/*
 * Entity that ApkVersionDao reads and writes: a nullable Long id that is the table's row key, plus
 * kode, nama, nama_file and tanggal, all stored as text. It has no logic of its own.
 */
package garvenex.database;

/**
 * A version of the app that the server announced at login; the newest row is the installed one.
 */
public class ApkVersion {

    /**
     * Null until the row is inserted; the DAO then writes the new row key back here.
     */
    private Long id;
    private String kode;
    private String nama;
    private String nama_file;
    /**
     * Stored as TEXT, and no date is parsed here.
     */
    private String tanggal;

    /**
     * The DAO and callers that fill fields through setters use this empty constructor.
     */
    public ApkVersion() {
    }

    public ApkVersion(Long id) {
        this.id = id;
    }

    /**
     * The arguments follow the column order the DAO reads, from id at 0 to tanggal at 4.
     */
    public ApkVersion(Long id, String kode, String nama, String nama_file, String tanggal) {
        this.id = id;
        this.kode = kode;
        this.nama = nama;
        this.nama_file = nama_file;
        this.tanggal = tanggal;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKode() {
        return kode;
    }

    public void setKode(String kode) {
        this.kode = kode;
    }

    public String getNama() {
        return nama;
    }

    public void setNama(String nama) {
        this.nama = nama;
    }

    public String getNama_file() {
        return nama_file;
    }

    public void setNama_file(String nama_file) {
        this.nama_file = nama_file;
    }

    public String getTanggal() {
        return tanggal;
    }

    public void setTanggal(String tanggal) {
        this.tanggal = tanggal;
    }
}
