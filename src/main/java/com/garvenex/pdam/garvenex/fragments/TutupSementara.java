/*
 * A fragment that shows the stored TutupSementara record for the current transaction: its text
 * fields and a photo. The work happens in onCreateView, which detaches any earlier root view,
 * inflates the layout and binds the views. It then reads the transaction id stored under the
 * PASSED_ID key, loads that transaction, and uses its trimmed nosal to look up the record. It
 * fills the views from that record, or shows a no-data message and a placeholder image when none
 * is found. newInstance stores two string arguments that onCreate copies into fields, and
 * onButtonPressed forwards a URI to the listener only while one is set.
 */
package com.garvenex.pdam.garvenex.fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.garvenex.pdam.garvenex.R;
import com.garvenex.pdam.garvenex.helpers.PDAMConstants;
import com.garvenex.pdam.garvenex.helpers.PDAMHelpers;
import com.garvenex.pdam.garvenex.helpers.TransaksiRepository;
import com.garvenex.pdam.garvenex.helpers.TutupSementaraRepository;

import garvenex.database.Transaksi;

public class TutupSementara extends Fragment {
    /**
     * Bundle keys written by newInstance and read back by onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    TextView txtNomorTs;
    TextView txtNoSpkTs;
    TextView txtTanggal;
    TextView txtTglRealisasi;
    TextView txtPetugasTs;
    TextView txtTelephoneTs;
    TextView txtRealisasi;
    TextView txtKeterangan;
    TextView txtNoSlag;
    TextView txtDiameter;
    TextView txtJenisMtr;
    TextView txtNoSegel;
    TextView txtStand;
    ImageView ivTutupan;

    /**
     * Trimmed nosal of the current transaction, used as the lookup key for the TutupSementara
     * record.
     */
    String nosal;
    /**
     * Kept across onCreateView calls so the previous view can be removed from its parent before it
     * is replaced.
     */
    View rootView;
    /**
     * The activity from this fragment's onCreate. The phone click listener uses it for its toast.
     */
    private Activity activity;
    private String mParam1;
    private String mParam2;


    private OnFragmentInteractionListener mListener;

    public TutupSementara() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment TutupSementara.
     */
    public static TutupSementara newInstance(String param1, String param2) {
        // Arguments go into a Bundle because the framework re-creates fragments through the empty
        // constructor and restores only the arguments.
        TutupSementara fragment = new TutupSementara();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the constructor directly; both
        // parameter fields then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

        // Captured once here so the telephone click listener can show its toast without calling
        // getActivity at click time.
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Detach a previously created view before inflating again
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            // getParent is null when the old view was never attached, so the removal is skipped.
            if (parent != null)
                parent.removeView(rootView);
        }
        try {
            // attachToRoot is false because the framework adds the returned view to the container
            // itself; the container only supplies layout parameters.
            rootView = inflater.inflate(R.layout.fragment_tutup_sementara, container, false);
        } catch (InflateException e) {
            // On failure only a log entry is written, and rootView keeps whatever value it had
            // before.
            Log.v("Error Inflate", String.valueOf(e));
        }

        txtNomorTs = rootView.findViewById(R.id.txtNomorTs);
        txtNoSpkTs = rootView.findViewById(R.id.txtNoSpkTs);
        txtTanggal = rootView.findViewById(R.id.txtTanggal);
        txtTglRealisasi = rootView.findViewById(R.id.txtTglRealisasi);
        txtPetugasTs = rootView.findViewById(R.id.txtPetugasTs);
        txtTelephoneTs = rootView.findViewById(R.id.txtTelephoneTs);
        txtRealisasi = rootView.findViewById(R.id.txtRealisasi);
        txtKeterangan = rootView.findViewById(R.id.txtKeterangan);
        txtNoSlag = rootView.findViewById(R.id.txtNoSlag);
        txtDiameter = rootView.findViewById(R.id.txtDiameter);
        txtJenisMtr = rootView.findViewById(R.id.txtJenisMtr);
        txtNoSegel = rootView.findViewById(R.id.txtNoSegel);
        txtStand = rootView.findViewById(R.id.txtStand);
        ivTutupan = rootView.findViewById(R.id.ivTutupan);

        // The transaction id comes from the value stored under PASSED_ID; it selects which
        // transaction, and therefore which record, is shown.
        String id = PDAMHelpers.SP_GetValue(getActivity(), PDAMConstants.PASSED_ID);
        Transaksi transaksi = TransaksiRepository.getTransaksiForId(getActivity(), id);

        nosal = transaksi.getNosal().toString().trim();

        // A null result means no record exists for this nosal and selects the no-data branch
        // below.
        garvenex.database.TutupSementara tsD = TutupSementaraRepository.getTutupSementaraByNosal(getActivity(), nosal);

        if(tsD != null){
            Log.v("TS:","getTSData " + tsD);
            Log.v("TS:","getNomor " + tsD.getNomor());
            Log.v("TS:","getSpk " + tsD.getSpk());
            Log.v("TS:","getTgl " + tsD.getTgl());
            Log.v("TS:","getTgl_realisasi " + tsD.getTgl_realisasi());
            Log.v("TS:","getPetugas_ts " + tsD.getPetugas_ts());
            Log.v("TS:","getTelephone " + tsD.getTelephone());
            Log.v("TS:","getRealisasi " + tsD.getRealisasi());
            Log.v("TS:","getKeterangan " + tsD.getKeterangan());
            Log.v("TS:","getNo_slag " + tsD.getNo_slag());
            Log.v("TS:","getDiameter " + tsD.getDiameter());
            Log.v("TS:","getJenis_mtr " + tsD.getJenis_mtr());
            Log.v("TS:","getNo_segel " + tsD.getNo_segel());
            Log.v("TS:","getStand " + tsD.getStand());

            // Each field is shown as-is unless it is null or the literal text "null", and both of
            // those display as blank; for example, a stored spk of "null" leaves txtNoSpkTs empty.
            txtNomorTs.setText(tsD.getNomor() != null && !tsD.getNomor().equals("null") ?  tsD.getNomor().toString() : "");
            txtNoSpkTs.setText(tsD.getSpk() != null && !tsD.getSpk().equals("null") ? tsD.getSpk().toString() : "");
            txtTanggal.setText(tsD.getTgl() != null && !tsD.getTgl().equals("null") ? tsD.getTgl().toString() : "");
            txtTglRealisasi.setText(tsD.getTgl_realisasi() != null && !tsD.getTgl_realisasi().equals("null") ? tsD.getTgl_realisasi().toString() : "");
            txtPetugasTs.setText(tsD.getPetugas_ts() != null && !tsD.getPetugas_ts().equals("null") ? tsD.getPetugas_ts().toString() : "");
            txtTelephoneTs.setText(tsD.getTelephone() != null && !tsD.getTelephone().equals("null") ? tsD.getTelephone().toString() : "");
            txtRealisasi.setText(tsD.getRealisasi() != null && !tsD.getRealisasi().equals("null") ? tsD.getRealisasi().toString() : "");
            txtKeterangan.setText(tsD.getKeterangan() != null && !tsD.getKeterangan().equals("null") ? tsD.getKeterangan().toString() : "");
            txtNoSlag.setText(tsD.getNo_slag() != null && !tsD.getNo_slag().equals("null") ? tsD.getNo_slag().toString() : "");
            txtDiameter.setText(tsD.getDiameter() != null && !tsD.getDiameter().equals("null") ? tsD.getDiameter().toString() : "");
            txtJenisMtr.setText(tsD.getJenis_mtr() != null && !tsD.getJenis_mtr().equals("null") ? tsD.getJenis_mtr().toString() : "");
            txtNoSegel.setText(tsD.getNo_segel() != null && !tsD.getNo_segel().equals("null") ? tsD.getNo_segel().toString() : "");
            txtStand.setText(tsD.getStand() != null && !tsD.getStand().equals("null") ? tsD.getStand().toString() : "");

            // The photo address is the UPLOADED_TS_PHOTO prefix followed by the record's stored
            // path with surrounding whitespace trimmed.
            String fullPath = PDAMConstants.UPLOADED_TS_PHOTO + tsD.getPath().trim();
            // Glide keeps the downloaded source on disk but skips the memory cache. It first shows
            // a copy at 5% of the target size while the full image loads.
            Glide.with(getActivity())
                    .load(fullPath)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .skipMemoryCache(true)
                    .thumbnail(0.05f)
                    .into(ivTutupan);
            Log.v("TS", "PATH" + tsD.getPath().trim());

            // The call listener is attached only when a record exists, so in the no-data case
            // tapping the telephone view does nothing.
            txtTelephoneTs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(activity, "telp", Toast.LENGTH_SHORT).show();
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    // The number is read from the view at click time, trimmed, and prefixed with
                    // "tel:+"; a displayed 62123 dials tel:+62123.
                    callIntent.setData(Uri.parse("tel:+" + txtTelephoneTs.getText().toString().trim()));
                    // ACTION_CALL places the call directly instead of opening the dialer, which
                    // Android allows only with the CALL_PHONE permission.
                    startActivity(callIntent);
                }
            });
        }else{
            // Only the number field gets the message; every other text view keeps its layout
            // default.
            txtNomorTs.setText("Tidak ada data TS");

            Glide.with(getActivity())
                    .load("")
                    .placeholder(R.drawable.tidak_ada_foto)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .skipMemoryCache(true)
                    .into(ivTutupan);
        }
        return rootView;
    }

    public void onButtonPressed(Uri uri) {
        // Nothing happens unless a listener has been set.
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to an activity it has left.
        mListener = null;
    }
    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
