package com.callebex.zhihuijiayou.api.transformer;

import com.callebex.zhihuijiayou.response.ApiResponse;

import b.a.h_2;

public class ResultTransformer<T> implements h_2<ApiResponse<T>, T> {
    /**
     * 切换线程，并检查返回结果
     */
    @Override
    public org.a.b_2<T> a(b.a.c_2<ApiResponse<T>> observable) {
        return observable
                .b(b.a.i.a_2.b())
                .a(new ResultChecker<T>())
                .a(b.a.a.b.a_2.a());
    }
}
