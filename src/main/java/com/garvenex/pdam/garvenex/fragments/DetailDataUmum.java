/*
 * Shows one work order's Transaksi record, lets the user fill in its realisation form, and writes
 * the form back to the local repositories. The record is found through the id kept in shared
 * preferences under PASSED_ID. onCreateView fills the header fields and loads the spinners from
 * the repositories. It wires the switches that show or hide parts of the form, and starts the
 * GPSWaiting lookup, which stores coordinates under PASSED_LAT and PASSED_LONG. simpanRealisasi,
 * reached from outside through getInstance, reads the widgets back into the Transaksi and the
 * Rekondisi rows. It needs onCreateView to have bound every widget field first.
 */
package com.garvenex.pdam.garvenex.fragments;

import android.app.DatePickerDialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.garvenex.pdam.garvenex.R;
import com.garvenex.pdam.garvenex.helpers.D_AngsuranRepository;
import com.garvenex.pdam.garvenex.helpers.DatePickerFragment;
import com.garvenex.pdam.garvenex.helpers.DiameterRepository;
import com.garvenex.pdam.garvenex.helpers.JenisMeterRepository;
import com.garvenex.pdam.garvenex.helpers.PDAMConstants;
import com.garvenex.pdam.garvenex.helpers.PDAMGPSTracker;
import com.garvenex.pdam.garvenex.helpers.PDAMHelpers;
import com.garvenex.pdam.garvenex.helpers.RekondisiRepository;
import com.garvenex.pdam.garvenex.helpers.TransaksiRepository;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

import garvenex.database.D_Angsuran;
import garvenex.database.Diameter;
import garvenex.database.JenisMeter;
import garvenex.database.Rekondisi;
import garvenex.database.Transaksi;

public class DetailDataUmum extends Fragment {

    Button btnTanggal;
    Spinner spJenisMeter;
    Spinner spDiameter;
    EditText etTanggalTunda;
    Switch swAdaMeter;
    Switch swTunda;
    TableRow trTanggalTunda;
    /**
     * Holds the most recently inflated layout; onCreateView replaces it on every call, and
     * simpanRealisasi looks up the slag and seal fields in it.
     */
    View rootView;
    Spinner spPermasalahan;
    TableLayout tlDetailMeter;
    TableLayout tlRekondisi;

    AdapterView.OnItemSelectedListener mCallBackSelected;
    /**
     * Created anew in each onCreateView. GPSWaiting and its retry dialog use it, and onDestroyView
     * stops it.
     */
    private PDAMGPSTracker gps;
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "noSpk";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Filled from the arguments in onCreate. onCreateView picks the record through the stored
     * PASSED_ID instead of this value.
     */
    private String noSpk;
    /**
     * Static, so it outlives the fragment. It points at whichever instance last ran onCreateView.
     */
    private static DetailDataUmum instance;

    TextView tvLatitude;
    TextView tvLongitude;
    TextView tvAccuracy;
    /**
     * Entry 0 is the "Pilih Diameter" placeholder, so spinner position 0 means no diameter was
     * chosen. The adapter is only created when the repository returned a list.
     */
    ArrayAdapter<String> spDiameterArrayAdapter;
    /**
     * Same layout as the diameter adapter: entry 0 is the "Pilih Jenis Meter" placeholder,
     * followed by the trimmed meter codes.
     */
    ArrayAdapter<String> spJenisMeterArrayAdapter;

    private OnFragmentInteractionListener mListener;
    private OnSpPermasalahanSelectedListener mPermasalahanListener;
    TableLayout tlPermasalahan;
    Switch swTutup;

    CheckBox cbTanah;
    CheckBox cbAspal;
    CheckBox cbPaving;
    CheckBox cbRabat;

    CheckBox cbBeton;
    CheckBox cbMakadam;
    CheckBox cbBatuKali;

    EditText etTanahPanjang;
    EditText etTanahLebar;

    EditText etAspalPanjang;
    EditText etAspalLebar;

    EditText etPavingPanjang;
    EditText etPavingLebar;

    EditText etRabatPanjang;
    EditText etRabatLebar;

    EditText etBetonPanjang;
    EditText etBetonLebar;

    EditText etMakadamPanjang;
    EditText etMakadamLebar;

    EditText etBatuKaliPanjang;
    EditText etBatuKaliLebar;

    /**
     * Trimmed customer number of the loaded record. It keys the installment lookup and appears in
     * the tunda warning message.
     */
    String nosal;

    /**
     * Snapshot of installment rows for nosal, taken once per onCreateView. Any row in it stops the
     * tunda switch from staying on.
     */
    List<D_Angsuran> listD_angsuran;
    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param noSpk nospk Default Permasalahan
     * @return A new instance of fragment DetailDataUmum.
     */
    public static DetailDataUmum newInstance(String noSpk) {
        // The SPK number travels in the arguments Bundle, so it is still available when the system
        // recreates the fragment.
        DetailDataUmum fragment = new DetailDataUmum();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, noSpk);

        fragment.setArguments(args);
        return fragment;
    }

    public static DetailDataUmum getInstance() {
        // Returns null until some instance has run onCreateView. Afterwards it returns the last
        // one, even if that one's view has since been destroyed.
        return instance;
    }

    public DetailDataUmum() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Only the SPK argument is read; nothing is restored from savedInstanceState.
            noSpk =  getArguments().getString(ARG_PARAM1);
            Log.d("nospk",String.valueOf(noSpk));
        }
        Log.d("srg",String.valueOf(getArguments()));

    }
    /**
     * Opens the date picker at today's date and routes the chosen date to ondate, which clamps it
     * and writes it into etTanggalTunda.
     */
    private void showDatePicker(){
        Log.v("TANGGAL",String.valueOf(Calendar.getInstance()));
        DatePickerFragment date = new DatePickerFragment();
        /**
         * Set Up Current Date Into dialog
         */
        Calendar calender = Calendar.getInstance();
        Bundle args = new Bundle();
        args.putInt("year", calender.get(Calendar.YEAR));
        // Calendar.MONTH is zero-based, matching the monthOfYear that DatePickerDialog hands back
        // to onDateSet.
        args.putInt("month", calender.get(Calendar.MONTH));
        args.putInt("day", calender.get(Calendar.DAY_OF_MONTH));
        date.setArguments(args);
        /**
         * Set Call back to capture selected date
         */
        date.setCallBack(ondate);
        date.show(getFragmentManager(), "Date Picker");
    }
    DatePickerDialog.OnDateSetListener ondate = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

            Calendar calender = Calendar.getInstance();

            // Built from year, month and day only, so minDate is midnight at the start of today.
            Calendar mycal = new GregorianCalendar(calender.get(Calendar.YEAR),
                    calender.get(Calendar.MONTH), calender.get(Calendar.DAY_OF_MONTH));
            long minDate = mycal.getTimeInMillis(); //Date formated to millis
            int lastDate = mycal.getActualMaximum(Calendar.DAY_OF_MONTH);
            // Midnight at the start of the last day of the current month; getActualMaximum gives
            // 28 to 31 depending on the month.
            mycal = new GregorianCalendar(calender.get(Calendar.YEAR),
                    calender.get(Calendar.MONTH), lastDate);
            long maxDate = mycal.getTimeInMillis();
            // calender still holds the current moment here, so the picker's minimum is "now"
            // rather than midnight. The clamped output is still formatted as today's date.
            view.setMinDate(calender.getTimeInMillis());
            view.setMaxDate(maxDate);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            // set keeps the current time of day. Picking the last day of the month therefore lands
            // at or after maxDate and takes the max branch, which formats the same day.
            calender.set(year, monthOfYear, dayOfMonth);
            long selectedDate = calender.getTimeInMillis();
            String millisInString;

            // Any day before today is at or before midnight today and is replaced by the picker's
            // minimum.
            if ( selectedDate <= minDate ) {
                millisInString = dateFormat.format(view.getMinDate());
            } else if ( selectedDate >= maxDate ) {
                millisInString = dateFormat.format(view.getMaxDate());
            } else {
                millisInString = dateFormat.format(selectedDate);
            }

            Log.v("timestamp"," min "+view.getMinDate());
            Log.v("timestamp"," max "+view.getMaxDate());
            Log.v("timestamp"," selected "+ selectedDate);
            Log.v("timestamp"," DAY_OF_MONTH "+ Calendar.DAY_OF_MONTH);

            Log.v("timestamp"," tglMin "+dateFormat.format(view.getMinDate()));
            Log.v("timestamp"," tglMax "+dateFormat.format(view.getMaxDate()));
            Log.v("timestamp"," tglSelected "+ dateFormat.format(selectedDate));

            //Set Into text view
            etTanggalTunda.setText(millisInString);
        }
    };
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        }
        try {
            rootView =  inflater.inflate(R.layout.fragment_detail_data_umum, container, false);
        }catch (InflateException e){
            Log.v("Error Inflate",String.valueOf(e));
        }

        // Publishes this instance for getInstance before any widget is bound.
        instance = this;
        PDAMHelpers.SP_GetValue(getActivity(),PDAMConstants.PASSED_SPK);
        // The record comes from the PASSED_ID preference, not from the noSpk argument.
        String id = PDAMHelpers.SP_GetValue(getActivity(),PDAMConstants.PASSED_ID);
        final Transaksi transaksi = TransaksiRepository.getTransaksiForId(getActivity(), id);

        nosal = transaksi.getNosal().toString().trim();

        spPermasalahan = rootView.findViewById(R.id.spPermasalahan);
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(getActivity(),
                R.layout.support_simple_spinner_dropdown_item,PDAMConstants.PERMASALAHAN_ARRAY);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        spPermasalahan.setAdapter(spinnerArrayAdapter);
        // Position 5 of PERMASALAHAN_ARRAY stands for a violation (is_pelanggaran "1"); every
        // other record starts at position 0.
        spPermasalahan.setSelection("1".equals(transaksi.getIs_pelanggaran()) ? 5 : 0);
        spPermasalahan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only position 5 of PERMASALAHAN_ARRAY sets is_pelanggaran to "1". Any other
                // position, and no selection at all, stores "0". The record is saved on every
                // change. The spinner also reports its starting position once it is laid out: 5
                // when the stored flag is "1", else 0, so the stored flag is written back unchanged.
                if(position == 5){
                    transaksi.setIs_pelanggaran("1");
                    TransaksiRepository.insertOrUpdate(getActivity(),transaksi);
                }else{
                    transaksi.setIs_pelanggaran("0");
                    TransaksiRepository.insertOrUpdate(getActivity(),transaksi);
                }
                // The position is forwarded to the hosting activity. If the activity does not
                // implement OnSpPermasalahanSelectedListener, the cast failure is logged and the
                // save above still stands.
                try {
                    ((OnSpPermasalahanSelectedListener)getActivity()).OnSpPermasalahanSelected(position);
                }
                catch (ClassCastException e) {
                    Log.v("Error",String.valueOf(e.toString()));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                transaksi.setIs_pelanggaran("0");
                TransaksiRepository.insertOrUpdate(getActivity(),transaksi);
            }
        });
        tlPermasalahan = rootView.findViewById(R.id.tlPermasalahan);

        swTutup = rootView.findViewById(R.id.swTutup);
        // When the work order is closed, the problem table is hidden; when it is not closed, the
        // table is shown.
        swTutup.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    tlPermasalahan.setVisibility(View.GONE);

                }else{
                    tlPermasalahan.setVisibility(View.VISIBLE);
                }
            }
        });
        // A change listener only fires on later changes, so the table is matched here to the
        // switch's starting state.
        if(swTutup.isChecked()){
            tlPermasalahan.setVisibility(View.GONE);
        }else{
            tlPermasalahan.setVisibility(View.VISIBLE);
        }

        listD_angsuran = D_AngsuranRepository.getD_AngsuranByNosal(getActivity(),nosal);
        trTanggalTunda = rootView.findViewById(R.id.trTanggalTunda);
        etTanggalTunda = rootView.findViewById(R.id.etTanggalTunda);

        swTunda = rootView.findViewById(R.id.swTunda);
        Log.v("ANGSURAN:Detail",String.valueOf(listD_angsuran.size()));
        Log.v("ANGSURAN:nosal",String.valueOf(nosal));

        // Turning tunda on only reveals the date row when the customer has no installments.
        swTunda.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){

                    if(listD_angsuran.size()>0){
                        final MaterialDialog alertAngsuran = new MaterialDialog(getActivity());
                        alertAngsuran.setMessage("Nosal "+nosal+" masih memiliki angsuran");
                        alertAngsuran.setPositiveButton("OK",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        alertAngsuran.dismiss();
                                    }
                                });
                        alertAngsuran.show();
                        // Unchecking from inside the listener calls it again with isChecked false.
                        // That call also hides the row and clears the date.
                        swTunda.setChecked(false);
                        etTanggalTunda.setText("");
                        trTanggalTunda.setVisibility(View.GONE);
                    }else{
                        trTanggalTunda.setVisibility(View.VISIBLE);
                    }


                }else{
                    trTanggalTunda.setVisibility(View.GONE);
                    etTanggalTunda.setText("");
                }
            }
        });


        // Aligns the date row with the switch's starting state. When tunda is off, the date text
        // is cleared too.
        if(swTunda.isChecked()){
            trTanggalTunda.setVisibility(View.VISIBLE);
        }else{
            etTanggalTunda.setText("");
            trTanggalTunda.setVisibility(View.GONE);
        }



        btnTanggal = rootView.findViewById(R.id.btnTanggal);

        btnTanggal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });
        etTanggalTunda = rootView.findViewById(R.id.etTanggalTunda);
        swAdaMeter = rootView.findViewById(R.id.swAdaMeter);
        tlDetailMeter = rootView.findViewById(R.id.tlDetailMeter);
        tlRekondisi = rootView.findViewById(R.id.tlRekondisi);
        // The meter detail and rekondisi tables are shown only while the meter switch is on.
        swAdaMeter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    tlDetailMeter.setVisibility(View.VISIBLE);
                    tlRekondisi.setVisibility(View.VISIBLE);
                }else{

                    tlDetailMeter.setVisibility(View.GONE);
                    tlRekondisi.setVisibility(View.GONE);

                }
            }
        });


        // Same starting-state sync as for the other switches, because the listener only reacts to
        // later changes.
        if(swAdaMeter.isChecked()){
            tlDetailMeter.setVisibility(View.VISIBLE);
            tlRekondisi.setVisibility(View.VISIBLE);
        }else{
            tlDetailMeter.setVisibility(View.GONE);
            tlRekondisi.setVisibility(View.GONE);
        }
        spJenisMeter = rootView.findViewById(R.id.spJenisMeter);
        List<JenisMeter> jenisMeters =  JenisMeterRepository.getAllJenisMeter(getActivity());
        if(jenisMeters!=null){
            List<String> listJenisMeter = new ArrayList<>();
            listJenisMeter.add("Pilih Jenis Meter");
            // The codes are added in repository order after the placeholder, so a code's spinner
            // position is its list index plus one.
            for(Integer i=0;i<jenisMeters.size();i++){
                listJenisMeter.add(jenisMeters.get(i).getKode().trim());
            }
            spJenisMeterArrayAdapter = new ArrayAdapter<>(getActivity(),
                    R.layout.support_simple_spinner_dropdown_item,listJenisMeter);
            spJenisMeterArrayAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
            spJenisMeter.setAdapter(spJenisMeterArrayAdapter);

        }

        spDiameter = rootView.findViewById(R.id.spDiameter);
        List<Diameter> diameters = DiameterRepository.getAllDiameter(getActivity());
        if(diameters!=null){
            List<String> listDiameter = new ArrayList<>();
            listDiameter.add("Pilih Diameter");
            for(Integer i=0;i<diameters.size();i++){
                listDiameter.add(diameters.get(i).getKode().trim());
            }
            spDiameterArrayAdapter =  new ArrayAdapter<>(getActivity(),R.layout.support_simple_spinner_dropdown_item,listDiameter);
            spDiameterArrayAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
            spDiameter.setAdapter(spDiameterArrayAdapter);

        }
        // The header values are copied straight from the record. The slag and seal fields are read
        // back by simpanRealisasi.
        TextView txtNoReg = rootView.findViewById(R.id.txtNoReg);
        txtNoReg.setText(transaksi.getNomor());

        TextView txtTanggal = rootView.findViewById(R.id.txtTanggal);
        txtTanggal.setText(transaksi.getTgl_spk().toString());

        TextView txtNoSPK = rootView.findViewById(R.id.txtNoSPK);
        txtNoSPK.setText(transaksi.getNo_spk());

        TextView txtNosal = rootView.findViewById(R.id.txtNosal);
        txtNosal.setText(transaksi.getNosal());

        TextView txtNama = rootView.findViewById(R.id.txtNama);
        txtNama.setText(transaksi.getNamapelanggan());

        TextView txtAlamat = rootView.findViewById(R.id.txtAlamat);
        txtAlamat.setText(transaksi.getAlamat());

        TextView txtNoTelp = rootView.findViewById(R.id.txtNoTelp);
        txtNoTelp.setText(transaksi.getNo_telp());

        TextView txtNoSlag = rootView.findViewById(R.id.etNoSlag);
        txtNoSlag.setText(transaksi.getNo_slag());

        TextView txtNoSegel = rootView.findViewById(R.id.etNoSegel);
        txtNoSegel.setText(transaksi.getSegel_id());


        Log.v("Detail:Diameter",String.valueOf(transaksi.getDiameter()));

        if(!transaksi.getDiameter().trim().isEmpty() || !transaksi.getDiameter().isEmpty()){

            String dataDiameter = transaksi.getDiameter().trim();
            //CEK SPINNER
            if(!dataDiameter.isEmpty()){

                // ArrayAdapter.getPosition returns -1 when the stored code is not among the
                // entries.
                int spinnerPosition = spDiameterArrayAdapter.getPosition(dataDiameter);
//set the default according to value
                spDiameter.setSelection(spinnerPosition);
            }
        }


        // The stored meter type preselects its spinner entry, matched the same way as the
        // diameter.
        if(!transaksi.getJenis_mtr().trim().isEmpty()){
            String dataJenisMtr = transaksi.getJenis_mtr().trim();
            int spinnerPositionJenisMtr = spJenisMeterArrayAdapter.getPosition(dataJenisMtr);
//set the default according to value
            spJenisMeter.setSelection(spinnerPositionJenisMtr);
        }

        Log.v("gpslat",String.valueOf(transaksi.getGps_lat()));

        Log.v("gpslong",String.valueOf(transaksi.getGps_long()));

        //mulai pencarian lokasi
        gps = new PDAMGPSTracker(getActivity());
        new GPSWaiting().execute();
        Log.d("GPS", "LAT : " + gps.getLatitude());
        Log.d("GPS", "LONG : " + gps.getLongitude());
        Log.d("GPS", "getaccuracy : " +(int) gps.getaccuracy());

        tvLatitude = rootView.findViewById(R.id.tvLatitude);
        tvLongitude = rootView.findViewById(R.id.tvLongitude);
        tvAccuracy = rootView.findViewById(R.id.tvAccuracy);

        // A zero coordinate or accuracy is treated as no value, and the text view keeps its layout
        // default.
        if(gps.getLatitude()!=0){
            tvLatitude.setText(String.valueOf(gps.getLatitude()));
        }
        if(gps.getLongitude()!=0){
            tvLongitude.setText(String.valueOf(gps.getLongitude()));
        }
        if(gps.getaccuracy()!=0){
            tvAccuracy.setText(String.valueOf(gps.getaccuracy()));
        }

        cbTanah = rootView.findViewById(R.id.cbTanah);
        cbAspal = rootView.findViewById(R.id.cbAspal);
        cbPaving = rootView.findViewById(R.id.cbPaving);
        cbRabat = rootView.findViewById(R.id.cbRabat);

        etTanahPanjang = rootView.findViewById(R.id.etTanahPanjang);
        etTanahLebar = rootView.findViewById(R.id.etTanahLebar);


        etAspalPanjang = rootView.findViewById(R.id.etAspalPanjang);
        etAspalLebar = rootView.findViewById(R.id.etAspalLebar);

        etPavingPanjang = rootView.findViewById(R.id.etPavingPanjang);
        etPavingLebar = rootView.findViewById(R.id.etPavingLebar);

        etRabatPanjang = rootView.findViewById(R.id.etRabatPanjang);
        etRabatLebar = rootView.findViewById(R.id.etRabatLebar);

        // The Tanah rows are only logged. No checkbox or length and width field is filled from
        // stored rekondisi rows.
        String nomor = transaksi.getNomor();
        List<Rekondisi> datRekondisi = RekondisiRepository.getRekondisiByNomorJenis(getContext(),nomor,"Tanah");
        if(datRekondisi.size() >0){
            for (int i=0;i< datRekondisi.size();i++){
                Log.v("DATA:REK",String.valueOf(datRekondisi.get(i).getId()) );
                Log.v("DATA:REK",String.valueOf(datRekondisi.get(i).getJenis()) );
                Log.v("DATA:REK",String.valueOf(datRekondisi.get(i).getPanjang()) );
                Log.v("DATA:REK",String.valueOf(datRekondisi.get(i).getLebar()) );
            }
        }
        //TANAH
        cbTanah.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(cbTanah.isChecked()){
                        etTanahPanjang.setEnabled(true);
                        etTanahPanjang.setText("0.0");
                        etTanahLebar.setEnabled(true);
                        etTanahLebar.setText("0.0");
                    }else{
                        etTanahPanjang.setEnabled(false);
                        etTanahPanjang.setText(null);
                        etTanahLebar.setEnabled(false);
                        etTanahLebar.setText(null);
                    }
            }
        });


        //ASPAL
        cbAspal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(cbAspal.isChecked()){
                    etAspalPanjang.setEnabled(true);
                    etAspalLebar.setEnabled(true);
                    etAspalPanjang.setText("0.0");
                    etAspalLebar.setText("0.0");
                }else{
                    etAspalPanjang.setEnabled(false);
                    etAspalLebar.setEnabled(false);
                    etAspalPanjang.setText(null);
                    etAspalLebar.setText(null);
                }
            }
        });

        //PAVING
        cbPaving.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(cbPaving.isChecked()){
                    etPavingPanjang.setEnabled(true);
                    etPavingLebar.setEnabled(true);
                    etPavingPanjang.setText("0.0");
                    etPavingLebar.setText("0.0");
                }else{
                    etPavingPanjang.setEnabled(false);
                    etPavingLebar.setEnabled(false);
                    etPavingPanjang.setText(null);
                    etPavingLebar.setText(null);
                }
            }
        });

        //RABAT
        cbRabat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(cbRabat.isChecked()){
                    etRabatPanjang.setEnabled(true);
                    etRabatLebar.setEnabled(true);
                    etRabatPanjang.setText("0.0");
                    etRabatLebar.setText("0.0");
                }else{
                    etRabatPanjang.setEnabled(false);
                    etRabatLebar.setEnabled(false);
                    etRabatPanjang.setText(null);
                    etRabatLebar.setText(null);
                }
            }
        });


        return rootView;
    }
    /**
     * Keeps one surface's rekondisi rows for the current record in step with its checkbox. The
     * record's nomor comes from a fresh read by PASSED_ID, so it reflects whatever simpanRealisasi
     * has just saved.
     */
    private void SimpanJenisRekondisi(String jenis, String panjang,String lebar, Boolean checked){
        String id = PDAMHelpers.SP_GetValue(getActivity(),PDAMConstants.PASSED_ID);
        final Transaksi transaksi = TransaksiRepository.getTransaksiForId(getActivity(), id);
        String nomor = transaksi.getNomor();
        List<Rekondisi> getRekondisi = RekondisiRepository.getRekondisiByNomorJenis(getContext(),nomor,jenis);
        if(checked){

            // When rows already exist, only length and width are overwritten on the record
            // returned by getRecordRekondisiByNomorJenis; its periode stays as first saved.
            if(getRekondisi.size()>0){
                Rekondisi rekondisi = RekondisiRepository.getRecordRekondisiByNomorJenis(getContext(),nomor,jenis);

                rekondisi.setPanjang(panjang);
                rekondisi.setLebar(lebar);

                RekondisiRepository.insertOrUpdate(getContext(),rekondisi);
            }else{
                Rekondisi rekondisi = new Rekondisi();

                rekondisi.setNomor(nomor);
                rekondisi.setJenis(jenis);
                // A new row is stamped with the current month as yyyyMM. Length and width are
                // stored as typed, for example "2.5" and "0.6".
                rekondisi.setPeriode(new SimpleDateFormat("yyyyMM").format(new Date()));
                rekondisi.setPanjang(panjang);
                rekondisi.setLebar(lebar);
                RekondisiRepository.insertOrUpdate(getContext(),rekondisi);

            }


        }else{
            // An unchecked surface removes its rows for this nomor and jenis. If none exist, there
            // is nothing to delete.
            RekondisiRepository.deleteRekondisiByNomorJenis(getContext(),nomor,jenis);
        }

    }
    /**
     * Writes the form onto the SPK's Transaksi, marks it realised and ready to upload
     * (isUploaded "1"), and keeps the rekondisi rows of the four surfaces in step with their
     * checkboxes. permasalahan is the position chosen in spPermasalahan.
     */
    public void simpanRealisasi(int permasalahan) {
        String id = PDAMHelpers.SP_GetValue(getActivity(), PDAMConstants.PASSED_ID);
        Transaksi transaksi = TransaksiRepository.getTransaksiForId(getActivity(), id);
        // A closed order gets realisasi "TUTUP" and an empty keterangan. PERMASALAHAN_ARRAY is
        // indexed only for an order that is not closed, so permasalahan must then be a valid
        // index.
        boolean tutup = swTutup.isChecked();
        transaksi.setTutup(tutup ? "1" : "0");
        transaksi.setRealisasi(tutup ? "TUTUP" : "TIDAK TUTUP");
        transaksi.setKeterangan(tutup ? "" : PDAMConstants.PERMASALAHAN_ARRAY[permasalahan]);
        // The same rule as the spinner listener applies: only position 5 marks a violation.
        transaksi.setIs_pelanggaran(permasalahan == 5 ? "1" : "0");
        transaksi.setIs_tunda(swTunda.isChecked() ? "1" : "0");
        // When tunda is off, the switch listeners have already emptied this field, so an empty
        // date is stored.
        transaksi.setTgl_tunda(etTanggalTunda.getText().toString());
        // Position 0 is the placeholder. Leaving it there keeps the meter type already on the
        // record.
        if (spJenisMeter.getSelectedItemPosition() > 0) {
            transaksi.setJenis_mtr(spJenisMeter.getSelectedItem().toString());
        }
        if (spDiameter.getSelectedItemPosition() > 0) {
            transaksi.setDiameter(spDiameter.getSelectedItem().toString());
        }
        transaksi.setNo_slag(((TextView) rootView.findViewById(R.id.etNoSlag)).getText().toString());
        transaksi.setSegel_id(((TextView) rootView.findViewById(R.id.etNoSegel)).getText().toString());
        // Takes the last coordinates GPSWaiting stored under these keys; nothing in this method
        // refreshes them.
        transaksi.setGps_realisasi_lat(PDAMHelpers.SP_GetValue(getActivity(), PDAMConstants.PASSED_LAT));
        transaksi.setGps_realisasi_long(PDAMHelpers.SP_GetValue(getActivity(), PDAMConstants.PASSED_LONG));
        // The realisation date is today's device date, written as yyyy-MM-dd.
        transaksi.setTgl_realisasi(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        if (transaksi.getIs_meter_diambil() == null) {
            transaksi.setIs_meter_diambil("0");
        }
        // Each image flag is "1" exactly when the record already holds that image value.
        transaksi.setIsuploaded_gambar_0(transaksi.getGambar_0() != null ? "1" : "0");
        transaksi.setIsuploaded_gambar_50(transaksi.getGambar_50() != null ? "1" : "0");
        transaksi.setIsuploaded_gambar_100(transaksi.getGambar_100() != null ? "1" : "0");
        transaksi.setIsUploaded("1");
        TransaksiRepository.insertOrUpdate(getActivity(), transaksi);

        // The rekondisi rows are written after the Transaksi is saved, because
        // SimpanJenisRekondisi reloads the record to get its nomor.
        SimpanJenisRekondisi("Tanah", etTanahPanjang.getText().toString(), etTanahLebar.getText().toString(), cbTanah.isChecked());
        SimpanJenisRekondisi("Aspal", etAspalPanjang.getText().toString(), etAspalLebar.getText().toString(), cbAspal.isChecked());
        SimpanJenisRekondisi("Paving", etPavingPanjang.getText().toString(), etPavingLebar.getText().toString(), cbPaving.isChecked());
        SimpanJenisRekondisi("Rabat", etRabatPanjang.getText().toString(), etRabatLebar.getText().toString(), cbRabat.isChecked());
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * The view's GPS lookup ends with it; a new view starts its own.
     */
    @Override
    public void onDestroyView() {
        // Stops the tracker created by this view's onCreateView.
        super.onDestroyView();
        gps.stopUsingGPS();
    }

    @Override
    public void onDetach() {
        // Drops the listener references so they do not outlive the attachment.
        super.onDetach();
        mListener = null;
        mPermasalahanListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
    /**
     * The hosting activity implements this to learn which permasalahan position was selected.
     */
    public interface OnSpPermasalahanSelectedListener{
        public void OnSpPermasalahanSelected(int pos);
    }

    /**
     * Shows a progress dialog while the background thread waits and then queries the fragment's
     * tracker. The dialog is built when the task is constructed, so the task must be created while
     * the fragment is attached and getActivity() is non-null.
     */
    private class GPSWaiting extends AsyncTask<Context, Void, Void> {
        /**
         * Created in the field initializer, so the dialog exists as soon as the task is
         * constructed.
         */
        private final MaterialDialog dialog = PDAMHelpers.progressDialog(getActivity(),"Mencari Lokasi berdasarkan GPS...");
        /**
         * Written on the background thread and read in onPostExecute; AsyncTask makes the
         * background result visible to the main thread.
         */
        private Boolean hasLocation = false;
        @Override
        protected void onPreExecute() {
            dialog.show();

        }

        @Override
        protected Void doInBackground(Context... params) {

            try{
                // Gives the tracker half a second before asking for a fix. Without an interrupt,
                // the tracker is queried twice.
                Thread.sleep(500);
                gps.getLocation();
            }catch (InterruptedException e){
                e.printStackTrace();
            }

            // Runs even after an interrupted sleep, so at least one query always happens.
            gps.getLocation();
            // A fix counts only when both coordinates are non-zero.
            hasLocation = gps.getLatitude()!=0 && gps.getLongitude()!=0;

            return null;
        }
        @Override
        protected void onPostExecute(Void params) {
            dialog.dismiss();
            // On success the coordinates go to preferences for simpanRealisasi, the text views
            // show them, and the tracker is stopped.
            if(hasLocation) {
                double latitude = gps.getLatitude();
                double longitude = gps.getLongitude();
                PDAMHelpers.SP_SetValue(getActivity(),PDAMConstants.PASSED_LAT, String.valueOf(latitude));
                PDAMHelpers.SP_SetValue(getActivity(),PDAMConstants.PASSED_LONG, String.valueOf(longitude));
                tvLatitude.setText(String.valueOf(latitude));
                tvLongitude.setText(String.valueOf(longitude));
                tvAccuracy.setText(String.valueOf(gps.getaccuracy()));
                gps.stopUsingGPS();
            }else{
                // Without a fix the user can cancel, which stops the tracker, or retry, which
                // starts a new lookup with its own progress dialog.
                final MaterialDialog isUlangiGPS = new MaterialDialog(getActivity());
                isUlangiGPS.setMessage("Tidak Dapat Mengambil data GPS, Ulangi ?");
                isUlangiGPS.setNegativeButton("BATAL",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                isUlangiGPS.dismiss();
                                gps.stopUsingGPS();
                            }
                        });
                isUlangiGPS.setPositiveButton("ULANGI",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                isUlangiGPS.dismiss();
                                // A new task object is needed, because an AsyncTask instance can
                                // be executed only once.
                                new GPSWaiting().execute();
                            }
                        });
                isUlangiGPS.show();
            }
        }
    }
}
