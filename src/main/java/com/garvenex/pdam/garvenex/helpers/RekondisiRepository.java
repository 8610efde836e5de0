/*
 * Static wrappers reach the Rekondisi table through the DaoSession held by the application object.
 * They save one row, read rows by nomor alone or by nomor and jenis, take the first of those rows,
 * and delete a nomor and jenis pair. Every method gets the DAO again through getRekondisiDao, so
 * no state is kept between calls. The single-row lookup and the delete both reuse the
 * two-condition query of getRekondisiByNomorJenis.
 */
package com.garvenex.pdam.garvenex.helpers;

import android.content.Context;

import com.garvenex.pdam.garvenex.AppController;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

import garvenex.database.Rekondisi;
import garvenex.database.RekondisiDao;

/**
 * Static helpers over RekondisiDao, the restored surfaces of an SPK by its nomor and jenis.
 */
public class RekondisiRepository {

    /**
     * A null id makes SQLite assign a new row key, which the DAO writes back into rekondisi. A set
     * id replaces the row with that _id. Nothing here stops two rows from having the same nomor
     * and jenis.
     */
    public static void insertOrUpdate(Context context, Rekondisi rekondisi) {
        getRekondisiDao(context).insertOrReplace(rekondisi);
    }

    public static List<Rekondisi> getRekondisiByNomor(Context context, String nomor) {
        // Matches on nomor only, so every jenis of that nomor is returned; an unmatched nomor
        // gives an empty list.
        return getRekondisiDao(context).queryBuilder()
                .where(RekondisiDao.Properties.Nomor.eq(nomor)).list();
    }

    public static List<Rekondisi> getRekondisiByNomorJenis(Context context, String nomor, String jenis) {
        QueryBuilder<Rekondisi> qb = getRekondisiDao(context).queryBuilder();
        // Conditions added by separate where calls are joined with AND, so a row must match both
        // nomor and jenis.
        qb.where(RekondisiDao.Properties.Nomor.eq(nomor));
        qb.where(RekondisiDao.Properties.Jenis.eq(jenis));
        return qb.list();
    }

    /** The first row of this nomor and jenis, or null. */
    public static Rekondisi getRecordRekondisiByNomorJenis(Context context, String nomor, String jenis) {
        // No ordering is set, so when duplicates exist, SQLite decides which row comes first.
        List<Rekondisi> rekondisiList = getRekondisiByNomorJenis(context, nomor, jenis);
        if (rekondisiList.size() > 0) {
            return rekondisiList.get(0);
        }
        return null;
    }

    public static void deleteRekondisiByNomorJenis(Context context, String nomor, String jenis) {
        // The rows are read first and then deleted in one transaction; when nothing matches,
        // nothing is deleted.
        getRekondisiDao(context).deleteInTx(getRekondisiByNomorJenis(context, nomor, jenis));
    }

    private static RekondisiDao getRekondisiDao(Context c) {
        // The application context must be an AppController, or the cast throws ClassCastException.
        return ((AppController) c.getApplicationContext()).getDaoSession().getRekondisiDao();
    }
}
