package com.ixtalor.qingkcloud.mvc.circle;

import android.app.Activity;

/**
 * A page of the larger program; here it is only named as the target of a result.
 */
public class CircleDetailActivity extends Activity {
}
