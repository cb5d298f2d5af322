package com.draravia.commlib.widget;

/**
 * Hears a {@link ViewPagerLayoutManager}: the first page laid out, a page leaving the screen and
 * the page that snapped into place.
 */
public interface OnViewPagerListener {

    /** The first page has been laid out. */
    void onInitComplete();

    /** The page at position left the screen; isNext: the user moved on to the next page. */
    void onPageRelease(boolean isNext, int position);

    /** The page at position snapped into place; isBottom: it is the last one. */
    void onPageSelected(int position, boolean isBottom);
}
