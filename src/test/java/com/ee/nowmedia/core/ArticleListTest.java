/*
 * Robolectric tests that open ArticleContainerDetailFragment through its various constructors and
 * check the toolbar title, the requests sent to the local test server, the grid contents and the
 * screen state. The constructors exercised take a category name, a title flag, a bundle index, a
 * search query, a tab flag or a container id. Several tests change static settings in
 * CoreConstant, CoreApiConstants or ReaderConstants. The boolean switches are put back in finally
 * blocks so the tests after them see the defaults.
 */
package com.ee.nowmedia.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.ee.nowmedia.core.constants.CoreApiConstants;
import com.ee.nowmedia.core.constants.CoreConstant;
import com.ee.nowmedia.core.fragments.ArticleContainerDetailFragment;
import com.example.nmcore.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;

import java.net.ServerSocket;
import java.util.Arrays;

import nl.nowmedia.ReaderConstants;

/**
 * Opening an article list by each of its constructors, search, the empty state, back, the screen
 * view, the loader and the toolbar.
 */
public class ArticleListTest extends FeedServerTest {

    @Test
    public void constructorsOpenTheirCategory() {
        AppCompatActivity host = host();
        // With bundle mode, index "0" selects bundles[0], "Festival". That name is searched for
        // rather than fetched as a category.
        CoreConstant.bundles = new String[]{"Festival"};
        ArticleContainerDetailFragment byName = show(host, new ArticleContainerDetailFragment("Culture", "true"));
        ArticleContainerDetailFragment byTitle = show(host, new ArticleContainerDetailFragment(true, "Weather"));
        ArticleContainerDetailFragment byBundle = show(host, new ArticleContainerDetailFragment("0", true, ""));
        // Waits until the bundle list shows its two search results before checking all three
        // lists.
        waitFor(() -> titles(view(byBundle, R.id.article_gv)).size() == 2);

        assertEquals("Culture", text(byName.getView(), R.id.article_main_name));
        assertEquals("Weather", text(byTitle.getView(), R.id.article_main_name));
        assertEquals("Festival", text(byBundle.getView(), R.id.article_main_name));
        // Count 20 and start 0 make up the first page of a category list. The prefix filter keeps
        // out other requests, such as the categories call, so only the two lists opened by name
        // appear.
        assertEquals(Arrays.asList("/feed?store=demo-store&count=20&start=0&type=2&category=Culture",
                "/feed?store=demo-store&count=20&start=0&type=2&category=Weather"), requests("/feed?store=demo-store&count=20&start=0"));
        // The bundle list asks the search endpoint, with the bundle name as the query.
        assertEquals("/search?store=demo-store&count=20&start=0&type=2&query=Festival", requests("/search").get(0));
    }

    @Test
    public void searchShowsTheMatchingArticles() {
        ArticleContainerDetailFragment list = show(host(), new ArticleContainerDetailFragment("FESTIVAL", true));
        GridView grid = view(list, R.id.article_gv);
        waitFor(() -> !titles(grid).isEmpty());

        // A list opened by search titles itself with "Result: " followed by the query exactly as
        // given.
        assertEquals("Result: FESTIVAL", text(list.getView(), R.id.article_main_name));
        assertEquals(Arrays.asList("Film festival opens", "Festival prize for local author"), titles(grid));
        // A search opened directly asks for 40 results, where category lists ask for 20.
        assertEquals("/search?store=demo-store&count=40&start=0&type=2&query=FESTIVAL", requests("/search").get(0));
    }

    @Test
    public void emptyCategoryAndFailedRequestShowTheEmptyText() throws Exception {
        AppCompatActivity host = host();
        ArticleContainerDetailFragment empty = show(host, new ArticleContainerDetailFragment("Weather", "true"));
        // An empty category still answers successfully, yet the grid is hidden and the empty text
        // shown.
        waitFor(() -> view(empty, R.id.no_article_content_tv).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view(empty, R.id.article_gv).getVisibility());

        // A port that is bound and then closed has no listener, so every request from the next
        // list is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            CoreApiConstants.baseUrl = "http://localhost:" + closed.getLocalPort() + "/";
        }
        ArticleContainerDetailFragment failed = show(host, new ArticleContainerDetailFragment("Sport", "true"));
        waitFor(() -> view(failed, R.id.no_article_content_tv).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view(failed, R.id.article_gv).getVisibility());

        // A server that answers every request, the categories too, with an error status.
        CoreApiConstants.baseUrl = "http://localhost:" + server.getPort() + "/gone/";
        ArticleContainerDetailFragment refused = show(host, new ArticleContainerDetailFragment("Sport", "true"));
        // The list asks for the categories first. Waiting for that call and then settling gives
        // the feed request time to come back with its error status before the empty text is
        // checked.
        waitFor(() -> requests("/gone/categories").size() == 1);
        settle();
        assertEquals(View.VISIBLE, view(refused, R.id.no_article_content_tv).getVisibility());
    }

    @Test
    public void backDismissesTheDialogOrRemovesTheKiwiFragment() {
        AppCompatActivity host = host();
        ArticleContainerDetailFragment dialog = show(host, new ArticleContainerDetailFragment("Culture", "true"));
        // Tapping back on a list shown as a dialog dismisses it. getDialog is null once the
        // dismissed fragment is gone.
        view(dialog, R.id.ll_back).performClick();
        idle();
        assertNull(dialog.getDialog());

        // Given a container id, the list is added into that container as a plain fragment rather
        // than shown as a dialog.
        ArticleContainerDetailFragment kiwi = new ArticleContainerDetailFragment("2", true, android.R.id.content, false);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, kiwi).commit();
        idle();
        assertEquals("Culture", text(kiwi.getView(), R.id.article_main_name));
        // backClick removes a fragment that was added into a container, where the dialog path
        // dismisses it instead.
        kiwi.backClick();
        idle();
        assertFalse(kiwi.isAdded());
    }

    @Test
    public void resumeRecordsTheScreenUnlessDisabled() {
        AppCompatActivity host = host();
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(host);
        // Cleared first so screen views from earlier tests are not counted.
        analytics.events.clear();
        show(host, new ArticleContainerDetailFragment("Culture", "true"));
        // Showing the list resumes it, and resuming logs exactly one screen view, carrying the
        // screen's name and class.
        assertEquals(1, analytics.events.size());
        assertEquals(FirebaseAnalytics.Event.SCREEN_VIEW, analytics.events.get(0).first);
        Bundle params = analytics.events.get(0).second;
        assertEquals("Article Detail Screen", params.getString(FirebaseAnalytics.Param.SCREEN_NAME));
        assertEquals("ArticleContainerDetailFragment", params.getString(FirebaseAnalytics.Param.SCREEN_CLASS));

        ReaderConstants.enableRecordScreens = false;
        try {
            show(host, new ArticleContainerDetailFragment("Sport", "true"));
        } finally {
            ReaderConstants.enableRecordScreens = true;
        }
        // Still one event: the second list resumed while recording was off and logged nothing.
        assertEquals(1, analytics.events.size());
    }

    @Test
    public void loaderShowsUntilTheResultArrives() throws Exception {
        ArticleContainerDetailFragment list;
        // The socket stays open but never answers, so the request hangs and the loader stays up.
        // Leaving the try closes the socket, which makes the request fail.
        try (ServerSocket silent = new ServerSocket(0)) {
            CoreApiConstants.baseUrl = "http://localhost:" + silent.getLocalPort() + "/";
            list = show(host(), new ArticleContainerDetailFragment("Culture", "true"));
            // Exactly one loader is up while the request is pending.
            assertEquals(1, loadersShowing(list));
        }
        waitFor(() -> view(list, R.id.no_article_content_tv).getVisibility() == View.VISIBLE);
        // The loader is dismissed once the failure has been handled and the empty text shown.
        assertEquals(0, loadersShowing(list));
    }

    @Test
    public void toolbarIsWhiteUnlessDefaultAndHiddenInTabs() {
        AppCompatActivity host = host();
        ArticleContainerDetailFragment white = show(host, new ArticleContainerDetailFragment("Culture", "true"));
        // By default the toolbar is white, with a blue title and black back text.
        assertEquals(Color.WHITE, ((ColorDrawable) view(white, R.id.toolbar).getBackground()).getColor());
        assertEquals(ContextCompat.getColor(host, R.color.bluee), ((TextView) view(white, R.id.article_main_name)).getCurrentTextColor());
        assertEquals(Color.BLACK, ((TextView) view(white, R.id.backtext)).getCurrentTextColor());

        CoreConstant.setArticleContainerToolBarToDefault = true;
        try {
            ArticleContainerDetailFragment plain = show(host, new ArticleContainerDetailFragment("Culture", "true"));
            // With the default-toolbar switch on, the colours swap: a blue bar with a white title.
            assertEquals(ContextCompat.getColor(host, R.color.bluee), ((ColorDrawable) view(plain, R.id.toolbar).getBackground()).getColor());
            assertEquals(Color.WHITE, ((TextView) view(plain, R.id.article_main_name)).getCurrentTextColor());
        } finally {
            CoreConstant.setArticleContainerToolBarToDefault = false;
        }

        // The third argument opens the list as a tab, and tabs hide the toolbar entirely.
        ArticleContainerDetailFragment tabs = show(host, new ArticleContainerDetailFragment("Culture", "true", true));
        assertEquals(View.GONE, view(tabs, R.id.toolbar).getVisibility());
    }
}
