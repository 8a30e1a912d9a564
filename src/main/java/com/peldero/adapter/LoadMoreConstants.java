package com.peldero.adapter;

/**
 * View types of the rows that are not data items.
 */
final class LoadMoreConstants {
    /**
     * These values must never collide with view types returned by item delegates, because
     * onCreateViewHolder checks them before falling back to getItemDelegate.
     */
    static final int VIEW_TYPE_HEADER = 273;
    static final int VIEW_TYPE_LOAD_MORE = 546;
    static final int VIEW_TYPE_FOOTER = 819;
    static final int VIEW_TYPE_EMPTY_VIEW = 1365;

    private LoadMoreConstants() {
    }
}
