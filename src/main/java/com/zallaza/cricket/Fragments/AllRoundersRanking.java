package com.zallaza.cricket.Fragments;

/**
 * The ICC all-rounder rankings: BatsmenRanking's list and Test/ODI/T20 buttons on the all-rounders page.
 */
public class AllRoundersRanking extends BatsmenRanking {

    public AllRoundersRanking() {
        rankingUrl = "http://m.cricbuzz.com/cricket-stats/iccrankings/all-rounder";
    }
}
