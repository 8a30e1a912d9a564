package com.callebex.zhihuijiayou.api.request.type;

import com.d.a.a.c_2;

public class TypeQueryRequest {
    @c_2(a = "typeIds")
    public String[] typeIds;

    public TypeQueryRequest(String[] typeIds) {
        this.typeIds = typeIds;
    }
}
