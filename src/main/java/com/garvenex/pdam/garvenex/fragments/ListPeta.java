/*
 * Shows service orders on a Google map. onCreateView takes a search keyword from the host
 * TransactionListSPK, loads matching Transaksi rows from TransaksiRepository and turns each into a
 * PDAMMaker, with a fixed office entry placed first. It then requests the map asynchronously.
 * onMapReady positions the camera, adds one coloured marker per PDAMMaker and records each Marker
 * in mMarkersHashMap so the info-window callbacks can find its data. Tapping a non-office info
 * window stores the SPK number and id through PDAMHelpers.SP_SetValue and opens DetailSpk.
 */
package com.garvenex.pdam.garvenex.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.OnStreetViewPanoramaReadyCallback;
import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.garvenex.pdam.garvenex.DetailSpk;
import com.garvenex.pdam.garvenex.R;
import com.garvenex.pdam.garvenex.TransactionListSPK;
import com.garvenex.pdam.garvenex.helpers.PDAMConstants;
import com.garvenex.pdam.garvenex.helpers.PDAMHelpers;
import com.garvenex.pdam.garvenex.helpers.PDAMMaker;
import com.garvenex.pdam.garvenex.helpers.TransaksiRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import garvenex.database.Transaksi;

/**
 * Implements the map callback that places the markers; the Street View callback is implemented but
 * empty.
 */
public class ListPeta extends Fragment implements OnMapReadyCallback, OnStreetViewPanoramaReadyCallback {

    private Activity activity;
    /**
     * Holds the child SupportMapFragment found in the layout, despite the name; onMapReady
     * receives the actual GoogleMap as a parameter that shadows this field.
     */
    private SupportMapFragment googleMap;


    /**
     * Office entry at index 0, then one entry per loaded Transaksi, in query order.
     */
    private ArrayList<PDAMMaker> mMyMarkersArray = new ArrayList<PDAMMaker>();

    /**
     * Maps each added Marker to the entry it was built from. It is recreated in onCreateView and
     * filled in onMapReady, and the info-window adapter and click listener read it to find a
     * tapped marker's data.
     */
    private HashMap<Marker, PDAMMaker> mMarkersHashMap;


    /**
     * Kept between view creations so a root still attached to an old parent can be detached first.
     */
    View rootView;
    /**
     * Saved so the info-window adapters, which run long after onCreateView returns, can inflate
     * their layouts.
     */
    LayoutInflater layoutInflater;

    MapView mMapView;

    /**
     * Written only by MarkerInfoWindowAdapter when it renders a marker.
     */
    private Long id;


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // Any failure to initialise Maps is printed and otherwise ignored, so onCreate carries
            // on.
            MapsInitializer.initialize(getActivity().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Kept for the repository query and the detail Intent, which use it instead of calling
        // getActivity() again.
        activity = this.getActivity();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // If a previous root view is still inside a parent, it is removed from that parent before
        // a new root is inflated.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        try {

            rootView = inflater.inflate(R.layout.fragment_list_peta, container, false);

        } catch (InflateException e) {
            // On an inflate failure the error is only logged, and rootView keeps whatever value it
            // had before.
            Log.v("Error Inflate", String.valueOf(e));
        }

        layoutInflater = inflater;
        // The map is a nested fragment, so it is found through the child fragment manager.
        // getMapAsync hands the GoogleMap to onMapReady later, and onMapReady reads the list and
        // map built below.
        googleMap = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.mapView);
        googleMap.getMapAsync(this);

        mMarkersHashMap = new HashMap<Marker, PDAMMaker>();

        // Casts the host activity, so this fragment only works inside TransactionListSPK; the
        // returned string is the keyword for the repository query.
        TransactionListSPK mListSpk = (TransactionListSPK) getActivity();
        String petaSearchKeyword = mListSpk.paramSendFragment();
        Log.v("petaSearchKeyword", String.valueOf(petaSearchKeyword));

        // An empty result leaves only the office entry, so the map then shows a single marker.
        List<Transaksi> transaksis = TransaksiRepository.getTransaksiIsDeliveredNull0(activity, petaSearchKeyword);

        Log.v("JumlahData", String.valueOf(transaksis.size()));

        PDAMMaker mpdamMaker;

        // Office marker, recognised elsewhere by its nomor "000000"
        mpdamMaker = new PDAMMaker(99999L, "000000", "9999", "null", "Kantor Pusat",
                "Jalan Utama 1", Double.parseDouble("-7.970739"), Double.parseDouble("112.66762"), "9");

        // Cleared before refilling because onCreateView runs again whenever the view is recreated,
        // while the fragment instance and this list persist; without it, entries would repeat.
        mMyMarkersArray.clear();
        mMyMarkersArray.add(mpdamMaker);

        for (Integer r = 0; r < transaksis.size(); r++) {

            Log.v("PETA", "Id " + transaksis.get(r).getId());
            Log.v("PETA", "nomor " + transaksis.get(r).getNomor());
            Log.v("PETA", "no_spk " + transaksis.get(r).getNo_spk());
            Log.v("PETA", "tgl_spk " + transaksis.get(r).getTgl_spk());
            Log.v("PETA", "nosal " + transaksis.get(r).getNosal());
            Log.v("PETA", "nama_pel " + transaksis.get(r).getNamapelanggan());
            Log.v("PETA", "alamat " + transaksis.get(r).getAlamat());
            Log.v("PETA", "lat " + transaksis.get(r).getGps_lat());
            Log.v("PETA", "long " + transaksis.get(r).getGps_long());

            // Builds one entry per row. Nosal and customer name are joined with a hyphen, so nosal
            // 1001 and name X give "1001-X". A latitude or longitude that is null or the text
            // "null" is replaced by a fixed fallback coordinate, so such rows still get a marker:
            // gps_lat "null" parses as -7.982597. Any other non-numeric string makes parseDouble
            // throw NumberFormatException.
            mpdamMaker = new PDAMMaker(transaksis.get(r).getId(), transaksis.get(r).getNomor(),
                    transaksis.get(r).getNo_spk(), transaksis.get(r).getTgl_spk().toString(),
                    transaksis.get(r).getNosal() + "-" + transaksis.get(r).getNamapelanggan(), transaksis.get(r).getAlamat(),
                    Double.parseDouble(transaksis.get(r).getGps_lat() != null && !transaksis.get(r).getGps_lat().equals("null") ? transaksis.get(r).getGps_lat() : String.valueOf(-7.982597)),
                    Double.parseDouble(transaksis.get(r).getGps_long() != null && !transaksis.get(r).getGps_long().equals("null") ? transaksis.get(r).getGps_long() : String.valueOf(112.63087)),
                    transaksis.get(r).getIs_meter_diambil());

            mMyMarkersArray.add(mpdamMaker);
        }

        return rootView;

    }


    @Override
    public void onMapReady(GoogleMap googleMap) {


        // Centres the camera at zoom 15 on nearly the same point as the office entry.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(-7.970739, 112.667627), 15));
        googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
        // The Maps API throws SecurityException here unless location permission has been granted.
        googleMap.setMyLocationEnabled(true);
        googleMap.setTrafficEnabled(true);
        googleMap.setIndoorEnabled(true);
        googleMap.setBuildingsEnabled(true);
        googleMap.getUiSettings().setZoomControlsEnabled(true);

        Marker currentMarker;

        MarkerOptions mymarkerOption = new MarkerOptions();

        // Because onCreateView added the office entry, the list is not empty when it ran before
        // this callback.
        if (mMyMarkersArray.size() > 0) {
            for (PDAMMaker mpdamMaker : mMyMarkersArray) {
                // Colour rule: office entries ("000000") are blue, entries with meter flag "0" are
                // azure, and any other flag, including null, is red. For example, flag "1" gives a
                // red marker.
                if (mpdamMaker.getNomor().equalsIgnoreCase("000000")) {
                    mymarkerOption = new MarkerOptions()
                            .position(new LatLng(mpdamMaker.getLatitude(), mpdamMaker.getLongitude()))
                            .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE));
                    currentMarker = googleMap.addMarker(mymarkerOption);
                } else {
                    if (mpdamMaker.getIsMeterDiambil() != null) {
                        if (mpdamMaker.getIsMeterDiambil().equalsIgnoreCase("0")) {
                            Log.v("STATUS_METER", String.valueOf(mpdamMaker.getIsMeterDiambil() + " BELUM DIAMBIL"));
                            mymarkerOption = new MarkerOptions()
                                    .position(new LatLng(mpdamMaker.getLatitude(), mpdamMaker.getLongitude()))
                                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE));
                            currentMarker = googleMap.addMarker(mymarkerOption);
                        } else {
                            Log.v("STATUS_METER", String.valueOf(mpdamMaker.getIsMeterDiambil() + " SUDAH DIAMBIL"));
                            mymarkerOption = new MarkerOptions()
                                    .position(new LatLng(mpdamMaker.getLatitude(), mpdamMaker.getLongitude()))
                                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
                            currentMarker = googleMap.addMarker(mymarkerOption);
                        }
                    } else {
                        Log.v("STATUS_METER", "NULL");
                        mymarkerOption = new MarkerOptions()
                                .position(new LatLng(mpdamMaker.getLatitude(), mpdamMaker.getLongitude()))
                                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
                        currentMarker = googleMap.addMarker(mymarkerOption);
                    }

                }

                // Links the marker to its entry so getInfoContents and onInfoWindowClick can look
                // it up.
                mMarkersHashMap.put(currentMarker, mpdamMaker);

                // Each pass installs an equivalent listener that replaces the previous one, so
                // behaviour does not depend on which pass set it.
                googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {

                    @Override
                    public void onInfoWindowClick(Marker marker) {
                        PDAMMaker mpdamMaker = mMarkersHashMap.get(marker);
                        // The office marker's window opens nothing. For other markers the SPK
                        // number and id are stored under the PASSED_SPK and PASSED_ID keys, using
                        // ListSpk.getInstance() for the context, before DetailSpk starts; the
                        // Intent itself carries no extras.
                        if (!mpdamMaker.getNomor().equalsIgnoreCase("000000")) {
                            PDAMHelpers.SP_SetValue(ListSpk.getInstance().getActivity(), PDAMConstants.PASSED_SPK, mpdamMaker.getNomorSpk());
                            PDAMHelpers.SP_SetValue(ListSpk.getInstance().getActivity(), PDAMConstants.PASSED_ID, "" + mpdamMaker.getId());
                            Intent intentDetail = new Intent(activity, com.garvenex.pdam.garvenex.DetailSpk.class);

                            startActivity(intentDetail);
                        }
                    }

                });

                googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
                    View v, vPdam;

                    @Override
                    public View getInfoWindow(Marker marker) {
                        // Returning null keeps the default window frame, and the Maps API then
                        // asks getInfoContents for the body only.
                        return null;
                    }


                    @Override
                    public View getInfoContents(Marker marker) {

                        // Both layouts are inflated on every call; vPdam is returned only for the
                        // office marker and is shown without changes.
                        v = layoutInflater.inflate(R.layout.infowindow_layout, null);
                        vPdam = layoutInflater.inflate(R.layout.infowindow_pdam, null);

                        PDAMMaker mpdamMaker = mMarkersHashMap.get(marker);

                        Log.v("getInfoContents", " NOMOR " + mpdamMaker.getNomor());
                        Log.v("getInfoContents", " SPK " + mpdamMaker.getNomorSpk());
                        Log.v("getInfoContents", " TGL SPK " + mpdamMaker.getTglSpk());
                        Log.v("getInfoContents", " NOSAL NAMA " + mpdamMaker.getNosalNama());
                        Log.v("getInfoContents", " ALAMAT " + mpdamMaker.getAlamat());

                        if (!mpdamMaker.getNomor().equalsIgnoreCase("000000")) {
                            LinearLayout marker_layout = v.findViewById(R.id.marker_layout);

                            TextView tvNomor = v.findViewById(R.id.tvNomor);
                            TextView tvNoSpk = v.findViewById(R.id.tvNoSpk);
                            TextView tvTglSpk = v.findViewById(R.id.tvTglSpk);
                            TextView tvNosalNama = v.findViewById(R.id.tvNosalNama);
                            TextView tvAlamat = v.findViewById(R.id.tvAlamat);

                            // The background mirrors the marker colour: #9fa8da when the flag is
                            // "0" (azure marker), and white for any other value or null (red
                            // marker).
                            if (mpdamMaker.getIsMeterDiambil() != null) {
                                if (mpdamMaker.getIsMeterDiambil().equalsIgnoreCase("0")) {
                                    marker_layout.setBackgroundColor(Color.parseColor("#9fa8da"));
                                } else {
                                    marker_layout.setBackgroundColor(Color.WHITE);
                                }
                            } else {
                                marker_layout.setBackgroundColor(Color.WHITE);

                            }


                            tvNomor.setText(mpdamMaker.getNomor());
                            tvNoSpk.setText(mpdamMaker.getNomorSpk());

                            tvTglSpk.setText(mpdamMaker.getTglSpk());

                            tvNosalNama.setText(mpdamMaker.getNosalNama());
                            tvAlamat.setText(mpdamMaker.getAlamat());

                            return v;
                        } else {
                            return vPdam;
                        }
                    }
                });
            }
        }

    }

    /**
     * Required by OnStreetViewPanoramaReadyCallback; the body does nothing.
     */
    public void onStreetViewPanoramaReady(StreetViewPanorama streetViewPanorama) {

    }

    /**
     * Alternative adapter that fills infowindow_layout from mMarkersHashMap for any marker, with
     * no office or meter-flag handling, and stores the rendered entry's id in the fragment.
     */
    public class MarkerInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
        @Override
        public View getInfoWindow(Marker marker) {

            return null;
        }

        @Override
        public View getInfoContents(Marker marker) {


            View v = layoutInflater.inflate(R.layout.infowindow_layout, null);

            TextView tvNomor = v.findViewById(R.id.tvNomor);
            TextView tvNoSpk = v.findViewById(R.id.tvNoSpk);
            TextView tvTglSpk = v.findViewById(R.id.tvTglSpk);
            TextView tvNosalNama = v.findViewById(R.id.tvNosalNama);
            TextView tvAlamat = v.findViewById(R.id.tvAlamat);

            PDAMMaker mpdamMaker = mMarkersHashMap.get(marker);

            tvNomor.setText(mpdamMaker.getNomor());
            tvNoSpk.setText(mpdamMaker.getNomorSpk());

            tvTglSpk.setText(mpdamMaker.getTglSpk());

            tvNosalNama.setText(mpdamMaker.getNosalNama());
            tvAlamat.setText(mpdamMaker.getAlamat());

            // The only place where the fragment's id field is assigned.
            id = mpdamMaker.getId();
            return v;
        }
    }


    /**
     * Adapter built around a single PDAMMaker passed to its constructor rather than looking each
     * marker up; its own mMarkersHashMap field shadows the fragment's one.
     */
    class CustomWindowAdapter implements GoogleMap.InfoWindowAdapter {

        LayoutInflater mInflater;
        PDAMMaker pdamMarker, pdamMarker2;
        View v;
        private HashMap<Marker, PDAMMaker> mMarkersHashMap;

        public CustomWindowAdapter(LayoutInflater inflater, PDAMMaker mpdamMaker) {
            mInflater = inflater;
            pdamMarker = mpdamMaker;

            Log.v("DATA_", "A " + mpdamMaker.getId());
            Log.v("DATA_", "A " + mpdamMaker.getNosalNama());
        }

        @Override
        public View getInfoWindow(Marker marker) {
            return null;
        }

        @Override
        public View getInfoContents(Marker marker) {

            // v must be inflated before render runs, because render looks up its text views from
            // v.
            v = mInflater.inflate(R.layout.infowindow_layout, null);
            render(marker);
            return v;
        }

        /**
         * Finds the five text views and logs the held entry alongside the given marker's position
         * and id; it sets no text on the views.
         */
        private void render(Marker marker) {
            final TextView tvNomor = v.findViewById(R.id.tvNomor);
            final TextView tvNoSpk = v.findViewById(R.id.tvNoSpk);
            final TextView tvTglSpk = v.findViewById(R.id.tvTglSpk);
            final TextView tvNosalNama = v.findViewById(R.id.tvNosalNama);
            final TextView tvAlamat = v.findViewById(R.id.tvAlamat);

            Log.v("DATA_", "B " + pdamMarker.getNosalNama());
            Log.v("DATA_", "B_Pos " + marker.getPosition());
            Log.v("DATA_", "B_marker_PDAM_ID " + pdamMarker.getId());
            Log.v("DATA_", "B_marker_ID " + marker.getId());
        }
    }
}
