/*
 * Checks the subcategory strip of News, index 1 of the categories host() sets: it shows with its
 * first subcategory highlighted and that one's articles in the grid, a tap moves both highlight
 * and articles, and a reopen uses what was kept. openNews waits for both the strip adapter and the
 * Politics titles, then settles so late requests and loader dialogs have finished before any
 * check.
 */
package com.ee.nowmedia.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ee.nowmedia.core.fragments.ArticleContainerDetailFragment;
import com.example.nmcore.R;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/**
 * The strip of a category's subcategories, picking one, and the strip kept for the next open.
 */
public class SubcategoryTest extends FeedServerTest {

    private static final List<String> POLITICS = Arrays.asList("Budget vote tonight", "New coalition talks", "Mayor steps down");

    /**
     * Highlighted only when the background is a ColorDrawable of the bluee color; any other
     * background, or none, gives false. The row must be laid out, or
     * findViewHolderForAdapterPosition returns null.
     */
    private static boolean highlighted(RecyclerView strip, int position) {
        RecyclerView.ViewHolder holder = strip.findViewHolderForAdapterPosition(position);
        return holder.itemView.getBackground() instanceof ColorDrawable
                && ((ColorDrawable) holder.itemView.getBackground()).getColor() == ContextCompat.getColor(strip.getContext(), R.color.bluee);
    }

    private ArticleContainerDetailFragment openNews(AppCompatActivity host) {
        ArticleContainerDetailFragment list = show(host, new ArticleContainerDetailFragment("1"));
        RecyclerView strip = view(list, R.id.recycler_view_subcategories);
        waitFor(() -> strip.getAdapter() != null && titles(view(list, R.id.article_gv)).equals(POLITICS));
        settle();
        return list;
    }

    @Test
    public void categoryWithSubcategoriesShowsTheStripAndTheFirstOnesArticles() {
        ArticleContainerDetailFragment list = openNews(host());
        RecyclerView strip = view(list, R.id.recycler_view_subcategories);

        assertEquals(2, strip.getAdapter().getItemCount());
        assertEquals("Politics", ((TextView) strip.findViewHolderForAdapterPosition(0).itemView).getText().toString());
        assertTrue(highlighted(strip, 0));
        assertEquals(POLITICS, titles(view(list, R.id.article_gv)));
        // The subcategory is requested by its search parameters, URL-encoded, so news/politics
        // arrives as news%2Fpolitics and FeedServer decodes it.
        assertTrue(requests("/feed").contains("/feed?store=demo-store&count=20&start=0&type=2&category=news%2Fpolitics"));
        assertEquals(0, loadersShowing(list));
    }

    @Test
    public void tapOnASubcategoryMovesTheHighlightAndLoadsIt() {
        ArticleContainerDetailFragment list = openNews(host());
        RecyclerView strip = view(list, R.id.recycler_view_subcategories);
        GridView grid = view(list, R.id.article_gv);
        // Scrolling to the last Politics row leaves a start=20 page request, which is waited for
        // and settled so the tap below is checked after it has been answered.
        grid.setSelection(2);
        waitFor(() -> !requests("/feed?store=demo-store&count=20&start=20").isEmpty());
        settle();

        strip.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> titles(grid).equals(Arrays.asList("Markets close higher", "Rates stay the same")));
        idle();
        assertTrue(highlighted(strip, 1));
        assertFalse(highlighted(strip, 0));
        assertTrue(requests("/feed").contains("/feed?store=demo-store&count=20&start=0&type=2&category=Economy"));
    }

    @Test
    public void reopeningUsesTheKeptStripAndArticles() {
        AppCompatActivity host = host();
        // Dismissed and the log cleared, so the checks below see only the second open's requests.
        openNews(host).dismiss();
        server.requests.clear();

        ArticleContainerDetailFragment list = show(host, new ArticleContainerDetailFragment("1"));
        settle();
        assertEquals(2, ((RecyclerView) view(list, R.id.recycler_view_subcategories)).getAdapter().getItemCount());
        assertEquals(POLITICS, titles(view(list, R.id.article_gv)));
        assertEquals(Arrays.asList(), requests("/categories"));
        assertEquals(Arrays.asList(), requests("/feed?store=demo-store&count=20&start=0"));
    }
}
