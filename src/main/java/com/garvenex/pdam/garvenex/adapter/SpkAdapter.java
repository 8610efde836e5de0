/*
 * Activity that, when created, only sets activity_spk_adapter as its content view;
 * TransaksiAdapter and TundaTutupAdapter also inflate that layout as a list row.
 */
package com.garvenex.pdam.garvenex.adapter;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.garvenex.pdam.garvenex.R;

public class SpkAdapter extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spk_adapter);
    }

}
