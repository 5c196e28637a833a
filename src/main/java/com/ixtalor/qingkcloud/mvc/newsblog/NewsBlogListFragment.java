/*
 * The news tab on the home page. It shares its loading and list logic with the activity version
 * through a NewsBlogListPart built on the inflated root. The fragment serves both as the part's
 * completion callback and as the share button's listener.
 */
package com.ixtalor.qingkcloud.mvc.newsblog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.ComponentInfoBean;
import com.ixtalor.qingkcloud.bean.NewsBlogBean;
import com.ixtalor.qingkcloud.bean.ParamsBean;
import com.ixtalor.qingkcloud.general.basefragement.BaseFragment;

import java.util.List;
import java.util.Map;

/**
 * 首页的资讯标签
 */
public class NewsBlogListFragment extends BaseFragment implements Runnable, View.OnClickListener {
    String channelId;
    ParamsBean paramsBean = new ParamsBean();
    String adView;
    ComponentInfoBean compenInfo;
    /**
     * The same map object the part copies into each request, so entries added here go out with
     * later requests.
     */
    Map<String, String> dataMap;
    View programXRefreshView;
    View programZanWuLayout;
    ListView viewPager;
    TextView mCenterTitleView;
    String shareTitle;
    private NewsBlogListPart part;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.newsblog_list, container, false);
        mCenterTitleView = mActivity.mCenterTitleView;
        root.findViewById(R.id.newsblog_share).setVisibility(View.VISIBLE);
        root.findViewById(R.id.newsblog_share).setOnClickListener(this);
        // Building the part sends the component request at once, every time the view is created.
        part = new NewsBlogListPart(mActivity, root, new NewsBlogListFragmentChannelListener(this), this);
        programXRefreshView = part.programXRefreshView;
        programZanWuLayout = part.programZanWuLayout;
        viewPager = part.viewPager;
        dataMap = part.dataMap;
        return root;
    }

    /** 组件信息加载完成 */
    @Override
    public void run() {
        compenInfo = part.compenInfo;
        // This runs only after the part has parsed component info, so compenInfo is non-null here.
        shareTitle = compenInfo.getComponentName() + "_示例应用";
    }

    @Override
    public void onClick(View v) {
        // A tap before the component info arrives does nothing, because the part checks compenInfo
        // first.
        part.share(shareTitle);
    }

    void setPageList(List<NewsBlogBean> list, ParamsBean params) {
        part.setPageList(list);
    }
}
