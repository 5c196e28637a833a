/*
 * Full-screen news list that hands all loading to a NewsBlogListPart built on the base content
 * layout. The activity is the part's completion callback: run receives the component info and
 * builds the share title. Share taps go back through the part.
 */
package com.ixtalor.qingkcloud.mvc.newsblog;

import android.view.View;
import android.widget.ListView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.ComponentInfoBean;
import com.ixtalor.qingkcloud.bean.NewsBlogBean;
import com.ixtalor.qingkcloud.bean.ParamsBean;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;

import java.util.List;
import java.util.Map;

/**
 * 资讯列表
 */
public class NewsBlogListActivity extends BaseActivity implements Runnable {
    String channelId;
    ParamsBean paramsBean = new ParamsBean();
    String adView;
    ComponentInfoBean compenInfo;
    /**
     * The same map object the part copies into each request, so entries added here are sent with
     * later requests.
     */
    Map<String, String> dataMap;
    View programXRefreshView;
    View programZanWuLayout;
    ListView viewPager;
    String shareTitle;
    private NewsBlogListPart part;

    @Override
    protected int getLayoutId() {
        return R.layout.newsblog_list;
    }

    @Override
    protected String setTitle() {
        return "资讯";
    }

    @Override
    protected void onBeforeSetContentLayout() {
        pageCode = "newsBlogList";
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    public void initView() {
        serachButton.setVisibility(View.GONE);
        userInfoButton.setVisibility(View.GONE);
        shareButton.setOnClickListener(this);
        // Creating the part already sends the component request, which is why initData is empty.
        part = new NewsBlogListPart(this, contentLayout, new NewsBlogListChannelListener(this), this);
        programXRefreshView = part.programXRefreshView;
        programZanWuLayout = part.programZanWuLayout;
        viewPager = part.viewPager;
        dataMap = part.dataMap;
    }

    @Override
    public void initData() {
    }

    /** 组件信息加载完成 */
    @Override
    public void run() {
        compenInfo = part.compenInfo;
        // For example, a component named "News" gives "News_示例应用".
        shareTitle = compenInfo.getComponentName() + "_示例应用";
    }

    @Override
    public void onClick(View v) {
        // Before run has been called, shareTitle is null; in that case the part has no component
        // info yet and shares nothing.
        part.share(shareTitle);
    }

    void setPageList(List<NewsBlogBean> list, ParamsBean params) {
        part.setPageList(list);
    }
}
