package com.callebex.zhihuijiayou.trade;

import com.d.a.a.c_2;

/**
 * Request pairing an id with a number; both are kept as strings.
 */
public  class IdNumberRequest {

    @c_2(a = "id") public String id;
    @c_2(a = "number") public String number;

    /**
     * No validation; either argument may be null or empty.
     */
    public IdNumberRequest(String id, String number) {
        this.id = id;
        this.number = number;
    }
}
