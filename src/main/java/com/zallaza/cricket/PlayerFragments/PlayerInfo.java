/*
 * Builds a two-page pager with Batting and Bowling tabs on the shared ranking_tabs layout and
 * titles the toolbar "Player Info". The adapter is set on the pager before setupWithViewPager, so
 * the tab strip can take its labels from it.
 */
package com.zallaza.cricket.PlayerFragments;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.zallaza.cricket.Activity.NewHome;
import com.zallaza.cricket.R;

/** A player's career figures: tabs "Batting" and "Bowling"; both fragments read this activity's extra "key". */
public class PlayerInfo extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ranking_tabs);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarLiveLine);
        setSupportActionBar(toolbar);
        // Blanking the action bar title leaves the toolbar's TextView as the only heading.
        getSupportActionBar().setTitle("");
        ((TextView) findViewById(R.id.toobarTitlePlayerDetail)).setText("Player Info");

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpagerPlyerDetail);
        NewHome.ViewPagerAdapter adapter = new NewHome.ViewPagerAdapter(getSupportFragmentManager());
        // Pages follow the order they are added: index 0 is Batting and index 1 is Bowling.
        adapter.addFragment(new PlayerBattingFragment(), "Batting");
        adapter.addFragment(new PlayerBallingFragment(), "Bowling");
        viewPager.setAdapter(adapter);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabsAtPlayerDetail);
        tabLayout.setupWithViewPager(viewPager);
    }
}
