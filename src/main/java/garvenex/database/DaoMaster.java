/*
 * Sets up the greenDAO database: static methods create or drop every table through each DAO's
 * static helpers, the OpenHelper classes run those on database creation and version change, and a
 * DaoMaster instance registers each DAO class so newSession can hand their configurations to a
 * DaoSession.
 */
package garvenex.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 24): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to SQLiteOpenHelper; a database stored with a lower version triggers onUpgrade, which
     * under DevOpenHelper deletes all data.
     */
    public static final int SCHEMA_VERSION = 24;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // Ten tables, one per DAO, each created through that DAO's own createTable.
        TransaksiDao.createTable(db, ifNotExists);
        TagihanDao.createTable(db, ifNotExists);
        JenisMeterDao.createTable(db, ifNotExists);
        DiameterDao.createTable(db, ifNotExists);
        NotificationGcmDao.createTable(db, ifNotExists);
        RekondisiDao.createTable(db, ifNotExists);
        BukaBlokirDao.createTable(db, ifNotExists);
        D_AngsuranDao.createTable(db, ifNotExists);
        TutupSementaraDao.createTable(db, ifNotExists);
        ApkVersionDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        TransaksiDao.dropTable(db, ifExists);
        TagihanDao.dropTable(db, ifExists);
        JenisMeterDao.dropTable(db, ifExists);
        DiameterDao.dropTable(db, ifExists);
        NotificationGcmDao.dropTable(db, ifExists);
        RekondisiDao.dropTable(db, ifExists);
        BukaBlokirDao.dropTable(db, ifExists);
        D_AngsuranDao.dropTable(db, ifExists);
        TutupSementaraDao.dropTable(db, ifExists);
        ApkVersionDao.dropTable(db, ifExists);
    }
    
    /**
     * Left abstract because SQLiteOpenHelper's onUpgrade is not implemented here; subclasses such
     * as DevOpenHelper must supply it.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // onCreate runs only for a new database, so no table exists yet and ifNotExists is
            // false.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all tables on upgrade! */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drops every table, passing true so that a table absent from the old schema does not
            // fail the drop (as D_AngsuranDao.dropTable shows), then recreates them all; stored
            // rows are lost.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * Registers the same ten DAO classes that createAllTables builds tables for; a DAO left out
     * here gets no entry in daoConfigMap and so none in new sessions.
     */
    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(TransaksiDao.class);
        registerDaoClass(TagihanDao.class);
        registerDaoClass(JenisMeterDao.class);
        registerDaoClass(DiameterDao.class);
        registerDaoClass(NotificationGcmDao.class);
        registerDaoClass(RekondisiDao.class);
        registerDaoClass(BukaBlokirDao.class);
        registerDaoClass(D_AngsuranDao.class);
        registerDaoClass(TutupSementaraDao.class);
        registerDaoClass(ApkVersionDao.class);
    }
    
    /**
     * Uses the Session identity scope by default; each call returns a separate DaoSession built
     * from the shared daoConfigMap.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
