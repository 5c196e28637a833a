/*
 * Opens the tapped favourite. Items whose appId equals "YOUR_APP_ID" go through
 * CommonUtils.changeToPage with "myCollectPage", and all others, including a null appId, with
 * "moreCollectPage". The log line reads the activity's adapter list size directly. An encoding
 * failure is logged and nothing opens.
 */
package com.ixtalor.qingkcloud.mvc.personal;

import android.view.View;
import android.widget.AdapterView;

import com.ixtalor.qingkcloud.bean.Collect;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;

import java.io.UnsupportedEncodingException;

class MyCollectionItemClickListener implements AdapterView.OnItemClickListener {
    final MyCollectionActivity activity;
    MyCollectionItemClickListener(MyCollectionActivity activity){
        super();
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The cast assumes the list adapter returns Collect items.
        Collect collect = (Collect) parent.getItemAtPosition(position);
        PrintLog.printError("MyCollectionActivity", "----position :" + position + "   list:" + activity.adapter.viewList.size());
        try {
            if ("YOUR_APP_ID".equals(collect.getAppId())) {
                CommonUtils.changeToPage(activity, collect, "myCollectPage");
            } else {
                CommonUtils.changeToPage(activity, collect, "moreCollectPage");
            }
        } catch (UnsupportedEncodingException e) {
            PrintLog.printDebug("MyCollectionActivity", e.getMessage());
        }


    }
}
