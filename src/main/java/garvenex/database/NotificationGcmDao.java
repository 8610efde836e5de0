/*
 * Gives greenDAO a one-column table for NotificationGcm whose only column is the _id key.
 * bindValues writes that key, readEntity and readKey read it back, and updateKeyAfterInsert stores
 * an assigned rowid when none was given.
 */
package garvenex.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Maps NotificationGcm to the NotificationGcm table with a Long key.
 * Column positions here must agree across createTable, bindValues and readEntity.
 */
public class NotificationGcmDao extends AbstractDao<NotificationGcm, Long> {

    /**
     * Must equal the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "NotificationGcm";

    /**
     * Properties of entity NotificationGcm.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key is the entity's only property, so there are no other columns to keep in step.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public NotificationGcmDao(DaoConfig config) {
        super(config);
    }

    public NotificationGcmDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With true, running this against an existing table changes nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"NotificationGcm\" (" + //
                "\"_id\" INTEGER PRIMARY KEY );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NotificationGcm\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, NotificationGcm entity) {
        // Clearing makes a null id bind as NULL, which lets SQLite pick the rowid, instead of
        // reusing the last entity's id.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Index 1 is ordinal 0 plus 1, because SQLite parameters count from 1.
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the single column, read at offset, which is 0 unless the query is a join.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public NotificationGcm readEntity(Cursor cursor, int offset) {
        // A NULL check stops a missing key from reading as 0.
        NotificationGcm entity = new NotificationGcm( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, NotificationGcm entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(NotificationGcm entity, long rowId) {
        // Copies the rowid into the entity so the caller learns which key was used.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(NotificationGcm entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // True lets greenDAO update and refresh these rows.
        return true;
    }

}
