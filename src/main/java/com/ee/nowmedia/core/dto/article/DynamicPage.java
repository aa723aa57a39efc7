/*
 * Fetches one page of articles from a feed or search URL the caller has already built, and reports
 * the result through a listener. The listener runs on the main thread by way of APIClient's
 * callback executor. The tag, feed type, pagination flag and load position pass through unchanged,
 * so the listener can tell which request a result answers. The URL itself comes back wrapped in a
 * DynamicPageDto.
 */
package com.ee.nowmedia.core.dto.article;

import android.util.Log;

import java.util.List;

import nl.nowmedia.dto.ArticleDTO;
import nl.nowmedia.network.APIClient;
import nl.nowmedia.service.APIService;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads one page of a feed and hands the articles to a listener on the main thread.
 */
public class DynamicPage {

    public interface OnFeedApiLoadListner {
        void onFeedApiLoaded(List<ArticleDTO> feedResult, DynamicPageDto pageData, String categoryTag, int feedType, boolean ispaginated, int loadPosition, int dataType);
    }

    /**
     * A failed request passes a null list.
     */
    public static void getfeedapidata(final String url, final String categoryTag, final int feedType, final boolean ispaginated, final int loadPosition, final OnFeedApiLoadListner listener) {
        // Created before the request so that both callbacks hand over the same page object.
        final DynamicPageDto pageData = new DynamicPageDto(url);
        APIService api = APIClient.getRetrofit().create(APIService.class);
        api.getFeed(url).enqueue(new Callback<List<ArticleDTO>>() {
            @Override
            public void onResponse(Call<List<ArticleDTO>> call, Response<List<ArticleDTO>> response) {
                // Error statuses arrive here rather than in onFailure, and their body is null, so
                // the listener sees null exactly as it does on failure. The data type passed is
                // always 1.
                listener.onFeedApiLoaded(response.body(), pageData, categoryTag, feedType, ispaginated, loadPosition, 1);
            }

            @Override
            public void onFailure(Call<List<ArticleDTO>> call, Throwable t) {
                Log.e("mytag", "getfeedapidata onFailure: " + url + " " + t);
                listener.onFeedApiLoaded(null, pageData, categoryTag, feedType, ispaginated, loadPosition, 1);
            }
        });
    }
}
