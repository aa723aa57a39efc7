/*
 * Robolectric tests, run against a local test server, for the ad in row 0 of the article grid.
 * Before each test, ArticlecontainerNewAdapter's private static isAdLoaded flag is cleared through
 * reflection, because every adapter shares that flag and it would otherwise carry over between
 * tests. The tests cover four cases. A first load requests the ad, keeps it in a file, shows it
 * and opens its link. A later row reuses the kept ad without a request. An unreachable server
 * hides the container. A base URL that is not a URL, with the banner row turned off, still builds
 * the row.
 */
package com.ee.nowmedia.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.ee.nowmedia.core.adapters.ArticlecontainerNewAdapter;
import com.ee.nowmedia.core.constants.CoreApiConstants;
import com.ee.nowmedia.core.constants.CoreConstant;
import com.ee.nowmedia.core.dto.ad.AdDTO;
import com.ee.nowmedia.core.fragments.ArticleContainerDetailFragment;
import com.example.nmcore.R;

import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nl.nowmedia.dto.ArticleDTO;
import nl.nowmedia.utility.BaseFileUtility;

/**
 * The ad in the first row of an article list.
 */
public class AdTest extends FeedServerTest {

    /**
     * The field is private and static, so it is made accessible and set with a null target object.
     */
    private static void setAdLoaded(boolean loaded) throws Exception {
        Field isAdLoaded = ArticlecontainerNewAdapter.class.getDeclaredField("isAdLoaded");
        isAdLoaded.setAccessible(true);
        isAdLoaded.set(null, loaded);
    }

    @Before
    public void noAdYet() throws Exception {
        setAdLoaded(false);
    }

    /**
     * Builds row 0 fresh, with no view to recycle, and returns that row's ad container.
     */
    private static LinearLayout firstRowAdContainer(ArticlecontainerNewAdapter adapter, GridView grid) {
        return adapter.getView(0, null, grid).findViewById(R.id.ll_ad_container1);
    }

    private static List<ArticleDTO> oneArticle() {
        ArticleDTO article = new ArticleDTO();
        article.articleTitle = "Cup final tonight";
        article.contentList = new ArrayList<>();
        return new ArrayList<>(Arrays.asList(article));
    }

    @Test
    public void firstRowShowsAndKeepsTheAdWhichOpensItsLink() {
        AppCompatActivity host = host();
        ArticleContainerDetailFragment list = show(host, new ArticleContainerDetailFragment("Sport", "true"));
        GridView grid = view(list, R.id.article_gv);
        // The grid only gets its adapter once the feed has arrived, and the ad arrives later
        // still, hence the two waits.
        waitFor(() -> grid.getAdapter() != null);
        LinearLayout ad = firstRowAdContainer((ArticlecontainerNewAdapter) grid.getAdapter(), grid);
        waitFor(() -> ad.getChildCount() == 1);

        assertEquals(View.VISIBLE, ad.getVisibility());
        // The request carries the store key from the test setup, plus category type 2 and screen
        // 12 from the list.
        assertEquals("/ads?store=demo-store&categorytype=2&screen=12", requests("/ads").get(0));
        // The first ad is kept under Category_ad plus its category type, which is 2 here.
        assertEquals("https://example.com/offer", ((AdDTO) BaseFileUtility.readObject(host, "Category_ad2")).link);
        ad.getChildAt(0).performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://example.com/offer", open.getDataString());
    }

    @Test
    public void laterFirstRowsRedrawTheKeptAd() throws Exception {
        AppCompatActivity host = host();
        AdDTO kept = new AdDTO();
        kept.link = "https://example.com/kept";
        BaseFileUtility.writeObject(host, "Category_ad2", kept);
        // With the flag raised, the adapter draws the ad kept in the file instead of requesting it
        // again.
        setAdLoaded(true);

        LinearLayout ad = firstRowAdContainer(new ArticlecontainerNewAdapter(host, oneArticle(), "Sport", null), new GridView(host));
        assertEquals(1, ad.getChildCount());
        assertEquals(View.VISIBLE, ad.getVisibility());
        // Settling lets any stray request reach the server before the test checks that no ad
        // request was made.
        settle();
        assertEquals(Arrays.asList(), requests("/ads"));
    }

    @Test
    public void noAdHidesTheContainer() throws Exception {
        AppCompatActivity host = host();
        // Binding a free port and then closing it leaves a port nobody listens on, so the ad
        // request fails with a refused connection.
        try (ServerSocket closed = new ServerSocket(0)) {
            CoreApiConstants.baseUrl = "http://localhost:" + closed.getLocalPort() + "/";
        }
        LinearLayout ad = firstRowAdContainer(new ArticlecontainerNewAdapter(host, oneArticle(), "Sport", null), new GridView(host));
        waitFor(() -> ad.getVisibility() == View.GONE);
    }

    @Test
    public void adRequestThatThrowsWithoutTheBannerRowStillBuildsTheRow() {
        AppCompatActivity host = host();
        // A base URL that is not a URL makes Retrofit throw while the row is built. The row must
        // still show the article's title.
        CoreApiConstants.baseUrl = "no address";
        CoreConstant.BannerLoadArtcileDetailFragment = false;
        try {
            View row = new ArticlecontainerNewAdapter(host, oneArticle(), "Sport", null).getView(0, null, new GridView(host));
            assertEquals("Cup final tonight", text(row, R.id.article_tv_new));
        } finally {
            // The static switch is restored so later tests get the banner row again.
            CoreConstant.BannerLoadArtcileDetailFragment = true;
        }
    }
}
