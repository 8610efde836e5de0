/*
 * Hosts six list pages in a ViewPager titled from the tab_list_spk array, and starts one upload
 * pass every time it is created. The map page can ask paramSendFragment for the keyword the SPK
 * list last stored, so the map and the list filter by the same text.
 */
package com.garvenex.pdam.garvenex;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.garvenex.pdam.garvenex.fragments.ListBukaBlokir;
import com.garvenex.pdam.garvenex.fragments.ListPeta;
import com.garvenex.pdam.garvenex.fragments.ListSpk;
import com.garvenex.pdam.garvenex.fragments.ListTerbayar;
import com.garvenex.pdam.garvenex.fragments.ListTundaTutup;
import com.garvenex.pdam.garvenex.fragments.StatusMeter;
import com.garvenex.pdam.garvenex.helpers.PDAMSendToServer;

/**
 * The SPK lists: open SPKs, meter status, map, deferred, to unblock and paid, one page each. The
 * pages read this activity's "IsUpdateData" extra. Opening it runs one upload pass, so saved work
 * still pending is sent and finished work removed.
 */
public class TransactionListSPK extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_list_spk);

        final String[] titles = getResources().getStringArray(R.array.tab_list_spk);
        ViewPager viewPager = findViewById(R.id.vpListSpk);
        // No offscreen limit is set, so the pager keeps views only for the visible page and its
        // neighbours and rebuilds the others when they are swiped back to.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0: return new ListSpk();
                    case 1: return new StatusMeter();
                    case 2: return new ListPeta();
                    case 3: return new ListTundaTutup();
                    case 4: return new ListBukaBlokir();
                    // getCount follows the length of the titles array, and every position from 5
                    // upward yields this page.
                    default: return new ListTerbayar();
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

        // Runs on every creation, including the one DetailSpk triggers after a save, so each
        // return to the list starts another pass.
        new PDAMSendToServer(this).sendToServer();
    }

    /** The keyword last searched in the SPK list, which the map filters its markers by. */
    public String paramSendFragment() {
        // Read from ListSpk's static state, so the answer does not depend on the list page being
        // alive. A null keyword becomes "", so callers can compare it without a null check.
        String keyword = ListSpk.getSearchKeyword();
        return keyword == null ? "" : keyword;
    }
}
