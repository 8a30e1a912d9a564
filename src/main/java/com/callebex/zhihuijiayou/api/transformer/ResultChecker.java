/*
 * Turns an ApiResponse into a one-item Flowable of its entity, or an ApiException error when the
 * code is not 200; the raw Function form fits flatMap.
 */
package com.callebex.zhihuijiayou.api.transformer;

import com.callebex.zhihuijiayou.api.exception.ApiException;
import com.callebex.zhihuijiayou.response.ApiResponse;

import io.reactivex.functions.Function;
import io.reactivex.FlowableOperator;

import java.util.ArrayList;
import java.util.List;

public class ResultChecker<T> implements Function {
    public  org.reactivestreams.Publisher<T> checkResult(final ApiResponse<T> response) throws Exception {
        T dataT = response.entity;

        //若发生类型擦除，需要指定具体类型
        if (response.entity == null) {
            // A null entity is replaced based on the response class's generic superclass, Object
            // giving an empty String and List a new ArrayList, since Flowable.just rejects null.
            Class type = (Class) response.getClass().getGenericSuperclass();
            if (type == Object.class) {
                dataT = (T) "";
            } else if (type == List.class) {
                dataT = (T) new ArrayList();
            }
        }

        // Compared as a string, so anything but exactly "200" becomes an error carrying the
        // server's code and message.
        if (!response.code.equals("200")) {
            return io.reactivex.Flowable.error(new ApiException(response.code, response.message));
        }

        return io.reactivex.Flowable.just(dataT).lift(new FlowableOperator<T, T>() {
            @Override
            public org.reactivestreams.Subscriber<? super T> apply(org.reactivestreams.Subscriber<? super T> subscriber) throws Exception {//Subscriber向此流注册时，会执行此水道公式
                return subscriber;//直接向下游传递即是不变换
            }
        });

    }

    @Override
    public  Object apply(Object o) throws Exception {
        return checkResult((ApiResponse<T>) o);
    }
}
