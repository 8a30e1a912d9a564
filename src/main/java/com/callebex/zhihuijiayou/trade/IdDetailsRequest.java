package com.callebex.zhihuijiayou.trade;

import com.d.a.a.c_2;

import java.util.List;

/**
 * Request pairing one id with a list of detail strings.
 */
public class IdDetailsRequest {

    @c_2(a = "id") public String id;
    @c_2(a = "details") public List<String> details;

    /**
     * The list reference is stored directly, so later changes to the caller's list show up here.
     */
    public IdDetailsRequest(String id, List<String> details) {
        this.id = id;
        this.details = details;
    }
}
