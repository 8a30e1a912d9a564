/*
 * Renders one menu row of the station-details popup, with a string resource id as the item.
 * bindData shows the string and sets a click listener that, for the homepage and mine entries,
 * builds an "action.main.activity.switch.tab" intent carrying a tab string id and sends it as a
 * local broadcast; other entries do nothing when tapped.
 */
package com.callebex.zhihuijiayou.adapter.item;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.base.BaseItemDelegate;

public class PopupOilStationDetailsItem extends BaseItemDelegate<Integer> {

    @BindView(R.id.title)
    TextView title;

    @Override
    protected int getLayoutId() {
        return R.layout.rv_item_popup_oil_station_details;
    }

    @Override
    public void bindData(final Integer item, final int position) {
        title.setText(item);

        // The listener is replaced on each bind, so a recycled row acts for the item it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = null;

                switch (item) {
                    case R.string.homepage:
                        // The homepage entry sends the oil_station id as the tab to open, while
                        // mine sends its own id under the same extra key.
                        intent = new Intent("action.main.activity.switch.tab");
                        intent.putExtra("main_activity_switch_tab", R.string.oil_station);
                        break;
                    case R.string.mine:
                        intent = new Intent("action.main.activity.switch.tab");
                        intent.putExtra("main_activity_switch_tab", R.string.mine);
                        break;
                    default:
                        break;
                }

                if (intent != null) {
                    // Sends the intent through the LocalBroadcastManager, which is obtained from the
                    // item view's context.
                    LocalBroadcastManager.getInstance(holder.itemView.getContext()).sendBroadcast(intent);
                }
            }
        });
    }
}
