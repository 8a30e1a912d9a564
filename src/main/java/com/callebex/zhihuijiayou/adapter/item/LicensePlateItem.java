/*
 * Row delegate for a list of ItemType entries: it inflates the license plate row layout and, on
 * each bind, shows the entry's itemName in the title view.
 */
package com.callebex.zhihuijiayou.adapter.item;

import android.widget.TextView;

import butterknife.BindView;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.region.ItemType;
import com.callebex.zhihuijiayou.base.BaseItemDelegate;

public class LicensePlateItem extends BaseItemDelegate<ItemType> {
   @BindView(R.id.title)
   TextView title;

   @Override
   protected int getLayoutId() {
      return R.layout.rv_item_license_plate;
   }

   @Override
   public void bindData(ItemType itemType, int i) {
      title.setText(itemType.itemName);
   }
}
