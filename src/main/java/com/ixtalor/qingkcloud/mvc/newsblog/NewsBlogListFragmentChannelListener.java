/*
 * Same channel-switch handling as the list activity's listener, applied to a NewsBlogListFragment.
 * The selected ProgramTypeBean's id goes into channelId, paramsBean and dataMap under
 * programTypeId. The refresh and empty views are hidden, the view pager is shown, the title is
 * updated, and setPageList restarts from an empty list.
 */
package com.ixtalor.qingkcloud.mvc.newsblog;

import android.view.View;
import android.widget.AdapterView;

import com.ixtalor.qingkcloud.bean.ProgramTypeBean;

import java.util.ArrayList;

class NewsBlogListFragmentChannelListener implements AdapterView.OnItemClickListener {
    final NewsBlogListFragment fragment;

    NewsBlogListFragmentChannelListener(NewsBlogListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Relies on the adapter holding ProgramTypeBean items; other item types throw
        // ClassCastException.
        ProgramTypeBean channel = (ProgramTypeBean) parent.getItemAtPosition(position);
        this.fragment.channelId = channel.getProgramTypeId();
        this.fragment.paramsBean.setChannelId(this.fragment.channelId);
        this.fragment.adView = this.fragment.compenInfo.getShowAdbar();
        // dataMap receives the same id as paramsBean, so both carry the new channel.
        this.fragment.dataMap.put("programTypeId", this.fragment.channelId);
        this.fragment.programXRefreshView.setVisibility(View.GONE);
        this.fragment.programZanWuLayout.setVisibility(View.GONE);
        this.fragment.viewPager.setVisibility(View.VISIBLE);
        this.fragment.mCenterTitleView.setText(channel.getItemsName());
        // Picking "全部" leaves shareTitle as it was; for other channels it becomes item name, "_",
        // component name and "_示例应用".
        if (!"全部".equals(channel.getItemsName())) {
            this.fragment.shareTitle = channel.getItemsName() + "_" + this.fragment.compenInfo.getComponentName() + "_示例应用";
        }
        // Reload begins from an empty list using the paramsBean updated above.
        this.fragment.setPageList(new ArrayList(), this.fragment.paramsBean);
    }
}
