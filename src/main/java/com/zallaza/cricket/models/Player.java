package com.zallaza.cricket.models;

/**
 * A player of PlayerAdapter's list.
 */
public class Player {
    /**
     * Set once in the constructor. No setter changes it.
     */
    private String name;

    public Player(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
