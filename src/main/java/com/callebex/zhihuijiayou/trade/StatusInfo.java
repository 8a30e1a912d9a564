package com.callebex.zhihuijiayou.trade;

import com.d.a.a.c_2;

/**
 * Holds one status string, null until assigned.
 */
public class StatusInfo {
    @c_2(a = "status") public String status;
}
