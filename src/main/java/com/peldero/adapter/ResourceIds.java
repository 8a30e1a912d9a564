package com.peldero.adapter;

/**
 * Resource ids used by the default footer; they must match the ids in the generated resource class
 * of the app.
 */
public final class ResourceIds {
    public static final class LayoutIds {
        public static final int load_more_default_footer = 2131427431;
    }

    public static final class StringIds {
        public static final int app_name = 2131689518;
        public static final int load_more_click_to_load_more = 2131689761;
        public static final int load_more_error = 2131689762;
        public static final int load_more_loaded_empty = 2131689763;
        public static final int load_more_loaded_no_more = 2131689764;
        public static final int load_more_loading = 2131689765;
    }

    public static final class ViewIds {
        public static final int load_more_default_footer_progress_bar = 2131296454;
        public static final int load_more_default_footer_text_view = 2131296455;
    }
}
