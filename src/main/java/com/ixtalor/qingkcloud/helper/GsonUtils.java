/*
 * Extracts one top-level field of a JSON object as raw JSON text.
 */
package com.ixtalor.qingkcloud.helper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Json 解析
 */
public class GsonUtils {

    /**
     * 取出 json 对象中 key 节点的 json 文本：字符串保留引号，数字和对象照原样。
     * 不是对象或没有该节点时返回 null。
     */
    public static String getNoteJsonString(String json, String key) {
        if (json == null) {
            return null;
        }
        JsonElement root = JsonParser.parseString(json);
        if (!root.isJsonObject()) {
            return null;
        }
        JsonElement node = ((JsonObject) root).get(key);
        // For {"a":"x","b":1}, key a gives the quoted text "x" and key b gives 1.
        // CommonUtils.removeQuotes can strip those quotes.
        return node == null ? null : node.toString();
    }
}
