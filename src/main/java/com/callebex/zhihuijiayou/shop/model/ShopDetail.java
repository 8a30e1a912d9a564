/*
 * Gson target that combines a ShopBrief, a boolean collected flag read from the key collection, a
 * list of GoodsPrice entries, and one GoodsPrice taken from favorablePriceGoodsMap.
 */
package com.callebex.zhihuijiayou.shop.model;

import java.util.List;

public class ShopDetail {

    @com.google.gson.annotations.SerializedName(value = "shop")
    public ShopBrief shop;

    @com.google.gson.annotations.SerializedName(value = "collection")
    public boolean collected;

    @com.google.gson.annotations.SerializedName(value = "goodsList")
    public List<GoodsPrice> goodsList;

    @com.google.gson.annotations.SerializedName(value = "favorablePriceGoodsMap")
    public GoodsPrice favorablePriceGoods;

}
