/*
 * Robolectric tests of SettingActivity: the push and statistics switches, showing and clearing the
 * cache, the links it opens, and logout. open() builds a fresh screen each time, which lets a test
 * check that a setting survives into a new instance. image() reads the resource id an ImageView's
 * drawable was created from, which shows each switch's on/off picture.
 */
package com.ixtalor.qingkcloud.mvc.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.ixtalor.qingkcloud.ApiStub;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.helper.AppConfig;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.mvc.homepage.HomePageActivity;
import com.umeng.message.PushAgent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    @Rule public ApiStub stub = new ApiStub();

    private SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /**
     * getCreatedFromResId is the Robolectric shadow's record of the resource the drawable was
     * loaded from, so it can be compared with R.mipmap ids.
     */
    private static int image(SettingActivity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void pushSwitchFlipsImagePrefAndPushState() {
        SettingActivity activity = open();
        assertEquals(R.mipmap.bt_switchon, image(activity, R.id.setting_tuiSongBUtton));
        assertTrue(PushAgent.getInstance(activity).isEnabled());
        // One click flips the picture, stores "close" under isOpenTuiSong and disables the push
        // agent. A newly opened settings screen leaves push disabled, and the second click
        // restores "open" and enables it.
        activity.tuiSongBUtton.performClick();
        assertEquals(R.mipmap.bt_switchoff, image(activity, R.id.setting_tuiSongBUtton));
        assertEquals("close", SharedPreUtils.getPreStringInfo(activity, "isOpenTuiSong"));
        assertFalse(PushAgent.getInstance(activity).isEnabled());
        assertFalse(PushAgent.getInstance(open()).isEnabled());
        activity.tuiSongBUtton.performClick();
        assertEquals("open", SharedPreUtils.getPreStringInfo(activity, "isOpenTuiSong"));
        assertTrue(PushAgent.getInstance(activity).isEnabled());
    }

    @Test
    public void statisticsSwitchDrivesTheHomeScreen() {
        // The home screen is built first so its statistics layout exists. Turning the switch off
        // in settings then hides that layout in the already open home screen.
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        ApiStub.await(() -> home.findViewById(R.id.index_statisticLayout) != null);
        SettingActivity activity = open();
        activity.settingStatisticBUtton.performClick();
        assertEquals(View.GONE, home.findViewById(R.id.index_statisticLayout).getVisibility());
        assertEquals("close", SharedPreUtils.getPreStringInfo(activity, "isOpenStatictis5.2.0.0"));
        assertEquals(R.mipmap.bt_switchoff, image(open(), R.id.setting_statisticBUtton));
        activity.settingStatisticBUtton.performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.index_statisticLayout).getVisibility());
    }

    @Test
    public void cacheSizeShowsAndClears() throws Exception {
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        // 1 MiB in the external cache plus 512 KiB in the image folder makes 1572864 bytes, which
        // the screen must show as "1.5M".
        Files.write(new File(context.getExternalCacheDir(), "a").toPath(), new byte[1024 * 1024]);
        new File(AppConfig.DEFAULT_SAVE_IMAGE_PATH).mkdirs();
        File image = new File(AppConfig.DEFAULT_SAVE_IMAGE_PATH, "b.png");
        Files.write(image.toPath(), new byte[512 * 1024]);
        SharedPreUtils.setStringToPre(context, "user_customerId", "1001");
        // The topic title draft of customer 1001 is seeded here, because clearing the cache is
        // expected to empty it too.
        SharedPreUtils.setStringToPre(context, "topicTitle_qtodsqxcccedspuexxqpwspcpcswxwsf_1001", "草稿");
        SettingActivity activity = open();
        ApiStub.await(() -> activity.settingCacheNum.getText().toString().equals("1.5M"));
        activity.settingClearCachePart.performClick();
        AlertDialog cancel = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The negative button closes the dialog and deletes nothing.
        cancel.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ApiStub.await(() -> !cancel.isShowing());
        assertTrue(image.exists());
        activity.settingClearCachePart.performClick();
        AlertDialog clear = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The positive button deletes the saved image, empties the external cache folder, clears
        // the draft to "" and shows "0M".
        clear.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ApiStub.await(() -> !clear.isShowing());
        assertFalse(image.exists());
        assertEquals(0, context.getExternalCacheDir().listFiles().length);
        assertEquals("", SharedPreUtils.getPreStringInfo(context, "topicTitle_qtodsqxcccedspuexxqpwspcpcswxwsf_1001"));
        assertEquals("0M", activity.settingCacheNum.getText().toString());
    }

    @Test
    public void linksOpenTheirPages() {
        SettingActivity activity = open();
        activity.settingVersionPart.performClick();
        assertEquals("loginPage", shadowOf(activity).getNextStartedActivity().getAction());
        // Without a token, the version item opens loginPage. With one, it goes to the feedback
        // page instead.
        SharedPreUtils.setStringToPre(activity, "user_token", "t");
        activity.settingVersionPart.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity()); // feedBackListPage: a page of the larger program
        activity.settingHelpPart.performClick();
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals("webView", help.getAction());
        assertEquals("helpCenter", help.getStringExtra("web_page_style"));
        assertEquals("帮助中心", help.getStringExtra("web_title"));
        activity.settingAboutUsPart.performClick();
        assertEquals("aboutUs", shadowOf(activity).getNextStartedActivity().getStringExtra("web_page_style"));
    }

    @Test
    public void logoutUnbindsClearsAndClosesThenTellsTheServer() {
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        String token = stub.server.endpoints.signIn("13800138000");
        SharedPreUtils.setStringToPre(context, "user_token", token);
        // The device token is read from the preferences and added to the stub's deviceTokens, so
        // that its removal shows the server was told about the logout.
        String deviceToken = SharedPreUtils.getPreStringInfo(context, "qtodsqxcccedspuexxqpwspcpcswxwsf_deviceToken");
        stub.server.endpoints.deviceTokens.add(deviceToken);
        context.getSharedPreferences("visitHistory", Context.MODE_PRIVATE).edit().putString("1", "{}").commit();
        SettingActivity activity = open();
        assertEquals(View.VISIBLE, activity.settingLoginOut.getVisibility());
        // The toast, the finishing screen, the cleared token and the emptied visit history are all
        // checked at once, without waiting. Only the server's removal of the device token is
        // awaited.
        activity.settingLoginOut.performClick();
        assertEquals("退出登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertEquals("", SharedPreUtils.getPreStringInfo(context, "user_token"));
        assertTrue(context.getSharedPreferences("visitHistory", Context.MODE_PRIVATE).getAll().isEmpty());
        ApiStub.await(() -> !stub.server.endpoints.deviceTokens.contains(deviceToken));
        // Once logged out, a new settings screen hides the logout item.
        assertEquals(View.GONE, open().settingLoginOut.getVisibility());
    }
}
