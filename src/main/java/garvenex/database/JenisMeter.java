/*
 * Entity holding a nullable Long id as the row key plus kode and keterangan strings for one meter
 * type. JenisMeterDao stores it, and it has no logic of its own.
 */
package garvenex.database;

/**
 * A meter type downloaded from the server: its kode and keterangan.
 */
public class JenisMeter {

    /**
     * Null until insert, when the DAO writes the assigned row id here.
     */
    private Long id;
    private String kode;
    private String keterangan;

    public JenisMeter() {
    }

    public JenisMeter(Long id) {
        this.id = id;
    }

    /**
     * The arguments follow the DAO's column order: id at 0, kode at 1, keterangan at 2.
     */
    public JenisMeter(Long id, String kode, String keterangan) {
        this.id = id;
        this.kode = kode;
        this.keterangan = keterangan;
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

    public String getKeterangan() {
        return keterangan;
    }

    public void setKeterangan(String keterangan) {
        this.keterangan = keterangan;
    }
}
