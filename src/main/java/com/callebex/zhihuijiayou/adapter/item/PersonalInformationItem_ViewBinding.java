/*
 * Binds a PersonalInformationItem to its row view: the constructor finds the title and content
 * TextViews and the avatar ImageView by id and writes them into the item's fields, and unbind
 * nulls all three and drops the item reference.
 */
package com.callebex.zhihuijiayou.adapter.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callebex.zhihuijiayou.R;

public class PersonalInformationItem_ViewBinding implements Unbinder {
    private PersonalInformationItem target;

    public PersonalInformationItem_ViewBinding(PersonalInformationItem target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    }

    @Override
    public void unbind() {
        PersonalInformationItem target = this.target;
        // A second unbind, after the target was cleared, fails with IllegalStateException instead
        // of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.content = null;
        target.avatar = null;
    }
}
