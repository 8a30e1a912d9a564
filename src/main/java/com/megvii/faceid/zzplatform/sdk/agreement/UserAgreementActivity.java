/*
 * Shows the user agreement in a WebView under a title bar whose left area closes the screen.
 * onCreate applies the saved language and builds the layout. It then loads either the agreement
 * URL from AppInfo or a fixed fallback page. Entering the page is reported to Analytics only when
 * the AppInfo URL is used, while leaving is reported from onDestroy every time.
 */
package com.megvii.faceid.zzplatform.sdk.agreement;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.megvii.faceid.zzplatform.sdk.R;
import com.megvii.faceid.zzplatform.sdk.model.EventBuilder;
import com.megvii.faceid.zzplatform.sdk.util.AppInfo;
import com.megvii.faceid.zzplatform.sdk.util.LocaleHelper;
import com.megvii.faceid.zzplatform.sdk.util.Analytics;
import com.megvii.faceid.zzplatform.sdk.view.TitleBarHelper;

public class UserAgreementActivity extends Activity {

    private TextView titleView;
    private LinearLayout leftBar;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstance) {

        super.onCreate(savedInstance);

        // Create and immediately destroy a throwaway WebView before inflating the layout
        WebView tempWebView = new WebView(UserAgreementActivity.this);
        tempWebView.destroy();

        // Runs before setContentView so that whatever language LocaleHelper applies is already in
        // place when the layout is inflated.
        LocaleHelper.setLanguage(this, AppInfo.getLanguage(this));
        // Android only accepts window features requested before setContentView, so this order must
        // be kept.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.user_agreement);

        TitleBarHelper helper = new TitleBarHelper(this);
        helper.apply(this);

        titleView = (TextView) findViewById(R.id.tv_bar_title);
        titleView.setText(R.string.agreement_title);

        leftBar = (LinearLayout) findViewById(R.id.ll_bar_left);
        // Closing here still ends in onDestroy, which reports the cancel event.
        leftBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        webView = (WebView) findViewById(R.id.web_agreement);
        String agreementUrl = AppInfo.getAgreementUrl(this);
        // With no configured URL, the fixed page is shown and no "enter_agreement" event is sent.
        if (agreementUrl != null) {
            webView.loadUrl(agreementUrl);
            Analytics.report(EventBuilder.createEvent("enter_agreement", AppInfo.getUserId(this)));
        } else {
            webView.loadUrl("http://sdk-assets.example/agreement/agreement.html");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sent on every destruction, including the left-bar finish and any configuration-change
        // recreation.
        Analytics.report(EventBuilder.createEvent("cancel_agreement", AppInfo.getUserId(this)));
    }
}
