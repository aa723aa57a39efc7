/*
 * Checks what a tap on an article row opens: the detail dialog normally, and for lists added into
 * the host's content view (kiwi) either a web page activity or the detail fragment placed in that
 * container. tapRow builds the row from the adapter and clicks its main_ll view, so it relies on
 * the click listener the adapter sets there. kiwi adds the list with a plain fragment transaction
 * rather than as a dialog. The last test checks DateCalculation on its own.
 */
package com.ee.nowmedia.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ee.nowmedia.core.fragments.ArticleContainerDetailFragment;
import com.ee.nowmedia.core.fragments.ArticleFeedDetailFragment;
import com.ee.nowmedia.core.utility.DateCalculation;
import com.example.nmcore.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import nl.nowmedia.activity.WebActivity;

/**
 * A tap on a row: the detail dialog, and in kiwi mode the web page or the detail in the host's
 * container.
 */
public class OpenArticleTest extends FeedServerTest {

    private static void tapRow(ArticleContainerDetailFragment list, int position) {
        GridView grid = view(list, R.id.article_gv);
        waitFor(() -> grid.getAdapter() != null);
        grid.getAdapter().getView(position, null, grid).findViewById(R.id.main_ll).performClick();
        idle();
    }

    private static ArticleContainerDetailFragment kiwi(AppCompatActivity host, String index) {
        ArticleContainerDetailFragment list = new ArticleContainerDetailFragment(index, true, android.R.id.content, false);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commit();
        idle();
        return list;
    }

    @Test
    public void tapOpensTheDetailDialog() {
        AppCompatActivity host = host();
        tapRow(show(host, new ArticleContainerDetailFragment("0")), 1);

        ArticleFeedDetailFragment detail = (ArticleFeedDetailFragment) host.getSupportFragmentManager().findFragmentByTag("article_feed_detail");
        assertEquals("Goals of the week", text(detail.getView(), R.id.detail_title));
        // The feed date is expected as day, month name and year.
        assertEquals("15 December 2026", text(detail.getView(), R.id.detail_date));
        assertEquals("Sport", text(detail.getView(), R.id.detail_category));
        assertEquals(true, detail.getDialog().isShowing());
    }

    @Test
    public void searchResultOpensWithItsCategoryIndex() throws Exception {
        AppCompatActivity host = host();
        tapRow(show(host, new ArticleContainerDetailFragment("festival", true)), 0);

        Fragment detail = host.getSupportFragmentManager().findFragmentByTag("article_feed_detail");
        // pos and category are private, so they are read by reflection; index 2 of the categories
        // host() sets is Culture.
        assertEquals("2", field(detail, "pos"));
        assertEquals(false, field(detail, "category"));
    }

    @Test
    public void kiwiVideoRowsOpenTheWebPage() {
        AppCompatActivity host = host();
        tapRow(kiwi(host, "0"), 1);
        // getNextStartedActivity takes intents off the shadow's queue in order, so the second
        // tap's intent is read fresh below.
        Intent youtube = shadowOf(host).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), youtube.getComponent().getClassName());
        assertEquals("https://www.youtube.com/watch?v=goals", youtube.getStringExtra("loadWebUrl"));
        WebActivity web = Robolectric.buildActivity(WebActivity.class, youtube).setup().get();
        // Building WebActivity from the same intent checks that it loads the loadWebUrl extra into
        // the WebView it puts first in its content view.
        assertEquals("https://www.youtube.com/watch?v=goals", shadowOf((WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0)).getLastLoadedUrl());

        tapRow(kiwi(host, "2"), 0);
        assertEquals("http://localhost/video/festival.mp4", shadowOf(host).getNextStartedActivity().getStringExtra("loadWebUrl"));
    }

    @Test
    public void kiwiPlainRowAddsTheDetailIntoTheContainer() {
        AppCompatActivity host = host();
        tapRow(kiwi(host, "0"), 2);
        FragmentManager fm = host.getSupportFragmentManager();
        ArticleFeedDetailFragment detail = (ArticleFeedDetailFragment) fm.findFragmentByTag("article_feed_detail");
        // In kiwi mode the detail sits in the content container with one back stack entry and no
        // dialog, and its back button is expected to remove it.
        assertEquals(android.R.id.content, ((View) detail.getView().getParent()).getId());
        assertEquals(1, fm.getBackStackEntryCount());
        assertNull(detail.getDialog());

        detail.getView().findViewById(R.id.detail_back).performClick();
        idle();
        assertFalse(detail.isAdded());
    }

    @Test
    public void datesAreShownReadableOrAsTheyCame() {
        DateCalculation dates = new DateCalculation(host());
        assertEquals("1 December 2026", dates.dateCalculator("2026-12-01 09:30:00"));
        // A date that does not fit the year-month-day time pattern is expected back unchanged.
        assertEquals("yesterday", dates.dateCalculator("yesterday"));
    }
}
