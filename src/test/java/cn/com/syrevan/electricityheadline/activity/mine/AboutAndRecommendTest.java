/*
 * Drives the About screen and the recommendation screen under Robolectric and checks the intents
 * they fire. The About test follows the agreement link into a WebActivity built from the captured
 * intent. It then grants the call permission before tapping the hotline, so a direct call intent
 * is expected. The recommendation test lays out the list by hand so its rows exist, then taps a
 * row's share button and picks an item from the dialog that appears.
 */
package cn.com.syrevan.electricityheadline.activity.mine;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.activity.others.WebActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutAndRecommendTest {

    @Test
    public void aboutShowsTheVersionOpensTheAgreementAndCallsTheHotline() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // The version row is expected to hold the version text followed directly by the
        // about_company_url string, with nothing between them.
        assertEquals("V3.0.3" + about.getString(R.string.about_company_url),
                ((TextView) about.findViewById(R.id.tvVersionName)).getText().toString());
        about.findViewById(R.id.tvUserAgreement).performClick();
        Intent agreement = shadowOf(about).getNextStartedActivity();
        assertEquals("http://tools.example/rules/hb.html", agreement.getStringExtra("sourceUrl"));
        // Replaying the captured intent into a fresh WebActivity checks that the sourceUrl extra
        // is what the WebView actually loads.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, agreement).setup().get();
        assertEquals("http://tools.example/rules/hb.html",
                shadowOf((WebView) web.findViewById(R.id.wb)).getLastLoadedUrl());

        // The permission is granted before the click, and the assertions below then expect
        // ACTION_CALL with a tel: URI.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        about.findViewById(R.id.tvMedia).performClick();
        Intent call = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:10000000000", call.getDataString());
    }

    @Test
    public void recommendationSharesTheSisterAppsPage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecommendationActivity screen = Robolectric.buildActivity(RecommendationActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.mRecyclerView);
        // Without a measure and layout pass the RecyclerView has no child views, so getChildAt
        // would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals(screen.getString(R.string.app_name_yiqiguangfu),
                ((TextView) list.getChildAt(1).findViewById(R.id.appName)).getText().toString());
        list.getChildAt(2).findViewById(R.id.appShare).performClick();
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        // Index 4 of the dialog's items is the one the assertions tie to an ACTION_VIEW intent for
        // the weburl_environment page.
        shadowOf(board).clickOnItem(4);
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(screen.getString(R.string.weburl_environment), open.getDataString());
    }
}
