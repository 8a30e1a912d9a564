package com.callebex.zhihuijiayou.trade;

import com.d.a.a.c_2;

/**
 * Response holding only a status string; it is null until filled.
 */
public class StatusResponse{
    @c_2(a = "status") public String status;
}
