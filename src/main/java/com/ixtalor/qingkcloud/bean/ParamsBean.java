/*
 * Mutable holder for the channel id that is passed with a list request.
 */
package com.ixtalor.qingkcloud.bean;

/**
 * 列表请求参数
 */
public class ParamsBean {
    private String channelId;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
