/*
 * Reacts to the sign-in reply for the personal center. On ret "100" it shows the awarded score
 * from the body and then runs a ScoreLoadTask so the displayed totals are fetched again. On any
 * other ret it shows the server's msg, and on retLoad or a network error it shows a fixed failure
 * toast.
 */
package com.ixtalor.qingkcloud.mvc.homepage.fragment;

import android.widget.Toast;

import com.ixtalor.qingkcloud.general.callback.HttpResultListener;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.ToaskShow;

import java.util.List;

import okhttp3.Request;

/**
 * 签到结果：成功时提示积分并刷新，否则提示服务器返回的信息
 */
class RegisterScoreCallback implements HttpResultListener {
    final MyInfoFragement fragment;

    RegisterScoreCallback(MyInfoFragement fragment) {
        this.fragment = fragment;
    }

    @Override
    public void loadList(List list) {
    }

    @Override
    public void retLoad(String code) {
        ToaskShow.showToast(fragment.myContext, "签到失败，请稍后重试", Toast.LENGTH_SHORT);
    }

    @Override
    public void loadString(String result) {
        String results = GsonUtils.getNoteJsonString(result, "results");
        if ("100".equals(GsonUtils.getNoteJsonString(results, "ret"))) {
            String score = CommonUtils.removeQuotes(GsonUtils.getNoteJsonString(results, "body"));
            ToaskShow.getInstance().ToastShow(fragment.myContext, null, score, "签到成功");
            // The task runs at once on this thread; it refetches the totals only if the user is
            // still logged in.
            new ScoreLoadTask(fragment).run();
        } else {
            ToaskShow.showToast(fragment.myContext, CommonUtils.removeQuotes(GsonUtils.getNoteJsonString(results, "msg")), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void systemError(Request request, String errorInfo, Exception e) {
        ToaskShow.showToast(fragment.myContext, "签到失败，请稍后重试", Toast.LENGTH_SHORT);
    }
}
