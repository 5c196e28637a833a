/*
 * Topic-posting screen that keeps a draft per user. initData reads the user id, restores the saved
 * title and content into the fields, and only then starts watching them. Every edit writes both
 * fields back to preferences. Submit sends a topic/add request with the current text to
 * JoinTopicCallback, with no checks on that text here.
 */
package com.ixtalor.qingkcloud.mvc.paike;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.network.ApiRequest;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 发布话题：标题和内容随输入保存为草稿，下次打开时恢复
 */
public class JoinActivity extends BaseActivity implements TextWatcher {
    @Bind(R.id.join_layout)
    LinearLayout joinLayout;

    @Bind(R.id.join_title)
    EditText titleText;

    @Bind(R.id.join_content)
    EditText contentText;

    @Bind(R.id.join_submit)
    TextView submitButton;

    String pageFrom;// 打开发布页的来源
    String cusId;// 当前用户

    @Override
    protected int getLayoutId() {
        return R.layout.activity_join;
    }

    @Override
    protected String setTitle() {
        return "发布话题";
    }

    @Override
    protected void onBeforeSetContentLayout() {
        pageCode = "joinTopic";
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    public void initView() {
        serachButton.setVisibility(View.GONE);
        shareButton.setVisibility(View.GONE);
        userInfoButton.setVisibility(View.GONE);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        pageFrom = getIntent().getStringExtra("page_from");
        cusId = SharedPreUtils.getPreStringInfo(this, "user_customerId");
        // cusId must already be set, since the draft keys are built from it.
        titleText.setText(SharedPreUtils.getPreStringInfo(this, draftKey("topicTitle")));
        contentText.setText(SharedPreUtils.getPreStringInfo(this, draftKey("topicContent")));
        // Watchers are added only after both fields are restored. Otherwise setting the title
        // would fire afterTextChanged while the content field is still empty, and the stored
        // content draft would be overwritten with "".
        titleText.addTextChangedListener(this);
        contentText.addTextChangedListener(this);
    }

    private String draftKey(String name) {
        // Keys are per user: cusId "42" gives "topicTitle" + the fixed middle part + "42". A null
        // cusId makes the key end in "null", so every session without a stored id shares one
        // draft.
        return name + "_qtodsqxcccedspuexxqpwspcpcswxwsf_" + cusId;
    }

    @Override
    public void onClick(View v) {
        // Only submitButton uses this listener, so any click here submits, even with empty fields.
        Map<String, String> params = new HashMap<String, String>();
        params.put("model", "topic");
        params.put("method", "add");
        params.put("title", titleText.getText().toString());
        params.put("content", contentText.getText().toString());
        showPostLoadingView(true, joinLayout);
        new ApiRequest<JoinActivity>(this).sendRequest(params, new JoinTopicCallback(this));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both fields are saved whichever one changed, so the draft always matches what is on
        // screen.
        SharedPreUtils.setStringToPre(this, draftKey("topicTitle"), titleText.getText().toString());
        SharedPreUtils.setStringToPre(this, draftKey("topicContent"), contentText.getText().toString());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
