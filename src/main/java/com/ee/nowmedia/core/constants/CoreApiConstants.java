package com.ee.nowmedia.core.constants;

import android.content.Context;

/**
 * Builds the URLs of the feed backend.
 */
public class CoreApiConstants {

    /**
     * Where the feed backend runs. It ends with a slash.
     */
    public static String baseUrl = "http://localhost:8080/";

    /**
     * The articles of one category, or of the subcategory whose search parameters are given.
     */
    public static String feedApiCall(String storeKey, int count, int start, int feedType, String category, Context context) {
        return baseUrl + "feed?store=" + storeKey + "&count=" + count + "&start=" + start + "&type=" + feedType + "&category=" + category;
    }

    /**
     * The articles that match a search query.
     */
    public static String feedApiSearch(String storeKey, int count, int start, int feedType, String query, Context context) {
        return baseUrl + "search?store=" + storeKey + "&count=" + count + "&start=" + start + "&type=" + feedType + "&query=" + query;
    }
}
