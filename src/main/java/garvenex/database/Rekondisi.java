/*
 * Entity for one Rekondisi row: a nullable Long id as the row key and five text fields.
 * RekondisiDao stores it, and RekondisiRepository finds rows by nomor and jenis. It has no logic
 * of its own, so nothing here checks jenis against the listed surfaces or checks the periode
 * format.
 */
package garvenex.database;

/**
 * One restored surface (jenis: Tanah, Aspal, Paving or Rabat) of the SPK with this nomor, its
 * panjang and lebar, and the periode (yyyyMM) it was recorded in.
 */
public class Rekondisi {

    /**
     * Null until insert, when the DAO writes the new row id here; setting it makes insertOrReplace
     * overwrite that row.
     */
    private Long id;
    private String nomor;
    private String jenis;
    /**
     * Kept as text with lebar, so any area arithmetic needs parsing elsewhere.
     */
    private String panjang;
    private String lebar;
    private String periode;

    public Rekondisi() {
    }

    public Rekondisi(Long id) {
        this.id = id;
    }

    /**
     * The argument order matches the DAO's column order, from id at 0 to periode at 5.
     */
    public Rekondisi(Long id, String nomor, String jenis, String panjang, String lebar, String periode) {
        this.id = id;
        this.nomor = nomor;
        this.jenis = jenis;
        this.panjang = panjang;
        this.lebar = lebar;
        this.periode = periode;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNomor() {
        return nomor;
    }

    public void setNomor(String nomor) {
        this.nomor = nomor;
    }

    public String getJenis() {
        return jenis;
    }

    public void setJenis(String jenis) {
        this.jenis = jenis;
    }

    public String getPanjang() {
        return panjang;
    }

    public void setPanjang(String panjang) {
        this.panjang = panjang;
    }

    public String getLebar() {
        return lebar;
    }

    public void setLebar(String lebar) {
        this.lebar = lebar;
    }

    public String getPeriode() {
        return periode;
    }

    public void setPeriode(String periode) {
        this.periode = periode;
    }
}
