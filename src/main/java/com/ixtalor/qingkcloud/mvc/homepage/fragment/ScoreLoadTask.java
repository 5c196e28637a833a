/*
 * Fetches the logged-in user's score and writes it into the personal-center views. run sends a
 * customer/score request with the task itself as listener. loadString parses the ScoreBean, keeps
 * it on the fragment and fills in the total, the expiring score and the link views. The other
 * callbacks only log.
 */
package com.ixtalor.qingkcloud.mvc.homepage.fragment;

import android.view.View;

import com.google.gson.Gson;
import com.ixtalor.qingkcloud.bean.ScoreBean;
import com.ixtalor.qingkcloud.general.callback.HttpResultListener;
import com.ixtalor.qingkcloud.general.network.ApiRequest;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;

import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

/**
 * 登录后加载用户积分，显示在个人中心
 */
class ScoreLoadTask implements Runnable, HttpResultListener {
    final MyInfoFragement fragment;

    ScoreLoadTask(MyInfoFragement fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Without a context or a logged-in user nothing is requested, so no score views are
        // revealed.
        if (fragment.myContext == null || !CommonUtils.isLogin(fragment.myContext)) {
            return;
        }
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("model", "customer");
        paramMap.put("method", "score");
        new ApiRequest<ScoreBean>(paramMap, fragment.myContext).startRequest(this);
    }

    @Override
    public void loadList(List list) {
    }

    @Override
    public void retLoad(String code) {
        PrintLog.printError("MyInfoFragement", "score code:" + code);
    }

    @Override
    public void loadString(String result) {
        String results = GsonUtils.getNoteJsonString(result, "results");
        // Login is checked again because the user may log out while the request is pending. A null
        // totalScore means the views are gone; only that one view is checked, and it stands in for
        // the others too.
        if (!"100".equals(GsonUtils.getNoteJsonString(results, "ret")) || fragment.totalScore == null
                || !CommonUtils.isLogin(fragment.myContext)) {
            return;
        }
        ScoreBean scoreBean = new Gson().fromJson(GsonUtils.getNoteJsonString(results, "body"), ScoreBean.class);
        fragment.scoreBean = scoreBean;
        fragment.totalScore.setText("积分 " + scoreBean.getTotalScore());
        fragment.guoqiScore.setText("即将过期 " + scoreBean.getExpireScore());
        // These three views are revealed only here, so until a score reply succeeds they keep
        // whatever visibility the layout gave them.
        fragment.guoqiScore.setVisibility(View.VISIBLE);
        fragment.jifenImg.setVisibility(View.VISIBLE);
        fragment.jumpTpJiFen.setVisibility(View.VISIBLE);
    }

    @Override
    public void systemError(Request request, String errorInfo, Exception e) {
        PrintLog.printError("MyInfoFragement", "score error:" + errorInfo);
    }
}
