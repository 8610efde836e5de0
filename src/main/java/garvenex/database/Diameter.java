/*
 * Entity holding a nullable Long id as the row key and a kode string for one meter diameter.
 * DiameterDao maps it to a table, and it has no logic of its own.
 */
package garvenex.database;

/**
 * A meter diameter downloaded from the server, by its kode.
 */
public class Diameter {

    /**
     * Stays null until insert, when the DAO sets it to the new row id.
     */
    private Long id;
    private String kode;

    public Diameter() {
    }

    public Diameter(Long id) {
        this.id = id;
    }

    /**
     * The argument order matches the DAO's column order, with id at 0 and kode at 1.
     */
    public Diameter(Long id, String kode) {
        this.id = id;
        this.kode = kode;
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
}
