/*
 * On each broadcast it logs in again with the saved account and, when the login stream emits,
 * stores the returned user record in the shared static ServerConfig.userInfo so other code reads
 * the refreshed user.
 */
package com.callebex.zhihuijiayou.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.reactivex.Flowable;
import io.reactivex.subscribers.DisposableSubscriber;

import com.callebex.zhihuijiayou.api.response.user.UserInfo;
import com.callebex.zhihuijiayou.api.transformer.ResultTransformer;
import com.callebex.zhihuijiayou.util2.LoginHelper;
import com.callebex.zhihuijiayou.util.config.ServerConfig;

/**
 * 客户端登录的广播.
 */

public class UserLoginReceiver extends BroadcastReceiver {

    @Override public void onReceive(Context context, Intent intent) {
        // When no Flowable comes back, the broadcast ends without any request.
        Flowable observable = LoginHelper.loginWithSavedAccount(context);
        if (observable != null) {
            observable.compose(new ResultTransformer())
                      .subscribeWith(new DisposableSubscriber() {
                          public void saveUserInfo(UserInfo userInfo) {
                              ServerConfig.userInfo = userInfo;
                          }

                          // Errors are ignored, so a failed login leaves the previous userInfo in
                          // place.
                          @Override public void onError(Throwable e) {

                          }

                          @Override public void onNext(Object o) {
                              saveUserInfo((UserInfo) o);
                          }

                          @Override public void onComplete() {

                          }
                      });
        }
    }
}
