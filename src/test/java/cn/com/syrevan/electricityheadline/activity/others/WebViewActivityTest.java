/*
 * Robolectric tests of the two in-app web screens against a local backend. The first test follows
 * a web item from the news list into WebViewActivity. It checks that the loaded URL carries
 * isapp=1, that a same-site link loads in place, that an article link opens NewsDetailActivity,
 * and that sharing sends the current URL with isapp=0. The other tests check that the user
 * agreement loads in WebActivity and that the login vtoken is injected only into the opened site.
 * The last test checks that bridge calls made from a non-main thread still update the share button
 * and open the share dialog.
 */
package cn.com.syrevan.electricityheadline.activity.others;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import com.umeng.socialize.ShareAction;

import java.util.concurrent.atomic.AtomicReference;

import backend.Backend;
import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.activity.mine.AboutUsActivity;
import cn.com.syrevan.electricityheadline.activity.news.NewsDetailActivity;
import cn.com.syrevan.electricityheadline.fragment.NewsTab;
import cn.com.syrevan.electricityheadline.utils.user.UserSession;

import static cn.com.syrevan.electricityheadline.TestSupport.clickAncestor;
import static cn.com.syrevan.electricityheadline.TestSupport.loginAs;
import static cn.com.syrevan.electricityheadline.TestSupport.showsText;
import static cn.com.syrevan.electricityheadline.TestSupport.startBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.stopBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class WebViewActivityTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = startBackend();
    }

    @After
    public void tearDown() {
        stopBackend(backend);
    }

    @Test
    public void webItemOpensInTheInAppBrowserWhichOpensArticleLinksNatively() throws Exception {
        final NewsTab tab = NewsTab.open();
        // Waits for all four tab pages before switching to page 1, where the web item is expected.
        waitUntil(() -> tab.pager.getAdapter().getCount() == 4);
        tab.pager.setCurrentItem(1);
        final View list = tab.page(1);
        waitUntil(() -> showsText(list, "【专题】2025中国环境技术大会"));
        clickAncestor(list, "【专题】2025中国环境技术大会", R.id.newsListContent);
        // The click only records an intent. The browser is built from that same intent below, so
        // the extras the list put on it reach WebViewActivity.
        Intent web = shadowOf(tab.main).getNextStartedActivity();

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WebViewActivity browser = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        // The WebView is the first child of the R.id.webView container, not that view itself.
        WebView page = (WebView) ((ViewGroup) browser.findViewById(R.id.webView)).getChildAt(0);
        // The opened URL carries isapp=1, while the share at the end of this test uses isapp=0.
        assertEquals("https://www.env-expo.example/news/2025?isapp=1", shadowOf(page).getLastLoadedUrl());
        assertEquals("【专题】2025中国环境技术大会", ((TextView) browser.findViewById(R.id.title)).getText().toString());

        // Calling the client directly mimics a link tap. A link on the same site loads in the
        // page, while a news-article link becomes an intent for NewsDetailActivity.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://www.env-expo.example/agenda");
        assertEquals("https://www.env-expo.example/agenda", shadowOf(page).getLastLoadedUrl());
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://www.news.example/html/1/101.html");
        Intent article = shadowOf(browser).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), article.getComponent().getClassName());

        browser.findViewById(R.id.ivShare).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvShareSina).performClick();
        // The share uses the last page loaded in place (the agenda), not the page first opened,
        // with isapp set to 0.
        assertEquals("https://www.env-expo.example/agenda?isapp=0", ShareAction.lastShare.getWeb().toUrl());
    }

    @Test
    public void userAgreementOpensInThePlainWebScreen() {
        AboutUsActivity about = Robolectric.setupActivity(AboutUsActivity.class);
        about.findViewById(R.id.tvUserAgreement).performClick();
        WebActivity web = Robolectric.buildActivity(WebActivity.class, shadowOf(about).getNextStartedActivity()).setup().get();
        WebView page = web.findViewById(R.id.wb);
        assertEquals("http://tools.example/rules/hb.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void onlyTheOpenedSiteGetsTheVtokenNotSitesLinkedFromIt() {
        // The login gives UserSession a vtoken, which the assertions below search the injected
        // script for.
        loginAs(backend, 1);
        WebView page = openPage("https://www.env-expo.example/news/2025");
        // Finishing the opened site's page makes the activity load a javascript:initinfo(...) URL,
        // and getLastLoadedUrl captures that script.
        shadowOf(page).getWebViewClient().onPageFinished(page, "https://www.env-expo.example/news/2025?isapp=1");
        String script = shadowOf(page).getLastLoadedUrl();
        assertTrue(script, script.startsWith("javascript:initinfo(") && script.contains(UserSession.getVToken()));

        // After navigating to another site, its page-finished call must load neither initinfo nor
        // any URL containing the token.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://www.tracker.example/landing");
        shadowOf(page).getWebViewClient().onPageFinished(page, "https://www.tracker.example/landing");
        script = shadowOf(page).getLastLoadedUrl();
        assertFalse(script, script.startsWith("javascript:initinfo(") || script.contains(UserSession.getVToken()));
    }

    @Test
    public void pageScriptsCallingTheBridgeOffTheMainThreadShowTheShareButtonAndShare() throws Exception {
        WebView page = openPage("https://www.env-expo.example/news/2025");
        // The activity itself is registered as the JavaScript interface named bjx.
        WebViewActivity browser = (WebViewActivity) shadowOf(page).getJavascriptInterface("bjx");
        // A null result means the call threw nothing on the worker thread. Visibility is read only
        // after the main looper has been idled. Passing "1" makes the share button INVISIBLE and
        // "0" makes it VISIBLE.
        assertNull(onJavaBridgeThread(() -> browser.shouldHiddenShareBtn("1")));
        assertEquals(View.INVISIBLE, browser.findViewById(R.id.ivShare).getVisibility());
        assertNull(onJavaBridgeThread(() -> browser.shouldHiddenShareBtn("0")));
        assertEquals(View.VISIBLE, browser.findViewById(R.id.ivShare).getVisibility());

        // The URL supplied by the page is shared with isapp=0 appended.
        assertNull(onJavaBridgeThread(() -> browser.share("大会议程", "议程安排", "", "https://www.env-expo.example/program")));
        ShadowDialog.getLatestDialog().findViewById(R.id.tvShareSina).performClick();
        assertEquals("https://www.env-expo.example/program?isapp=0", ShareAction.lastShare.getWeb().toUrl());
    }

    /** Runs a page script's bridge call on another thread, as the WebView does, then idles the main looper. */
    private static Throwable onJavaBridgeThread(Runnable call) throws Exception {
        // Keeps whatever the call threw, so the test thread sees the failure instead of losing it
        // on the worker thread.
        AtomicReference<Throwable> thrown = new AtomicReference<>();
        Thread javaBridge = new Thread(() -> {
            try {
                call.run();
            } catch (Throwable t) {
                thrown.set(t);
            }
        });
        javaBridge.start();
        // Joining first ensures the call has finished and anything it posted is queued before the
        // main looper is idled.
        javaBridge.join();
        shadowOf(Looper.getMainLooper()).idle();
        return thrown.get();
    }

    private WebView openPage(String url) {
        // Starts through the static helper with the application context. The resulting intent is
        // read back from the application's shadow and used to build the activity.
        WebViewActivity.launchActivityWithNewTask(RuntimeEnvironment.getApplication(), "展会", url, "", "", true);
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WebViewActivity browser = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        // As in the first test, the WebView is taken as the container's first child.
        return (WebView) ((ViewGroup) browser.findViewById(R.id.webView)).getChildAt(0);
    }
}
