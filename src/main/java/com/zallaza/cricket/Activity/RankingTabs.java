/*
 * Displays rankings in four swipeable tabs, Teams, Batsmen, Bowlers and All Rounders, under a
 * toolbar titled Rankings. onCreate styles the toolbar, then setupViewPager fills the nested
 * adapter with one fragment per tab and sets it on the ViewPager, and only after that is the
 * TabLayout linked to the pager.
 */
package com.zallaza.cricket.Activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.zallaza.cricket.Fragments.AllRoundersRanking;
import com.zallaza.cricket.Fragments.BatsmenRanking;
import com.zallaza.cricket.Fragments.BowlersRanking;
import com.zallaza.cricket.Fragments.TeamsRanking;
import com.zallaza.cricket.R;

import java.util.ArrayList;
import java.util.List;

public class RankingTabs extends AppCompatActivity {
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private String TAG = Score.class.getSimpleName();
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ranking_tabs);

        //code for toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbarLiveLine);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Crick Live Line");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setIcon(R.mipmap.ic_launcher);
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_splash));
        TextView toolbarTitle = (TextView) findViewById(R.id.toobarTitlePlayerDetail);
        toolbarTitle.setText("Rankings");

        //code for viewpager

        viewPager = (ViewPager) findViewById(R.id.viewpagerPlyerDetail);
        setupViewPager(viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabsAtPlayerDetail);
        // setupWithViewPager takes the tab labels from the adapter's getPageTitle, so the adapter
        // has to be set first, as setupViewPager does above.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setBackground(getResources().getDrawable(R.drawable.bg_splash));
        // With four pages, a limit of 3 keeps every other page in range from any position, so all
        // four ranking fragments are created up front and kept while swiping.
        viewPager.setOffscreenPageLimit(3);





    }

    /**
     * The order of the addFragment calls sets the tab order and the page positions.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPagerAdapter.addFragment(new TeamsRanking(), "Teams");
        viewPagerAdapter.addFragment(new BatsmenRanking(), "Batsmen");
        viewPagerAdapter.addFragment(new BowlersRanking(), "Bowlers");
        viewPagerAdapter.addFragment(new AllRoundersRanking(), "All Rounders");
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int pos) {

        }

        @Override
        public void onPageScrolled(int page, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                return;
            }
        }
    };

    /**
     * Keeps fragments and titles in two parallel lists, so index i in each belongs to the same
     * tab. Both lists must be filled before setAdapter, because getCount reads the list size.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> fragmentTitles = new ArrayList<>();

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            fragmentTitles.add(title);
        }

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance built in setupViewPager instead of creating a new one per
            // position.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return fragmentTitles.get(position);
        }
    }

}
