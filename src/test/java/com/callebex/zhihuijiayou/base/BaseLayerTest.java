/*
 * Exercises LoadMoreAdapter and DialogTransformer inside a real AboutActivity under Robolectric:
 * one test lays out a RecyclerView and reads the visible row texts back as the footer and a header
 * change, the other checks that a LoadingFragment dialog is up while a request runs and gone once
 * the reply arrives.
 */
package com.callebex.zhihuijiayou.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.callebex.zhihuijiayou.TestEnv;
import com.callebex.zhihuijiayou.api.UserApi;
import com.callebex.zhihuijiayou.api.transformer.DialogTransformer;
import com.callebex.zhihuijiayou.base.fragment.LoadingFragment;
import com.callebex.zhihuijiayou.model.user.CustomerService;
import com.callebex.zhihuijiayou.ui.activity.about.AboutActivity;
import com.callebex.zhihuijiayou.util.HttpClient;
import com.peldero.adapter.LoadMoreAdapter;
import com.peldero.holder.ItemViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import backend.ServiceEndpoints;

/** The list and dialog machinery every screen uses. */
@RunWith(RobolectricTestRunner.class)
public class BaseLayerTest {

    /** A row showing its string in android.R.layout.simple_list_item_1. */
    static class TextItem extends BaseItemDelegate<String> {
        @Override
        protected int getLayoutId() {
            // Android's built-in one-line layout, so rows need no app resources and text1 holds
            // the string.
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public void bindData(String item, int position) {
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(item);
        }
    }

    /**
     * Reads text1 of each child, falling back to the load-more footer's text view, and skips
     * children that are not VISIBLE, so a hidden footer does not appear in the result.
     */
    private static List<String> texts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            TextView text = child.findViewById(android.R.id.text1);
            if (text == null) text = child.findViewById(com.peldero.adapter.ResourceIds.ViewIds.load_more_default_footer_text_view);
            if (child.getVisibility() == View.VISIBLE) texts.add(text.getText().toString());
        }
        return texts;
    }

    @Test
    public void loadMoreListShowsRowsAndFooterText() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // Two items plus the load-more footer make the three children awaited below; the footer
        // starts hidden, which is why texts() first reports only the two rows.
        LoadMoreAdapter<String> adapter = new LoadMoreAdapter<String>(new ArrayList<>(Arrays.asList("92#", "95#"))) {
            @Override
            protected ItemViewHolder.ItemDelegate<String> getItemDelegate(int viewType) {
                return new TextItem();
            }
        };
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Layout happens on the main looper, so children appear only after waitUntil idles it.
        TestEnv.waitUntil(() -> list.getChildCount() == 3);
        assertEquals(Arrays.asList("92#", "95#"), texts(list));

        // With both flags false the footer becomes visible and shows "没有更多了" as the third text.
        adapter.getLoadMoreHelper().onLoadFinished(false, false);
        assertEquals(Arrays.asList("92#", "95#", "没有更多了"), texts(list));
        // showLoading changes the same footer row in place, so the child count stays three while
        // the third text changes.
        adapter.getLoadMoreHelper().getFooterView().showLoading();
        assertEquals("正在加载…", texts(list).get(2));

        // With a header row, appended items show below the rows already there.
        TextView header = new TextView(activity);
        // Giving the header the id text1 lets texts() read it like any row.
        header.setId(android.R.id.text1);
        header.setText("Hot");
        adapter.getLoadMoreHelper().addHeader(header);
        // The header adds a fourth child ahead of the two rows.
        TestEnv.waitUntil(() -> list.getChildCount() == 4);
        adapter.appendItems(Arrays.asList("98#"));
        TestEnv.waitUntil(() -> list.getChildCount() == 5);
        // The footer is still in the loading state set by showLoading above, so "正在加载…" follows
        // the appended 98#.
        assertEquals(Arrays.asList("Hot", "92#", "95#", "98#", "正在加载…"), texts(list));
    }

    @Test
    public void dialogTransformerShowsLoadingDuringRequest() {
        // Sets the hotline the backend will return before the request is made.
        TestEnv.backend().area(ServiceEndpoints.class).hotline = "400-333-4444";
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        FragmentManager fragments = activity.getSupportFragmentManager();
        AtomicReference<CustomerService> reply = new AtomicReference<>();

        HttpClient.createService(UserApi.class).getCustomerService()
                .compose(new DialogTransformer<CustomerService>())
                .subscribe(reply::set);
        // Forces the fragment commit made on subscribe to take effect, so the tag lookup below
        // finds the LoadingFragment.
        fragments.executePendingTransactions();
        LoadingFragment loading = (LoadingFragment) fragments.findFragmentByTag("LoadingFragment");
        assertTrue(loading.getDialog().isShowing());
        // At this point the dialog is showing and no value has been delivered yet.
        assertNull(reply.get());

        // The loading fragment is removed once the request finishes, and by then the reply carries
        // the hotline in its mobile field.
        TestEnv.waitUntil(() -> fragments.findFragmentByTag("LoadingFragment") == null);
        assertEquals("400-333-4444", reply.get().mobile);
    }
}
