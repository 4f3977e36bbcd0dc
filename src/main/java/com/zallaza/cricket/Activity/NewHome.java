package com.zallaza.cricket.Activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.zallaza.cricket.LiveLineFragments.InfoFragment;
import com.zallaza.cricket.LiveLineFragments.LiveLineFragment;
import com.zallaza.cricket.LiveLineFragments.LiveScoreFragment;
import com.zallaza.cricket.LiveLineFragments.SquadFragment;
import com.zallaza.cricket.R;
import com.zallaza.cricket.models.MatchSummary;

import java.util.ArrayList;
import java.util.List;

public class NewHome extends AppCompatActivity {
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private Toolbar toolbar;
    private MatchSummary cardOne;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_home);

        //code for toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //code for the match centre
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        setupViewPager(viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setOffscreenPageLimit(3);
    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPagerAdapter.addFragment(new LiveLineFragment(), "Live Line");
        viewPagerAdapter.addFragment(new InfoFragment(), "Info");
        viewPagerAdapter.addFragment(new LiveScoreFragment(), "Scorecard");
        viewPagerAdapter.addFragment(new SquadFragment(), "Squads");
        viewPager.setAdapter(viewPagerAdapter);
    }

    public MatchSummary getCardOne() {
        return cardOne;
    }

    public static class ViewPagerAdapter extends FragmentPagerAdapter {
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
