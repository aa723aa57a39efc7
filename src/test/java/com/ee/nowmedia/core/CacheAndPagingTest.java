/*
 * Checks how the article list keeps, refreshes and extends its articles against the FeedServer
 * started for each test. Each test opens an ArticleContainerDetailFragment as a dialog, drives the
 * main looper with waitFor or settle until the grid holds the expected titles, then compares the
 * kept list, the grid and the request log. Clearing server.requests between two opens makes the
 * later checks count only the second open's requests.
 */
package com.ee.nowmedia.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ee.nowmedia.core.fragments.ArticleContainerDetailFragment;
import com.ee.nowmedia.core.utility.FileUtility;
import com.example.nmcore.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nl.nowmedia.dto.ArticleDTO;

/**
 * Lists kept per category, offline, pull to refresh and loading more.
 */
public class CacheAndPagingTest extends FeedServerTest {

    /**
     * requests() matches by prefix, so this counts only start=0 feed requests, whatever type and
     * category follow.
     */
    private static final String FIRST_PAGE = "/feed?store=demo-store&count=20&start=0";

    /**
     * Waits until the grid holds count titles, then settles so that follow-up requests are made
     * and answered before the caller clears or checks the log.
     */
    private ArticleContainerDetailFragment openLoaded(AppCompatActivity host, String category, int count) {
        ArticleContainerDetailFragment list = show(host, new ArticleContainerDetailFragment(category, "true"));
        waitFor(() -> titles(view(list, R.id.article_gv)).size() == count);
        settle();
        return list;
    }

    @Test
    public void reopeningShowsTheKeptListWithoutRequest() {
        AppCompatActivity host = host();
        List<String> first = titles(view(openLoaded(host, "Sport", 20), R.id.article_gv));
        server.requests.clear();

        ArticleContainerDetailFragment again = show(host, new ArticleContainerDetailFragment("Sport", "true"));
        settle();
        assertEquals(first, titles(view(again, R.id.article_gv)));
        assertEquals(Arrays.asList(), requests("/feed"));
    }

    @Test
    public void offlineShowsTheKeptListWithoutRequest() {
        AppCompatActivity host = host();
        List<String> first = titles(view(openLoaded(host, "Culture", 2), R.id.article_gv));
        // With no active network info the list is expected to show the kept Culture articles and
        // make no request of any kind, which is why the whole log is compared, not just /feed.
        shadowOf((ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        server.requests.clear();

        ArticleContainerDetailFragment offline = show(host, new ArticleContainerDetailFragment("Culture", "true"));
        settle();
        assertEquals(first, titles(view(offline, R.id.article_gv)));
        assertEquals(Arrays.asList(), server.requests);
    }

    @Test
    public void pullToRefreshRequestsThePageAgain() throws Exception {
        AppCompatActivity host = host();
        ArticleDTO stale = new ArticleDTO();
        stale.articleTitle = "Yesterday's news";
        stale.contentList = new ArrayList<>();
        // Seeds the kept Culture list with one article, so the first open shows it without a
        // first-page request and only the refresh below fetches.
        FileUtility.writeArticleByCategoryResponse(host.getApplicationContext(), "Culture", new ArrayList<>(Arrays.asList(stale)));
        ArticleContainerDetailFragment list = show(host, new ArticleContainerDetailFragment("Culture", "true"));
        GridView grid = view(list, R.id.article_gv);
        settle();
        assertEquals(Arrays.asList("Yesterday's news"), titles(grid));
        assertEquals(Arrays.asList(), requests(FIRST_PAGE));

        SwipeRefreshLayout swipe = view(list, R.id.swipe_refreshlayout);
        // setRefreshing does not call the listener, so onRefresh is called through the layout's
        // private field; two Culture titles replacing the seeded one and the spinner stopping show
        // the refresh ran.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) field(swipe, "mListener")).onRefresh();
        waitFor(() -> titles(grid).size() == 2);
        assertEquals("/feed?store=demo-store&count=20&start=0&type=2&category=Culture", requests(FIRST_PAGE).get(0));
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        ArticleContainerDetailFragment list = openLoaded(host(), "Sport", 20);
        GridView grid = view(list, R.id.article_gv);
        // Selecting the last of 20 rows is expected to ask for start=20, add one article to both
        // the grid and the kept Sport list, and hide the progress bar.
        grid.setSelection(19);
        waitFor(() -> titles(grid).size() == 21);

        assertEquals("Cup final tonight", titles(grid).get(0));
        assertEquals("Match report 21", titles(grid).get(20));
        assertEquals(21, FileUtility.getArticleByCategoryResponse(grid.getContext(), "Sport").size());
        assertEquals("/feed?store=demo-store&count=20&start=20&type=2&category=Sport", requests("/feed").get(1));
        assertEquals(View.GONE, view(list, R.id.progressBar).getVisibility());
    }

    @Test
    public void searchPagesByFortyUntilAnEmptyPage() {
        ArticleContainerDetailFragment list = show(host(), new ArticleContainerDetailFragment("report", true));
        GridView grid = view(list, R.id.article_gv);
        waitFor(() -> titles(grid).size() == 19);
        // The first page of 40 brings only the 19 titles waited for above, so the start=40 request
        // gets an empty page from FeedServer.page, which clamps start to the result count;
        // scrolling away and back must ask nothing more.
        grid.setSelection(18);
        waitFor(() -> requests("/search").size() == 2);
        grid.setSelection(0);
        grid.setSelection(18);
        settle();

        assertEquals(Arrays.asList("/search?store=demo-store&count=40&start=0&type=2&query=report",
                "/search?store=demo-store&count=40&start=40&type=2&query=report"), requests("/search"));
        assertEquals(19, titles(grid).size());
        assertEquals(View.VISIBLE, grid.getVisibility());
    }
}
