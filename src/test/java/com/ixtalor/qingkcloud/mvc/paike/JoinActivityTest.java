/*
 * Robolectric tests of topic posting in JoinActivity against the ApiStub data. logIn runs before
 * each test and stores a token from the stub's signIn together with customer 1001. post() fills
 * the title and content and taps submit. The tests cover restoring a draft, where the result
 * intent points for each page_from, refusing an empty title and a failed request.
 */
package com.ixtalor.qingkcloud.mvc.paike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ixtalor.qingkcloud.ApiStub;
import com.ixtalor.qingkcloud.helper.AppConfig;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.mvc.circle.CircleDetailActivity;
import com.ixtalor.qingkcloud.mvc.circle.RecomActivity;
import com.ixtalor.qingkcloud.mvc.homepage.HomePageActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JoinActivityTest {
    @Rule public ApiStub stub = new ApiStub();
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void logIn() {
        // The token comes from the stub's signIn so that posts are accepted. The customer id 1001
        // also ends up in the draft key checked in the first test.
        SharedPreUtils.setStringToPre(context, "user_token", stub.server.endpoints.signIn("13800138000"));
        SharedPreUtils.setStringToPre(context, "user_customerId", "1001");
        SharedPreUtils.setStringToPre(context, "user_customerName", "样例用户");
    }

    /**
     * A null pageFrom puts a null page_from extra; that is the case whose post sets no result
     * intent.
     */
    private JoinActivity post(String pageFrom, String title) {
        JoinActivity activity = Robolectric.buildActivity(JoinActivity.class, new Intent().putExtra("page_from", pageFrom)).setup().get();
        activity.titleText.setText(title);
        activity.contentText.setText("内容");
        activity.submitButton.performClick();
        return activity;
    }

    @Test
    public void draftComesBackAndPostingOpensTheTopic() {
        // the larger program that hosts this app provides the topic page
        ComponentName host = new ComponentName(context, "host.TopicDetail");
        // Registering an activity for the topicDetailPage action lets that implicit intent
        // resolve, so its topicId can be read back from the next started activity.
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(host);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(host, new IntentFilter("topicDetailPage"));
        // This first screen is finished without submitting. The next one shows the same title and
        // content, so the draft outlives the screen it was typed in.
        JoinActivity first = Robolectric.buildActivity(JoinActivity.class).setup().get();
        first.titleText.setText("草稿标题");
        first.contentText.setText("草稿内容");
        first.finish();
        JoinActivity activity = Robolectric.buildActivity(JoinActivity.class, new Intent().putExtra("page_from", "circleDetailPage")).setup().get();
        assertEquals("草稿标题", activity.titleText.getText().toString());
        assertEquals("草稿内容", activity.contentText.getText().toString());
        activity.submitButton.performClick();
        ApiStub.await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(CircleDetailActivity.class.getName(), shadowOf(activity).getResultIntent().getComponent().getClassName());
        // A successful post empties the content draft, which is stored under a key that ends with
        // the customer id 1001.
        assertEquals("", SharedPreUtils.getPreStringInfo(context, "topicContent_qtodsqxcccedspuexxqpwspcpcswxwsf_1001"));
        String topicId = shadowOf(activity).getNextStartedActivity().getStringExtra("topicId");
        // The pref keyed by the new topic id holds the customer name followed by "&_&".
        assertEquals("样例用户&_&", SharedPreUtils.getPreStringInfo(context, topicId));
        assertEquals("发布成功 积分+10", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void postingBranches() {
        JoinActivity recom = post("recomTopicList", "标题");
        ApiStub.await(recom::isFinishing);
        assertEquals(RecomActivity.class.getName(), shadowOf(recom).getResultIntent().getComponent().getClassName());
        // With this flag set, the same recomTopicList origin sends the result to HomePageActivity
        // instead of RecomActivity. The flag stays set for the rest of this test.
        SharedPreUtils.setBooleanToPre(context, "qtodsqxcccedspuexxqpwspcpcswxwsf_hasLiveModel", true);
        JoinActivity live = post("recomTopicList", "标题");
        ApiStub.await(live::isFinishing);
        assertEquals(HomePageActivity.class.getName(), shadowOf(live).getResultIntent().getComponent().getClassName());
        JoinActivity other = post(null, "标题");
        ApiStub.await(other::isFinishing);
        assertNull(shadowOf(other).getResultIntent());

        // An empty title is refused with a toast, and the screen stays open.
        JoinActivity refused = post(null, "");
        ApiStub.await(() -> "请输入话题标题".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(refused.isFinishing());

        // With the API on a port expected to refuse connections, the failure shows a toast while
        // the screen and the typed title stay in place.
        AppConfig.API_URL = "http://127.0.0.1:1/";
        JoinActivity down = post(null, "标题");
        ApiStub.await(() -> "发布话题失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(down.isFinishing());
        assertTrue(down.titleText.getText().length() > 0);
    }
}
