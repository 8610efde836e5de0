/*
 * Query and write helpers for Transaksi rows, all going through the TransaksiDao of the
 * AppController's shared DAO session. Most list methods end with orderDesc on Id, so the highest
 * Id comes first. Many list methods have a count twin that needs the same filters if the counts
 * are to match the lists. Status columns hold text: flags are compared with "0" and "1", and a
 * missing value may be either SQL NULL or the literal text "null", so several filters test both.
 * Search methods OR a LIKE pattern over five columns and AND that group with the status filters.
 */
package com.garvenex.pdam.garvenex.helpers;

import android.content.Context;
import android.util.Log;

import com.garvenex.pdam.garvenex.AppController;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

import garvenex.database.Transaksi;
import garvenex.database.TransaksiDao;

public class TransaksiRepository {

    public static void insertOrUpdate(Context context, Transaksi transaksi) {
        // Replaces any row with the same primary key instead of failing on the duplicate.
        getTransaksiDao(context).insertOrReplace(transaksi);
    }

    public static void clearTransaksies(Context context) {
        getTransaksiDao(context).deleteAll();
    }

    public static List<Transaksi> getTransaksiWithPeriode(Context context, String periode) {
        QueryBuilder<Transaksi> qb = getTransaksiDao(context).queryBuilder();
        // Filters the IsUploaded column by the given value, highest Id first.
        qb.where(TransaksiDao.Properties.IsUploaded.eq(periode));
        qb.orderDesc(TransaksiDao.Properties.Id);
        return qb.list();
    }
    
    public static void deleteTransaksiWithId(Context context,String id){
        Transaksi transaksi = getTransaksiForId(context,id);
        // When no row has the id, nothing is deleted.
        if(transaksi!=null) {
            getTransaksiDao(context).delete(transaksi);
        }

    }

    public static List<Transaksi> getAllTransaksies(Context context){
        return getTransaksiDao(context).loadAll();
    }

    /**
     * Matches Id through the query builder with the string argument and returns the first hit or
     * null.
     */
    public static Transaksi getTransaksiForId(Context context,String id) {
        List<Transaksi> transaksiList = getTransaksiDao(context).queryBuilder().where(TransaksiDao.Properties.Id.eq(id)).list();
        if (transaksiList.size() > 0) {
            return transaksiList.get(0);
        }
        return null;
    }

    /**
     * Returns the first row with Is_dikerjakan equal to "1". No order is set, so if several rows
     * are flagged, the one returned depends on the database.
     */
    public static Transaksi getTransaksiIsDikerjakan(Context context) {
        List<Transaksi> transaksiList = getTransaksiDao(context).queryBuilder().where(TransaksiDao.Properties.Is_dikerjakan.eq("1")).list();
        if (transaksiList.size() > 0) {
            return transaksiList.get(0);
        }
        return null;
    }

    public static List<Transaksi> getTransaksiIsDelivered(Context context, String isUploaded){
        QueryBuilder<Transaksi> qb = getTransaksiDao(context).queryBuilder();
        // An empty argument selects rows whose IsUploaded is SQL NULL, not rows equal to the empty
        // string.
        if("".equals(isUploaded)) {
            qb.where(TransaksiDao.Properties.IsUploaded.isNull());
        } else {
            qb.where(TransaksiDao.Properties.IsUploaded.eq(isUploaded));
        }


        qb.orderDesc(TransaksiDao.Properties.Id);
        return qb.list();
    }

    public static List<Transaksi> getTransaksiIsDeliveredGambar(Context context, String id, String isUploaded, String gambar, String isUploadedGambar){
        QueryBuilder<Transaksi> qb = getTransaksiDao(context).queryBuilder();
        // The Id filter always applies, and the gambar name picks which picture flag column is
        // tested. For example, id "7", isUploaded "1", gambar "Gambar_50" and isUploadedGambar "0"
        // give Id = 7 AND IsUploaded = 1 AND Isuploaded_gambar_50 = 0. If isUploaded or
        // isUploadedGambar is empty, or gambar is none of the three names, only the Id filter is
        // used.
        if(!"".equals(isUploaded) && "Gambar_0".equals(gambar) && !"".equals(isUploadedGambar)){
            qb.where(TransaksiDao.Properties.IsUploaded.eq(isUploaded));
            qb.where(TransaksiDao.Properties.Isuploaded_gambar_0.eq(isUploadedGambar));
        } else if(!"".equals(isUploaded) && "Gambar_50".equals(gambar) && !"".equals(isUploadedGambar)){
            qb.where(TransaksiDao.Properties.IsUploaded.eq(isUploaded));
            qb.where(TransaksiDao.Properties.Isuploaded_gambar_50.eq(isUploadedGambar));
        } else if(!"".equals(isUploaded) && "Gambar_100".equals(gambar) && !"".equals(isUploadedGambar)){
            qb.where(TransaksiDao.Properties.IsUploaded.eq(isUploaded));
            qb.where(TransaksiDao.Properties.Isuploaded_gambar_100.eq(isUploadedGambar));
        }
        qb.where(TransaksiDao.Properties.Id.eq(id));

        qb.orderDesc(TransaksiDao.Properties.Id);
        return qb.list();
    }

    public static List<Transaksi> getTransaksiIsDeliveredAllGambar(Context context, String isUploaded, String isUploadedGambar){
        QueryBuilder<Transaksi> qb = getTransaksiDao(context).queryBuilder();
        // With an empty isUploaded no filter is added at all, and every row is returned.
        if(!"".equals(isUploaded)) {
            qb.where(TransaksiDao.Properties.IsUploaded.eq(isUploaded));
            // whereOr adds one OR group that is ANDed with the IsUploaded filter, so a row
            // qualifies when any one of its three picture flags equals isUploadedGambar.
            qb.whereOr(TransaksiDao.Properties.Isuploaded_gambar_0.eq(isUploadedGambar),TransaksiDao.Properties.Isuploaded_gambar_50.eq(isUploadedGambar),TransaksiDao.Properties.Isuploaded_gambar_100.eq(isUploadedGambar));
        }

        qb.orderDesc(TransaksiDao.Properties.Id);
        return qb.list();
    }

    /**
     * Same pattern in the 0, 50 and 100 variants: an empty isUploaded skips both filters and
     * returns all rows. Otherwise both IsUploaded and that picture's flag must match.
     */
    public static List<Transaksi> getTransaksiIsDeliveredGambar0(Context context, String isUploaded, String isUploadedGambar){
        QueryBuilder<Transaksi> qb = getTransaksiDao(context).queryBuilder();
        if(!"".equals(isUploaded)) {
            qb.where(TransaksiDao.Properties.IsUploaded.eq(isUploaded));
            qb.where(TransaksiDao.Properties.Isuploaded_gambar_0.eq(isUploadedGambar));
        }

        qb.orderDesc(TransaksiDao.Properties.Id);
        return qb.list();
    }

    public static List<Transaksi> getTransaksiIsDeliveredGambar50(Context context, String isUploaded, String isUploadedGambar){
        QueryBuilder<Transaksi> qb = getTransaksiDao(context).queryBuilder();
        if(!"".equals(isUploaded)) {
            qb.where(TransaksiDao.Properties.IsUploaded.eq(isUploaded));
            qb.where(TransaksiDao.Properties.Isuploaded_gambar_50.eq(isUploadedGambar));
        }

        qb.orderDesc(TransaksiDao.Properties.Id);
        return qb.list();
    }

    public static List<Transaksi> getTransaksiIsDeliveredGambar100(Context context, String isUploaded, String isUploadedGambar){
        QueryBuilder<Transaksi> qb = getTransaksiDao(context).queryBuilder();
        if(!"".equals(isUploaded)) {
            qb.where(TransaksiDao.Properties.IsUploaded.eq(isUploaded));
            qb.where(TransaksiDao.Properties.Isuploaded_gambar_100.eq(isUploadedGambar));
        }

        qb.orderDesc(TransaksiDao.Properties.Id);
        return qb.list();
    }

    /**
     * Uses the same empty-means-NULL rule as getTransaksiIsDelivered, but returns only the number
     * of rows.
     */
    public static long getCountTransaksiIsDelivered(Context context, String isUploaded){
        QueryBuilder<Transaksi> qb = getTransaksiDao(context).queryBuilder();
        if("".equals(isUploaded)) {
            qb.where(TransaksiDao.Properties.IsUploaded.isNull());
        } else {
            qb.where(TransaksiDao.Properties.IsUploaded.eq(isUploaded));
        }

        return qb.count();
    }

    /**
     * searchKeyword must not be null, since trim() is called on it; a blank keyword skips the text
     * search.
     */
    public static List<Transaksi> getTransaksiIsDeliveredNull0(Context context, String searchKeyword) {
        QueryBuilder<Transaksi> qb = getTransaksiDao(context).queryBuilder();
        Log.v("Keyword","Keyword_repo "+searchKeyword);
        if (!searchKeyword.trim().isEmpty()) {
            // Wrapping the keyword in % lets it match anywhere in the column; any % or _ typed
            // inside the keyword also acts as a LIKE wildcard.
            String Keyword = "%"+searchKeyword+"%";
            qb.whereOr(TransaksiDao.Properties.Nosal.like(Keyword),
                    TransaksiDao.Properties.Nomor.like(Keyword),
                    TransaksiDao.Properties.No_spk.like(Keyword),
                    TransaksiDao.Properties.Namapelanggan.like(Keyword),
                    TransaksiDao.Properties.Alamat.like(Keyword));
        }
        // Each whereOr forms its own OR group, and all groups are ANDed. A row must have
        // IsUploaded "0" or NULL, Is_buka_blokir "0" or the text "null", Is_tunda "0" or the text
        // "null", and Tanggal_bayar equal to the text "null".
        qb.whereOr(TransaksiDao.Properties.IsUploaded.eq("0"),TransaksiDao.Properties.IsUploaded.isNull());
        qb.whereOr(TransaksiDao.Properties.Is_buka_blokir.eq("0"), TransaksiDao.Properties.Is_buka_blokir.eq("null"));
        qb.whereOr(TransaksiDao.Properties.Is_tunda.eq("0"),TransaksiDao.Properties.Is_tunda.eq("null"));
        // This compares with the literal text "null", so a row whose Tanggal_bayar is SQL NULL
        // does not match.
        qb.where(TransaksiDao.Properties.Tanggal_bayar.eq("null"));
        qb.orderDesc(TransaksiDao.Properties.Id);

        return qb.list();
    }

    /**
     * Must keep the exact filters of getTransaksiIsDeliveredNull0 so this count agrees with that
     * list; the orderDesc call does not change the count.
     */
    public static long getCountTransaksiIsDeliveredNull0(Context context, String searchKeyword) {
        QueryBuilder<Transaksi> qb = getTransaksiDao(context).queryBuilder();
        if (!searchKeyword.trim().isEmpty()) {
            String Keyword = "%"+searchKeyword+"%";
            qb.whereOr(TransaksiDao.Properties.Nosal.like(Keyword),
                    TransaksiDao.Properties.Nomor.like(Keyword),
                    TransaksiDao.Properties.No_spk.like(Keyword),
                    TransaksiDao.Properties.Namapelanggan.like(Keyword),
                    TransaksiDao.Properties.Alamat.like(Keyword));
        }
        qb.whereOr(TransaksiDao.Properties.IsUploaded.eq("0"),TransaksiDao.Properties.IsUploaded.isNull());
        qb.whereOr(TransaksiDao.Properties.Is_buka_blokir.eq("0"), TransaksiDao.Properties.Is_buka_blokir.eq("null"));
        qb.whereOr(TransaksiDao.Properties.Is_tunda.eq("0"),TransaksiDao.Properties.Is_tunda.eq("null"));
        qb.where(TransaksiDao.Properties.Tanggal_bayar.eq("null"));
        qb.orderDesc(TransaksiDao.Properties.Id);

        return qb.count();
    }


    public static List<Transaksi> getTransaksiIsMeterDiambil(Context context, String searchKeyword, String isMeterDiambil) {
        QueryBuilder<Transaksi> qb = getTransaksiDao(context).queryBuilder();
        if (!searchKeyword.trim().isEmpty()) {
            String Keyword = "%"+searchKeyword+"%";
            qb.whereOr(TransaksiDao.Properties.Nosal.like(Keyword),
                    TransaksiDao.Properties.Nomor.like(Keyword),
                    TransaksiDao.Properties.No_spk.like(Keyword),
                    TransaksiDao.Properties.Namapelanggan.like(Keyword),
                    TransaksiDao.Properties.Alamat.like(Keyword));
        }
        // Is_meter_diambil must equal the argument exactly; NULL and the text "null" get no
        // special handling.
        qb.where(TransaksiDao.Properties.Is_meter_diambil.eq(isMeterDiambil));
        qb.orderDesc(TransaksiDao.Properties.Id);

        return qb.list();
    }

    /**
     * Unlike its list twin, this count takes no search keyword. With a keyword, the list can
     * therefore be shorter than this count.
     */
    public static long getCountTransaksiIsMeterDiambil(Context context, String isMeterDiambil) {
        QueryBuilder<Transaksi> qb = getTransaksiDao(context).queryBuilder();
        qb.where(TransaksiDao.Properties.Is_meter_diambil.eq(isMeterDiambil));

        return qb.count();
    }

    /**
     * Returns rows with Is_tunda equal to "1", optionally narrowed by the keyword search, highest
     * Id first.
     */
    public static List<Transaksi> getTransaksiIsTundaTutup(Context context, String searchKeyword) {
        QueryBuilder<Transaksi> qb = getTransaksiDao(context).queryBuilder();

        if (!searchKeyword.trim().isEmpty()) {
            String Keyword = "%"+searchKeyword+"%";
            qb.whereOr(TransaksiDao.Properties.Nosal.like(Keyword),
                    TransaksiDao.Properties.Nomor.like(Keyword),
                    TransaksiDao.Properties.No_spk.like(Keyword),
                    TransaksiDao.Properties.Namapelanggan.like(Keyword),
                    TransaksiDao.Properties.Alamat.like(Keyword));
        }
        qb.where(TransaksiDao.Properties.Is_tunda.eq("1"));
        qb.where(TransaksiDao.Properties.Is_tunda.isNotNull());
        qb.orderDesc(TransaksiDao.Properties.Id);

        return qb.list();
    }

    /**
     * Applies the same filters as getTransaksiIsTundaTutup, so the count matches that list for the
     * same keyword.
     */
    public static long getCountTransaksiIsTundaTutup(Context context, String searchKeyword) {
        QueryBuilder<Transaksi> qb = getTransaksiDao(context).queryBuilder();
        if (!searchKeyword.trim().isEmpty()) {
            String Keyword = "%"+searchKeyword+"%";
            qb.whereOr(TransaksiDao.Properties.Nosal.like(Keyword),
                    TransaksiDao.Properties.Nomor.like(Keyword),
                    TransaksiDao.Properties.No_spk.like(Keyword),
                    TransaksiDao.Properties.Namapelanggan.like(Keyword),
                    TransaksiDao.Properties.Alamat.like(Keyword));
        }
        qb.where(TransaksiDao.Properties.Is_tunda.eq("1"));
        qb.where(TransaksiDao.Properties.Is_tunda.isNotNull());
        qb.orderDesc(TransaksiDao.Properties.Id);

        return qb.count();
    }

    /**
     * Returns rows with Is_buka_blokir equal to "1", optionally narrowed by the keyword search,
     * highest Id first.
     */
    public static List<Transaksi> getTransaksiIsBukaBlokir(Context context, String searchKeyword) {
        QueryBuilder<Transaksi> qb = getTransaksiDao(context).queryBuilder();
        if (!searchKeyword.trim().isEmpty()) {
            String Keyword = "%"+searchKeyword+"%";
            qb.whereOr(TransaksiDao.Properties.Nosal.like(Keyword),
                    TransaksiDao.Properties.Nomor.like(Keyword),
                    TransaksiDao.Properties.No_spk.like(Keyword),
                    TransaksiDao.Properties.Namapelanggan.like(Keyword),
                    TransaksiDao.Properties.Alamat.like(Keyword));
        }
        qb.where(TransaksiDao.Properties.Is_buka_blokir.eq("1"));
        qb.where(TransaksiDao.Properties.Is_buka_blokir.isNotNull());
        qb.orderDesc(TransaksiDao.Properties.Id);

        return qb.list();
    }

    /**
     * Boxes the primitive count into a Long; the filters mirror getTransaksiIsBukaBlokir.
     */
    public static Long getCountTransaksiIsBukaBlokir(Context context, String searchKeyword) {
        QueryBuilder<Transaksi> qb = getTransaksiDao(context).queryBuilder();
        if (!searchKeyword.trim().isEmpty()) {
            String Keyword = "%"+searchKeyword+"%";
            qb.whereOr(TransaksiDao.Properties.Nosal.like(Keyword),
                    TransaksiDao.Properties.Nomor.like(Keyword),
                    TransaksiDao.Properties.No_spk.like(Keyword),
                    TransaksiDao.Properties.Namapelanggan.like(Keyword),
                    TransaksiDao.Properties.Alamat.like(Keyword));
        }
        qb.where(TransaksiDao.Properties.Is_buka_blokir.eq("1"));
        qb.where(TransaksiDao.Properties.Is_buka_blokir.isNotNull());
        qb.orderDesc(TransaksiDao.Properties.Id);
        return qb.count();
    }

    public static List<Transaksi> getTransaksiTerbayar(Context context, String searchKeyword) {
        QueryBuilder<Transaksi> qb = getTransaksiDao(context).queryBuilder();
        if (!searchKeyword.trim().isEmpty()) {
            String Keyword = "%"+searchKeyword+"%";
            qb.whereOr(TransaksiDao.Properties.Nosal.like(Keyword),
                    TransaksiDao.Properties.Nomor.like(Keyword),
                    TransaksiDao.Properties.No_spk.like(Keyword),
                    TransaksiDao.Properties.Namapelanggan.like(Keyword),
                    TransaksiDao.Properties.Alamat.like(Keyword));
        }
        // A missing Tanggal_bayar may be stored as SQL NULL or as the text "null". Both are
        // excluded, so only rows holding some other value are returned.
        qb.where(TransaksiDao.Properties.Tanggal_bayar.isNotNull());
        qb.where(TransaksiDao.Properties.Tanggal_bayar.notEq("null"));
        qb.orderDesc(TransaksiDao.Properties.Id);

        return qb.list();
    }

    /**
     * Applies the same filters as getTransaksiTerbayar and returns the count boxed as a Long.
     */
    public static Long getCountTransaksiTerbayar(Context context, String searchKeyword) {
        QueryBuilder<Transaksi> qb = getTransaksiDao(context).queryBuilder();
        if (!searchKeyword.trim().isEmpty()) {
            String Keyword = "%"+searchKeyword+"%";
            qb.whereOr(TransaksiDao.Properties.Nosal.like(Keyword),
                    TransaksiDao.Properties.Nomor.like(Keyword),
                    TransaksiDao.Properties.No_spk.like(Keyword),
                    TransaksiDao.Properties.Namapelanggan.like(Keyword),
                    TransaksiDao.Properties.Alamat.like(Keyword));
        }
        qb.where(TransaksiDao.Properties.Tanggal_bayar.isNotNull());
        qb.where(TransaksiDao.Properties.Tanggal_bayar.notEq("null"));
        qb.orderDesc(TransaksiDao.Properties.Id);
        return qb.count();
    }

    /**
     * Returns the first row with this Nomor, or null. No order is set among duplicates.
     */
    public static Transaksi getTransaksiByNomor(Context context, String nomor) {
        List<Transaksi> transaksiList = getTransaksiDao(context).queryBuilder()
                .where(TransaksiDao.Properties.Nomor.eq(nomor)).list();
        if (transaksiList.size() > 0) {
            return transaksiList.get(0);
        }
        return null;
    }

    /**
     * Both conditions must hold. Unlike getTransaksiIsDelivered, an empty isUploaded is compared
     * as the empty string, not as NULL.
     */
    public static List<Transaksi> getTransaksiByNomorIsDelivered(Context context, String nomor, String isUploaded){
        QueryBuilder<Transaksi> qb = getTransaksiDao(context).queryBuilder();
        qb.where(TransaksiDao.Properties.Nomor.eq(nomor));
        qb.where(TransaksiDao.Properties.IsUploaded.eq(isUploaded));
        qb.orderDesc(TransaksiDao.Properties.Id);

        return qb.list();
    }

    /**
     * Both Nomor and Nosal must match exactly; results come highest Id first.
     */
    public static List<Transaksi> getTransaksiByNomorNosal(Context context, String nomor, String nosal){
        QueryBuilder<Transaksi> qb = getTransaksiDao(context).queryBuilder();
        qb.where(TransaksiDao.Properties.Nomor.eq(nomor));
        qb.where(TransaksiDao.Properties.Nosal.eq(nosal));
        qb.orderDesc(TransaksiDao.Properties.Id);

        return qb.list();
    }

    
    /**
     * Casts the application context to AppController to reach the shared DAO session; any other
     * Application class would throw ClassCastException here.
     */
    private static TransaksiDao getTransaksiDao(Context c) {
        return ((AppController) c.getApplicationContext()).getDaoSession().getTransaksiDao();
    }

}
