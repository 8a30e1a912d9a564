/*
 * Displays a web page in a WebView. The URL passed to newInstance is stored in the arguments,
 * initViews configures the view's settings, and initData loads the page.
 */
package com.callebex.zhihuijiayou.ui.fragment.account;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.api.UserApi;
import com.callebex.zhihuijiayou.base.BaseFragment;
import com.callebex.zhihuijiayou.util.HttpClient;

public class UserAgreementFragment extends BaseFragment {

  @BindView(R.id.h5)
  WebView h5;

  private UserApi agreementService;

  /**
   * The URL travels in the arguments bundle, so it survives the fragment being recreated.
   */
  public static UserAgreementFragment newInstance(String url) {
    Bundle args = new Bundle();
    args.putString("url", url);
    UserAgreementFragment fragment = new UserAgreementFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void initViews(Bundle savedInstanceState) {
    agreementService = HttpClient.createService(UserApi.class);
    configureWebView();
  }

  @SuppressLint("SetJavaScriptEnabled")
  private void configureWebView() {
    //设置运行JS
    WebSettings settings = h5.getSettings();
    settings.setJavaScriptEnabled(true);
    settings.setSupportZoom(false);
    settings.setUseWideViewPort(true);
    settings.setLoadWithOverviewMode(true);
    // LOAD_NO_CACHE makes each load fetch from the network rather than from the cache.
    settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
  }

  @Override
  protected void initView() {

  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_user_agreement;
  }

  @Override
  public void initData() {
    h5.loadUrl(getArguments().getString("url"));
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The binding can set the field to null, so it is checked before the clients are detached and
    // the cache is cleared.
    if (h5 != null) {
      h5.setWebChromeClient(null);
      h5.setWebViewClient(null);
      h5.clearCache(true);
    }
  }

}
