/*
 * Forwards a tap to the community fragment's activity share action, using the current component
 * name and platform URL; taps before compenInfo is set do nothing.
 */
package com.ixtalor.qingkcloud.mvc.homepage.fragment;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final CommunityFragment fragment;

    ShareClickListener(CommunityFragment fragment) {
        this.fragment=fragment;
    }

    @Override public void onClick(View v) {
        if (fragment.compenInfo != null) {
            fragment.mActivity.shareAction(fragment.mActivity, null, fragment.compenInfo.getComponentName() + "_样例传媒", "更多精彩，尽在样例传媒!", null, fragment.compenInfo.getPlatformUrl(), "liveCircle");

        }
    }
}
