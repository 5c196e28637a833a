/*
 * Fragment base that keeps its host as a BaseActivity and takes its log tag from the concrete
 * subclass name.
 */
package com.ixtalor.qingkcloud.general.basefragement;

import android.app.Activity;
import android.app.Fragment;

import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;

/**
 * Fragment 基类
 */
public class BaseFragment extends Fragment {
    protected final String TAG = getClass().getSimpleName();
    public BaseActivity mActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Hosting this fragment in an activity that is not a BaseActivity throws
        // ClassCastException here.
        mActivity = (BaseActivity) activity;
    }
}
