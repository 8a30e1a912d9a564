/*
 * Applies io-scheduler subscription, per-response checking via ResultChecker inside flatMap, and
 * main-thread delivery to an ApiResponse stream, emitting only the payloads.
 */
package com.callebex.zhihuijiayou.api.transformer;

import com.callebex.zhihuijiayou.response.ApiResponse;

import io.reactivex.FlowableTransformer;

public class ResultTransformer<T> implements FlowableTransformer<ApiResponse<T>, T> {
    /**
     * 切换线程，并检查返回结果
     */
    @Override
    public org.reactivestreams.Publisher<T> apply(io.reactivex.Flowable<ApiResponse<T>> observable) {
        // observeOn comes after flatMap, so the check runs on the io thread and only results reach
        // the main thread.
        return observable
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .flatMap(new ResultChecker<T>())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }
}
