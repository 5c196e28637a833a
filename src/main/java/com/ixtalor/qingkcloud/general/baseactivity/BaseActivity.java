/*
 * Base for the app's pages. It builds a shared title bar over a content frame, inflates the
 * subclass layout into that frame, and shows or hides two reusable progress spinners inside any
 * container. Subclasses supply the layout, the title, the back-button choice and a hook that runs
 * before the content view is set. initView and then initData run after creation. shareAction hands
 * the title, text and URL to the system share chooser.
 */
package com.ixtalor.qingkcloud.general.baseactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;

/**
 * Activity 基类：顶部标题栏（返回、标题、搜索、分享、用户）下面是子类的布局。
 * 子类在 super.onCreate 之后绑定控件，所以 initView 和 initData 在 onPostCreate 中调用。
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {
    public static final String TAG = "BaseActivity";
    protected String pageCode;
    public ImageView backButton;
    public TextView mCenterTitleView;
    public ImageView serachButton;
    public ImageView shareButton;
    public ImageView userInfoButton;
    protected FrameLayout contentLayout;
    private ProgressBar loadingView;
    private ProgressBar postLoadingView;

    protected abstract int getLayoutId();

    protected abstract String setTitle();

    protected abstract void onBeforeSetContentLayout();

    protected abstract boolean hasBackButton();

    public abstract void initView();

    public abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so a subclass can set fields such as pageCode before any
        // view exists.
        onBeforeSetContentLayout();
        setContentView(R.layout.activity_base);
        backButton = findViewById(R.id.base_back);
        mCenterTitleView = findViewById(R.id.base_title);
        serachButton = findViewById(R.id.base_search);
        shareButton = findViewById(R.id.base_share);
        userInfoButton = findViewById(R.id.base_userInfo);
        contentLayout = findViewById(R.id.base_content);
        // Attaching to contentLayout with true puts the subclass layout under the title bar. The
        // subclass can then find its views with findViewById on this activity.
        getLayoutInflater().inflate(getLayoutId(), contentLayout, true);
        mCenterTitleView.setText(setTitle());
        backButton.setVisibility(hasBackButton() ? View.VISIBLE : View.GONE);
        backButton.setOnClickListener(new BackClickListener());
        // Each spinner is created once here, and toggle only moves it between containers.
        loadingView = new ProgressBar(this);
        postLoadingView = new ProgressBar(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initView();
        initData();
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 页面加载中
     */
    public void showLoadingView(boolean show, ViewGroup parent) {
        toggle(loadingView, show, parent);
    }

    /**
     * 提交数据中
     */
    public void showPostLoadingView(boolean show, ViewGroup parent) {
        toggle(postLoadingView, show, parent);
    }

    public void showPostLoadingView(boolean show) {
        showPostLoadingView(show, contentLayout);
    }

    public void showLoadingDialog(boolean show) {
        showLoadingView(show, contentLayout);
    }

    private static void toggle(View view, boolean show, ViewGroup parent) {
        // A view can have only one parent, so it is first removed from wherever it sits, because
        // addView would throw otherwise. A call with show false just detaches the view. When there
        // is no old parent, nothing is removed.
        ViewGroup oldParent = (ViewGroup) view.getParent();
        if (oldParent != null) {
            oldParent.removeView(view);
        }
        if (show) {
            parent.addView(view);
        }
    }

    /**
     * 系统分享
     */
    public void shareAction(Activity activity, String imageUrl, String title, String text, String imagePath, String url, String from) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // The shared text is the title, the text and the URL on separate lines; for example, title
        // A, text B and url C give A, B and C on three lines.
        intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + text + "\n" + url);
        activity.startActivity(Intent.createChooser(intent, title));
    }

    private class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            finish();
        }
    }
}
