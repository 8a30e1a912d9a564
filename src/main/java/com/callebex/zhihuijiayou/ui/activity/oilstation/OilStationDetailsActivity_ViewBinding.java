/*
 * Binds the station details screen's views to the fields of an OilStationDetailsActivity. It
 * routes clicks on six views to a single onViewClicked, which tells them apart by the view it is
 * passed. The constructor looks up every view under source and fails at once if a required id is
 * missing; it also reads the oil_station_details_popup typed array into popupTitles. Views that
 * get a listener are kept in fields so that unbind can detach them and drop the references. unbind
 * may run only once.
 */
package com.callebex.zhihuijiayou.ui.activity.oilstation;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callebex.zhihuijiayou.R;

public class OilStationDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the binding has already been
   * released.
   */
  private OilStationDetailsActivity target;

  /**
   * Kept only for unbind. Purchase, add_oil and go_here have a click handler but no field on the
   * activity, so these fields are the only references to them.
   */
  private View purchaseView;

  private View phoneView;

  private View toolbarLoveView;

  private View addOilView;

  private View toolbarOtherView;

  private View goHereView;

  public OilStationDetailsActivity_ViewBinding(final OilStationDetailsActivity target, View source) {
    this.target = target;

    View view;
    // The string argument names the field or method in the error Butter Knife raises when the id
    // is not found under source.
    target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'title'", TextView.class);
    // love is both a field and a click source, so it is found as a plain View first, then cast for
    // the field, and the same View gets the listener.
    view = Utils.findRequiredView(source, R.id.toolbar_love, "field 'love' and method 'onViewClicked'");
    target.love = Utils.castView(view, R.id.toolbar_love, "field 'love'", ImageView.class);
    toolbarLoveView = view;
    // The debouncing listener drops a click that follows another too quickly, so a double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_other, "field 'other' and method 'onViewClicked'");
    target.other = Utils.castView(view, R.id.toolbar_other, "field 'other'", ImageView.class);
    toolbarOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.highestDiscount = Utils.findRequiredViewAsType(source, R.id.highest_discount, "field 'highestDiscount'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", TextView.class);
    target.distance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.phone, "field 'phone' and method 'onViewClicked'");
    target.phone = Utils.castView(view, R.id.phone, "field 'phone'", TextView.class);
    phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // The description names only the method, because no activity field holds this view.
    view = Utils.findRequiredView(source, R.id.purchase, "method 'onViewClicked'");
    purchaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_oil, "method 'onViewClicked'");
    addOilView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_here, "method 'onViewClicked'");
    goHereView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    // Read once from resources when binding rather than from the layout; unbind clears only view
    // fields and leaves popupTitles set.
    target.popupTitles = res.obtainTypedArray(R.array.oil_station_details_popup);
  }

  @Override
  public void unbind() {
    OilStationDetailsActivity target = this.target;
    // Reading target and nulling it first makes a second unbind throw instead of acting on views
    // that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.love = null;
    target.other = null;
    target.image = null;
    target.highestDiscount = null;
    target.price = null;
    target.location = null;
    target.distance = null;
    target.phone = null;
    target.num = null;
    target.recyclerView = null;

    // Each anonymous listener holds the activity, so detaching it stops the view from reaching the
    // activity after unbind.
    purchaseView.setOnClickListener(null);
    purchaseView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
    toolbarLoveView.setOnClickListener(null);
    toolbarLoveView = null;
    addOilView.setOnClickListener(null);
    addOilView = null;
    toolbarOtherView.setOnClickListener(null);
    toolbarOtherView = null;
    goHereView.setOnClickListener(null);
    goHereView = null;
  }
}
