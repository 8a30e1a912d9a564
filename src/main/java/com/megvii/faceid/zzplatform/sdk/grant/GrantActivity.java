/*
 * Runs the consent screen shown before liveness detection, where the start button works only once
 * the agreement box is ticked. onCreate reads the protocol_status extra, binds the views, loads
 * the user id and adds a tiny GLSurfaceView. That view's renderer stores the GL extension string
 * in glRenderer. Start launches DetectActivity with that string and closes this screen. The back
 * key or title-bar left area instead reports USER_CANCEL through ResultReporter and closes it. The
 * start button's activated flag, kept in step with the checkbox, decides whether detection may
 * begin.
 */
package com.megvii.faceid.zzplatform.sdk.grant;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.megvii.faceid.zzplatform.sdk.R;
import com.megvii.faceid.zzplatform.sdk.agreement.UserAgreementActivity;
import com.megvii.faceid.zzplatform.sdk.detect.DetectActivity;
import com.megvii.faceid.zzplatform.sdk.model.EventBuilder;
import com.megvii.faceid.zzplatform.sdk.manager.ResultReporter;
import com.megvii.faceid.zzplatform.sdk.util.AppInfo;
import com.megvii.faceid.zzplatform.sdk.util.LivenessError;
import com.megvii.faceid.zzplatform.sdk.util.LocaleHelper;
import com.megvii.faceid.zzplatform.sdk.util.Analytics;
import com.megvii.faceid.zzplatform.sdk.util.ToastHelper;

import java.util.Locale;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GrantActivity extends Activity implements View.OnClickListener {

    private String userId;
    private ToastHelper toaster;

    private GLSurfaceView glView;
    /**
     * Written on the GL thread in onSurfaceCreated and read on the UI thread in startDetect. It
     * stays empty below API 18 or if start is tapped before the surface is created.
     */
    private String glRenderer = "";

    private CheckBox agreementCheckBox;
    private Button beginButton;
    private TextView headerText;
    private TextView agreementText;

    private LinearLayout leftBar;
    private LinearLayout checkboxHotArea;

    /**
     * Taken from the protocol_status extra, and false when that extra is absent.
     */
    private boolean protocolChecked = false;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers pass a non-Activity Context. The status flag pre-ticks
     * the agreement box.
     */
    public static void start(Context ctx, boolean status) {
        Intent intent = new Intent(ctx, GrantActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("protocol_status", status);
        ctx.startActivity(intent);
    }

    private void exitWithError(LivenessError error) {
        Analytics.report(EventBuilder.createEvent("init_sdk_failed", AppInfo.getUserId(this)));
        ResultReporter.getInstance().reportResult(error.getCode(), error.getMessage());
        finish();
    }

    private void initData() {
        toaster = new ToastHelper(this);
        userId = AppInfo.getUserId(this);
        Analytics.report(EventBuilder.createEvent("enter_first_page", userId));
    }

    private void initGlView() {
        // The GL view exists only on API 18 (JELLY_BEAN_MR2) and up.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return;
        }
        glView = new GLSurfaceView(this);
        glView.setRenderer(new GlRenderer());
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.main);
        layout.addView(glView);
        // Converts 0.1 mm to pixels using the display's xdpi. For example, at 320 xdpi, 0.1 × 320
        // / 25.4 ≈ 1.26, which truncates to 1 px, so the surface exists but is practically
        // invisible.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, 0.1f, getResources().getDisplayMetrics());
        // Non-null only because addView above assigned default layout params, so this must follow
        // addView.
        ViewGroup.LayoutParams params = glView.getLayoutParams();
        params.width = params.height = (int) px;
        glView.setLayoutParams(params);
    }

    private void startDetect() {
        Analytics.report(EventBuilder.createEvent("init_sdk_success", userId));
        Analytics.report(EventBuilder.createEvent("start_liveness", userId));

        // Finishing afterwards keeps back navigation from detection from returning here.
        DetectActivity.start(this, glRenderer);
        finish();
    }

    private void cancelLiveness() {
        Analytics.report(EventBuilder.createEvent("cancel_liveness", userId));
        exitWithError(LivenessError.USER_CANCEL);
        finish();
    }

    /**
     * Forwards span clicks to a listener and draws the link text blue without an underline.
     */
    public class ClickSpan extends ClickableSpan {

        private final View.OnClickListener listener;

        public ClickSpan(View.OnClickListener l) {
            listener = l;
        }

        @Override
        public void onClick(View widget) {
            listener.onClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.blue));
            ds.setUnderlineText(false);
        }
    }

    private void toggleAgreement() {
        // The button's activated flag must change together with the checkbox, because onClick
        // checks the button rather than the checkbox.
        boolean status = !agreementCheckBox.isChecked();
        beginButton.setActivated(status);
        agreementCheckBox.setChecked(status);
    }

    public void initViews() {
        agreementCheckBox = (CheckBox) findViewById(R.id.cb_user_agreement);
        beginButton = (Button) findViewById(R.id.begin_detect);
        beginButton.setOnClickListener(this);

        checkboxHotArea = (LinearLayout) findViewById(R.id.linearlayout_checkbox_hot_area);
        checkboxHotArea.setOnClickListener(this);

        agreementText = (TextView) findViewById(R.id.tv_user_agreement);
        // A transparent highlight hides the default tap highlight on the clickable span.
        agreementText.setHighlightColor(getResources().getColor(android.R.color.transparent));
        setAgreementSpan(agreementText, agreementText.getText().toString());

        leftBar = (LinearLayout) findViewById(R.id.ll_bar_left);
        leftBar.setOnClickListener(this);

        // Depends on readIntentExtras having run first, which onCreate's order ensures.
        beginButton.setActivated(protocolChecked);
        agreementCheckBox.setChecked(protocolChecked);
        headerText = (TextView) findViewById(R.id.text0);
    }

    public void setAgreementSpan(TextView mTextView, String text) {
        int startIndex;
        String lang = AppInfo.getLanguage(ResultReporter.getInstance().getContext());
        // The clickable part runs from this offset to the end of the text. For a 20-character text
        // in English, that is characters 9 through 19.
        startIndex = lang.equals(Locale.ENGLISH.getLanguage()) ? 9 : 4;

        final SpannableString span = new SpannableString(text);
        // Built once and reused on each click of the span.
        final Intent intent = new Intent();
        intent.setClass(this, UserAgreementActivity.class);
        span.setSpan(new ClickSpan(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(intent);
            }
        }), startIndex, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTextView.setText(span);
        mTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void readIntentExtras() {
        protocolChecked = getIntent().getBooleanExtra("protocol_status", false);
    }

    class GlRenderer implements GLSurfaceView.Renderer {

        @Override
        public void onDrawFrame(GL10 gl) {
            gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            gl.glViewport(0, 0, width, height);
        }

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            // Called on the GL thread once the surface has a context, which is where glGetString
            // can be answered.
            glRenderer = GLES20.glGetString(GLES20.GL_EXTENSIONS);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.begin_detect) {
            //检测协议是否被选中
            if (beginButton.isActivated()) {
                startDetect();
            } else {
                // When the box is unticked, the agreement_toast layout is shown with empty text
                // instead of starting detection.
                toaster.show(this, R.layout.agreement_toast, "");
            }
        } else if (id == R.id.linearlayout_checkbox_hot_area) {
            toggleAgreement();
        } else if (id == R.id.ll_bar_left) {
            cancelLiveness();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        LocaleHelper.setLanguage(this, AppInfo.getLanguage(this));
        setContentView(R.layout.grant_activity);

        // Must precede initViews, which copies protocolChecked into the button and checkbox.
        readIntentExtras();

        initViews();

        initData();

        // Needs the content view already set, since it looks up R.id.main.
        initGlView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        toaster = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so that leaving always goes through the cancel report rather than
        // a plain finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cancelLiveness();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-applied on every resume, for instance when returning from the agreement page.
        LocaleHelper.setLanguage(this, AppInfo.getLanguage(this));
    }
}
