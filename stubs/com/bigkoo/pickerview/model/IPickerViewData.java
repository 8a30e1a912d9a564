/*
 * Stand-in for Android-PickerView 3.x (not served by any registry): the item type an options picker
 * shows; each item gives the text of its row.
 */
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
