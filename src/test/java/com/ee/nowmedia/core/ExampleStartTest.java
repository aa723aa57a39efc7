package com.ee.nowmedia.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.GridView;

import com.ee.nowmedia.core.example.ExampleActivity;
import com.ee.nowmedia.core.fragments.ArticleContainerDetailFragment;
import com.example.nmcore.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The example start: the article list of the host's first category. Run alone, it prints what the
 * list shows.
 */
public class ExampleStartTest extends FeedServerTest {

    @Test
    public void showsTheFirstPageOfTheFirstCategory() {
        ExampleActivity activity = Robolectric.setupActivity(ExampleActivity.class);
        ArticleContainerDetailFragment list = (ArticleContainerDetailFragment) activity.getSupportFragmentManager().findFragmentByTag("article_container");
        GridView grid = view(list, R.id.article_gv);
        waitFor(() -> titles(grid).size() == 20);

        assertEquals("Sport", text(list.getView(), R.id.article_main_name));
        assertEquals("/feed?store=demo-store&count=20&start=0&type=2&category=Sport", requests("/feed").get(0));
        assertNull(((RecyclerView) view(list, R.id.recycler_view_subcategories)).getAdapter());
        System.out.println("Title: " + text(list.getView(), R.id.article_main_name));
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            android.view.View row = grid.getAdapter().getView(i, null, grid);
            System.out.println("Row " + i + ": " + text(row, R.id.article_tv_new) + " | " + text(row, R.id.article_tv_title)
                    + " | " + row.findViewById(R.id.article_iv_new).getTag());
        }
    }
}
