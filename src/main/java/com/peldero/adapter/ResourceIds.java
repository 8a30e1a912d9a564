/*
 * Collects the generated resource ids that the default footer uses into constants in the adapter
 * package, grouped by resource kind.
 */
package com.peldero.adapter;

import com.peldero.R;

/**
 * Resource ids used by the default footer, from the generated resource class.
 */
public final class ResourceIds {
    /**
     * The layout inflated by LoadMoreDefaultFooter.createView.
     */
    public static final class LayoutIds {
        public static final int load_more_default_footer = R.layout.load_more_default_footer;
    }

    /**
     * Texts the default footer shows for its loading, click-to-load, empty and no-more states.
     */
    public static final class StringIds {
        public static final int app_name = R.string.app_name;
        public static final int load_more_click_to_load_more = R.string.load_more_click_to_load_more;
        public static final int load_more_error = R.string.load_more_error;
        public static final int load_more_loaded_empty = R.string.load_more_loaded_empty;
        public static final int load_more_loaded_no_more = R.string.load_more_loaded_no_more;
        public static final int load_more_loading = R.string.load_more_loading;
    }

    /**
     * Children of the footer layout that bindViewHolder looks up by id.
     */
    public static final class ViewIds {
        public static final int load_more_default_footer_progress_bar = R.id.load_more_default_footer_progress_bar;
        public static final int load_more_default_footer_text_view = R.id.load_more_default_footer_text_view;
    }
}
