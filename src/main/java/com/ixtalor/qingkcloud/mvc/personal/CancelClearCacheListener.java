/*
 * Dialog button handler that only dismisses the dialog it was clicked in, so no cached data is
 * touched.
 */
package com.ixtalor.qingkcloud.mvc.personal;

import android.content.DialogInterface;

/**
 * 暂不删除：只关闭对话框
 */
class CancelClearCacheListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    CancelClearCacheListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
