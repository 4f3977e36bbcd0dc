package com.zallaza.cricket.models;

/**
 * A row of an ICC ranking table: rank, name (player or team), rating and the last column (the player's country).
 */
public class RankingEntry {
    private String rank;
    private String name;
    private String rating;
    private String team;

    public RankingEntry(String rank, String name, String rating, String team) {
        this.rank = rank;
        this.name = name;
        this.rating = rating;
        this.team = team;
    }

    public String getRank() {
        return rank;
    }

    public String getName() {
        return name;
    }

    public String getRating() {
        return rating;
    }

    public String getTeam() {
        return team;
    }
}
