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

import backend.Backend;
import backend.MineRoutes;
import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.activity.mine.CardcaseActivity;
import cn.com.syrevan.electricityheadline.utils.CollectionPrefs;

import static cn.com.syrevan.electricityheadline.TestSupport.loginAs;
import static cn.com.syrevan.electricityheadline.TestSupport.startBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.stopBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.waitUntil;
import static cn.com.syrevan.electricityheadline.activity.others.AdActivityTest.laterStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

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

    @Test
    public void cardLinkIsKeptUntilTheCardCaseCollectsIt() throws Exception {
        laterStart(new Intent());
        assertEquals("", CollectionPrefs.getPendingCardId());
        laterStart(new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.cards.example/card?id=5001")));
        assertEquals("5001", CollectionPrefs.getPendingCardId());

        JsonObject user = new JsonObject();
        user.addProperty("mobile", "13800000009");
        user.addProperty("nickname", "名片读者");
        long userId = backend.getState().addUser(user).get("id").getAsLong();
        loginAs(backend, userId);
        CardcaseActivity cardcase = Robolectric.buildActivity(CardcaseActivity.class).setup().get();
        waitUntil(() -> CollectionPrefs.getPendingCardId().isEmpty());
        final RecyclerView cards = cardcase.findViewById(R.id.recyclerView);
        waitUntil(() -> shows(cards, "王海峰"));
        assertEquals("5001", MineRoutes.of(backend).collectedCards(userId).get(0));
        assertFalse(CollectionPrefs.needOpenCardcase);
    }
}
