/*
 * Holds one headline entry of three strings, fixed by the constructor and read through getters;
 * nothing here parses the time.
 */
package com.zallaza.cricket.models;

/**
 * A headline of the plain news list.
 */
public class NewsItem {
    private String headline;
    private String title;
    private String time;

    public NewsItem(String headline, String title, String time) {
        this.headline = headline;
        this.title = title;
        this.time = time;
    }

    public String getHeadline() {
        return headline;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }
}
