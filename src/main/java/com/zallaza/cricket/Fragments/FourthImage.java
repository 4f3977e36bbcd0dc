/*
 * Fills one page of the recent-matches pager with the fourth match summary. It inflates the shared
 * card layout, reads that summary from the hosting NewHome activity, and writes both team names,
 * their score lines and the result. Logos are loaded as circles from a team-image endpoint keyed
 * by the team name. A fixed set of short names and any name containing "indies" get hard-coded
 * images instead. The work is done once in onCreateView, and tapping the score block opens
 * RecentMatchesTabs.
 */
package com.zallaza.cricket.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zallaza.cricket.Activity.NewHome;
import com.zallaza.cricket.Activity.RecentMatchesTabs;
import com.zallaza.cricket.R;
import com.zallaza.cricket.helpers.MyApplication;
import com.zallaza.cricket.models.MatchSummary;

/**
 * Card showing the fourth recently played match.
 */
public class FourthImage extends Fragment {

    /**
     * Card root created in onCreateView; every widget field below refers to a view inside it and
     * is reset when it is re-inflated.
     */
    View rootView;
    RelativeLayout scoreLayout;
    RelativeLayout waitingLayout;
    ImageLoader imageLoader = MyApplication.getInstance().getImageLoader();
    private String tag = FirstImage.class.getSimpleName();

    ImageView team1Flag,team2Flag;
    TextView team1Name,team2Name;
    TextView team1Result,team2Result;
    TextView result;
    TextView recentPlayed;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With attachToRoot false, the fragment framework adds the returned view to the container;
        // attaching here too would give the view two parents.
        rootView = inflater.inflate(R.layout.first_image_viewpager, container, false);

        team1Result = (TextView) rootView.findViewById(R.id.team1Result);
        team2Result = (TextView) rootView.findViewById(R.id.team2Result);
        result = (TextView) rootView.findViewById(R.id.result);

        waitingLayout = (RelativeLayout) rootView.findViewById(R.id.waitingLayout);
        scoreLayout = (RelativeLayout) rootView.findViewById(R.id.scoreLayout);

        team1Name = (TextView) rootView.findViewById(R.id.team1recentNew);
        team2Name = (TextView) rootView.findViewById(R.id.team2recentNew);
        recentPlayed = (TextView) rootView.findViewById(R.id.tvRecentPlayed);

        team1Flag = (ImageView) rootView.findViewById(R.id.team1flagRecent);
        team2Flag = (ImageView) rootView.findViewById(R.id.team2flagRecent);


        // The score block opens the recent-matches screen. No extras are passed, so that screen
        // cannot tell which card was tapped.
        scoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent scoreIntent = new Intent(getContext(), RecentMatchesTabs.class);
                // start the activity
                startActivity(scoreIntent);
            }
        });

        // The host must be NewHome, or the cast throws ClassCastException. getCardFour must
        // already hold a summary, because a null summary or team name throws NullPointerException
        // on the following lines.
        MatchSummary matchSummary = ((NewHome) getActivity()).getCardFour();

        String team1 = matchSummary.getTeam1Name();
        String team2 = matchSummary.getTeam2Name();

        // Each space becomes %20 so the name can sit in a URL path, e.g. "South Africa" becomes
        // "South%20Africa"; other characters pass through unchanged.
        String team1Url = team1.replace(" ", "%20");
        String team2Url = team2.replace(" ", "%20");


        // Default logo is the endpoint path plus the escaped name plus ".png", e.g.
        // .../teams//South%20Africa.png; the checks below can replace it.
        String team1ImageUrl = "http://cricket-api.example//cricklineapi//teams//" + team1Url + ".png";
        String team2ImageUrl = "http://cricket-api.example//cricklineapi//teams//" + team2Url + ".png";

        // Checks run on the escaped, lowercased name, so "RR" and "rr" both match. The "indies"
        // substring check runs first, and only the first matching branch sets the address.
        if(team1Url.toLowerCase().contains("indies")) {
            team1ImageUrl = "https://upload.wikimedia.org/wikipedia/en/9/9b/Cricket_West_Indies_Logo_2017.png";
        }
        else if(team1Url.toLowerCase().equals("mi")) {
            team1ImageUrl = "https://upload.wikimedia.org/wikipedia/en/thumb/c/cd/Mumbai_Indians_Logo.svg/320px-Mumbai_Indians_Logo.svg.png";
        }
        else if(team1Url.toLowerCase().equals("csk")) {
            team1ImageUrl = "https://upload.wikimedia.org/wikipedia/en/thumb/2/2b/Chennai_Super_Kings_Logo.svg/291px-Chennai_Super_Kings_Logo.svg.png";
        }
        else if(team1Url.toLowerCase().equals("kxip")) {
            team1ImageUrl = "https://seeklogo.com/images/I/ipl-kings-xi-punjab-logo-6747D5C02B-seeklogo.com.png";
        }
        else if(team1Url.toLowerCase().equals("dd")) {
            team1ImageUrl = "https://upload.wikimedia.org/wikipedia/en/thumb/e/e4/Delhi_Daredevils.svg/190px-Delhi_Daredevils.svg.png";
        }
        else if(team1Url.toLowerCase().equals("kkr")) {
            team1ImageUrl = "https://upload.wikimedia.org/wikipedia/en/thumb/4/4c/Kolkata_Knight_Riders_Logo.svg/155px-Kolkata_Knight_Riders_Logo.svg.png";
        }
        else if(team1Url.toLowerCase().equals("rcb")) {
            team1ImageUrl = "https://upload.wikimedia.org/wikipedia/en/thumb/9/9a/Royal_Challengers_Bangalore_Logo_2016.svg/160px-Royal_Challengers_Bangalore_Logo_2016.svg.png";
        }
        else if(team1Url.toLowerCase().equals("srh")) {
            team1ImageUrl = "https://upload.wikimedia.org/wikipedia/en/thumb/8/81/Sunrisers_Hyderabad.svg/320px-Sunrisers_Hyderabad.svg.png";
        }
        else if(team1Url.toLowerCase().equals("rr")) {
            team1ImageUrl = "https://upload.wikimedia.org/wikipedia/en/thumb/6/60/Rajasthan_Royals_Logo.svg/272px-Rajasthan_Royals_Logo.svg.png";
        }

        // The second team goes through its own identical chain, which must be kept in step with
        // the first.
        if(team2Url.toLowerCase().contains("indies")) {
            team2ImageUrl = "https://upload.wikimedia.org/wikipedia/en/9/9b/Cricket_West_Indies_Logo_2017.png";
        }
        else if(team2Url.toLowerCase().equals("mi")) {
            team2ImageUrl = "https://upload.wikimedia.org/wikipedia/en/thumb/c/cd/Mumbai_Indians_Logo.svg/320px-Mumbai_Indians_Logo.svg.png";
        }
        else if(team2Url.toLowerCase().equals("csk")) {
            team2ImageUrl = "https://upload.wikimedia.org/wikipedia/en/thumb/2/2b/Chennai_Super_Kings_Logo.svg/291px-Chennai_Super_Kings_Logo.svg.png";
        }
        else if(team2Url.toLowerCase().equals("kxip")) {
            team2ImageUrl = "https://seeklogo.com/images/I/ipl-kings-xi-punjab-logo-6747D5C02B-seeklogo.com.png";
        }
        else if(team2Url.toLowerCase().equals("dd")) {
            team2ImageUrl = "https://upload.wikimedia.org/wikipedia/en/thumb/e/e4/Delhi_Daredevils.svg/190px-Delhi_Daredevils.svg.png";
        }
        else if(team2Url.toLowerCase().equals("kkr")) {
            team2ImageUrl = "https://upload.wikimedia.org/wikipedia/en/thumb/4/4c/Kolkata_Knight_Riders_Logo.svg/155px-Kolkata_Knight_Riders_Logo.svg.png";
        }
        else if(team2Url.toLowerCase().equals("rcb")) {
            team2ImageUrl = "https://upload.wikimedia.org/wikipedia/en/thumb/9/9a/Royal_Challengers_Bangalore_Logo_2016.svg/160px-Royal_Challengers_Bangalore_Logo_2016.svg.png";
        }
        else if(team2Url.toLowerCase().equals("srh")) {
            team2ImageUrl = "https://upload.wikimedia.org/wikipedia/en/thumb/8/81/Sunrisers_Hyderabad.svg/320px-Sunrisers_Hyderabad.svg.png";
        }
        else if(team2Url.toLowerCase().equals("rr")) {
            team2ImageUrl = "https://upload.wikimedia.org/wikipedia/en/thumb/6/60/Rajasthan_Royals_Logo.svg/272px-Rajasthan_Royals_Logo.svg.png";
        }

        // Glide crops both logos to circles and fetches them asynchronously, so they appear after
        // the view has been returned.
        Glide.with(getContext()).load(team1ImageUrl).apply(RequestOptions.circleCropTransform()).into(team1Flag);
        Glide.with(getContext()).load(team2ImageUrl).apply(RequestOptions.circleCropTransform()).into(team2Flag);

        // The names are shown without the %20 escaping, and the score lines and result are taken
        // directly from the summary.
        team1Name.setText(team1);
        team2Name.setText(team2);
        team1Result.setText(matchSummary.getTeam1Result());
        team2Result.setText(matchSummary.getTeam2Result());
        result.setText(matchSummary.getResult());


        // This heading is a fixed label, identical on every card.
        recentPlayed.setText("Recently Played");
        return rootView;
    }

    /**
     * Both overrides only call the superclass, so the card does not refresh while shown; updated
     * data appears only when the view is rebuilt.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
