/*
 * Shows the user's collection list. initData asks the API for the customer model's collectList
 * method, and the reply comes back through this activity's own HttpResultListener methods.
 * loadString unwraps the results object. When ret is 100, it parses body into Collect items and
 * hands them to showList; any other ret shows the server's msg as a toast without quotes. A
 * non-success status code and transport errors both show the same retry toast.
 */
package com.ixtalor.qingkcloud.mvc.personal;

import android.widget.AdapterView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.bean.Collect;
import com.ixtalor.qingkcloud.general.callback.HttpResultListener;
import com.ixtalor.qingkcloud.general.network.ApiRequest;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.ToaskShow;

import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

/**
 * 我的收藏
 */
public class MyCollectionActivity extends RecordListActivity<Collect> implements HttpResultListener {

    @Override
    protected String setTitle() {
        return "我的收藏";
    }

    @Override
    AdapterView.OnItemClickListener itemClickListener() {
        return new MyCollectionItemClickListener(this);
    }

    @Override
    public void initData() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("model", "customer");
        params.put("method", "collectList");
        new ApiRequest<Collect>(params, this).startRequest(this);
    }

    @Override
    public void loadList(List list) {
    }

    @Override
    public void retLoad(String code) {
        ToaskShow.showToast(this, "加载失败，请稍后重试", Toast.LENGTH_SHORT);
    }

    @Override
    public void loadString(String result) {
        String results = GsonUtils.getNoteJsonString(result, "results");
        if ("100".equals(GsonUtils.getNoteJsonString(results, "ret"))) {
            // The anonymous TypeToken subclass keeps the generic List<Collect> type, so Gson
            // builds Collect objects rather than plain maps.
            showList(new Gson().<List<Collect>>fromJson(GsonUtils.getNoteJsonString(results, "body"),
                    new TypeToken<List<Collect>>() { }.getType()));
        } else {
            ToaskShow.showToast(this, CommonUtils.removeQuotes(GsonUtils.getNoteJsonString(results, "msg")), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void systemError(Request request, String errorInfo, Exception e) {
        ToaskShow.showToast(this, "加载失败，请稍后重试", Toast.LENGTH_SHORT);
    }
}
