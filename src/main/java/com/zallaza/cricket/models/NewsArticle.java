/*
 * Holds one news entry: title, date text, image reference and article link, all set by the
 * constructor. The flag is text, not a boolean, so readers compare it as a string.
 */
package com.zallaza.cricket.models;

/**
 * A news article of the news lists; adFlag is "true" for an ad row.
 */
public class NewsArticle {
    private String title;
    private String date;
    private String image;
    private String url;
    private String adFlag;

    public NewsArticle(String title, String date, String image, String url, String adFlag) {
        this.title = title;
        this.date = date;
        this.image = image;
        this.url = url;
        this.adFlag = adFlag;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public String getAdFlag() {
        return adFlag;
    }
}
