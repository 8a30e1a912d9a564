package com.callebex.zhihuijiayou.base;

/**
 * The name some rows use for BaseItemDelegate.
 */
public abstract class BaseItem<T> extends BaseItemDelegate<T> {
}
