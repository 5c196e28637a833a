/*
 * Base page for record lists. Subclasses supply the title, the item click listener and an initData
 * that passes its records to showList. initView hides the serachButton, share and user-info
 * buttons and binds one adapter to the list view. The empty view is shown while the list has no
 * rows.
 */
package com.ixtalor.qingkcloud.mvc.personal;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录列表页（收藏、观看记录）：每条显示标题
 */
abstract class RecordListActivity<T> extends BaseActivity {
    RecordAdapter<T> adapter;

    static class RecordAdapter<T> extends ArrayAdapter<T> {
        final List<T> viewList;

        RecordAdapter(Context context, List<T> viewList) {
            // simple_list_item_1 holds a single TextView, so ArrayAdapter fills each row with the
            // item's toString().
            super(context, android.R.layout.simple_list_item_1, viewList);
            this.viewList = viewList;
        }
    }

    abstract AdapterView.OnItemClickListener itemClickListener();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record_list;
    }

    @Override
    protected void onBeforeSetContentLayout() {
        pageCode = getClass().getSimpleName();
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
        adapter = new RecordAdapter<T>(this, new ArrayList<T>());
        ListView listView = findViewById(R.id.record_list);
        listView.setAdapter(adapter);
        listView.setEmptyView(findViewById(R.id.record_empty));
        listView.setOnItemClickListener(itemClickListener());
    }

    final void showList(List<T> list) {
        // The adapter was built on viewList, so replacing its contents and notifying redraws the
        // rows. showList must run after initView has created the adapter.
        adapter.viewList.clear();
        adapter.viewList.addAll(list);
        adapter.notifyDataSetChanged();
    }
}
