/*
 * Shared news-list logic for an activity and a fragment. The constructor finds the views in the
 * given root and immediately asks for component/info. A single loadString handles both that reply
 * and later newsblog/list replies, telling them apart by whether the body is a JSON array.
 * Component info fills the channel list and then runs the owner's componentLoaded callback; a blog
 * list fills the news list or shows the empty view. Every request carries the current dataMap
 * entries.
 */
package com.ixtalor.qingkcloud.mvc.newsblog;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.ComponentInfoBean;
import com.ixtalor.qingkcloud.bean.NewsBlogBean;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.callback.HttpResultListener;
import com.ixtalor.qingkcloud.general.network.ApiRequest;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 资讯列表页和资讯标签共用的部分：栏目列表、资讯列表、组件信息和资讯的加载
 */
class NewsBlogListPart implements HttpResultListener, AdapterView.OnItemClickListener {
    final BaseActivity activity;
    final ListView channelList;
    final View programXRefreshView;// 选择栏目的提示
    final View programZanWuLayout;// 暂无资讯
    final ListView viewPager;// 资讯列表
    /**
     * Extra request parameters owned by the part; owners keep a reference to it and may add
     * entries that later requests send.
     */
    final Map<String, String> dataMap = new HashMap<String, String>();
    ComponentInfoBean compenInfo;
    /**
     * The owner's hook, run right after compenInfo is assigned so the owner can read it.
     */
    private final Runnable componentLoaded;

    NewsBlogListPart(BaseActivity activity, View root, AdapterView.OnItemClickListener channelListener, Runnable componentLoaded) {
        this.activity = activity;
        this.componentLoaded = componentLoaded;
        channelList = root.findViewById(R.id.newsblog_channelList);
        programXRefreshView = root.findViewById(R.id.newsblog_refreshView);
        programZanWuLayout = root.findViewById(R.id.newsblog_zanWuLayout);
        viewPager = root.findViewById(R.id.newsblog_viewPager);
        channelList.setOnItemClickListener(channelListener);
        viewPager.setOnItemClickListener(this);
        request("component", "info");
    }

    private void request(String model, String method) {
        // The map is copied so model and method never land in the shared map; they also override
        // any keys of the same name in it.
        Map<String, String> params = new HashMap<String, String>(dataMap);
        params.put("model", model);
        params.put("method", method);
        new ApiRequest<NewsBlogBean>(params, activity).startRequest(this);
    }

    /**
     * 显示资讯列表；列表为空时按 dataMap 加载当前栏目的资讯
     */
    void setPageList(List<NewsBlogBean> list) {
        viewPager.setAdapter(new ArrayAdapter<NewsBlogBean>(activity, android.R.layout.simple_list_item_1, list));
        // Only an empty list triggers a newsblog/list load. loadString never passes an empty list
        // here, so replies cannot set off a loop.
        if (list.isEmpty()) {
            request("newsblog", "list");
        }
    }

    void share(String shareTitle) {
        if (compenInfo != null) {
            activity.shareAction(activity, null, shareTitle, "更多精彩，尽在示例应用!", null, compenInfo.getPlatformUrl(), "newsBlog");
        }
    }

    @Override
    public void loadList(List list) {
    }

    @Override
    public void retLoad(String code) {
        PrintLog.printError("NewsBlogList", "code:" + code);
    }

    @Override
    public void loadString(String result) {
        String results = GsonUtils.getNoteJsonString(result, "results");
        String body = GsonUtils.getNoteJsonString(results, "body");
        // body is read before this check but is used only when ret is "100".
        if (!"100".equals(GsonUtils.getNoteJsonString(results, "ret"))) {
            return;
        }
        // Array bodies are blog lists and anything else is component info; for example, "[]" is
        // read as an empty blog list.
        if (body.startsWith("[")) {
            List<NewsBlogBean> blogs = new Gson().fromJson(body, new TypeToken<List<NewsBlogBean>>() { }.getType());
            // For an empty list, the empty view shows, the list hides, and setPageList is skipped.
            programZanWuLayout.setVisibility(blogs.isEmpty() ? View.VISIBLE : View.GONE);
            viewPager.setVisibility(blogs.isEmpty() ? View.GONE : View.VISIBLE);
            if (!blogs.isEmpty()) {
                setPageList(blogs);
            }
        } else {
            compenInfo = new Gson().fromJson(body, ComponentInfoBean.class);
            // ArrayAdapter shows each channel's toString() as the row text.
            channelList.setAdapter(new ArrayAdapter<Object>(activity, android.R.layout.simple_list_item_1, compenInfo.getChannels().toArray()));
            componentLoaded.run();
        }
    }

    @Override
    public void systemError(Request request, String errorInfo, Exception e) {
        PrintLog.printError("NewsBlogList", "error:" + errorInfo);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows come from the adapter set in setPageList, so each item is a NewsBlogBean; its
        // blogId is the extra the detail screen reads.
        NewsBlogBean blog = (NewsBlogBean) parent.getItemAtPosition(position);
        activity.startActivity(new Intent(activity, NewsBlogDetailActivity.class).putExtra("blogId", blog.getBlogId()));
    }
}
