/*
 * Shows one component's name as the page title and wires up a share button. onCreateView builds
 * the view, then sends a component/info request with the fragment itself as the listener.
 * loadString parses the reply, stores the bean in compenInfo and sets the title. The other
 * listener callbacks only log. compenInfo stays null until a reply with ret "100" arrives.
 */
package com.ixtalor.qingkcloud.mvc.homepage.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.ComponentInfoBean;
import com.ixtalor.qingkcloud.general.basefragement.BaseFragment;
import com.ixtalor.qingkcloud.general.callback.HttpResultListener;
import com.ixtalor.qingkcloud.general.network.ApiRequest;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;

import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

/**
 * 社区：加载组件信息，分享按钮分享该组件
 */
public class CommunityFragment extends BaseFragment implements HttpResultListener {
    /**
     * Null until the first successful component/info reply has been parsed.
     */
    ComponentInfoBean compenInfo;
    private TextView titleView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_community, container, false);
        titleView = root.findViewById(R.id.community_title);
        root.findViewById(R.id.community_share).setOnClickListener(new ShareClickListener(this));
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("model", "component");
        paramMap.put("method", "info");
        // The request goes out each time the view is created, so recreating the view fetches the
        // info again.
        new ApiRequest<ComponentInfoBean>(paramMap, mActivity).startRequest(this);
        return root;
    }

    @Override
    public void loadList(List list) {
    }

    @Override
    public void retLoad(String code) {
        PrintLog.printError(TAG, "component code:" + code);
    }

    @Override
    public void loadString(String result) {
        // The reply is read as {"results":{"ret":...,"body":...}}. Only a ret equal to the string
        // "100" is handled; any other value leaves the title unchanged.
        String results = GsonUtils.getNoteJsonString(result, "results");
        if ("100".equals(GsonUtils.getNoteJsonString(results, "ret"))) {
            compenInfo = new Gson().fromJson(GsonUtils.getNoteJsonString(results, "body"), ComponentInfoBean.class);
            titleView.setText(compenInfo.getComponentName());
        }
    }

    @Override
    public void systemError(Request request, String errorInfo, Exception e) {
        PrintLog.printError(TAG, "component error:" + errorInfo);
    }
}
