package com.callebex.zhihuijiayou.api.request;

import com.d.a.a.c_2;

public class IdRequest {
    @c_2(a = "id")
    public String id;

    public IdRequest(String id) {
        this.id = id;
    }
}
