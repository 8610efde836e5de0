/*
 * Entity whose only field is a nullable Long id used as the row key, so a row records that a given
 * id exists.
 */
package garvenex.database;

/**
 * A received push notification; only its id is kept.
 */
public class NotificationGcm {

    /**
     * When left null before insert, it is filled with the rowid SQLite assigns.
     */
    private Long id;

    public NotificationGcm() {
    }

    public NotificationGcm(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
