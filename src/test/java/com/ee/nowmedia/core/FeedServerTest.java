package com.ee.nowmedia.core;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.ee.nowmedia.core.constants.CoreApiConstants;
import com.ee.nowmedia.core.constants.CoreConstant;
import com.ee.nowmedia.core.fragments.ArticleContainerDetailFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import feedstub.FeedServer;
import nl.nowmedia.dto.ArticleDTO;

/**
 * Starts the feed-server replacement on a free localhost port and points the library at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class FeedServerTest {

    protected FeedServer server;

    /**
     * A server of its own for each test, so that requests a test leaves in flight fail instead
     * of reaching the next one.
     */
    @Before
    public void startServer() throws Exception {
        server = new FeedServer(0);
        CoreApiConstants.baseUrl = "http://localhost:" + server.getPort() + "/";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * A host activity set up the way ExampleActivity sets the library up.
     */
    protected AppCompatActivity host() {
        Core.getInstance().setCoreSetup(new CoreSetup(RuntimeEnvironment.getApplication(), "demo-store"));
        CoreConstant.categories = new String[]{"Sport", "News", "Culture", "Weather"};
        return Robolectric.setupActivity(AppCompatActivity.class);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets other threads answer for a moment, then runs the main looper 50 ms on.
     */
    private static void step() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Runs the main looper until the condition holds, while requests are answered on other threads.
     */
    protected static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            step();
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /**
     * Waits a little for requests that should not come, and for results, and the requests they
     * lead to, to be shown.
     */
    protected static void settle() {
        for (int i = 0; i < 20; i++) {
            step();
        }
    }

    /**
     * Shows the article list as a dialog, as ExampleActivity does.
     */
    protected static ArticleContainerDetailFragment show(AppCompatActivity host, ArticleContainerDetailFragment list) {
        list.show(host.getSupportFragmentManager(), "list");
        idle();
        return list;
    }

    /**
     * The loader dialogs (all dialogs but the article list's own) that are still showing.
     */
    protected static int loadersShowing(ArticleContainerDetailFragment list) {
        Set<Dialog> showing = new HashSet<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog != list.getDialog() && dialog.isShowing()) {
                showing.add(dialog);
            }
        }
        return showing.size();
    }

    protected static Object field(Object object, String name) throws Exception {
        Field field = object.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(object);
    }

    protected static <T extends View> T view(Fragment fragment, int id) {
        return fragment.getView().findViewById(id);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The titles of the articles the grid's adapter holds; none before one is set.
     */
    protected static List<String> titles(GridView grid) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
            titles.add(((ArticleDTO) grid.getAdapter().getItem(i)).articleTitle);
        }
        return titles;
    }

    protected List<String> requests(String prefix) {
        List<String> found = new ArrayList<>();
        synchronized (server.requests) {
            for (String request : server.requests) {
                if (request.startsWith(prefix)) {
                    found.add(request);
                }
            }
        }
        return found;
    }
}
