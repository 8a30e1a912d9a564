/*
 * Row delegate for the user's mailing addresses: each row shows contact, phone, address and a
 * default marker, and handles set-default, edit and delete. Set-default and delete call UserApi
 * and, on success, change the adapter's own item list and redraw it, so the screen updates without
 * a reload. Edit opens AddMailingInformationActivity for a result delivered to the owning
 * fragment. Each request's subscription is added to RxManager under that fragment.
 */
package com.callebex.zhihuijiayou.adapter.item;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import io.reactivex.disposables.Disposable;
import io.reactivex.subscribers.DisposableSubscriber;

import butterknife.BindView;
import butterknife.OnClick;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.api.UserApi;
import com.callebex.zhihuijiayou.api.exception.ApiException;
import com.callebex.zhihuijiayou.api.request.IdRequest;
import com.callebex.zhihuijiayou.api.transformer.DialogTransformer;
import com.callebex.zhihuijiayou.base.BaseItemDelegate;
import com.callebex.zhihuijiayou.model.user.MailingAddress;
import com.callebex.zhihuijiayou.util.HttpClient;
import com.callebex.zhihuijiayou.util.RxManager;
import com.callebex.zhihuijiayou.util2.ToastUtils;
import com.callebex.zhihuijiayou.ui.activity.mailing.AddMailingInformationActivity;
import com.callebex.zhihuijiayou.ui.fragment.mailing.ManageMailingInformationFragment;

public class ManageMailingInformationItem extends BaseItemDelegate<MailingAddress> {
   @BindView(R.id.name)
   TextView name;
   @BindView(R.id.phone)
   TextView phone;
   @BindView(R.id.address)
   TextView address;
   @BindView(R.id.default_address)
   TextView defaultAddress;

   /**
    * Owning fragment, used to reach its activity, to start the edit screen for a result and to
    * scope network subscriptions.
    */
   private ManageMailingInformationFragment fragment;

   /**
    * Each item delegate creates its own UserApi client from HttpClient.
    */
   private UserApi service = HttpClient.createService(UserApi.class);

   public ManageMailingInformationItem(ManageMailingInformationFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   protected int getLayoutId() {
      return R.layout.rv_item_manage_mailing_information;
   }

   @Override
   public void bindData(MailingAddress mailingAddress, int i) {
      name.setText(mailingAddress.contactName);
      phone.setText(mailingAddress.mobile);
      // Area name and detailed address are joined with no separator; for example, "North District"
      // plus "12 Main Road" shows as "North District12 Main Road".
      address.setText(mailingAddress.areaName + mailingAddress.detailedAddress);
      // Only the exact string "1" counts as default and gets the filled icon. Any other value,
      // including null, gets the plain one.
      defaultAddress.setCompoundDrawablesWithIntrinsicBounds(
            "1".equals(mailingAddress.isDefault) ? R.mipmap.administration_not_float : R.mipmap.administration_not, 0, 0, 0);

      // A new listener is set on every bind, so a recycled row captures its current address rather
      // than one from an earlier bind.
      holder.itemView.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            // Hand the tapped address back only when started with mailing_manage 335
            if (335 == fragment.getActivity().getIntent().getIntExtra("mailing_manage", 0)) {
               Intent intent = new Intent();
               intent.putExtra("mailing_info", mailingAddress);
               fragment.getActivity().setResult(Activity.RESULT_OK, intent);
               fragment.getActivity().finish();
            }
         }
      });

   }

   @OnClick({R.id.default_address, R.id.edit, R.id.delete})
   public void onClick(View view) {
      // Each action reads the item at the holder's current layout position when the click happens,
      // not the object captured in bindData.
      switch (view.getId()) {
         case R.id.default_address:
            setDefaultAddress(adapter.getItem(holder.getLayoutPosition()));
            break;

         case R.id.edit:
            Intent intent = new Intent(view.getContext(), AddMailingInformationActivity.class);
            intent.putExtra("mailing_manage", 334);
            intent.putExtra("mailing_info", adapter.getItem(holder.getLayoutPosition()));
            // Request code 102 is what the fragment's onActivityResult receives with the edit
            // screen's result.
            fragment.startActivityForResult(intent, 102);
            break;

         case R.id.delete:
            deleteAddress(adapter.getItem(holder.getLayoutPosition()));
            break;
      }
   }

   private void setDefaultAddress(MailingAddress mailingAddress) {
      // An address already marked default sends no request.
      if ("1".equals(mailingAddress.isDefault)) {
         return;
      }

      Disposable subscription = (Disposable) service.setDefaultMailing(new IdRequest(mailingAddress.addressId))
            .compose(new DialogTransformer())
            .subscribeWith(new DisposableSubscriber() {
               public void onResult(String s) {
                  for (MailingAddress item : adapter.getItems()) {
                     // Only items whose addressId matches become "1". For items A "1" and B "0",
                     // making B default sets A to "0" and B to "1" without refetching the list.
                     item.isDefault = item.addressId.equals(mailingAddress.addressId) ? "1" : "0";
                  }
                  adapter.notifyDataSetChanged();
               }

               @Override
               public void onNext(Object o) {
                  onResult((String) o);
               }

               @Override
               public void onComplete() {

               }

               @Override
               public void onError(Throwable e) {
                  // Only ApiException errors show a toast; any other failure ends the request with
                  // no message.
                  if (e instanceof ApiException) {
                     ApiException exception = (ApiException) e;
                     ToastUtils.showShort(holder.itemView.getContext(), exception.getErrorMessage());
                  }
               }
            });
      RxManager.getInstance().addSupportFragmentSubscription(fragment, subscription);
   }

   private void deleteAddress(MailingAddress mailingAddress) {
      Disposable subscription = (Disposable) service.deleteMailing(new IdRequest(mailingAddress.addressId))
            .compose(new DialogTransformer())
            .subscribeWith(new DisposableSubscriber() {
               public void onResult(String s) {
                  ToastUtils.showShort(holder.itemView.getContext(), R.string.delete_success);
                  // Removal matches the address object passed in by list equality, then the whole
                  // list is redrawn.
                  adapter.getItems().remove(mailingAddress);
                  adapter.notifyDataSetChanged();
               }

               @Override
               public void onNext(Object o) {
                  onResult((String) o);
               }

               @Override
               public void onComplete() {

               }

               @Override
               public void onError(Throwable e) {
                  if (e instanceof ApiException) {
                     ApiException exception = (ApiException) e;
                     ToastUtils.showShort(holder.itemView.getContext(), exception.getErrorMessage());
                  }
               }
            });
      RxManager.getInstance().addSupportFragmentSubscription(fragment, subscription);
   }
}
