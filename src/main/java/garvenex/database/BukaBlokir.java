/*
 * Mutable holder for one record with a Long id and seven String fields, buildable empty, with only
 * an id, or with every field at once; getters and setters pass values through unchanged.
 */
package garvenex.database;

public class BukaBlokir {
    private Long id;
    private String periode;
    private String nosal;
    private String tgl;
    private String keterangan;
    private String petugas;
    private String user_id;
    /**
     * A String flag, not a boolean, so its meaning rests on the text callers store.
     */
    private String isUploaded;

    public BukaBlokir(){}

    /**
     * Sets only the id; every other field stays null.
     */
    public BukaBlokir(final Long id){
        this.id = id;
    }

    /**
     * Arguments are assigned in declaration order; since all but id are Strings, swapped arguments
     * compile without error and land in the wrong fields.
     */
    public BukaBlokir(Long id, String periode, String nosal, String tgl,
            String keterangan, String petugas, String user_id,
            String isUploaded) {
        this.id = id;
        this.periode = periode;
        this.nosal = nosal;
        this.tgl = tgl;
        this.keterangan = keterangan;
        this.petugas = petugas;
        this.user_id = user_id;
        this.isUploaded = isUploaded;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPeriode() {
        return periode;
    }

    public void setPeriode(String periode) {
        this.periode = periode;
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

    public String getKeterangan() {
        return keterangan;
    }

    public void setKeterangan(String keterangan) {
        this.keterangan = keterangan;
    }

    public String getPetugas() {
        return petugas;
    }

    public void setPetugas(String petugas) {
        this.petugas = petugas;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getIsUploaded() {
        return isUploaded;
    }

    public void setIsUploaded(String isUploaded) {
        this.isUploaded = isUploaded;
    }
}
