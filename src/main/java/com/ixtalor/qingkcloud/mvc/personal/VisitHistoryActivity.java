/*
 * Lists visit records read from the private visitHistory preferences file, where each stored value
 * is one CustomerVisit in JSON. No network call is made.
 */
package com.ixtalor.qingkcloud.mvc.personal;

import android.content.Context;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.ixtalor.qingkcloud.bean.CustomerVisit;

import java.util.ArrayList;
import java.util.List;

/**
 * 观看记录：保存在 visitHistory 中的访问记录，每条一个 json
 */
public class VisitHistoryActivity extends RecordListActivity<CustomerVisit> {

    @Override
    protected String setTitle() {
        return "观看记录";
    }

    @Override
    AdapterView.OnItemClickListener itemClickListener() {
        return new VisitHistoryItemClickListener(this);
    }

    @Override
    public void initData() {
        List<CustomerVisit> list = new ArrayList<CustomerVisit>();
        Gson gson = new Gson();
        // Keys are ignored and only values are parsed, each turned into text with String.valueOf.
        // Rows follow the map's iteration order, not the order in which they were saved.
        for (Object json : getSharedPreferences("visitHistory", Context.MODE_PRIVATE).getAll().values()) {
            list.add(gson.fromJson(String.valueOf(json), CustomerVisit.class));
        }
        showList(list);
    }
}
