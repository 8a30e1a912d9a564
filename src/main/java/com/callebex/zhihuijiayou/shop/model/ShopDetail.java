package com.callebex.zhihuijiayou.shop.model;

import java.util.List;

/**
 * Shop page payload; the "favorablePriceGoodsMap" key is mapped to a single GoodsPrice object.
 */
public class ShopDetail {

    @com.d.a.a.c_2(a = "shop")
    public ShopBrief shop;

    @com.d.a.a.c_2(a = "collection")
    public boolean collected;

    @com.d.a.a.c_2(a = "goodsList")
    public List<GoodsPrice> goodsList;

    @com.d.a.a.c_2(a = "favorablePriceGoodsMap")
    public GoodsPrice favorablePriceGoods;

}
