package com.callebex.zhihuijiayou.trade;

import com.d.a.a.c_2;

/**
 * Holds an id and a type, shaped the same as IdTypeRequest.
 */
public class IdTypeInfo {

    @c_2(a = "id") public String id;
    @c_2(a = "type") public String type;

    /**
     * Both values are stored as passed.
     */
    public IdTypeInfo(String id, String type) {
        this.id = id;
        this.type = type;
    }
}
