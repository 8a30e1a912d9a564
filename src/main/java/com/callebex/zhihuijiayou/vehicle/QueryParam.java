package com.callebex.zhihuijiayou.vehicle;

import com.d.a.a.c_2;

/**
 * Query made of a parameter and its type.
 */
public class QueryParam {
    @c_2(a = "param") public String param;
    @c_2(a = "type") public String type;

    /**
     * Both values are stored unchanged.
     */
    public QueryParam(String param, String type) {
        this.param = param;
        this.type = type;
    }
}
