/*
 * Shows one SPK as five swipeable pages and builds the general-data form from the SPK text saved
 * under PASSED_SPK. The form reports the chosen problem through OnSpPermasalahanSelected, and this
 * activity keeps that index. The save item passes the index back to the form's simpanRealisasi,
 * starts an upload pass and returns to the list. Back also returns by opening the list anew and
 * finishing this screen.
 */
package com.garvenex.pdam.garvenex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.garvenex.pdam.garvenex.fragments.DetailDataUmum;
import com.garvenex.pdam.garvenex.fragments.DetailFoto;
import com.garvenex.pdam.garvenex.fragments.DetailPeta;
import com.garvenex.pdam.garvenex.fragments.DetailTagihan;
import com.garvenex.pdam.garvenex.fragments.TutupSementara;
import com.garvenex.pdam.garvenex.helpers.PDAMConstants;
import com.garvenex.pdam.garvenex.helpers.PDAMHelpers;
import com.garvenex.pdam.garvenex.helpers.PDAMSendToServer;

/**
 * One SPK, the one stored under PASSED_ID: its work form, photos, map, bills and earlier temporary
 * closure, one page each. Saving writes the form, starts an upload pass and goes back to the list,
 * as Back does (the list finished itself when it opened this screen).
 */
public class DetailSpk extends AppCompatActivity implements DetailDataUmum.OnSpPermasalahanSelectedListener {

    /**
     * The problem spinner position the form last reported. It stays 0 until the form reports one
     * and is passed unchanged to simpanRealisasi.
     */
    private int permasalahan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_spk);

        final String[] titles = getResources().getStringArray(R.array.tab_detail_spk);
        ViewPager viewPager = findViewById(R.id.vpDetailSpk);
        // All five pages stay alive, so the form keeps what was entered while the others are seen.
        viewPager.setOffscreenPageLimit(titles.length - 1);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    // The SPK comes from shared preferences, so whoever opens this screen must
                    // first store it under PASSED_SPK. An unset key gives an empty string.
                    case 0: return DetailDataUmum.newInstance(PDAMHelpers.SP_GetValue(DetailSpk.this, PDAMConstants.PASSED_SPK));
                    case 1: return new DetailFoto();
                    case 2: return new DetailPeta();
                    case 3: return new DetailTagihan();
                    // Position 4 and every position above it fall to this default, so the fifth
                    // title in the array labels this page.
                    default: return new TutupSementara();
                }
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
    }

    @Override
    public void OnSpPermasalahanSelected(int pos) {
        permasalahan = pos;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_detail_spk, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_simpan) {
            // The form is reached through its static getInstance, not through the pager, and it
            // saves before the upload pass is started.
            DetailDataUmum.getInstance().simpanRealisasi(permasalahan);
            new PDAMSendToServer(this).sendToServer();
            backToList();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        backToList();
    }

    private void backToList() {
        // A new list activity is started instead of going back down the stack, and this one is
        // finished, so both Back and Save land on a freshly created list.
        startActivity(new Intent(this, TransactionListSPK.class));
        finish();
    }
}
