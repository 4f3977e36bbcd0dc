/*
 * Holds one recent match for RecentAdapter's rows: the match name, stadium, date text and both
 * team names, all strings fixed by the constructor.
 */
package com.zallaza.cricket.models;

/**
 * A recent match as RecentAdapter's rows show it.
 */
public class RecentMatch {
    private String matchName;
    private String stadiumName;
    private String matchDate;
    private String team1Name;
    private String team2Name;

    /**
     * The date stays a string, so ordering or formatting dates is left to the code that reads it.
     */
    public RecentMatch(String matchName, String stadiumName, String matchDate, String team1Name, String team2Name) {
        this.matchName = matchName;
        this.stadiumName = stadiumName;
        this.matchDate = matchDate;
        this.team1Name = team1Name;
        this.team2Name = team2Name;
    }

    public String getMatchName() {
        return matchName;
    }

    public String getStadiumName() {
        return stadiumName;
    }

    public String getMatchDate() {
        return matchDate;
    }

    public String getTeam1Name() {
        return team1Name;
    }

    public String getTeam2Name() {
        return team2Name;
    }
}
