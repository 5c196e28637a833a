/*
 * Robolectric tests of the news screens, checked against the ApiStub rule's data. The detail tests
 * judge each blog id by the URL the WebView last loaded and by whether a NetErrorLayout is the
 * detail layout's last child. The channel test switches channels in NewsBlogListActivity, then
 * does the same in the news tab of HomePageActivity, and checks the title, share title and pager
 * count after each switch.
 */
package com.ixtalor.qingkcloud.mvc.newsblog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.ListView;

import com.ixtalor.qingkcloud.ApiStub;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.commonview.NetErrorLayout;
import com.ixtalor.qingkcloud.helper.AppConfig;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.mvc.homepage.HomePageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewsBlogTest {
    @Rule public ApiStub stub = new ApiStub();

    /**
     * setup() takes the activity all the way to resumed in one call. The blog ids 501, 502, 503
     * and 999 each lead to a different branch below.
     */
    private NewsBlogDetailActivity detail(String blogId) {
        return Robolectric.buildActivity(NewsBlogDetailActivity.class,
                new Intent().putExtra("blogId", blogId)).setup().get();
    }

    private static String loaded(NewsBlogDetailActivity activity) {
        return shadowOf(activity.webView).getLastLoadedUrl();
    }

    /**
     * Only the last child is inspected, so this gives null when no error layout was added and
     * again once a retry has removed it.
     */
    private static View errorView(NewsBlogDetailActivity activity) {
        View last = activity.newsblogDetailLayout.getChildAt(activity.newsblogDetailLayout.getChildCount() - 1);
        return last instanceof NetErrorLayout ? last : null;
    }

    @Test
    public void detailLoadsTheBlogPage() {
        // The token is stored before the activity is built, because the cookie check below expects
        // "token=t1" on the loaded URL.
        SharedPreUtils.setStringToPre(RuntimeEnvironment.getApplication(), "user_token", "t1");
        NewsBlogDetailActivity activity = detail("501");
        ApiStub.await(() -> loaded(activity) != null);
        // Blog 501 has a plain URL, so app_flag=true is joined with '?'. Blog 502 below already
        // has a query, so its flag is joined with '&'.
        assertEquals("http://news.example/blog/501?app_flag=true", loaded(activity));
        assertEquals("资讯", activity.mCenterTitleView.getText().toString());
        assertEquals("阅读资讯 积分+5", ShadowToast.getTextOfLatestToast());
        assertTrue(CookieManager.getInstance().getCookie(loaded(activity)).contains("token=t1"));
        activity.shareButton.performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void detailCallbackBranches() {
        NewsBlogDetailActivity query = detail("502");
        ApiStub.await(() -> loaded(query) != null);
        assertEquals("http://news.example/blog?id=502&app_flag=true", loaded(query));

        NewsBlogDetailActivity empty = detail("503");
        ApiStub.await(() -> errorView(empty) != null);
        assertEquals(View.GONE, empty.shareButton.getVisibility());

        detail("999");
        ApiStub.await(() -> "资讯不存在".equals(ShadowToast.getTextOfLatestToast()));

        // With the API on port 1 of the loopback address, the request is expected to fail and show
        // the error layout. The static URL is restored before the retry click, so the retry
        // reaches the stub and later tests are not affected.
        String api = AppConfig.API_URL;
        AppConfig.API_URL = "http://127.0.0.1:1/";
        NewsBlogDetailActivity down = detail("501");
        ApiStub.await(() -> errorView(down) != null);
        AppConfig.API_URL = api;
        errorView(down).performClick();
        ApiStub.await(() -> loaded(down) != null);
        assertEquals(null, errorView(down));
    }

    private static ListView list(View root, int id) {
        return root.findViewById(id);
    }

    @Test
    public void channelsSwitchInTheActivityAndTheHomeTab() {
        // The channel list is clicked only after compenInfo is non-null. In the stub data,
        // positions 0 to 3 are 旅游, 体育, 科技 and a channel with no items.
        NewsBlogListActivity activity = Robolectric.buildActivity(NewsBlogListActivity.class).setup().get();
        ApiStub.await(() -> activity.compenInfo != null);
        // Position 1 is 体育. One click changes the title, the share title (the channel name
        // followed by "_资讯_示例应用"), the channel id 11 and the pager's visibility.
        list(activity.getWindow().getDecorView(), R.id.newsblog_channelList).performItemClick(null, 1, 0);
        assertEquals("体育", activity.mCenterTitleView.getText().toString());
        assertEquals("体育_资讯_示例应用", activity.shareTitle);
        assertEquals("11", activity.paramsBean.getChannelId());
        assertEquals(View.VISIBLE, activity.viewPager.getVisibility());
        ApiStub.await(() -> activity.viewPager.getCount() == 1);
        activity.viewPager.performItemClick(null, 0, 0);
        assertEquals("501", shadowOf(activity).getNextStartedActivity().getStringExtra("blogId"));
        // The channel at position 3 is empty, so the placeholder layout is shown in place of
        // entries.
        list(activity.getWindow().getDecorView(), R.id.newsblog_channelList).performItemClick(null, 3, 0);
        ApiStub.await(() -> activity.programZanWuLayout.getVisibility() == View.VISIBLE);
        list(activity.getWindow().getDecorView(), R.id.newsblog_channelList).performItemClick(null, 0, 0);
        assertEquals("旅游_资讯_示例应用", activity.shareTitle);
        ApiStub.await(() -> activity.viewPager.getCount() == 3);

        // The news tab hosts the same channel list. The wait requires both that the view exists
        // and that it holds all 4 channels before any click.
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        home.findViewById(R.id.home_tab_news).performClick();
        ApiStub.await(() -> home.findViewById(R.id.newsblog_channelList) != null
                && list(home.getWindow().getDecorView(), R.id.newsblog_channelList).getCount() == 4);
        list(home.getWindow().getDecorView(), R.id.newsblog_channelList).performItemClick(null, 2, 0);
        assertEquals("科技", home.mCenterTitleView.getText().toString());
        ApiStub.await(() -> list(home.getWindow().getDecorView(), R.id.newsblog_viewPager).getCount() == 2);
        // Here the chooser's EXTRA_INTENT is the send intent, and its subject is the chosen
        // channel's share title.
        home.findViewById(R.id.newsblog_share).performClick();
        Intent send = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("科技_资讯_示例应用", send.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
