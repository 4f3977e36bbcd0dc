package com.zallaza.cricket.models;

/**
 * A row of SeasonTitleAdapter: a month title when isSeason is "false", a season's name when it is "true".
 */
public class Season {
    private String month;
    private String seasonName;
    private String isSeason;

    public Season(String month, String seasonName, String isSeason) {
        this.month = month;
        this.seasonName = seasonName;
        this.isSeason = isSeason;
    }

    public String getMonth() {
        return month;
    }

    public String getSeasonName() {
        return seasonName;
    }

    public String getIsSeason() {
        return isSeason;
    }
}
