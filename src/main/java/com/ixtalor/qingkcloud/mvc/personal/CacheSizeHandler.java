/*
 * Main-thread handler that turns a byte count from a message into megabytes and shows it in the
 * settings cache label.
 */
package com.ixtalor.qingkcloud.mvc.personal;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 显示缓存大小，以 M 为单位，例如 "1.5M"、"0M"
 */
class CacheSizeHandler extends Handler {
    final SettingActivity activity;

    CacheSizeHandler(SettingActivity activity) {
        // Bound to the main looper so that handleMessage can touch the TextView whichever thread
        // sends the message.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.obj must be a Long byte count. For example, 1572864 / 1048576 gives 1.50, rounded
        // HALF_UP to two places.
        BigDecimal megabytes = BigDecimal.valueOf((Long) msg.obj).divide(BigDecimal.valueOf(1024 * 1024), 2, RoundingMode.HALF_UP);
        // stripTrailingZeros turns 10.00 into 1E+1, so toPlainString is needed to print "10M".
        activity.settingCacheNum.setText(megabytes.stripTrailingZeros().toPlainString() + "M");
    }
}
