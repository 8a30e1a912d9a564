package com.callebex.zhihuijiayou.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentManager;

import com.callebex.zhihuijiayou.TestEnv;
import com.callebex.zhihuijiayou.api.UserApi;
import com.callebex.zhihuijiayou.api.transformer.DialogTransformer;
import com.callebex.zhihuijiayou.base.fragment.LoadingFragment;
import com.callebex.zhihuijiayou.model.user.CustomerService;
import com.callebex.zhihuijiayou.ui.activity.about.AboutActivity;
import com.callebex.zhihuijiayou.util.HttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import backend.ServiceEndpoints;

/** The loading dialog every request through DialogTransformer shows. */
@RunWith(RobolectricTestRunner.class)
public class BaseLayerTest {

    @Test
    public void dialogTransformerShowsLoadingDuringRequest() {
        TestEnv.backend().area(ServiceEndpoints.class).hotline = "400-333-4444";
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        FragmentManager fragments = activity.getSupportFragmentManager();
        AtomicReference<CustomerService> reply = new AtomicReference<>();

        HttpClient.createService(UserApi.class).getCustomerService()
                .compose(new DialogTransformer<CustomerService>())
                .subscribe(reply::set);
        fragments.executePendingTransactions();
        LoadingFragment loading = (LoadingFragment) fragments.findFragmentByTag("LoadingFragment");
        assertTrue(loading.getDialog().isShowing());
        assertNull(reply.get());

        TestEnv.waitUntil(() -> fragments.findFragmentByTag("LoadingFragment") == null);
        assertEquals("400-333-4444", reply.get().mobile);
    }
}
