/*
 * Opens the detail page for a tapped browsing-history record. Records whose appId is "YOUR_APP_ID"
 * or empty are dispatched by programType to a page name with its own parameter keys. All other
 * records go through CommonUtils.changeToPage with "moreHistoryPage". A programType that matches
 * no branch does nothing.
 */
package com.ixtalor.qingkcloud.mvc.personal;

import android.view.View;
import android.widget.AdapterView;

import com.ixtalor.qingkcloud.bean.CustomerVisit;
import com.ixtalor.qingkcloud.general.navigation.PageNavigator;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

/**
 * 列表项单击事件，查看更多。
 */
class VisitHistoryItemClickListener implements AdapterView.OnItemClickListener {
    final VisitHistoryActivity activity;

    VisitHistoryItemClickListener(VisitHistoryActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        CustomerVisit customerVisit = (CustomerVisit) parent.getItemAtPosition(position);
        // The literal comparison is null-tolerant, and an empty or missing appId also counts as
        // this app. In MyCollectionItemClickListener, only the exact literal does.
        if ("YOUR_APP_ID".equals(customerVisit.getAppId()) || CommonUtils.isEmpty(customerVisit.getAppId())) {

            String programType = customerVisit.getProgramType();
            HashMap<String, String> params = new HashMap<String, String>();

            // For example, type "liveAudio" with programId "42" navigates to "liveAudioDetail"
            // with videoType "liveAudio" and liveVideoID "42". The key liveVideoID is shared by
            // live TV and live radio.
            if ("liveVideo".equals(programType)) {
                PrintLog.printError("VisitHistoryActivity", "跳转到电视直播详情");
                params.put("videoType", "liveVideo");
                params.put("liveVideoID", customerVisit.getProgramId());
                PageNavigator.navigate(activity, "liveVideoDetail", params, true);
            } else if ("video".equals(programType)) {
                params.put("videoType", "video");
                params.put("videoID", customerVisit.getProgramId());
                PageNavigator.navigate(activity, "videoDetail", params, true);
            } else if ("liveAudio".equals(programType)) {
                PrintLog.printError("VisitHistoryActivity", "跳转到广播直播详情");
                params.put("videoType", "liveAudio");
                params.put("liveVideoID", customerVisit.getProgramId());
                PageNavigator.navigate(activity, "liveAudioDetail", params, true);
            } else if ("audio".equals(programType)) {
                params.put("audioID", customerVisit.getProgramId());
                params.put("videoType", "audio");
                PageNavigator.navigate(activity, "audioDetail", params, true);
            } else if ("news".equals(programType)) {
                params.put("newsID", customerVisit.getProgramId());
                PageNavigator.navigate(activity, "newsDetail", params, true);
            } else if ("categoryVideo".equals(programType)) {
                params.put("videoType", "categoryVideo");
                params.put("categoryVideoID", customerVisit.getProgramId());
                PageNavigator.navigate(activity, "categoryVideoDetail", params, true);
            } else if ("modern".equals(programType)) {
                PrintLog.printError("VisitHistoryActivity", "跳转到现场直播详情");
                // "modern" and "mixLive" both pass the id as "liveVidoBroadId", spelled as it
                // stands, but go to different pages.
                params.put("liveVidoBroadId", customerVisit.getProgramId());
                PageNavigator.navigate(activity, "liveVideoBroadDetailPage", params, true);
            } else if ("questions".equals(programType) || "vote".equals(programType) || "signup".equals(programType) || "activity".equals(programType)) {
                //单个菜单活动 --- 调查问卷 投票报名
                PrintLog.printError("VisitHistoryActivity", "跳转到活动详情");
                // Four activity types share one campaign detail page, with pageType
                // "campaignDetail".
                params.put("activityId", customerVisit.getProgramId());
                params.put("pageType", "campaignDetail");
                PageNavigator.navigate(activity, "campaignDetail", params, true);
            } else if ("egg".equals(programType) || "card".equals(programType) || "shake".equals(programType) || "answer".equals(programType) || "lottery".equals(programType)) {
                //抽奖活动
                PrintLog.printError("VisitHistoryActivity", "跳转到抽奖活动详情");
                // Five prize-draw types all go to the same lottery page, and only activityId is
                // passed.
                params.put("activityId", customerVisit.getProgramId());
                PageNavigator.navigate(activity, "lotteryDetailPage", params, true);
            } else if ("snap".equals(programType)) {
                //拍客活动
                PrintLog.printError("VisitHistoryActivity", "跳转到拍客活动详情");
                params.put("snapId", customerVisit.getProgramId());
                PageNavigator.navigate(activity, "snapDetailPage", params, true);
            } else if ("imageText".equals(programType)) {
                //图文直播
                PrintLog.printError("VisitHistoryActivity", "跳转到图文直播详情");
                // Image-text live records reuse the activityId key, with pageType "newsPicDetail".
                params.put("activityId", customerVisit.getProgramId());
                params.put("pageType", "newsPicDetail");
                PageNavigator.navigate(activity, "newsPicDetail", params, true);
            } else if ("subject".equals(programType)) {
                //专题活动
                PrintLog.printError("VisitHistoryActivity", "跳转到专题详情");
                params.put("subjectId", customerVisit.getProgramId());
                params.put("pageType", "subject");
                PageNavigator.navigate(activity, "subjectDetailPage", params, true);
            } else if ("mixLive".equals(programType)) {
                //精彩直播详情
                params.put("liveVidoBroadId", customerVisit.getProgramId());

                PageNavigator.navigate(activity, "mixLive", params, true);
            }


        } else {
            //其他应用的访问记录
            try {
                // If encoding fails, the error is logged and no page opens.
                CommonUtils.changeToPage(activity, customerVisit, "moreHistoryPage");
            } catch (UnsupportedEncodingException e) {
                PrintLog.printDebug("VisitHistoryActivity", e.getMessage());
            }
        }
    }
}
