package com.callebex.zhihuijiayou.api.transformer;

import com.callebex.zhihuijiayou.api.exception.ApiException;
import com.callebex.zhihuijiayou.response.ApiResponse;

import b.a.d.e_2;
import b.a.f_2;

import java.util.ArrayList;
import java.util.List;

public class ResultChecker<T> implements e_2 {
    public  org.a.b_2<T> checkResult(final ApiResponse<T> response) throws Exception {
        T dataT = response.entity;

        //若发生类型擦除，需要指定具体类型
        if (response.entity == null) {
            Class type = (Class) response.getClass().getGenericSuperclass();
            if (type == Object.class) {
                dataT = (T) "";
            } else if (type == List.class) {
                dataT = (T) new ArrayList();
            }
        }

        return b.a.c_2.b(dataT).a(new f_2<T, T>() {
            @Override
            public org.a.c_2<? super T> a(org.a.c_2<? super T> subscriber) throws Exception {//Subscriber向此流注册时，会执行此水道公式
                if (!response.code.equals("200")) {
                    subscriber.a(new ApiException(response.code, response.message));
                }

                return subscriber;//直接向下游传递即是不变换
            }
        });

    }

    @Override
    public  Object apply(Object o) throws Exception {
        return checkResult((ApiResponse<T>) o);
    }
}
