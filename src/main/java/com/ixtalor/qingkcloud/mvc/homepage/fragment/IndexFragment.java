/*
 * Home tab whose statistics block is shown or hidden according to a stored switch; the static
 * inStance lets other code reach the live fragment and flip that block later.
 */
package com.ixtalor.qingkcloud.mvc.homepage.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.basefragement.BaseFragment;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;

/**
 * 首页，统计区域按设置中的统计开关显示
 */
public class IndexFragment extends BaseFragment {
    /**
     * Points at the most recently created fragment. onDestroy clears it only if it still points at
     * that same fragment, so an older fragment being destroyed cannot wipe a newer one.
     */
    public static IndexFragment inStance;
    private View statisticLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_index, container, false);
        statisticLayout = root.findViewById(R.id.index_statisticLayout);
        inStance = this;
        // Only the exact stored string "close" hides the block; a missing value or any other text
        // shows it.
        setStatisticLayoutStatus(!"close".equals(SharedPreUtils.getPreStringInfo(mActivity, "isOpenStatictis5.2.0.0")));
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (inStance == this) {
            inStance = null;
        }
    }

    /**
     * onCreateView must have run first, since statisticLayout is looked up there.
     */
    public void setStatisticLayoutStatus(boolean isOpen) {
        statisticLayout.setVisibility(isOpen ? View.VISIBLE : View.GONE);
    }
}
