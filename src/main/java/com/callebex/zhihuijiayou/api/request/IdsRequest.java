package com.callebex.zhihuijiayou.api.request;

import com.d.a.a.c_2;

public class IdsRequest {
    @c_2(a = "ids")
    public String[] ids;

    public IdsRequest(String[] ids) {
        this.ids = ids;
    }
}
