/*
 * Row delegate whose data is a string resource id: it inflates the map row layout and sets that
 * resource as the title text on each bind.
 */
package com.callebex.zhihuijiayou.adapter.item;

import android.widget.TextView;

import butterknife.BindView;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.base.BaseItemDelegate;

public class MapItem extends BaseItemDelegate<Integer> {
   @BindView(R.id.title)
   TextView title;

   @Override
   protected int getLayoutId() {
      return R.layout.rv_item_map;
   }

   @Override
   public void bindData(Integer resId, int i) {
      title.setText(resId);
   }
}
