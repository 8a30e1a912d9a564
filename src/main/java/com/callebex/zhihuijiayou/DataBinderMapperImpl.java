/*
 * Acts as the app's data-binding mapper, but it maps nothing itself: every layout and binding-id
 * lookup returns null or 0. Its only contribution is to list the base adapters' mapper as its one
 * dependency.
 */
package com.callebex.zhihuijiayou;

import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends android.databinding.DataBinderMapper {
  private static final SparseIntArray emptyIdMap = new SparseIntArray(0);

  @Override
  public android.databinding.ViewDataBinding getDataBinder(android.databinding.DataBindingComponent component, android.view.View view, int layoutId) {
    return null;
  }

  @Override
  public android.databinding.ViewDataBinding getDataBinder(android.databinding.DataBindingComponent component, android.view.View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  @Override
  public List<android.databinding.DataBinderMapper> collectDependencies() {
    // A capacity of one matches the single dependency added below.
    ArrayList<android.databinding.DataBinderMapper> list = new ArrayList<>(1);
    list.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return list;
  }
}
