/*
 * Reads and writes three boolean flags in the app's private "nmcore" preferences file. Each flag
 * has a getter and setter pair keyed by a private constant. Setters use apply, which updates the
 * in-memory value at once and writes to disk in the background, so a get right after a set already
 * sees the new value.
 */
package com.ee.nowmedia.core.utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Flags that other screens raise to make the article list request its feed again. Each is false
 * until set.
 */
public class SharedPreferenceManager {

    private static final String FEED_MORE = "feed_more";
    private static final String NAV_CLICKED = "nav_clicked";
    private static final String ARTICLE_FEED_DETAIL_CATEGORY_CLICK = "article_feed_detail_category_click";

    private static SharedPreferences preferences(Context context) {
        // Looked up on every call rather than cached, so any Context of the app reaches the same
        // file.
        return context.getSharedPreferences("nmcore", Context.MODE_PRIVATE);
    }

    public static boolean getfeedmore(Context context) {
        return preferences(context).getBoolean(FEED_MORE, false);
    }

    public static void setFeedmore(Context context, boolean value) {
        // Setting false writes the key rather than removing it. A later read gives the same result
        // either way.
        preferences(context).edit().putBoolean(FEED_MORE, value).apply();
    }

    public static boolean getNavClicked(Context context) {
        return preferences(context).getBoolean(NAV_CLICKED, false);
    }

    public static void setNavClicked(Context context, boolean value) {
        preferences(context).edit().putBoolean(NAV_CLICKED, value).apply();
    }

    public static boolean getArticleFeedDetailCategoryClick(Context context) {
        return preferences(context).getBoolean(ARTICLE_FEED_DETAIL_CATEGORY_CLICK, false);
    }

    public static void setArticleFeedDetailCategoryClick(Context context, boolean value) {
        preferences(context).edit().putBoolean(ARTICLE_FEED_DETAIL_CATEGORY_CLICK, value).apply();
    }
}
