/*
 * Stores, finds and removes unblock rows through the shared database session, looking them up
 * either by upload state or by nosal.
 */
package com.garvenex.pdam.garvenex.helpers;

import android.content.Context;

import com.garvenex.pdam.garvenex.AppController;

import java.util.List;

import garvenex.database.BukaBlokir;
import garvenex.database.BukaBlokirDao;

/**
 * Static helpers over BukaBlokirDao. isUploaded is "0" while a row waits to be sent and "2" once
 * the server accepted it.
 */
public class BukaBlokirRepository {

    public static void insertOrUpdate(Context context, BukaBlokir bukaBlokir) {
        getBukaBlokirDao(context).insertOrReplace(bukaBlokir);
    }

    public static List<BukaBlokir> getAllBukaBlokirByUpload(Context context, String isUploaded) {
        // An exact string match on isUploaded, so "0" lists the rows still waiting to be sent. It
        // returns an empty list, not null, when no row matches.
        return getBukaBlokirDao(context).queryBuilder()
                .where(BukaBlokirDao.Properties.IsUploaded.eq(isUploaded)).list();
    }

    /** The first row of this nosal, or null. */
    public static BukaBlokir getBukaBlokirWithNosal(Context context, String nosal) {
        List<BukaBlokir> bukaBlokirList = getBukaBlokirDao(context).queryBuilder()
                .where(BukaBlokirDao.Properties.Nosal.eq(nosal)).list();
        if (bukaBlokirList.size() > 0) {
            return bukaBlokirList.get(0);
        }
        return null;
    }

    public static void deleteBukaBlokirWithNosal(Context context, String nosal) {
        // Every row of the nosal is deleted in one transaction. A nosal with no rows deletes
        // nothing.
        getBukaBlokirDao(context).deleteInTx(getBukaBlokirDao(context).queryBuilder()
                .where(BukaBlokirDao.Properties.Nosal.eq(nosal)).list());
    }

    private static BukaBlokirDao getBukaBlokirDao(Context c) {
        return ((AppController) c.getApplicationContext()).getDaoSession().getBukaBlokirDao();
    }
}
