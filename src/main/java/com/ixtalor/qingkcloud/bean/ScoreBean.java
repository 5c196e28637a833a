/*
 * Read-only view of a user's points. It holds the total and expiring points as strings, today's
 * sign-in flag, and two page URLs, one for the score index and one for the centre.
 */
package com.ixtalor.qingkcloud.bean;

/**
 * 用户积分
 */
public class ScoreBean {
    private String totalScore;
    private String expireScore;
    /** "1": 今日已签到 */
    private String isRegister;
    private String indexUrl;
    private String centerUrl;

    public String getTotalScore() {
        return totalScore;
    }

    public String getExpireScore() {
        return expireScore;
    }

    public String getIsRegister() {
        return isRegister;
    }

    public String getIndexUrl() {
        return indexUrl;
    }

    public String getCenterUrl() {
        return centerUrl;
    }
}
