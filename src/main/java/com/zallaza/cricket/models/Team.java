package com.zallaza.cricket.models;

/**
 * A named row of SeasonAdapter's list of seasons.
 */
public class Team {
    /**
     * Set once in the constructor. getName returns it unchanged.
     */
    private String name;

    public Team(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
