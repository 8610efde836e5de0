/*
 * Shows the stored location of the transaction selected through PASSED_ID on a map held by a child
 * SupportMapFragment. onCreateView looks up that child and requests the map asynchronously.
 * onMapReady then loads the record, places a customer marker and an office marker or falls back to
 * the office view, and switches on map layers and controls. A street-view callback positions a
 * panorama from the coordinates of the transaksi field, and newInstance, onButtonPressed and the
 * listener interface follow the usual fragment argument and callback pattern.
 */
package com.garvenex.pdam.garvenex.fragments;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.OnStreetViewPanoramaReadyCallback;
import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.garvenex.pdam.garvenex.R;
import com.garvenex.pdam.garvenex.helpers.PDAMConstants;
import com.garvenex.pdam.garvenex.helpers.PDAMHelpers;
import com.garvenex.pdam.garvenex.helpers.TransaksiRepository;

import garvenex.database.Transaksi;

public class DetailPeta extends Fragment implements OnMapReadyCallback, OnStreetViewPanoramaReadyCallback {
    /**
     * Argument keys; newInstance writes them and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Static, so every instance shares it and it holds the activity of whichever instance built
     * its view last.
     */
    private static Activity activity;
    private String mParam1;
    private String mParam2;
    private OnFragmentInteractionListener mListener;
    Transaksi transaksi;
    TextView tvTidakAdaPeta;
    MapView mMapView;
    View rootView;
    private GoogleMap googleMap;

    public DetailPeta() {}

    /**
     * Arguments kept in a Bundle are restored when the system recreates the fragment, unlike
     * constructor parameters.
     */
    public static DetailPeta newInstance(String param1, String param2) {
        DetailPeta fragment = new DetailPeta();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was made with the empty constructor instead of
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView != null) {
            ViewGroup parent = (ViewGroup)rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        }
        try {
            rootView = inflater.inflate(R.layout.fragment_detail_peta, container, false);
        } catch (InflateException e) {
            Log.v("Error Inflate", String.valueOf(e));
        }

        PDAMHelpers.SP_GetValue(getActivity(), PDAMConstants.PASSED_ID);
        Log.v("TRANSAKSI:ID", String.valueOf(PDAMHelpers.SP_GetValue(getActivity(), PDAMConstants.PASSED_ID)));

        activity = getActivity();
        // The map is a child fragment declared in fragment_detail_peta, so it is found through the
        // child fragment manager, and the cast needs that id to name a SupportMapFragment.
        SupportMapFragment mapFragment = ((SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.mapView));

        // onMapReady is called back later on the main thread, once the map is ready.
        mapFragment.getMapAsync(this);

        return rootView;
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // If lat or long is null, the text "null" or blank, the camera centres on the office
        // coordinates at zoom 15 and no marker is added. Otherwise a customer marker and an office
        // marker are placed.
        String id           = PDAMHelpers.SP_GetValue(getActivity(), PDAMConstants.PASSED_ID);
        Transaksi transaksi = TransaksiRepository.getTransaksiForId(getActivity(),id);

        // Cek apakah data transaksi tersebut punya Lat dan Long
        if(transaksi.getGps_lat() == null || transaksi.getGps_long() == null || transaksi.getGps_lat().trim().isEmpty() || transaksi.getGps_long().trim().isEmpty()
                || transaksi.getGps_lat().equals("null") || transaksi.getGps_long().equals("null"))
        {
            // Move kearah kantor kalau lokasi tidak ditemukan
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble("-7.970893"), Double.parseDouble("112.6682926")), 15));
        }else{
            Log.v("Detail LAT", String.valueOf(transaksi.getGps_lat()));
            Log.v("Detail LONG", String.valueOf(transaksi.getGps_long()));

            // Coordinates are trimmed before parsing to match the trimmed checks above, e.g. "
            // -7.9 " parses as -7.9.
            map.addMarker(new MarkerOptions().position(new LatLng(
                    Double.parseDouble(transaksi.getGps_lat().trim()),
                    Double.parseDouble(transaksi.getGps_long().trim())))
                    .title(transaksi.getNo_spk() + " - " + transaksi.getNosal())).setIcon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));

            // Centres on the customer at zoom 15, so the office marker may lie outside the view.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
                    Double.parseDouble(transaksi.getGps_lat().trim()),
                    Double.parseDouble(transaksi.getGps_long().trim())), 15));

            // Marker Kantor PDAM
            map.addMarker(new MarkerOptions().position(new LatLng(Double.parseDouble("-7.970893"),Double.parseDouble("112.6682926"))).title("Kantor PDAM Kota Malang")).setIcon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE));
        }

        map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
        // The Maps API needs location permission to be granted before this call and throws
        // SecurityException without it.
        map.setMyLocationEnabled(true);
        map.setTrafficEnabled(true);
        map.setIndoorEnabled(true);
        map.setBuildingsEnabled(true);
        map.getUiSettings().setZoomControlsEnabled(true);
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the listener so the detached fragment holds no reference to its host.
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @Override
    public void onStreetViewPanoramaReady(StreetViewPanorama streetViewPanorama) {
        // Reads coordinates from the transaksi field, not from the record loaded in onMapReady.
        if (streetViewPanorama != null) {
            double latitude     = Double.parseDouble(transaksi.getGps_lat());
            double longitude    = Double.parseDouble(transaksi.getGps_long());
            streetViewPanorama.setPosition(new LatLng(latitude, longitude));
        }
    }
}
