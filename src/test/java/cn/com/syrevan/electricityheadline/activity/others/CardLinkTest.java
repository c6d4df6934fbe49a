/*
 * Follows a shared business-card link from the system into the app. The link must resolve to the
 * splash screen, pass the ad (skipped) and reach MainActivity, which decides where to go next.
 * Without a login it routes to LoginActivity and leaves the card id pending in CollectionPrefs.
 * With a login it routes to the card case, which collects the card on the server, clears the
 * pending id and lists the card. The two passes share state only through CollectionPrefs and the
 * backend.
 */
package cn.com.syrevan.electricityheadline.activity.others;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import backend.MineRoutes;
import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.activity.MainActivity;
import cn.com.syrevan.electricityheadline.activity.mine.CardcaseActivity;
import cn.com.syrevan.electricityheadline.activity.mine.LoginActivity;
import cn.com.syrevan.electricityheadline.utils.CollectionPrefs;

import static cn.com.syrevan.electricityheadline.TestSupport.loginAs;
import static cn.com.syrevan.electricityheadline.TestSupport.startBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.stopBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.waitUntil;
import static cn.com.syrevan.electricityheadline.activity.others.AdActivityTest.laterStart;
import static cn.com.syrevan.electricityheadline.activity.others.AdActivityTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CardLinkTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = startBackend();
    }

    @After
    public void tearDown() {
        stopBackend(backend);
    }

    /**
     * Depth-first search of the view tree for a TextView whose text equals the string exactly,
     * stopping at the first hit. A view that is neither a match nor a group ends its branch with
     * false.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Starts the activity the link resolves to (the splash), skips the ad and returns the main screen. */
    private static MainActivity openLink(Intent link) throws Exception {
        // Asks the package manager which activity handles the link, so the manifest's intent
        // filter is exercised and must name SplashActivity.
        String target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name;
        assertEquals(SplashActivity.class.getName(), target);
        // The link is given to the splash as its launch intent, the ad is skipped at once, and the
        // MainActivity it starts is returned already set up.
        AdActivity ad = Robolectric.buildActivity(AdActivity.class, laterStart(link)).setup().get();
        ad.findViewById(R.id.vgSkip).performClick();
        return Robolectric.buildActivity(MainActivity.class, next(ad)).setup().get();
    }

    @Test
    public void cardLinkOpensTheCardCaseAfterLoginWhichCollectsTheCard() throws Exception {
        // A plain later start comes first, so the pending card id can be seen empty before any
        // link is followed.
        laterStart(new Intent());
        assertEquals("", CollectionPrefs.getPendingCardId());
        MineRoutes mine = MineRoutes.of(backend);
        // The shared link is the html field of the card for author 0, and the card it points to is
        // expected to be 5001.
        String shared = mine.cardOf(mine.authorId(0)).get("html").getAsString();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(shared)).addCategory(Intent.CATEGORY_BROWSABLE);
        // Without a login, MainActivity forwards to LoginActivity and card 5001 stays pending.
        assertEquals(LoginActivity.class.getName(), next(openLink(link)).getComponent().getClassName());
        assertEquals("5001", CollectionPrefs.getPendingCardId());

        JsonObject user = new JsonObject();
        user.addProperty("mobile", "13800000009");
        user.addProperty("nickname", "名片读者");
        // A newly added user with its own id is logged in, and the card is later stored in that
        // user's collected list.
        long userId = backend.getState().addUser(user).get("id").getAsLong();
        loginAs(backend, userId);
        MainActivity main = openLink(link);
        // The new user has no signature, so tvMySign is empty.
        assertEquals("", ((TextView) main.findViewById(R.id.tvMySign)).getText().toString());
        CardcaseActivity cardcase = Robolectric.buildActivity(CardcaseActivity.class, next(main)).setup().get();
        // The card case clears the pending id after collecting the card and then lists the
        // holder's name. needOpenCardcase must be false afterwards.
        waitUntil(() -> CollectionPrefs.getPendingCardId().isEmpty());
        final RecyclerView cards = cardcase.findViewById(R.id.recyclerView);
        waitUntil(() -> shows(cards, "王海峰"));
        assertEquals("5001", mine.collectedCards(userId).get(0));
        assertFalse(CollectionPrefs.needOpenCardcase);
    }
}
