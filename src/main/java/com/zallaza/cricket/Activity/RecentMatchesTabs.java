/*
 * Shows six swipeable lists of recent and upcoming matches under one tab strip, on the same
 * ranking_tabs layout that the player screen also uses. onCreate sets the toolbar text and fills
 * the pager through setupViewPager. Only then does it link the tabs, which take their labels from
 * the adapter's titles. The three upcoming fragments receive the matches JSON held in
 * RecentMatchFragment.matchJson as their argument "data".
 */
package com.zallaza.cricket.Activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.zallaza.cricket.Fragments.RecentMatchFragment;
import com.zallaza.cricket.Fragments.RecentOdiFragment;
import com.zallaza.cricket.Fragments.RecentTestFragment;
import com.zallaza.cricket.R;
import com.zallaza.cricket.UpComingFragmentsKT.UpComingFragmentODIKT;
import com.zallaza.cricket.UpComingFragmentsKT.UpComingFragmentT20KT;
import com.zallaza.cricket.UpComingFragmentsKT.UpComingFragmentTestKT;

public class RecentMatchesTabs extends AppCompatActivity {
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ranking_tabs);

        //code for toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbarLiveLine);
        setSupportActionBar(toolbar);
        // The action bar's own title is blanked so that only the TextView below carries the screen
        // name.
        getSupportActionBar().setTitle("");
        TextView toolbarTitle = (TextView) findViewById(R.id.toobarTitlePlayerDetail);
        toolbarTitle.setText("Recent Matches");

        //code for viewpager
        viewPager = (ViewPager) findViewById(R.id.viewpagerPlyerDetail);
        setupViewPager(viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabsAtPlayerDetail);
        tabLayout.setupWithViewPager(viewPager);
        // With six pages and a limit of five, every page lies within five of any selected one
        // (index 0 to 5), so no fragment is torn down while swiping.
        viewPager.setOffscreenPageLimit(5);
    }

    private void setupViewPager(ViewPager viewPager) {
        NewHome.ViewPagerAdapter viewPagerAdapter = new NewHome.ViewPagerAdapter(getSupportFragmentManager());
        // The order of the addFragment calls is the tab order: three recent lists, then three
        // upcoming ones.
        viewPagerAdapter.addFragment(new RecentMatchFragment(), "Recent T20");
        viewPagerAdapter.addFragment(new RecentOdiFragment(), "Recent ODI");
        viewPagerAdapter.addFragment(new RecentTestFragment(), "Recent Test");
        viewPagerAdapter.addFragment(upcoming(new UpComingFragmentT20KT()), "Upcoming T20");
        viewPagerAdapter.addFragment(upcoming(new UpComingFragmentODIKT()), "Upcoming ODI");
        viewPagerAdapter.addFragment(upcoming(new UpComingFragmentTestKT()), "Upcoming Test");
        viewPager.setAdapter(viewPagerAdapter);
    }

    // the upcoming lists read the same matches JSON that NewHome fetched, as their argument "data"
    private Fragment upcoming(Fragment fragment) {
        Bundle arguments = new Bundle();
        // The string is read once here, when the page is built, so a later change to matchJson
        // does not reach these fragments.
        arguments.putString("data", RecentMatchFragment.matchJson);
        fragment.setArguments(arguments);
        return fragment;
    }
}
