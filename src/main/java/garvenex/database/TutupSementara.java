/*
 * Mutable data holder for one record: a Long id and sixteen String properties, reached only
 * through plain getters and setters that store values as given. Unlike Transaksi, its full
 * constructor takes its parameters in the same order as the fields are declared. It has no Date
 * field: spk, tgl and every other date-like value are kept as Strings.
 */
package garvenex.database;

public class TutupSementara {

    /**
     * Boxed Long, null after the no-argument constructor until setId or another constructor
     * supplies it.
     */
    private Long id;

    private String nomor;
    /**
     * There is a single spk String here, whereas Transaksi has no_spk plus a Date tgl_spk; copying
     * between the two types needs an explicit choice of which field to fill.
     */
    private String spk;
    private String tgl;
    private String tgl_realisasi;
    private String petugas_ts;
    private String telephone;
    private String realisasi;
    private String keterangan;
    private String no_slag;
    private String diameter;
    private String jenis_mtr;
    /**
     * Named no_segel here but segel_id in Transaksi, so code that copies between the classes has
     * to map the two names itself.
     */
    private String no_segel;
    private String stand;
    private String nosal;
    /**
     * path is a bare String; nothing here checks that it is non-empty or well formed.
     */
    private String path;
    private String periode;

    public TutupSementara() {
    }

    public TutupSementara(Long id) {
        this.id = id;
    }

    /**
     * Every parameter after id is a String, so swapped arguments still compile; here the order
     * matches the field declarations, with nomor second and periode last.
     */
    public TutupSementara(Long id, String nomor, String spk, String tgl, String tgl_realisasi, String petugas_ts, String telephone, String realisasi, String keterangan, String no_slag, String diameter, String jenis_mtr, String no_segel, String stand, String nosal, String path, String periode) {
        this.id = id;
        this.nomor = nomor;
        this.spk = spk;
        this.tgl = tgl;
        this.tgl_realisasi = tgl_realisasi;
        this.petugas_ts = petugas_ts;
        this.telephone = telephone;
        this.realisasi = realisasi;
        this.keterangan = keterangan;
        this.no_slag = no_slag;
        this.diameter = diameter;
        this.jenis_mtr = jenis_mtr;
        this.no_segel = no_segel;
        this.stand = stand;
        this.nosal = nosal;
        this.path = path;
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

    /**
     * Returns path exactly as stored, which may be null if it was never set.
     */
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPeriode() {
        return periode;
    }

    /**
     * Like every setter here, accepts null or empty values without complaint and overwrites the
     * previous periode.
     */
    public void setPeriode(String periode) {
        this.periode = periode;
    }
}
