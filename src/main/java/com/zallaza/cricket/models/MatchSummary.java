/*
 * Carries one finished match for the home cards: two team names, each team's score line and the
 * result text. All are plain strings, set once in the constructor and read through getters.
 */
package com.zallaza.cricket.models;

/**
 * A recently played match as the home cards show it.
 */
public class MatchSummary {
    private String team1Name;
    private String team2Name;
    private String team1Result;
    private String team2Result;
    private String result;

    /**
     * The argument order is names first, then results; Match's first constructor puts the results
     * before the names.
     */
    public MatchSummary(String team1Name, String team2Name, String team1Result, String team2Result, String result) {
        this.team1Name = team1Name;
        this.team2Name = team2Name;
        this.team1Result = team1Result;
        this.team2Result = team2Result;
        this.result = result;
    }

    public String getTeam1Name() {
        return team1Name;
    }

    public String getTeam2Name() {
        return team2Name;
    }

    public String getTeam1Result() {
        return team1Result;
    }

    public String getTeam2Result() {
        return team2Result;
    }

    public String getResult() {
        return result;
    }
}
