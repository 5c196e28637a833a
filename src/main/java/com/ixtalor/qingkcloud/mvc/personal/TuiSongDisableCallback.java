/*
 * Same logging as TuiSongEnableCallback, tagged with this class's name.
 */
package com.ixtalor.qingkcloud.mvc.personal;

/**
 * 关闭推送的结果，只记录日志
 */
class TuiSongDisableCallback extends TuiSongEnableCallback {
    TuiSongDisableCallback(SettingActivity activity) {
        super(activity);
    }
}
