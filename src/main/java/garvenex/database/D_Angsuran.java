/*
 * Entity read and written by D_AngsuranDao: a Long id plus six String fields, with an empty, an
 * id-only and a full constructor and plain getters and setters.
 */
package garvenex.database;

public class D_Angsuran {
    /**
     * Null until the row is stored; D_AngsuranDao leaves a null id unbound on insert and then
     * writes the new row id back through setId.
     */
    private Long id;
    private String nomor;
    private String nosal;
    private String tgl;
    private String ke;
    private String periode;
    private String angsuran;

    public D_Angsuran(){}

    public D_Angsuran(final Long id){
        this.id = id;
    }

    /**
     * Parameter order must stay aligned with column indexes 0 to 6 in D_AngsuranDao, whose
     * readEntity passes cursor values to this constructor by position.
     */
    public D_Angsuran(Long id, String nomor, String nosal, String tgl, String ke,
            String periode, String angsuran) {
        this.id = id;
        this.nomor = nomor;
        this.nosal = nosal;
        this.tgl = tgl;
        this.ke = ke;
        this.periode = periode;
        this.angsuran = angsuran;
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
