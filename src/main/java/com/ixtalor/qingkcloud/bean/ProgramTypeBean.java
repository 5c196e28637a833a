/*
 * A column with its id and display name. toString returns the name, so the name is what shows when
 * the column is turned into text.
 */
package com.ixtalor.qingkcloud.bean;

/**
 * 栏目
 */
public class ProgramTypeBean {
    private String programTypeId;
    private String itemsName;

    public String getProgramTypeId() {
        return programTypeId;
    }

    public String getItemsName() {
        return itemsName;
    }

    @Override
    public String toString() {
        return itemsName;
    }
}
