/*
 * Home page with four tabs. Each tab button's index matches one fragment that is created along
 * with the activity. Selecting a tab marks that button selected and swaps its fragment into
 * home_content. The title bar keeps only the title, with no back, search, share or user button.
 */
package com.ixtalor.qingkcloud.mvc.homepage;

import android.app.Fragment;
import android.view.View;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.mvc.homepage.fragment.CommunityFragment;
import com.ixtalor.qingkcloud.mvc.homepage.fragment.IndexFragment;
import com.ixtalor.qingkcloud.mvc.homepage.fragment.MyInfoFragement;
import com.ixtalor.qingkcloud.mvc.newsblog.NewsBlogListFragment;

/**
 * 首页：底部标签切换首页、资讯、社区和个人中心
 */
public class HomePageActivity extends BaseActivity {
    /** 是否作为直播圈的首页打开；此时个人中心没有返回按钮 */
    public static boolean isLiveCircle = false;
    private final int[] tabIds = {R.id.home_tab_index, R.id.home_tab_news, R.id.home_tab_community, R.id.home_tab_myinfo};
    /**
     * This order must match tabIds, since index i selects both the button and the fragment.
     */
    private final Fragment[] fragments = {new IndexFragment(), new NewsBlogListFragment(), new CommunityFragment(), new MyInfoFragement()};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected String setTitle() {
        return getString(R.string.app_name);
    }

    @Override
    protected void onBeforeSetContentLayout() {
        pageCode = "home";
    }

    @Override
    protected boolean hasBackButton() {
        return false;
    }

    @Override
    public void initView() {
        serachButton.setVisibility(View.GONE);
        shareButton.setVisibility(View.GONE);
        userInfoButton.setVisibility(View.GONE);
        for (int id : tabIds) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void initData() {
        // BaseActivity runs initView first, so the listeners are already attached when tab 0 opens
        // by default.
        showTab(0);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabIds.length; i++) {
            if (tabIds[i] == v.getId()) {
                showTab(i);
            }
        }
    }

    private void showTab(int index) {
        for (int i = 0; i < tabIds.length; i++) {
            // Only the chosen button is marked selected, and all the others are cleared.
            findViewById(tabIds[i]).setSelected(i == index);
        }
        getFragmentManager().beginTransaction().replace(R.id.home_content, fragments[index]).commit();
    }
}
