/*
 * Reacts to a channel being picked in the news blog list screen by switching NewsBlogListActivity
 * to that channel and reloading its pages. The clicked ProgramTypeBean's id is written to
 * channelId, paramsBean and the programTypeId entry of dataMap. The view pager is shown and the
 * refresh and empty views are hidden. setPageList is then called with an empty list, so the reload
 * starts from nothing.
 */
package com.ixtalor.qingkcloud.mvc.newsblog;

import android.view.View;
import android.widget.AdapterView;

import com.ixtalor.qingkcloud.bean.ProgramTypeBean;

import java.util.ArrayList;

class NewsBlogListChannelListener implements AdapterView.OnItemClickListener {
    final NewsBlogListActivity listActivity;

    NewsBlogListChannelListener(NewsBlogListActivity listActivity) {
        this.listActivity = listActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's items must be ProgramTypeBean, or this cast throws.
        ProgramTypeBean channel = (ProgramTypeBean) parent.getItemAtPosition(position);
        this.listActivity.channelId = channel.getProgramTypeId();
        this.listActivity.paramsBean.setChannelId(this.listActivity.channelId);
        this.listActivity.adView = this.listActivity.compenInfo.getShowAdbar();
        this.listActivity.dataMap.put("programTypeId", this.listActivity.channelId);
        this.listActivity.programXRefreshView.setVisibility(View.GONE);
        this.listActivity.programZanWuLayout.setVisibility(View.GONE);
        this.listActivity.viewPager.setVisibility(View.VISIBLE);
        this.listActivity.mCenterTitleView.setText(channel.getItemsName());
        // For the "全部" entry shareTitle keeps its previous value; any other channel builds, for
        // example, "Sports_News_示例应用" from item name "Sports" and component name "News".
        if (!"全部".equals(channel.getItemsName())) {
            this.listActivity.shareTitle = channel.getItemsName() + "_" + this.listActivity.compenInfo.getComponentName() + "_示例应用";
        }
        // A fresh empty list replaces the current pages, and the updated paramsBean carries the
        // new channel id into the reload.
        this.listActivity.setPageList(new ArrayList(), this.listActivity.paramsBean);
    }
}
