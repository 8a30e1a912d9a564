package com.callebex.zhihuijiayou.trade;

import com.d.a.a.c_2;

/**
 * Request pairing an id with a type string.
 */
public class IdTypeRequest {
    @c_2(a = "id") public String id;
    @c_2(a = "type") public String type;

    /**
     * Both values are stored exactly as passed.
     */
    public IdTypeRequest(String id, String type) {
        this.id = id;
        this.type = type;
    }
}
