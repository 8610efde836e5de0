/*
 * Builds one greenDAO session over an open SQLiteDatabase. For each of ten entity DAOs it clones
 * the template DaoConfig from the given map, gives the copy its own identity scope of the
 * requested type, builds the DAO on that copy with this session as owner, and registers the DAO
 * under its entity class. The configs stay in fields so that clear() can later reach each DAO's
 * identity scope. Callers get the DAOs through the getters, which return the same instances for
 * the session's whole life.
 */
package garvenex.database;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds and registers all DAOs of the database.
*/
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the template configs; each DAO is built on, and caches its entities
     * through, the copy stored here.
     */
    private final DaoConfig transaksiDaoConfig;
    private final DaoConfig tagihanDaoConfig;
    private final DaoConfig jenisMeterDaoConfig;
    private final DaoConfig diameterDaoConfig;
    private final DaoConfig notificationGcmDaoConfig;
    private final DaoConfig rekondisiDaoConfig;
    private final DaoConfig bukaBlokirDaoConfig;
    private final DaoConfig d_AngsuranDaoConfig;
    private final DaoConfig tutupSementaraDaoConfig;
    private final DaoConfig apkVersionDaoConfig;

    /**
     * One DAO per entity type, created once in the constructor; because the fields are final, they
     * are never replaced.
     */
    private final TransaksiDao transaksiDao;
    private final TagihanDao tagihanDao;
    private final JenisMeterDao jenisMeterDao;
    private final DiameterDao diameterDao;
    private final NotificationGcmDao notificationGcmDao;
    private final RekondisiDao rekondisiDao;
    private final BukaBlokirDao bukaBlokirDao;
    private final D_AngsuranDao d_AngsuranDao;
    private final TutupSementaraDao tutupSementaraDao;
    private final ApkVersionDao apkVersionDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Hands the database to AbstractDaoSession, which the registered DAOs and the session's
        // generic entity methods then use.
        super(db);

        // Cloning means the identity scope set up on the next line belongs to this copy and leaves
        // the map's config untouched, so the same map can seed further sessions. If the map has no
        // entry for a DAO class, get returns null and clone throws a NullPointerException.
        transaksiDaoConfig = daoConfigMap.get(TransaksiDao.class).clone();
        transaksiDaoConfig.initIdentityScope(type);

        tagihanDaoConfig = daoConfigMap.get(TagihanDao.class).clone();
        tagihanDaoConfig.initIdentityScope(type);

        jenisMeterDaoConfig = daoConfigMap.get(JenisMeterDao.class).clone();
        jenisMeterDaoConfig.initIdentityScope(type);

        diameterDaoConfig = daoConfigMap.get(DiameterDao.class).clone();
        diameterDaoConfig.initIdentityScope(type);

        notificationGcmDaoConfig = daoConfigMap.get(NotificationGcmDao.class).clone();
        notificationGcmDaoConfig.initIdentityScope(type);

        rekondisiDaoConfig = daoConfigMap.get(RekondisiDao.class).clone();
        rekondisiDaoConfig.initIdentityScope(type);

        bukaBlokirDaoConfig = daoConfigMap.get(BukaBlokirDao.class).clone();
        bukaBlokirDaoConfig.initIdentityScope(type);

        d_AngsuranDaoConfig = daoConfigMap.get(D_AngsuranDao.class).clone();
        d_AngsuranDaoConfig.initIdentityScope(type);

        tutupSementaraDaoConfig = daoConfigMap.get(TutupSementaraDao.class).clone();
        tutupSementaraDaoConfig.initIdentityScope(type);

        apkVersionDaoConfig = daoConfigMap.get(ApkVersionDao.class).clone();
        apkVersionDaoConfig.initIdentityScope(type);

        // The DAOs are created only after every config has its identity scope, because each DAO
        // takes its config when it is constructed.
        transaksiDao = new TransaksiDao(transaksiDaoConfig, this);
        tagihanDao = new TagihanDao(tagihanDaoConfig, this);
        jenisMeterDao = new JenisMeterDao(jenisMeterDaoConfig, this);
        diameterDao = new DiameterDao(diameterDaoConfig, this);
        notificationGcmDao = new NotificationGcmDao(notificationGcmDaoConfig, this);
        rekondisiDao = new RekondisiDao(rekondisiDaoConfig, this);
        bukaBlokirDao = new BukaBlokirDao(bukaBlokirDaoConfig, this);
        d_AngsuranDao = new D_AngsuranDao(d_AngsuranDaoConfig, this);
        tutupSementaraDao = new TutupSementaraDao(tutupSementaraDaoConfig, this);
        apkVersionDao = new ApkVersionDao(apkVersionDaoConfig, this);

        // Registering by entity class lets AbstractDaoSession route calls that receive only an
        // entity or an entity class, such as insert or load, to the matching DAO.
        registerDao(Transaksi.class, transaksiDao);
        registerDao(Tagihan.class, tagihanDao);
        registerDao(JenisMeter.class, jenisMeterDao);
        registerDao(Diameter.class, diameterDao);
        registerDao(NotificationGcm.class, notificationGcmDao);
        registerDao(Rekondisi.class, rekondisiDao);
        registerDao(BukaBlokir.class, bukaBlokirDao);
        registerDao(D_Angsuran.class, d_AngsuranDao);
        registerDao(TutupSementara.class, tutupSementaraDao);
        registerDao(ApkVersion.class, apkVersionDao);
    }
    
    /**
     * Empties the identity scope of all ten configs, so later loads read rows from the database
     * again instead of returning cached entity objects; the rows themselves are not touched.
     */
    public void clear() {
        transaksiDaoConfig.getIdentityScope().clear();
        tagihanDaoConfig.getIdentityScope().clear();
        jenisMeterDaoConfig.getIdentityScope().clear();
        diameterDaoConfig.getIdentityScope().clear();
        notificationGcmDaoConfig.getIdentityScope().clear();
        rekondisiDaoConfig.getIdentityScope().clear();
        bukaBlokirDaoConfig.getIdentityScope().clear();
        d_AngsuranDaoConfig.getIdentityScope().clear();
        tutupSementaraDaoConfig.getIdentityScope().clear();
        apkVersionDaoConfig.getIdentityScope().clear();
    }

    /**
     * Each getter returns the DAO built in the constructor; no new instance is created per call.
     */
    public TransaksiDao getTransaksiDao() {
        return transaksiDao;
    }

    public TagihanDao getTagihanDao() {
        return tagihanDao;
    }

    public JenisMeterDao getJenisMeterDao() {
        return jenisMeterDao;
    }

    public DiameterDao getDiameterDao() {
        return diameterDao;
    }

    public NotificationGcmDao getNotificationGcmDao() {
        return notificationGcmDao;
    }

    public RekondisiDao getRekondisiDao() {
        return rekondisiDao;
    }

    public BukaBlokirDao getBukaBlokirDao() {
        return bukaBlokirDao;
    }

    public D_AngsuranDao getD_AngsuranDao() {
        return d_AngsuranDao;
    }

    public TutupSementaraDao getTutupSementaraDao() {
        return tutupSementaraDao;
    }

    public ApkVersionDao getApkVersionDao() {
        return apkVersionDao;
    }

}
