/*
 * Starts ExampleActivity as a whole and checks the article list it shows for its first category,
 * Sport. startExample waits until the grid's adapter holds the 20 articles of the first page; the
 * tests then build rows straight from the adapter with getView and a null convertView, so no
 * layout pass is needed. The first test also prints each row's title, category, image tag, premium
 * mark and label.
 */
package com.ee.nowmedia.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ee.nowmedia.core.example.ExampleActivity;
import com.ee.nowmedia.core.fragments.ArticleContainerDetailFragment;
import com.example.nmcore.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The example start: the article list of the host's first category. Run alone, it prints what the
 * list shows.
 */
public class ExampleStartTest extends FeedServerTest {

    /**
     * ExampleActivity adds the list under the tag article_container; setupActivity takes the
     * activity through create, start and resume, so the list's view exists before waitFor starts
     * driving the looper.
     */
    private static GridView startExample() {
        ExampleActivity activity = Robolectric.setupActivity(ExampleActivity.class);
        ArticleContainerDetailFragment list = (ArticleContainerDetailFragment) activity.getSupportFragmentManager().findFragmentByTag("article_container");
        GridView grid = view(list, R.id.article_gv);
        waitFor(() -> titles(grid).size() == 20);
        return grid;
    }

    @Test
    public void showsTheFirstPageOfTheFirstCategory() {
        GridView grid = startExample();
        // The list is read through the static shared field, which the test expects to be the one
        // ExampleActivity shows.
        ArticleContainerDetailFragment list = ArticleContainerDetailFragment.shared;

        assertEquals("Sport", text(list.getView(), R.id.article_main_name));
        assertEquals("/feed?store=demo-store&count=20&start=0&type=2&category=Sport", requests("/feed").get(0));
        // Sport is expected to get no subcategory strip, so the strip is left without an adapter.
        assertNull(((RecyclerView) view(list, R.id.recycler_view_subcategories)).getAdapter());
        System.out.println("Title: " + text(list.getView(), R.id.article_main_name));
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View row = grid.getAdapter().getView(i, null, grid);
            System.out.println("Row " + i + ": " + text(row, R.id.article_tv_new) + " | " + text(row, R.id.article_tv_title)
                    + " | " + row.findViewById(R.id.article_iv_new).getTag()
                    + (row.findViewById(R.id.premium).getVisibility() == View.VISIBLE ? " | premium" : "")
                    + (row.findViewById(R.id.tv_article_container_category_label).getVisibility() == View.VISIBLE
                    ? " | " + text(row, R.id.tv_article_container_category_label) : ""));
        }
    }

    @Test
    public void rowsShowTheirArticle() {
        GridView grid = startExample();
        View banner = grid.getAdapter().getView(0, null, grid);
        settle();
        assertEquals("Cup final tonight", text(banner, R.id.article_tv_new));
        assertEquals("Sport", text(banner, R.id.article_tv_title));
        ImageView image = banner.findViewById(R.id.article_iv_new);
        // The image view keeps the thumbnail URL as its tag while its drawable is still the one
        // created from no_image_default.
        assertEquals("http://localhost/img/cup-final-tonight_thumb.jpg", image.getTag());
        assertEquals(R.drawable.no_image_default, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, banner.findViewById(R.id.premium).getVisibility());
        assertEquals(View.GONE, banner.findViewById(R.id.tv_article_detail_premium).getVisibility());
        assertEquals("Live", text(banner, R.id.tv_article_container_category_label));
        assertEquals(View.VISIBLE, banner.findViewById(R.id.tv_article_container_category_label).getVisibility());
        DisplayMetrics metrics = grid.getResources().getDisplayMetrics();
        // The banner image is a quarter of the screen height by integer division. getTextSize is
        // in pixels, so 25 sp is compared as 25 times scaledDensity, e.g. 50 px at a scaledDensity
        // of 2.
        assertEquals(metrics.heightPixels / 4, image.getLayoutParams().height);
        assertEquals(25 * metrics.scaledDensity, ((TextView) banner.findViewById(R.id.article_tv_new)).getTextSize(), 0.01);

        View row = grid.getAdapter().getView(1, null, grid);
        assertEquals("Goals of the week", text(row, R.id.article_tv_new));
        assertEquals(View.GONE, row.findViewById(R.id.premium).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.tv_article_container_category_label).getVisibility());
        // Rows after the banner take their title size from the article_detail_normal_text
        // dimension, and this one shows neither premium mark nor label.
        assertEquals(grid.getResources().getDimension(R.dimen.article_detail_normal_text), ((TextView) row.findViewById(R.id.article_tv_new)).getTextSize(), 0.01);
    }

    /**
     * With a smallest width of 600dp the banner image takes a third of the screen height, again by
     * integer division, so 961 px would give 320, and the title takes 27 sp.
     */
    @Test
    @Config(qualifiers = "sw600dp-w600dp-h960dp")
    public void tabletBannerTakesAThirdOfTheScreen() {
        GridView grid = startExample();
        View banner = grid.getAdapter().getView(0, null, grid);
        assertEquals(grid.getResources().getDisplayMetrics().heightPixels / 3, banner.findViewById(R.id.article_iv_new).getLayoutParams().height);
        assertEquals(27 * grid.getResources().getDisplayMetrics().scaledDensity, ((TextView) banner.findViewById(R.id.article_tv_new)).getTextSize(), 0.01);
    }
}
