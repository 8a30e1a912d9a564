/*
 * Renders one choice in a popup list of ItemType entries, showing its name and a check mark at the
 * right end of the text. The selected id given to the constructor decides which row is checked:
 * when it is empty, the row named with the "all" string is checked; otherwise the row whose itemId
 * equals it.
 */
package com.callebex.zhihuijiayou.adapter.item;

import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.region.ItemType;
import com.callebex.zhihuijiayou.base.BaseItemDelegate;

public class PopupAccordingOilsItem extends BaseItemDelegate<ItemType> {

    @BindView(R.id.title)
    TextView title;
    @BindString(R.string.all)
    String all;

    /**
     * Set only in the constructor, so showing a different selection needs a new delegate.
     */
    private String selectedOilId;

    public PopupAccordingOilsItem(String selectedOilId) {
        this.selectedOilId = selectedOilId;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rv_item_popup_oil_station;
    }

    @Override
    public void bindData(final ItemType item, final int position) {
        title.setText(item.itemName);

        // With no selection, only the row whose name equals the "all" string is checked; the check
        // is cleared on the other rows.
        if (TextUtils.isEmpty(selectedOilId)) {
            if (all.equals(item.itemName)) {
                title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.check, 0);
            } else {
                title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        } else {
            // Each branch sets the drawable explicitly, including 0, so a reused row never keeps a
            // stale check mark.
            title.setCompoundDrawablesWithIntrinsicBounds(0, 0, selectedOilId.equals(item.itemId) ? R.mipmap.check : 0, 0);
        }
    }
}
