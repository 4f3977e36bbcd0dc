/*
 * Holds one match row for the list adapters and has two constructors for two kinds of rows. The
 * first fills the results, flags, key and ad flag; the second fills the title, teams, images and
 * the start and fetch times. Fields that the chosen constructor does not set stay null, so a row
 * made by the second returns null from getKey, getIsAd and the result getters. Several getters are
 * aliases over the same field, so each adapter can use its own names.
 */
package com.zallaza.cricket.models;

/**
 * A match row of the recent and upcoming lists; isAd is "true" for the ad row placed before it.
 */
public class Match {
    private String matchName;
    private String team1Result;
    private String team2Result;
    private String team1Name;
    private String team2Name;
    private String matchResult;
    private String team1Flag;
    private String team2Flag;
    private String key;
    private String isAd;
    private String startTime;
    private String currentTime;

    public Match(String matchName, String team1Result, String team2Result, String team1Name, String team2Name,
                 String matchResult, String team1Flag, String team2Flag, String key, String isAd) {
        this.matchName = matchName;
        this.team1Result = team1Result;
        this.team2Result = team2Result;
        this.team1Name = team1Name;
        this.team2Name = team2Name;
        this.matchResult = matchResult;
        this.team1Flag = team1Flag;
        this.team2Flag = team2Flag;
        this.key = key;
        this.isAd = isAd;
    }

    /** A row of LiveMatchAdapter: times are "dd-MM-yyyy H:m:s", currentTime the time the data was fetched. */
    public Match(String title, String team1, String team2, String team1Image, String team2Image,
                 String startTime, String currentTime) {
        // The title goes into matchName, so getTitle and getMatchName return the same value.
        this.matchName = title;
        this.team1Name = team1;
        this.team2Name = team2;
        this.team1Flag = team1Image;
        this.team2Flag = team2Image;
        this.startTime = startTime;
        this.currentTime = currentTime;
    }

    public String getMatchName() {
        return matchName;
    }

    public String getTeam1Result() {
        return team1Result;
    }

    public String getTeam2Result() {
        return team2Result;
    }

    public String getTeam1Name() {
        return team1Name;
    }

    public String getTeam2Name() {
        return team2Name;
    }

    /**
     * getTeam1 and getTeam2 read the same fields as getTeam1Name and getTeam2Name.
     */
    public String getTeam1() {
        return team1Name;
    }

    public String getTeam2() {
        return team2Name;
    }

    public String getMatchResult() {
        return matchResult;
    }

    public String getTeam1Flag() {
        return team1Flag;
    }

    public String getTeam2Flag() {
        return team2Flag;
    }

    public String getKey() {
        return key;
    }

    public String getIsAd() {
        return isAd;
    }

    public String getTitle() {
        return matchName;
    }

    /**
     * The images from the second constructor share the flag fields, so getTeam1Image equals
     * getTeam1Flag.
     */
    public String getTeam1Image() {
        return team1Flag;
    }

    public String getTeam2Image() {
        return team2Flag;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getCurrentTime() {
        return currentTime;
    }
}
