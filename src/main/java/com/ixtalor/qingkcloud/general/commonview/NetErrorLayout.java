/*
 * Full-size, centred column with an error image above a line of tips. The whole layout is the
 * click target, so tapping anywhere runs the retry listener that was passed in.
 */
package com.ixtalor.qingkcloud.general.commonview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;

/**
 * 网络错误或无内容时显示，点击重试
 */
public class NetErrorLayout extends LinearLayout {
    private final TextView tipsView;
    private final ImageView loadImg;

    public NetErrorLayout(Context context, View.OnClickListener retryListener) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loadImg = new ImageView(context);
        loadImg.setImageResource(R.mipmap.net_error);
        addView(loadImg);
        tipsView = new TextView(context);
        tipsView.setText(R.string.net_error_tips);
        addView(tipsView);
        setOnClickListener(retryListener);
    }

    /**
     * Replaces the default net_error_tips text.
     */
    public void setErrorTips(String tips) {
        tipsView.setText(tips);
    }

    /**
     * GONE rather than INVISIBLE frees the image's space, so the tips text moves up to the centre.
     */
    public void hiddLoadImg() {
        loadImg.setVisibility(View.GONE);
    }
}
