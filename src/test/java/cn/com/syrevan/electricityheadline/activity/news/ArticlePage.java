/*
 * Opens an article from the application context, takes the intent launch started from the
 * application's shadow, and builds the screen from that intent, so the news tests share one way to
 * reach an article.
 */
package cn.com.syrevan.electricityheadline.activity.news;

import android.app.Application;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.com.syrevan.electricityheadline.R;

import static cn.com.syrevan.electricityheadline.TestSupport.showsText;
import static cn.com.syrevan.electricityheadline.TestSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

/** Opens an article as the app's lists do (NewsDetailActivity.launch) and waits until it shows a text. */
final class ArticlePage {

    private ArticlePage() {
    }

    /**
     * A null shown skips the wait; otherwise this returns only after the article list shows that
     * text. It always passes R.string.news_second_fragment, 1001 and true to launch.
     */
    static NewsDetailActivity open(long id, String shown) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NewsDetailActivity.launch(app, R.string.news_second_fragment, 1001, id, true);
        NewsDetailActivity activity = Robolectric.buildActivity(NewsDetailActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        if (shown != null) {
            final View list = list(activity);
            waitUntil(() -> showsText(list, shown));
        }
        return activity;
    }

    static View list(NewsDetailActivity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    /**
     * Consumes the next started intent and returns its class name. It throws a
     * NullPointerException if nothing was started.
     */
    static String started(NewsDetailActivity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }
}
