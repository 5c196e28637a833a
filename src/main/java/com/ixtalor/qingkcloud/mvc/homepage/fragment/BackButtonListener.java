/*
 * Click listener that finishes the activity hosting the given fragment, so the whole screen
 * closes; the fragment must still be attached when the button is tapped.
 */
package com.ixtalor.qingkcloud.mvc.homepage.fragment;

import android.view.View;

/**
 * 个人中心返回按钮：关闭当前页面
 */
class BackButtonListener implements View.OnClickListener {
    final MyInfoFragement fragment;

    BackButtonListener(MyInfoFragement fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
