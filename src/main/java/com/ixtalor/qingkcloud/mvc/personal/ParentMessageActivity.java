package com.ixtalor.qingkcloud.mvc.personal;

import android.app.Activity;

/**
 * A page of the larger program; here it is only named as the target of a result.
 */
public class ParentMessageActivity extends Activity {
}
