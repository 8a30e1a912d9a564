/*
 * Shows the payment result for a refueling order: the amount, a running clock and a fixed list of
 * rows. initData takes the OrderDetail from the host activity's intent, or an empty one when it is
 * absent. showPaymentInfo then fills the views, starts the clock on the shared handler and builds
 * one row per entry of the titles array. tickRunnable and onDestroy share that handler, and
 * emptying it on destroy stops the clock.
 */
package com.callebex.zhihuijiayou.ui.fragment.addoil;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.adapter.item.AddOilPaymentSuccessItem;
import com.callebex.zhihuijiayou.base.BaseFragment;
import com.callebex.zhihuijiayou.order.model.OrderDetail;
import com.callebex.zhihuijiayou.util2.DateUtil;
import com.peldero.adapter.LoadMoreAdapter;
import com.peldero.holder.ItemViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AddOilPaymentSuccessFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.date)
    TextView date;

    @BindArray(R.array.add_oil_payment_success_titles)
    TypedArray titles;

    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);

    /**
     * Milliseconds shown by the clock. It is seeded from the order date or the current time and
     * advanced only by tickRunnable.
     */
    private long timestamp;

    private Handler handler = new Handler();

    // Advances the shown clock by one second and reschedules itself.
    Runnable tickRunnable = new Runnable() {

        @Override
        public void run() {
            try {
                // The first tick also adds a second, so an order at 10:00:00 first shows 10:00:01.
                timestamp += 1000;
                time.setText(DateUtil.format(timestamp, timeFormat));
                date.setText(DateUtil.format(timestamp, dateFormat));
                // Rescheduling sits inside the try, so an exception while formatting stops the
                // clock.
                handler.postDelayed(tickRunnable, 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public static AddOilPaymentSuccessFragment newInstance() {
        Bundle args = new Bundle();
        AddOilPaymentSuccessFragment fragment = new AddOilPaymentSuccessFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_oil_payment_success;
    }

    @Override
    public void initData() {
        OrderDetail orderDetail = getActivity().getIntent()
                .getParcelableExtra("create_Refueling_Info");

        if (orderDetail == null) {
            orderDetail = new OrderDetail();
        }
        showPaymentInfo(orderDetail);
    }

    private void showPaymentInfo(final OrderDetail detail) {
        money.setText(String.format(getString(R.string.format_order_money), detail.amount));
        timestamp = detail.date == null ? System.currentTimeMillis() : DateUtil.parse(detail.date);
        // The first tick runs from the handler queue and each tick queues the next, so the clock
        // keeps running until onDestroy clears the handler.
        handler.post(tickRunnable);
        final List<Integer> data = new ArrayList<>();
        for (int i = 0; i < titles.length(); ++i) {
            // Each row's item is a resource id taken from the titles array; entries that are not
            // resources become 0.
            data.add(titles.getResourceId(i, 0));
        }
        LoadMoreAdapter<Integer> adapter = new LoadMoreAdapter<Integer>(data) {
            @Override
            protected ItemViewHolder.ItemDelegate<Integer> getItemDelegate(int viewType) {
                return new AddOilPaymentSuccessItem(detail);
            }
        };
        adapter.getLoadMoreHelper().setLoadMoreEnabled(false);
        // The cache size equals the row count, so every row's view can stay cached instead of
        // being rebound.
        recyclerView.setItemViewCacheSize(data.size());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }
}
