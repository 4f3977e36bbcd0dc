package com.zallaza.cricket.Fragments;

/**
 * The ICC team rankings: BatsmenRanking's list and Test/ODI/T20 buttons on the teams page.
 */
public class TeamsRanking extends BatsmenRanking {

    public TeamsRanking() {
        rankingUrl = "http://m.cricbuzz.com/cricket-stats/iccrankings/teams";
    }
}
