/*
 * Holds one team's line of the points table, with every figure kept as the string given to the
 * constructor. Nothing here parses or computes a figure, so a net run rate such as "-0.35" keeps
 * its sign and digits as given.
 */
package com.zallaza.cricket.models;

/**
 * A team's row of the points table.
 */
public class PointsRow {
    private String team;
    private String played;
    private String won;
    private String lost;
    private String points;
    private String netRunRate;

    public PointsRow(String team, String played, String won, String lost, String points, String netRunRate) {
        this.team = team;
        this.played = played;
        this.won = won;
        this.lost = lost;
        this.points = points;
        this.netRunRate = netRunRate;
    }

    public String getTeam() {
        return team;
    }

    public String getPlayed() {
        return played;
    }

    public String getWon() {
        return won;
    }

    public String getLost() {
        return lost;
    }

    public String getPoints() {
        return points;
    }

    public String getNetRunRate() {
        return netRunRate;
    }
}
