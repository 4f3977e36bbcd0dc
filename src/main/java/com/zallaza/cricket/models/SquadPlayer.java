package com.zallaza.cricket.models;

/**
 * A player of a team's squad; flag is "true" for the first team's players and "false" for the second's.
 */
public class SquadPlayer {
    /**
     * Name and flag are both set once in the constructor. Neither has a setter.
     */
    private String name;
    private String flag;

    public SquadPlayer(String name, String flag) {
        this.name = name;
        this.flag = flag;
    }

    public String getName() {
        return name;
    }
}
