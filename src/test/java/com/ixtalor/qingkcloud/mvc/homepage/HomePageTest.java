/*
 * Robolectric tests for the home page's personal-info, index and community tabs against the stub
 * API. open builds a fresh HomePageActivity, clicks a tab and drains the main looper. logIn must
 * run before open so the tab reads a signed-in user from preferences, with a token the stub server
 * issued. Tests then check texts and visibilities, or the intent a click starts, and use
 * ApiStub.await for anything that depends on a network reply.
 */
package com.ixtalor.qingkcloud.mvc.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtalor.qingkcloud.ApiStub;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.helper.AppConfig;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.mvc.homepage.fragment.IndexFragment;
import com.ixtalor.qingkcloud.mvc.homepage.fragment.MyInfoFragement;
import com.ixtalor.qingkcloud.mvc.webpage.CommonWebActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {
    @Rule public ApiStub stub = new ApiStub();
    /**
     * Kept so a test can drive the lifecycle, e.g. destroy the page and check static state
     * afterwards.
     */
    private ActivityController<HomePageActivity> page;
    private HomePageActivity home;

    private void logIn() {
        // The token must come from the stub server's own sign-in so that the score and sign-in
        // calls made with it are recognised.
        SharedPreUtils.setStringToPre(RuntimeEnvironment.getApplication(), "user_token", stub.server.endpoints.signIn("13800138000"));
        SharedPreUtils.setStringToPre(RuntimeEnvironment.getApplication(), "user_customerName", "样例用户");
        SharedPreUtils.setStringToPre(RuntimeEnvironment.getApplication(), "user_customerImg", "");
    }

    private void open(int tab) {
        page = Robolectric.buildActivity(HomePageActivity.class).setup();
        home = page.get();
        // Idling the main looper after the tab click lets the fragment's posted work run before
        // any assertion.
        home.findViewById(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private Intent click(int id) {
        home.findViewById(id).performClick();
        // Returns null when the click started no activity, which some assertions rely on.
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void loggedOutShowsLoginAndGatesMemberEntries() {
        open(R.id.home_tab_myinfo);
        assertEquals("登录/注册", text(R.id.rightMenu_customerName));
        assertEquals("快速登录，多端同步", text(R.id.rightMenu_totalScore));
        assertEquals(View.GONE, home.findViewById(R.id.jifen_img).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.jumpTpJiFen).getVisibility());
        // Each of these entries, clicked while logged out, must start the loginPage action instead
        // of its own page.
        int[] memberOnly = {R.id.rightMenu_huodongPart, R.id.rightMenu_giftPart, R.id.rightMenu_collectPart,
                R.id.rightMenu_guanZhuPart, R.id.rightMenu_huatiPart, R.id.zhanghaoBangDing, R.id.rightMenu_mallPart,
                R.id.wodeDingDan, R.id.wodeCar, R.id.wodeGoodsCollect, R.id.wodeDianPu, R.id.wodeQuan, R.id.wodeKeFu,
                R.id.wodeAddress, R.id.right_qiandaoImg};
        for (int id : memberOnly) {
            assertEquals("loginPage", click(id).getAction());
        }
    }

    @Test
    public void loggedInShowsScoreAndOpensEntries() throws Exception {
        logIn();
        open(R.id.home_tab_myinfo);
        // The score text depends on a network reply, so the test waits for it rather than
        // asserting at once.
        ApiStub.await(() -> text(R.id.rightMenu_totalScore).equals("积分 120"));
        assertEquals("样例用户", text(R.id.rightMenu_customerName));
        assertEquals(View.VISIBLE, home.findViewById(R.id.jifen_img).getVisibility());
        ImageView signIn = home.findViewById(R.id.right_qiandaoImg);
        // Checks that right_qiandaoImg was given the bt_qiandao drawable resource.
        assertEquals(R.mipmap.bt_qiandao, shadowOf(signIn.getDrawable()).getCreatedFromResId());
        assertNull(click(R.id.rightMenu_giftPart)); // a page of the larger program: logged only
        Intent car = click(R.id.wodeCar);
        assertEquals(CommonWebActivity.class.getName(), car.getComponent().getClassName());
        // Web entries pass their target URL-encoded in the url extra, matching the decoding in
        // CommonWebActivity.initData.
        assertEquals(URLEncoder.encode("http://mall.shop.example/shopping/YOUR_APP_ID", "utf-8"), car.getStringExtra("url"));
        assertEquals(URLEncoder.encode("http://score.example/mall/YOUR_APP_ID", "utf-8"), click(R.id.rightMenu_score).getStringExtra("url"));
        assertEquals(URLEncoder.encode("http://score.example/center/YOUR_APP_ID", "utf-8"), click(R.id.score_parentLayout).getStringExtra("url"));
        // rightMenu_mallPart differs: its url extra is passed unencoded, with the isAPPCenter
        // query attached.
        assertEquals("http://mall.shop.example/personalcenter/YOUR_APP_ID?isAPPCenter=true", click(R.id.rightMenu_mallPart).getStringExtra("url"));
    }

    @Test
    public void signInScoresOnceADay() {
        logIn();
        open(R.id.home_tab_myinfo);
        ApiStub.await(() -> text(R.id.rightMenu_totalScore).equals("积分 120"));
        home.findViewById(R.id.right_qiandaoImg).performClick();
        // Example: the stub starts the user at 120, and one click adds 5 to give 125. A second
        // click on the same day is refused with a toast.
        ApiStub.await(() -> text(R.id.rightMenu_totalScore).equals("积分 125"));
        assertEquals("签到成功 积分+5", ShadowToast.getTextOfLatestToast());
        home.findViewById(R.id.right_qiandaoImg).performClick();
        assertEquals("今日已签到", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signInBeforeTheScoreLoads() {
        logIn();
        open(R.id.home_tab_myinfo);
        // Clicking before the score reply arrives must still complete the sign-in.
        home.findViewById(R.id.right_qiandaoImg).performClick();
        ApiStub.await(() -> "签到成功 积分+5".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void signInAlreadyMadeElsewhereShowsTheServersMsg() throws Exception {
        logIn();
        open(R.id.home_tab_myinfo);
        ApiStub.await(() -> text(R.id.rightMenu_totalScore).equals("积分 120"));
        String token = SharedPreUtils.getPreStringInfo(home, "user_token");
        // Signs in through customer/register with the same token, outside the app, so the app's
        // click meets a server that already holds today's sign-in.
        new OkHttpClient().newCall(new Request.Builder().url(AppConfig.API_URL + "customer/register")
                .post(new FormBody.Builder().add("token", token).build()).build()).execute().close();
        home.findViewById(R.id.right_qiandaoImg).performClick();
        ApiStub.await(() -> "今日已签到".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void mallSectionFollowsShowMall() {
        open(R.id.home_tab_myinfo);
        ApiStub.await(() -> home.findViewById(R.id.wode_mallLayout).getVisibility() == View.VISIBLE);
        // Clearing the stub's showMall flag and reopening the tab must hide the mall section.
        stub.server.endpoints.showMall = false;
        open(R.id.home_tab_myinfo);
        ApiStub.await(() -> home.findViewById(R.id.wode_mallLayout).getVisibility() == View.GONE);
    }

    @Test
    public void messageDotAndBackButton() {
        open(R.id.home_tab_myinfo);
        MyInfoFragement.myInfoStance.setShowXiaoXi(true);
        assertEquals(View.VISIBLE, home.findViewById(R.id.message_xiaoXi).getVisibility());
        MyInfoFragement.myInfoStance.setShowXiaoXi(false);
        assertEquals(View.GONE, home.findViewById(R.id.message_xiaoXi).getVisibility());
        home.findViewById(R.id.backButton).performClick();
        assertTrue(home.isFinishing());
        page.destroy();
        assertNull(MyInfoFragement.myInfoStance);
    }

    @Test
    public void statisticsViewFollowsTheSwitch() {
        open(R.id.home_tab_index);
        View statistic = home.findViewById(R.id.index_statisticLayout);
        assertEquals(View.VISIBLE, statistic.getVisibility());
        // setStatisticLayoutStatus(false) hides the view at once. Storing "close" in the
        // preference below keeps it hidden on the next open.
        IndexFragment.inStance.setStatisticLayoutStatus(false);
        assertEquals(View.GONE, statistic.getVisibility());
        SharedPreUtils.setStringToPre(home, "isOpenStatictis5.2.0.0", "close");
        open(R.id.home_tab_index);
        assertEquals(View.GONE, home.findViewById(R.id.index_statisticLayout).getVisibility());
    }

    @Test
    public void communityShareWaitsForTheComponentInfo() {
        String api = AppConfig.API_URL;
        // Pointing the API at port 1 on localhost, where nothing listens here, makes the component
        // info request fail, so sharing must start nothing.
        AppConfig.API_URL = "http://127.0.0.1:1/";
        open(R.id.home_tab_community);
        ApiStub.await(() -> true);
        assertNull(click(R.id.community_share));
        AppConfig.API_URL = api;
        open(R.id.home_tab_community);
        // Once the stub is reachable again, the 资讯 title shows the info has loaded, and sharing
        // opens a chooser.
        ApiStub.await(() -> text(R.id.community_title).equals("资讯"));
        Intent chooser = click(R.id.community_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The subject joins the title and the source name with an underscore.
        assertEquals("资讯_样例传媒", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://platform.example/news/YOUR_APP_ID"));
    }
}
