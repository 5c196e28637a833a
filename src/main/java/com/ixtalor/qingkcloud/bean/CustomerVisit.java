/*
 * Read-only record of one visited item: its app, program type, program id, title and URL. Collect
 * extends it unchanged, so a saved favourite carries the same fields.
 */
package com.ixtalor.qingkcloud.bean;

/**
 * 访问记录
 */
public class CustomerVisit {
    private String appId;
    private String programType;
    private String programId;
    private String title;
    private String url;

    public String getAppId() {
        return appId;
    }

    public String getProgramType() {
        return programType;
    }

    public String getProgramId() {
        return programId;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Returns the title alone, so wherever a record is turned into text only its title shows, or
     * null when the title is missing.
     */
    @Override
    public String toString() {
        return title;
    }
}
