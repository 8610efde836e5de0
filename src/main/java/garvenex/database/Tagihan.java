/*
 * Plain data holder for one row: a Long id plus nosal, periode and nilai, with no logic beyond
 * storing and returning them.
 */
package garvenex.database;

public class Tagihan {

    /**
     * Boxed Long, so a Tagihan built with the no-argument constructor has a null id rather than 0.
     */
    private Long id;

    private String nosal;
    private String periode;
    /**
     * Double rather than double, so an unset nilai stays null, and unboxing it into a double would
     * throw.
     */
    private Double nilai;

    public Tagihan() {
    }

    public Tagihan(Long id) {
        this.id = id;
    }

    public Tagihan(Long id, String nosal, String periode, Double nilai) {
        this.id = id;
        this.nosal = nosal;
        this.periode = periode;
        this.nilai = nilai;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNosal() {
        return nosal;
    }

    public void setNosal(String nosal) {
        this.nosal = nosal;
    }

    public String getPeriode() {
        return periode;
    }

    public void setPeriode(String periode) {
        this.periode = periode;
    }

    public Double getNilai() {
        return nilai;
    }

    public void setNilai(Double nilai) {
        this.nilai = nilai;
    }
}
