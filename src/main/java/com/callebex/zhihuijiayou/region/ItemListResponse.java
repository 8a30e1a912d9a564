package com.callebex.zhihuijiayou.region;

import com.d.a.a.c_2;

import java.util.ArrayList;

/**
 * Two item lists, kept under the keys "1" and "19".
 */
public class ItemListResponse {
    @c_2(a = "1") public ArrayList<ItemType> typeOneItems;
    @c_2(a = "19") public ArrayList<ItemType> typeNineteenItems;
}
