/*
 * Links an AddMailingInformationItem to its row view. The constructor finds the title and location
 * TextViews and the content EditText by id, and loads the mobile-length hint string from the
 * view's resources into the item. unbind clears the three view fields and throws
 * IllegalStateException on a second call.
 */
package com.callebex.zhihuijiayou.adapter.item;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callebex.zhihuijiayou.R;

public class AddMailingInformationItem_ViewBinding implements Unbinder {
    private AddMailingInformationItem target;

    public AddMailingInformationItem_ViewBinding(AddMailingInformationItem target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
        Context context = source.getContext();
        target.hintErrorMobileLength = context.getResources().getString(R.string.hint_error_mobile_length);
    }

    @Override
    public void unbind() {
        AddMailingInformationItem target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only view references are cleared; hintErrorMobileLength keeps its string.
        target.title = null;
        target.location = null;
        target.content = null;
    }
}
