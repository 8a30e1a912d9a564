package com.callebex.zhihuijiayou.api.transformer;

import android.support.v4.app.FragmentManager;

import com.callebex.zhihuijiayou.util.ActivityStack;
import com.callebex.zhihuijiayou.base.fragment.LoadingFragment;

import b.a.h_2;

/**
 * 带加载框的 Transformer
 *
 *
 * 订阅时显示加载对话框，出错或结束时关闭。
 */
public class LoadingTransformer<T> implements h_2<T, T> {
    private LoadingFragment dialog;

    @Override
    public org.a.b_2<T> a(final b.a.c_2<T> observable) {
        return observable.b(b.a.i.a_2.b())
                .b(new b.a.d.d_2<org.a.d_2>() {
                    @Override
                    public void accept(org.a.d_2 subscription) throws Exception {
                        FragmentManager fragmentManager =
                                ((android.support.v7.app.d_2) ActivityStack.getInstance().getTopActivity()).getSupportFragmentManager();
                        dialog = LoadingFragment.newInstance();
                        dialog.a(fragmentManager, LoadingFragment.class.getSimpleName());
                    }
                })
                .a(new b.a.d.d_2<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (dialog != null) {
                            try {
                                dialog.b();
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                })
                .a(new b.a.d.a_2() {
                    @Override
                    public void a() throws Exception {
                        if (dialog != null) {
                            try {
                                dialog.b();
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                })
                .a(b.a.a.b.a_2.a());
    }
}
