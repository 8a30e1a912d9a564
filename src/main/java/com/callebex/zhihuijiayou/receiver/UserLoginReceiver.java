package com.callebex.zhihuijiayou.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import b.a.c_2;
import b.a.k.a_2;

import com.callebex.zhihuijiayou.api.response.user.UserInfo;
import com.callebex.zhihuijiayou.api.transformer.ResultTransformer;
import com.callebex.zhihuijiayou.util2.LoginHelper;
import com.callebex.zhihuijiayou.util.config.ServerConfig;

/**
 * 客户端登录的广播.
 */

public class UserLoginReceiver extends BroadcastReceiver {

    @Override public void onReceive(Context context, Intent intent) {
        c_2 observable = LoginHelper.loginWithSavedAccount(context);
        if (observable != null) {
            observable.a(new ResultTransformer())
                      .c(new a_2() {
                          public void saveUserInfo(UserInfo userInfo) {
                              ServerConfig.userInfo = userInfo;
                          }

                          @Override public void a(Throwable e) {

                          }

                          @Override public void a_(Object o) {
                              saveUserInfo((UserInfo) o);
                          }

                          @Override public void d_() {

                          }
                      });
        }
    }
}
