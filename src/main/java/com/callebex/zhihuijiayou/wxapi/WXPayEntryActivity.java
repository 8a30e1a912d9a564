/*
 * Receives WeChat's callback: onCreate lets the SDK parse the launching intent and dispatch to
 * onReq or onResp, and onResp turns a payment result into a local broadcast and closes the screen.
 */
package com.callebex.zhihuijiayou.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.callebex.zhihuijiayou.util.config.AppConstants;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果回调: WeChat starts this screen with its answer to a PayReq; the answer goes out as
 * the local broadcast action.wx.payment.success or action.wx.payment.failure.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWXAPI wxApi = WXAPIFactory.createWXAPI(this, AppConstants.WX_APP_ID);
        // If the SDK does not recognise the intent, neither callback runs, so the screen closes
        // here instead of staying open and empty.
        if (!wxApi.handleIntent(getIntent(), this)) finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Only ERR_OK counts as success; a cancel or any other error code sends the failure
            // action.
            String action = resp.errCode == BaseResp.ErrCode.ERR_OK ? "action.wx.payment.success" : "action.wx.payment.failure";
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(action));
        }
        finish();
    }
}
