/*
 * Holds a component's name, platform URL, ad-bar flag and list of channels. Every field is read
 * through a getter and none has a setter, so the values are filled in from outside.
 */
package com.ixtalor.qingkcloud.bean;

import java.util.List;

/**
 * 组件信息
 */
public class ComponentInfoBean {
    private String componentName;
    private String platformUrl;
    private String showAdbar;
    private List<ProgramTypeBean> channels;

    public String getComponentName() {
        return componentName;
    }

    public String getPlatformUrl() {
        return platformUrl;
    }

    public String getShowAdbar() {
        return showAdbar;
    }

    public List<ProgramTypeBean> getChannels() {
        return channels;
    }
}
