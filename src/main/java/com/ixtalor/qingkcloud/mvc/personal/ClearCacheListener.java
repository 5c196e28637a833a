/*
 * Positive button of the clear-cache dialog. It deletes the external cache and the image and
 * OkHttp folders, then blanks the topic content and title preference entries keyed by the stored
 * customer id. Last, it sets the activity's cache label to "0M" without recounting and closes the
 * dialog.
 */
package com.ixtalor.qingkcloud.mvc.personal;

import android.content.DialogInterface;

import com.ixtalor.qingkcloud.helper.AppConfig;
import com.ixtalor.qingkcloud.helper.DataCleanManager;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;

class ClearCacheListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    ClearCacheListener(SettingActivity activity){
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //清楚缓存数据
        DataCleanManager.cleanExternalCache(activity);
        //清楚一些自定义文件夹下面的路径
        DataCleanManager.cleanCustomCache(AppConfig.DEFAULT_SAVE_IMAGE_PATH);
        DataCleanManager.cleanCustomCache(AppConfig.OKHTTPCACHEPATH);
        String customerId = SharedPreUtils.getPreStringInfo(activity, "user_customerId");
        SharedPreUtils.setStringToPre(activity,"topicContent_qtodsqxcccedspuexxqpwspcpcswxwsf_" + customerId,"");
        SharedPreUtils.setStringToPre(activity,"topicTitle_qtodsqxcccedspuexxqpwspcpcswxwsf_" + customerId,"");

        // This field is package-visible on SettingActivity, which is why it can be written
        // directly from here.
        activity.settingCacheNum.setText("0M");
        dialog.dismiss();
    }
}
