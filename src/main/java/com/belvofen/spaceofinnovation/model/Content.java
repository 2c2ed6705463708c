/*
 * Plain mutable holder with one getter and setter per field and no checks, so a field stays null
 * until its setter runs. In the test catalog these come from the title, description, image and
 * vod_url keys, and vodUrl is what the detail screen plays.
 */
package com.belvofen.spaceofinnovation.model;

/**
 * One video of a subcategory: title, description, image URL and the URL it plays.
 */
public class Content {

    private String title;
    private String description;
    private String image;
    private String vodUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getVodUrl() {
        return vodUrl;
    }

    public void setVodUrl(String vodUrl) {
        this.vodUrl = vodUrl;
    }
}
