/*
 * Holds a topic id and the score attached to it, both as strings.
 */
package com.ixtalor.qingkcloud.bean;

/**
 * 话题
 */
public class Topic {
    private String topicId;
    private String score;

    public String getTopicId() {
        return topicId;
    }

    public String getScore() {
        return score;
    }
}
