/*
 * Read-only news or blog entry: its id, title, component name, detail-page URL and score, all held
 * as strings.
 */
package com.ixtalor.qingkcloud.bean;

/**
 * 资讯博客
 */
public class NewsBlogBean {
    private String blogId;
    private String title;
    private String componentName;
    private String detailsUrl;
    private String score;

    public String getBlogId() {
        return blogId;
    }

    public String getTitle() {
        return title;
    }

    public String getComponentName() {
        return componentName;
    }

    public String getDetailsUrl() {
        return detailsUrl;
    }

    public String getScore() {
        return score;
    }

    /**
     * Returns the title alone, so the title is what shows wherever the entry is turned into text.
     */
    @Override
    public String toString() {
        return title;
    }
}
