/*
 * Inherits LoginOutCallback's logging unchanged, labelled with this class's name.
 */
package com.ixtalor.qingkcloud.mvc.personal;

/**
 * 解除设备 token 绑定的结果，只记录日志
 */
class UnbindTokenCallback extends LoginOutCallback {
    UnbindTokenCallback(SettingActivity activity) {
        super(activity);
    }
}
