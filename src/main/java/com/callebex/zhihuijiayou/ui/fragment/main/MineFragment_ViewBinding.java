/*
 * Wires MineFragment to its inflated layout. The constructor looks up each bound view by id, casts
 * it to the field's type, attaches debounced click listeners that forward to onViewClicked, and
 * loads the six resource arrays into the fragment. unbind reverses this by nulling the fragment's
 * view fields and detaching the listeners; the five click views are held here only so that unbind
 * can reach them. unbind may run once, and a second call throws.
 */
package com.callebex.zhihuijiayou.ui.fragment.main;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callebex.zhihuijiayou.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  private View layoutNoLoginView;
  private View identityInformationView;
  private View userImageView;
  private View hotlineView;
  private View myCarView;

  /**
   * The required-view lookups fail when the layout lacks an id, so every id listed here must exist
   * in the inflated layout.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    target.layoutAlreadyLogin = Utils.findRequiredViewAsType(source, R.id.layout_already_login, "field 'layoutAlreadyLogin'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.layout_no_login, "field 'layoutNoLogin' and method 'onViewClicked'");
    target.layoutNoLogin = Utils.castView(view, R.id.layout_no_login, "field 'layoutNoLogin'", LinearLayout.class);
    layoutNoLoginView = view;
    // DebouncingOnClickListener ignores a click that arrives right after another, so a quick
    // double tap starts only one activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.identity_information, "field 'identityInformation' and method 'onViewClicked'");
    target.identityInformation = Utils.castView(view, R.id.identity_information, "field 'identityInformation'", TextView.class);
    identityInformationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_image, "field 'userImage' and method 'onViewClicked'");
    target.userImage = Utils.castView(view, R.id.user_image, "field 'userImage'", ImageView.class);
    userImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.userMobile = Utils.findRequiredViewAsType(source, R.id.user_mobile, "field 'userMobile'", TextView.class);
    target.recyclerViewFirst = Utils.findRequiredViewAsType(source, R.id.recycler_view_first, "field 'recyclerViewFirst'", RecyclerView.class);
    target.recyclerViewSecond = Utils.findRequiredViewAsType(source, R.id.recycler_view_second, "field 'recyclerViewSecond'", RecyclerView.class);
    target.recyclerViewThird = Utils.findRequiredViewAsType(source, R.id.recycler_view_third, "field 'recyclerViewThird'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.hotline, "field 'hotline' and method 'onViewClicked'");
    target.hotline = Utils.castView(view, R.id.hotline, "field 'hotline'", TextView.class);
    hotlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // my_car has no field on the fragment; the view is kept only so its listener can be removed
    // later.
    view = Utils.findRequiredView(source, R.id.my_car, "method 'onViewClicked'");
    myCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    // The arrays are read through the source view's context, so they follow that context's
    // resource configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.titlesFirst = res.obtainTypedArray(R.array.personal_center_titles_first);
    target.iconsFirst = res.obtainTypedArray(R.array.personal_center_icons_first);
    target.titlesSecond = res.obtainTypedArray(R.array.personal_center_titles_second);
    target.iconsSecond = res.obtainTypedArray(R.array.personal_center_icons_second);
    target.titlesThird = res.obtainTypedArray(R.array.personal_center_titles_third);
    target.iconsThird = res.obtainTypedArray(R.array.personal_center_icons_third);
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // target is cleared before the fields, which is what makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are nulled; the TypedArray fields keep their values.
    target.layoutAlreadyLogin = null;
    target.layoutNoLogin = null;
    target.identityInformation = null;
    target.userImage = null;
    target.userName = null;
    target.userMobile = null;
    target.recyclerViewFirst = null;
    target.recyclerViewSecond = null;
    target.recyclerViewThird = null;
    target.hotline = null;

    layoutNoLoginView.setOnClickListener(null);
    layoutNoLoginView = null;
    identityInformationView.setOnClickListener(null);
    identityInformationView = null;
    userImageView.setOnClickListener(null);
    userImageView = null;
    hotlineView.setOnClickListener(null);
    hotlineView = null;
    myCarView.setOnClickListener(null);
    myCarView = null;
  }
}
