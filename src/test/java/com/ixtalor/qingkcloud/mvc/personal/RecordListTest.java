/*
 * Robolectric tests of two record lists. MyCollectionActivity loads collections from the stub once
 * a token is stored. VisitHistoryActivity reads records that visit() writes beforehand into the
 * visitHistory preferences. tap() clicks a row and returns the intent it started, or null, so each
 * row can be compared with its expected action and extras.
 */
package com.ixtalor.qingkcloud.mvc.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.ListView;

import com.ixtalor.qingkcloud.ApiStub;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

@RunWith(RobolectricTestRunner.class)
public class RecordListTest {
    @Rule public ApiStub stub = new ApiStub();
    private final Context context = RuntimeEnvironment.getApplication();

    private Intent tap(RecordListActivity<?> activity, int position) {
        ListView list = activity.findViewById(R.id.record_list);
        list.performItemClick(null, position, 0);
        return shadowOf(activity).getNextStartedActivity();
    }

    private void visit(String key, String appId, String type) {
        context.getSharedPreferences("visitHistory", Context.MODE_PRIVATE).edit().putString(key,
                "{\"appId\":\"" + appId + "\",\"programType\":\"" + type + "\",\"programId\":\"" + key + "\",\"title\":\"t" + key + "\",\"url\":\"http://other.example/" + key + "\"}").commit();
    }

    @Test
    public void collectionsListAndOpenByApp() throws Exception {
        // Without a stored token, the collection screen only asks for login through a toast.
        Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        ApiStub.await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        SharedPreUtils.setStringToPre(context, "user_token", stub.server.endpoints.signIn("13800138000"));
        MyCollectionActivity activity = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        ApiStub.await(() -> activity.adapter.getCount() == 2);
        assertEquals("城市马拉松开跑", activity.adapter.getItem(0).toString());
        // The first collection opens with the myCollectPage style and its URL encoded as UTF-8.
        // The second opens with moreCollectPage.
        Intent own = tap(activity, 0);
        assertEquals("myCollectPage", own.getStringExtra("web_page_style"));
        assertEquals(URLEncoder.encode("http://news.example/blog/501", "utf-8"), own.getStringExtra("url"));
        assertEquals("moreCollectPage", tap(activity, 1).getStringExtra("web_page_style"));
    }

    @Test
    public void visitHistoryOpensEachTypeItsWay() {
        // Each row holds the programType, the action expected for it and the extra that must carry
        // the program id. For example, the row with id 11 is a video and must start videoDetail
        // with videoID=11.
        String[][] cases = {{"liveVideo", "liveVideoDetail", "liveVideoID"}, {"video", "videoDetail", "videoID"},
                {"liveAudio", "liveAudioDetail", "liveVideoID"}, {"audio", "audioDetail", "audioID"},
                {"news", "newsDetail", "newsID"}, {"categoryVideo", "categoryVideoDetail", "categoryVideoID"},
                {"modern", "liveVideoBroadDetailPage", "liveVidoBroadId"}, {"vote", "campaignDetail", "activityId"},
                {"shake", "lotteryDetailPage", "activityId"}, {"snap", "snapDetailPage", "snapId"},
                {"imageText", "newsPicDetail", "activityId"}, {"subject", "subjectDetailPage", "subjectId"},
                {"mixLive", "mixLive", "liveVidoBroadId"}};
        // the larger program that hosts this app provides these pages
        ComponentName host = new ComponentName(context, "host.DetailPage");
        // A single host activity takes every expected action, so each of these implicit intents
        // resolves and is recorded as started.
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(host);
        for (int i = 0; i < cases.length; i++) {
            shadowOf(context.getPackageManager()).addIntentFilterForActivity(host, new IntentFilter(cases[i][1]));
            // Ids run from 10 to 22 in the order of cases. The news row is stored with an empty
            // appId and is still expected to open newsDetail.
            visit(String.valueOf(10 + i), i == 4 ? "" : "YOUR_APP_ID", cases[i][0]);
        }
        // Another app's video must open the webView action with the moreHistoryPage style. An
        // unknown type must start nothing.
        visit("30", "OTHER_APP", "video");
        visit("31", "YOUR_APP_ID", "unknown");
        VisitHistoryActivity activity = Robolectric.buildActivity(VisitHistoryActivity.class).setup().get();
        // That is 13 typed rows plus the two extra ones, 15 in all.
        assertEquals(cases.length + 2, activity.adapter.getCount());
        for (int position = 0; position < activity.adapter.getCount(); position++) {
            String id = ((com.ixtalor.qingkcloud.bean.CustomerVisit) activity.adapter.getItem(position)).getProgramId();
            // The adapter's order is not assumed, so the case is found from the id: id "14" gives
            // index 4, the news case. For ids 30 and 31 the index would be 20 or 21, but those ids
            // are handled before cases is read.
            int index = Integer.parseInt(id) - 10;
            Intent intent = tap(activity, position);
            if (id.equals("30")) {
                assertEquals("webView", intent.getAction());
                assertEquals("moreHistoryPage", intent.getStringExtra("web_page_style"));
            } else if (id.equals("31")) {
                assertNull(intent);
            } else {
                assertEquals(cases[index][1], intent.getAction());
                assertEquals(id, intent.getStringExtra(cases[index][2]));
            }
        }
    }
}
