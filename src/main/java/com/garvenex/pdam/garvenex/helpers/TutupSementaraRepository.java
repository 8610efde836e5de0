/*
 * Static helpers that store and look up TutupSementara rows through the TutupSementaraDao of the
 * AppController's shared DAO session. The single-row lookups by Id and Nosal return the first
 * match or null. The delete helpers build on those lookups.
 */
package com.garvenex.pdam.garvenex.helpers;

import android.content.Context;

import com.garvenex.pdam.garvenex.AppController;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

import garvenex.database.TutupSementara;
import garvenex.database.TutupSementaraDao;

public class TutupSementaraRepository {

    /**
     * The application context must be an AppController, or the cast throws ClassCastException.
     */
    private static TutupSementaraDao getTutupSementaraDao(Context c) {
        return ((AppController) c.getApplicationContext()).getDaoSession().getTutupSementaraDao();
    }

    public static void insertOrUpdate(Context context, TutupSementara tutupSementara) {
        // Replaces any row with the same primary key instead of failing on the duplicate.
        getTutupSementaraDao(context).insertOrReplace(tutupSementara);
    }
    
    public static void clearTutupSementaras(Context context) {
        getTutupSementaraDao(context).deleteAll();
    }

    /**
     * Matches Id through the query builder with the string argument and returns the first hit or
     * null.
     */
    public static TutupSementara getTutupSementaraForId(Context context, String id) {
        List<TutupSementara> tutupsementaraList = getTutupSementaraDao(context).queryBuilder()
                .where(TutupSementaraDao.Properties.Id.eq(id)).list();
        if (tutupsementaraList.size() > 0) {
            return tutupsementaraList.get(0);
        }
        return null;
    }

    public static void deleteTutupSementaraWithId(Context context, String id){
        TutupSementara tutupsementara = getTutupSementaraForId(context,id);
        // When no row has the id, nothing is deleted.
        if (tutupsementara != null) {
            getTutupSementaraDao(context).delete(tutupsementara);
        }

    }

    public static void deleteTutupSementaraWithNosal(Context context, String nosal) {
        List<TutupSementara> tutupsementaraDaoList = getTutupSementaraDao(context).queryBuilder().where(
                TutupSementaraDao.Properties.Nosal.
                        eq(nosal)).list();
        // Deletes only when some row has this Nosal. It then passes the single entity from
        // getTutupSementaraByNosal to deleteInTx, so each call removes one row, the first match,
        // even if several rows share the Nosal.
        if (tutupsementaraDaoList != null){
            List<TutupSementara> tutupsementaraList = getTutupSementaraDao(context).queryBuilder()
                    .where(TutupSementaraDao.Properties.Nosal.eq(nosal)).list();
            if (tutupsementaraList.size() > 0) {
                getTutupSementaraDao(context).deleteInTx(getTutupSementaraByNosal(context,nosal));

            }
        }
    }

    public static List<TutupSementara> listGetTutupSementaraByNosal(Context context, String nosal){
        QueryBuilder<TutupSementara> qb = getTutupSementaraDao(context).queryBuilder();
        qb.where(TutupSementaraDao.Properties.Nosal.eq(nosal));
        return qb.list();
    }

    /**
     * Returns the first row with this Nosal, or null. When several rows share it, which one comes
     * first depends on the database's order.
     */
    public static TutupSementara getTutupSementaraByNosal(Context context, String nosal) {
        List<TutupSementara> tutupsementaraList = getTutupSementaraDao(context).queryBuilder()
                .where(TutupSementaraDao.Properties.Nosal.eq(nosal)).list();
        if (tutupsementaraList.size() > 0) {
            return tutupsementaraList.get(0);
        }
        return null;
    }

    public static List<TutupSementara> getAllTutupSementara(Context context){
        return getTutupSementaraDao(context).loadAll();
    }

}
