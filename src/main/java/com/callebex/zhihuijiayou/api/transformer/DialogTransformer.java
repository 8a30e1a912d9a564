package com.callebex.zhihuijiayou.api.transformer;

import android.support.v4.app.FragmentManager;

import com.callebex.zhihuijiayou.response.ApiResponse;
import com.callebex.zhihuijiayou.util.ActivityStack;
import com.callebex.zhihuijiayou.base.fragment.LoadingFragment;

import b.a.h_2;

/**
 * 检查返回结果并显示加载对话框的 Transformer
 */
public class DialogTransformer<T> implements h_2<ApiResponse<T>, T> {

    private LoadingFragment dialog;

    @Override
    public org.a.b_2<T> a(b.a.c_2<ApiResponse<T>> observable) {
        return observable.a(new ResultTransformer<T>())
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
                });
    }
}
