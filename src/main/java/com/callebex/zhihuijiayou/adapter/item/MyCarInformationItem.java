/*
 * Row delegate for the user's cars. It shows plate, engine number and vehicle identification
 * number, and its edit button opens AddVehicleInformationActivity with the car at that row, for a
 * result returned to the owning fragment.
 */
package com.callebex.zhihuijiayou.adapter.item;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.model.user.Car;
import com.callebex.zhihuijiayou.base.BaseItemDelegate;
import com.callebex.zhihuijiayou.ui.activity.personal.AddVehicleInformationActivity;
import com.callebex.zhihuijiayou.ui.fragment.personal.MyCarInformationFragment;

public class MyCarInformationItem extends BaseItemDelegate<Car> {
   @BindView(R.id.license_plate)
   TextView licensePlate;
   @BindView(R.id.engine_number)
   TextView engineNumber;
   @BindView(R.id.vehicle_identification_number)
   TextView vehicleIdentificationNumber;

   /**
    * Format string used with String.format in bindData; it is filled in when the row views are
    * bound.
    */
   @BindString(R.string.format_engine_number)
   String engineNumberFormat;

   private MyCarInformationFragment fragment;

   public MyCarInformationItem(MyCarInformationFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   protected int getLayoutId() {
      return R.layout.rv_item_my_car_information;
   }

   @Override
   public void bindData(Car car, int i) {
      // Region and number are joined with no separator to show the full plate.
      licensePlate.setText(car.plateRegion + car.plateNumber);
      engineNumber.setText(String.format(engineNumberFormat, car.engineNumber));
      vehicleIdentificationNumber.setText(String.format(engineNumberFormat, car.vehicleIdentificationNumber));
   }

   @OnClick(R.id.edit)
   public void onViewClicked(View view) {
      Intent intent = new Intent(view.getContext(), AddVehicleInformationActivity.class);
      intent.putExtra("vehicle_manage", 223);
      // The car is read by the holder's current layout position at click time, and request code
      // 103 is what the fragment's onActivityResult receives.
      intent.putExtra("car_info", adapter.getItem(holder.getLayoutPosition()));
      fragment.startActivityForResult(intent, 103);
   }
}
