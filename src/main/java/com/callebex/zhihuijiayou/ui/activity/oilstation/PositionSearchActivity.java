/*
 * Searches places from typed text through the AMap input tips service and opens a result page for
 * the chosen place, keeping a newest-first history of picked tips. The history is a JSON array of
 * Tip objects under "sp_position_search_history". initViews loads it together with the stored
 * current coordinates that every list row receives. historyLayout shows while the input is empty
 * and searchRv shows the latest tips; the search and delete buttons switch between them. Picking a
 * row from either list goes through openSearchResult, which updates the history, starts
 * SearchResultActivity with the tip and closes this screen.
 */
package com.callebex.zhihuijiayou.ui.activity.oilstation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.adapter.item.PositionSearchItem;
import com.callebex.zhihuijiayou.base.BaseActivity;
import com.callebex.zhihuijiayou.util2.JsonUtils;
import com.callebex.zhihuijiayou.util2.SpUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import com.peldero.adapter.LoadMoreAdapter;
import com.peldero.holder.ItemViewHolder;

/**
 * 输入提示的搜索 进行搜索操作
 * 显示历史记录 使用 sp 进行存储 数据使用 JsonArray 进行存储
 */
public class PositionSearchActivity extends BaseActivity {


    @BindView(R.id.rv_history)
    RecyclerView historyRv;

    @BindView(R.id.rv_search)
    RecyclerView searchRv;

    @BindView(R.id.layout_history)
    RelativeLayout historyLayout;

    @BindView(R.id.content)
    EditText content;

    private LoadMoreAdapter historyAdapter;

    /**
     * Filtered tips behind the current search adapter; it is cleared and refilled in place on
     * every response, so a row's position indexes into it.
     */
    private List<Tip> searchResults = new ArrayList<>();

    private SpUtils spHelper;
    /**
     * Picked places newest first; this list is also the history adapter's data, so it is changed
     * in place.
     */
    private ArrayList<Tip> historyTips;
    /**
     * Current position, read once at start and passed to every PositionSearchItem as a LatLng.
     */
    private double latitude;
    private double longitude;

    @Override
    public void initViews(Bundle savedInstanceState) {
        spHelper = SpUtils.getDefaultInstance(this);
        // 读取当前位置坐标
        latitude = Double.valueOf(spHelper.getString("sp_latitude", "0"));
        longitude = Double.valueOf(spHelper.getString("sp_longitude", "0"));
        // 读取历史记录
        historyTips = JsonUtils.fromJson(
                spHelper.getString("sp_position_search_history",
                        "[]"),
                new TypeToken<ArrayList<Tip>>() {
                }
        );

        // A null result from fromJson falls back to an empty list so clear, remove and add always
        // have a list.
        if (historyTips == null) {
            historyTips = new ArrayList<>();
        }

        // Listeners are attached before the adapters are set; they hook each row as it attaches.
        initClickListeners();

        // 初始化历史记录
        initHistoryAdapter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_position_search;
    }

    @OnClick({R.id.clear, R.id.delete, R.id.search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.clear:
                // 清空 历史记录
                historyTips.clear();
                spHelper.putString("sp_position_search_history", "[]");
                if (historyAdapter != null) {
                    historyAdapter.notifyDataSetChanged();
                }
                return;
            case R.id.delete:
                // 删除 输入框中内容
                content.setText(null);
                // Clearing the input switches back to the history view; the last results stay in
                // searchRv, only hidden.
                historyLayout.setVisibility(View.VISIBLE);
                searchRv.setVisibility(View.INVISIBLE);
                return;
            case R.id.search:
                // 进行搜索操作
                searchTips();
                return;
        }
    }

    /**
     * 初始化点击事件
     * 历史记录中的点击事件
     * 搜索列表中的点击事件
     */
    private void initClickListeners() {
        historyRv.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {

            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The layout position of the tapped row indexes historyTips, the history
                        // adapter's data.
                        int position = historyRv.getChildLayoutPosition(v);
                        openSearchResult(historyTips.get(position));
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {

            }
        });

        // Result rows use the same pattern, indexed into searchResults.
        searchRv.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = searchRv.getChildLayoutPosition(v);
                        openSearchResult(searchResults.get(position));
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {

            }
        });
    }

    /**
     * 查找 tips
     */
    private void searchTips() {
        String searchName = content.getText().toString().trim();
        // Blank input shows the history and sends no request.
        if (TextUtils.isEmpty(searchName)) {
            historyLayout.setVisibility(View.VISIBLE);
            searchRv.setVisibility(View.INVISIBLE);
            return;
        }
        // The view switches to the results list before the request goes out, so it shows the
        // previous results until the new ones arrive.
        historyLayout.setVisibility(View.INVISIBLE);
        searchRv.setVisibility(View.VISIBLE);

        InputtipsQuery inputtipsQuery = new InputtipsQuery(searchName, null);
        Inputtips inputtips = new Inputtips(this, inputtipsQuery);
        inputtips.setInputtipsListener(new Inputtips.InputtipsListener() {
            @Override
            public void onGetInputtips(List<Tip> list, int resultCode) {
                PositionSearchActivity.this.showSearchTips(list);
            }
        });

        // The request runs asynchronously, and the listener above receives the tips later.
        inputtips.requestInputtipsAsyn();
    }

    /**
     * 显示搜索提示
     *
     * @param tips 输入提示列表
     */
    private void showSearchTips(List<Tip> tips) {
        // The list is cleared and refilled; for example, three tips of which one has no point
        // leave two rows.
        searchResults.clear();
        if (tips != null) {
            for (Tip tip : tips) {
                if (tip.getPoint() != null) {
                    // 只显示有坐标点的提示内容信息
                    searchResults.add(tip);
                }
            }
        }
        // A fresh adapter is built for each response instead of refreshing the old one.
        LoadMoreAdapter<Tip> searchAdapter = new LoadMoreAdapter<Tip>(searchResults) {
            @Override
            protected ItemViewHolder.ItemDelegate<Tip> getItemDelegate(int itemType) {
                return new PositionSearchItem(new LatLng(latitude, longitude));
            }
        };
        searchAdapter.getLoadMoreHelper().setAutoLoad(false);
        searchRv.setAdapter(searchAdapter);
    }

    /**
     * 初始化历史记录
     */
    private void initHistoryAdapter() {
        historyAdapter =
                new LoadMoreAdapter<Tip>(historyTips) {
                    @Override
                    protected ItemViewHolder.ItemDelegate<Tip> getItemDelegate(int itemType) {
                        return new PositionSearchItem(new LatLng(latitude, longitude));
                    }
                };
        // Auto loading is turned off because the whole history is already held in historyTips.
        historyAdapter.getLoadMoreHelper().setAutoLoad(false);
        historyRv.setAdapter(historyAdapter);

    }

    private void openSearchResult(Tip tip) {
        // 存储历史记录
        // 先找出一样的 移除 然后添加到顶部
        for (Tip existTip : historyTips) {
            // Duplicates are matched by name and adcode, so another place of the same district stays.
            if (TextUtils.equals(existTip.getName(), tip.getName()) && TextUtils.equals(existTip.getAdcode(), tip.getAdcode())) {
                // The break comes right after removing inside the for-each, so the iterator never
                // advances over the changed list.
                historyTips.remove(existTip);
                break;
            }
        }
        // For example, history [A, B, C] with B picked becomes [B, A, C], and a new D gives [D, A,
        // B, C].
        historyTips.add(0, tip);

        spHelper.putString("sp_position_search_history",
                JsonUtils.toJson(historyTips));

        // 跳转至结果展示页
        Intent intent = new Intent(this, SearchResultActivity.class);
        // The tip is carried under the key "tip_info".
        intent.putExtra("tip_info", tip);
        startActivity(intent);
        // finish takes this page off the back stack, so going back from the results skips the
        // search screen.
        finish();
    }

}
