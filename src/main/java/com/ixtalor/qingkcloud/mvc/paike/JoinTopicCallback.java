/*
 * Handles the reply to posting a new topic from JoinActivity. On failure it shows a toast and
 * hides the posting indicator. On ret "100" it sets an OK result whose target depends on pageFrom
 * and clears the stored draft for this cusId. It then opens the new topic's detail page, caches
 * the poster's name and image under the topic id, shows a success toast and finishes the activity.
 */
package com.ixtalor.qingkcloud.mvc.paike;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ixtalor.qingkcloud.bean.Topic;
import com.ixtalor.qingkcloud.general.callback.HttpResultListener;
import com.ixtalor.qingkcloud.general.navigation.PageNavigator;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.helper.ToaskShow;
import com.ixtalor.qingkcloud.mvc.circle.CircleDetailActivity;
import com.ixtalor.qingkcloud.mvc.circle.RecomActivity;
import com.ixtalor.qingkcloud.mvc.homepage.HomePageActivity;

import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

class JoinTopicCallback implements HttpResultListener {
    final JoinActivity joinActivity;

    JoinTopicCallback(JoinActivity activity) {
        this.joinActivity = activity;
    }

    @Override
    public void loadList(List list) {
    }


    @Override
    public void systemError(Request request, String errorInfo, Exception e) {
        // Network or system failure only toasts and stops the posting indicator; the activity
        // stays open so the user can try again.
        ToaskShow.showToast(this.joinActivity, "发布话题失败，请稍后重试", Toast.LENGTH_SHORT);
        this.joinActivity.showPostLoadingView(false);
    }

    @Override
    public void retLoad(String code) {
    }

    @Override
    public void loadString(String result) {
        // The posting indicator is hidden first, before any branch, so it ends in every outcome
        // here.
        this.joinActivity.showPostLoadingView(false);
        String returnResult = GsonUtils.getNoteJsonString(result, "results");
        String body = GsonUtils.getNoteJsonString(returnResult, "body");
        Gson gson;
        if ("100".equals(GsonUtils.getNoteJsonString(returnResult, "ret"))) {
            Intent resultIntent = null;
            // pageFrom values other than circleDetailPage and recomTopicList leave the intent
            // null, so the result carries no data.
            if ("circleDetailPage".equals(this.joinActivity.pageFrom)) {

                resultIntent = new Intent(this.joinActivity, CircleDetailActivity.class);
            } else if ("recomTopicList".equals(this.joinActivity.pageFrom)) {

                // For recomTopicList, a stored true flag sends the result to HomePageActivity;
                // otherwise it goes to RecomActivity.
                if (SharedPreUtils.getPreBooleanInfo(this.joinActivity, "qtodsqxcccedspuexxqpwspcpcswxwsf_hasLiveModel")) {
                    resultIntent = new Intent(this.joinActivity, HomePageActivity.class);
                } else {
                    resultIntent = new Intent(this.joinActivity, RecomActivity.class);
                }
            }
            this.joinActivity.setResult(Activity.RESULT_OK, resultIntent);
            // Clears the saved topic text for this cusId so a later post starts empty.
            SharedPreUtils.setStringToPre(this.joinActivity, "topicContent_qtodsqxcccedspuexxqpwspcpcswxwsf_" + this.joinActivity.cusId, "");

            gson = new Gson();
            Topic topic = gson.fromJson(body, Topic.class);
            HashMap<String, String> params = new HashMap<>();
            params.put("topicId", topic.getTopicId());

            PageNavigator.openPage(this.joinActivity, "topicDetailPage", params, true);

            // Stores "name&_&image" of the current user under the new topic id, for example
            // "Li&_&a.png".
            SharedPreUtils.setStringToPre(this.joinActivity, topic.getTopicId(), SharedPreUtils.getPreStringInfo(this.joinActivity, "user_customerName") + "&_&" + SharedPreUtils.getPreStringInfo(this.joinActivity, "user_customerImg"));
            // A non-empty score gets the score toast; otherwise a plain short "发布成功" toast
            // appears.
            if(!CommonUtils.isEmpty(topic.getScore()))
            {
                ToaskShow.getInstance().ToastShow(this.joinActivity,null,topic.getScore(),"发布成功");
            }else {
                Toast.makeText(this.joinActivity, "发布成功", Toast.LENGTH_SHORT).show();
            }
            // finish runs after the topic page is opened and the result is set.
            this.joinActivity.finish();
        } else {

            // Any ret other than "100" shows the server's msg with its quotes removed and keeps
            // the activity open.
            ToaskShow.showToast(this.joinActivity, CommonUtils.removeQuotes(GsonUtils.getNoteJsonString(returnResult, "msg")), Toast.LENGTH_SHORT);

        }
    }
}
