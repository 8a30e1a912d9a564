package com.callebex.zhihuijiayou.response;

import com.d.a.a.c_2;

/**
 * Generic response wrapper; the entity type is chosen by the caller.
 */
public class ApiResponse<T> {
    @c_2(a = "code") public String code;
    @c_2(a = "message") public String message;
    @c_2(a = "entity") public T entity;
}
