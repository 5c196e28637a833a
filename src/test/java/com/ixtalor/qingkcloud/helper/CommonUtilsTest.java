/*
 * Checks helper rules used by the login and personal-center pages. These cover mobile-number
 * validation, isNumeric, reading the results reply with GsonUtils, and skipLoginPage, which opens
 * the loginPage action only when no user token is stored.
 */
package com.ixtalor.qingkcloud.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private boolean mobile(String text) {
        EditText edit = new EditText(app);
        edit.setText(text);
        return CommonUtils.checkMobile(app, edit, "");
    }

    @Test
    public void loginAndPersonalCenterRules() {
        // An 11-digit number starting with 13 passes; a 12 prefix, ten digits or letters all fail.
        assertTrue(mobile("13800138000"));
        assertFalse(mobile("12800138000"));
        assertFalse(mobile("1380013800"));
        assertFalse(mobile("abc"));

        // an empty local head image counts as numeric, so the remote one is shown
        assertTrue(CommonUtils.isNumeric(""));
        assertFalse(CommonUtils.isNumeric("/sdcard/head.png"));

        String results = GsonUtils.getNoteJsonString("{\"results\":{\"ret\":101,\"msg\":\"账号或密码错误\"}}", "results");
        assertEquals("101", GsonUtils.getNoteJsonString(results, "ret"));
        assertEquals("账号或密码错误", CommonUtils.removeQuotes(GsonUtils.getNoteJsonString(results, "msg")));
        // A field absent from the object reads as null, while a string field keeps its quotes
        // until removeQuotes drops them.
        assertNull(GsonUtils.getNoteJsonString(results, "body"));
    }

    @Test
    public void skipLoginPageStopsOnlyWhenLoggedOut() {
        // With no user_token stored, skipLoginPage starts the login activity and returns true.
        // Once a token exists, it returns false.
        assertTrue(CommonUtils.skipLoginPage(app));
        assertEquals("loginPage", shadowOf(app).getNextStartedActivity().getAction());
        SharedPreUtils.setStringToPre(app, "user_token", "t1");
        assertFalse(CommonUtils.skipLoginPage(app));
    }
}
