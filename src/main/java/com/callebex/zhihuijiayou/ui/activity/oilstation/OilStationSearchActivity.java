/*
 * Lets the user type or pick a station search keyword and hands it back to the calling screen as a
 * result, keeping a newest-first keyword history. The history is a JSON string array stored under
 * the preference key "sp_search_history". initViews loads it into historyList, and that same list
 * instance is the adapter's data, so it must be changed in place. Typing then searching, and
 * tapping a history row, both end in finishWithSearchName, which sets RESULT_OK with the keyword
 * and closes the screen.
 */
package com.callebex.zhihuijiayou.ui.activity.oilstation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.adapter.item.HistorySearchItem;
import com.callebex.zhihuijiayou.base.BaseActivity;
import com.callebex.zhihuijiayou.util2.JsonUtils;
import com.callebex.zhihuijiayou.util2.SpUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import com.peldero.adapter.LoadMoreAdapter;
import com.peldero.holder.ItemViewHolder;

/**
 * 油站搜索页
 * <p>
 * 搜索历史记录使用 SharedPreferences 存储，数据存储使用 json 数组
 */
public class OilStationSearchActivity extends BaseActivity {


    @BindView(R.id.content)
    EditText content;

    @BindView(R.id.rv_history)
    RecyclerView historyRv;


    private SpUtils spHelper;

    /**
     * Keywords newest first, with an older copy removed on each submit; the history adapter reads
     * this exact list, so it must be cleared or edited in place and never replaced once
     * initHistoryAdapter has run.
     */
    private ArrayList<String> historyList;

    private LoadMoreAdapter historyAdapter;

    @Override
    public void initViews(Bundle savedInstanceState) {
        spHelper = SpUtils.getDefaultInstance(this);
        // 读取历史记录
        historyList = JsonUtils.fromJson(
                spHelper.getString("sp_search_history", "[]"),
                new TypeToken<ArrayList<String>>() {
                }
        );

        // A null result from fromJson falls back to an empty list so later clear, contains and add
        // calls always have a list to work on.
        if (historyList == null) {
            historyList = new ArrayList<>();
        }

        // The click hook is attached to the RecyclerView before the adapter is set; it acts on
        // each row as it attaches, so rows created later are covered too.
        initHistoryList();

        initHistoryAdapter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_oil_station_search;
    }

    /**
     * 包括 清空 删除 搜索
     *
     * @param view 被点击的view
     */
    @OnClick({R.id.clear, R.id.delete, R.id.search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.clear:
                // 清空记录
                historyList.clear();
                // 更新记录到 sp 中
                spHelper.putString("sp_search_history", "[]");
                // 刷新列表
                if (historyAdapter != null) {
                    historyAdapter.notifyDataSetChanged();
                }
                return;
            case R.id.delete:
                // Only empties the input; the history and the result are left untouched.
                content.setText(null);
                return;
            case R.id.search:
                // 保存历史记录并返回搜索关键字
                submitSearch();
                return;
        }
    }

    /**
     * 初始化历史记录列表的点击事件
     */
    private void initHistoryList() {
        // Each row gets its click listener when it attaches to the window, so recycled rows are
        // hooked again; the row's layout position indexes historyList because the adapter draws
        // from that same list.
        historyRv.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = historyRv.getChildLayoutPosition(v);
                        // A tapped history keyword is returned as it is, without being moved to
                        // the top of the history.
                        finishWithSearchName(historyList.get(position));
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {

            }
        });
    }

    /**
     * 初始化历史记录的 adapter
     */
    private void initHistoryAdapter() {
        historyAdapter = new LoadMoreAdapter<String>(historyList) {
            @Override
            protected ItemViewHolder.ItemDelegate<String>
            getItemDelegate(int itemType) {
                return new HistorySearchItem();
            }
        };

        // Auto loading is turned off; the whole history is already in historyList and nothing here
        // loads more.
        historyAdapter.getLoadMoreHelper().setAutoLoad(false);

        historyRv.setAdapter(historyAdapter);
    }

    /**
     * 输出搜索关键字
     * 同时更新历史记录 先找到记录并删除
     */
    private void submitSearch() {
        // Surrounding whitespace is trimmed, so "  92  " is saved and returned as "92".
        String searchName = content.getText().toString().trim();
        // A blank keyword is not saved but is still returned, so the caller gets an empty string.
        if (!TextUtils.isEmpty(searchName)) {
            // 先找出是否已经存在，存在的话先删除
            if (historyList.contains(searchName)) {
                historyList.remove(searchName);
            }
            // Removing any existing copy first moves it to the top: with history [a, b, c],
            // submitting "b" gives [b, a, c] and submitting "d" gives [d, a, b, c].
            historyList.add(0, searchName);
            // The whole list is serialised again and written back on each submit.
            spHelper.putString("sp_search_history", JsonUtils.toJson(historyList));
        }
        finishWithSearchName(searchName);
    }

    /**
     * 结束 activity 并且附带数据
     *
     * @param searchName 搜索关键字
     */
    private void finishWithSearchName(String searchName) {
        Intent intent = new Intent();
        // The keyword goes back under the extra key "oil_station_search_name".
        intent.putExtra("oil_station_search_name", searchName);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
