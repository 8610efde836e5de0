/*
 * Static helpers that read and write Tagihan rows through the TagihanDao taken from the
 * application's shared DAO session. Each method first resolves the DAO via getTagihanDao, so
 * callers must pass a Context whose application object is an AppController. Lookups filter by
 * Nosal, Periode or Id with greenDAO query builders, where each added where() call is ANDed with
 * the ones before it. The delete helpers reuse these lookups to find the entities they remove.
 */
package com.garvenex.pdam.garvenex.helpers;

import android.content.Context;
import android.util.Log;

import com.garvenex.pdam.garvenex.AppController;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

import garvenex.database.Tagihan;
import garvenex.database.TagihanDao;

public class TagihanRepository {

    /**
     * Replaces any existing row with the same primary key instead of failing on the duplicate.
     */
    public static void insertOrUpdate(Context context, Tagihan tagihan) {
        getTagihanDao(context).insertOrReplace(tagihan);
    }

    public static void clearTagihanes(Context context) {
        getTagihanDao(context).deleteAll();
    }

    public static void deleteTagihanWithId(Context context,long id){
        getTagihanDao(context).delete(getTagihanForId(context,id));

    }

    public static List<Tagihan> getAllTagihanes(Context context){
        return getTagihanDao(context).loadAll();
    }

    /**
     * An empty nosal matches rows whose Nosal column is SQL NULL rather than rows holding the
     * empty string; any other value must match exactly. Results come newest Periode first.
     */
    public static List<Tagihan> getTagihanByNosal(Context context, String nosal) {
        QueryBuilder<Tagihan> qb = getTagihanDao(context).queryBuilder();
        if ("".equals(nosal)) {
            qb.where(TagihanDao.Properties.Nosal.isNull());
        } else {
            qb.where(TagihanDao.Properties.Nosal.eq(nosal));
        }
        qb.orderDesc(TagihanDao.Properties.Periode);
        return qb.list();
    }

    public static List<Tagihan> listGetTagihanByNosalPeriode(Context context, String nosal, String periode){
        QueryBuilder<Tagihan> qb = getTagihanDao(context).queryBuilder();
        qb.where(TagihanDao.Properties.Nosal.eq(nosal));
        qb.where(TagihanDao.Properties.Periode.eq(periode));
        return qb.list();
    }

    /**
     * When several rows share nosal and periode, the first one the database returns is chosen;
     * null means there was no match.
     */
    public static Tagihan getTagihanByNosalPeriode(Context context, String nosal, String periode){
        QueryBuilder<Tagihan> qb = getTagihanDao(context).queryBuilder();
        qb.where(TagihanDao.Properties.Nosal.eq(nosal));
        qb.where(TagihanDao.Properties.Periode.eq(periode));
        List<Tagihan> tagihanList = qb.list();
        if (tagihanList.size() > 0) {
            return tagihanList.get(0);
        }
        return null;
    }

    public static Tagihan getTagihanForId(Context context,long id) {
        return getTagihanDao(context).load(id);

    }

    public static List<Tagihan> getTagihanListForIdx(Context context,String id) {
        return getTagihanDao(context).queryBuilder().where(
                TagihanDao.Properties.Id.
                        eq(id)).
                list();

    }

    /**
     * Matches Id through the query builder with the string argument rather than loading by key. It
     * logs the argument and the hit count, then returns the first hit or null.
     */
    public static Tagihan getTagihanForIdx(Context context,String idx) {
        List<Tagihan> tagihanList = getTagihanDao(context).queryBuilder().where(
                TagihanDao.Properties.Id.
                        eq(idx)).
                list();
        Log.d("OKOKOK","ID Tagihan " + idx);
        Log.d("OKOKOK","SIZE Tagihan " + tagihanList.size());
        if(tagihanList.size()>0) {
            return tagihanList.get(0);
        }
        return null;
    }

    /**
     * Deletes at most one row, the first match for the id.
     */
    public static void deleteTagihanWithIdx(Context context, String id){
        List<Tagihan> tagihan = getTagihanListForIdx(context,id);
        if (tagihan != null && tagihan.size() > 0) {
            getTagihanDao(context).delete(tagihan.get(0));
        }

    }

    /**
     * Deletion runs only when some row has exactly this Nosal. The rows removed come from
     * getTagihanByNosal and are deleted together in one transaction.
     */
    public static void deleteTagihanWithNosal(Context context, String nosal) {
        List<Tagihan> tagihan = getTagihanDao(context).queryBuilder().where(
                TagihanDao.Properties.Nosal.
                        eq(nosal)).
                list();
        if (tagihan.size() > 0) {
            getTagihanDao(context).deleteInTx(getTagihanByNosal(context, nosal));

        }

    }

    private static TagihanDao getTagihanDao(Context c) {
        return ((AppController) c.getApplicationContext()).getDaoSession().getTagihanDao();
    }
    
    /**
     * Pages hold 10 rows and numbering starts at 1. For page 3 the offset is (3 - 1) * 10 = 20, so
     * rows 21 to 30 are returned. No order is set, so pages follow the database's row order.
     */
    public static List<Tagihan> getTagihanDaoLimit(Context c,Integer page){
        Integer LIMIT = 10;
        Integer OFFSET = (page - 1) * LIMIT;
       return ((AppController) c.getApplicationContext()).getDaoSession()
               .getTagihanDao().queryBuilder().offset(OFFSET).limit(LIMIT).list();

    }
}
