/*
 * Reads and writes instalment rows through the shared database session, finding them by nosal
 * alone or by nosal and periode. The single-row lookup builds on the list lookup, and deletion by
 * nosal reuses the by-nosal query, so a change to either query also changes the methods that call
 * it.
 */
package com.garvenex.pdam.garvenex.helpers;

import android.content.Context;

import com.garvenex.pdam.garvenex.AppController;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

import garvenex.database.D_Angsuran;
import garvenex.database.D_AngsuranDao;

/**
 * Static helpers over D_AngsuranDao, the instalments of a nosal.
 */
public class D_AngsuranRepository {

    public static void insertOrUpdate(Context context, D_Angsuran d_angsuran) {
        getD_AngsuranDao(context).insertOrReplace(d_angsuran);
    }

    public static List<D_Angsuran> getD_AngsuranByNosal(Context context, String nosal) {
        return getD_AngsuranDao(context).queryBuilder()
                .where(D_AngsuranDao.Properties.Nosal.eq(nosal)).list();
    }

    public static List<D_Angsuran> listGetD_AngsuranByNosalPeriode(Context context, String nosal, String periode) {
        QueryBuilder<D_Angsuran> qb = getD_AngsuranDao(context).queryBuilder();
        // Two where calls on the same builder are joined with AND, so a row must match both the
        // nosal and the periode.
        qb.where(D_AngsuranDao.Properties.Nosal.eq(nosal));
        qb.where(D_AngsuranDao.Properties.Periode.eq(periode));
        return qb.list();
    }

    /** The first instalment of this nosal and periode, or null. */
    public static D_Angsuran getD_AngsuranByNosalPeriode(Context context, String nosal, String periode) {
        List<D_Angsuran> d_angsuranList = listGetD_AngsuranByNosalPeriode(context, nosal, periode);
        // No order is set, so when several rows share a nosal and periode, the one given is
        // whichever the database returns first.
        if (d_angsuranList.size() > 0) {
            return d_angsuranList.get(0);
        }
        return null;
    }

    public static void deleteD_AngsuranWithNosal(Context context, String nosal) {
        // One transaction deletes whatever the nosal query returns. An empty result deletes
        // nothing.
        getD_AngsuranDao(context).deleteInTx(getD_AngsuranByNosal(context, nosal));
    }

    private static D_AngsuranDao getD_AngsuranDao(Context c) {
        return ((AppController) c.getApplicationContext()).getDaoSession().getD_AngsuranDao();
    }
}
