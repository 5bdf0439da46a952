/*
 * Drives the share screen end to end in Robolectric. The test starts the local stub server, points
 * the more-app API base at it, and sets phone-state access and a fixed IMEI before the activity
 * opens. It then answers each group's share chooser and finally submits a name and number. The
 * cards, share icons and done icons sit in parallel arrays, so index i of each array belongs to
 * the same group. Order matters: the cancelled share and the early submit run before any share
 * succeeds, so the task-incomplete toast is the one that submit must give.
 */
package com.privevo.lyricalvideostatusmaker.lyricalphotomaker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;

import com.google.gson.JsonObject;
import com.privevo.lyricalvideostatusmaker.lyricalphotomaker.MoreApp.PPP_MoreAppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubserver.StartApp;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PPP_Share_WinTest {

    // Five shares marked done on RESULT_OK, submit's checks, then name, number and IMEI go to preq.php
    @Test
    public void fiveSharesThenSubmit() throws Exception {
        // The server must be running before its port is read into the API base URL on the next
        // line.
        StubServer.start();
        PPP_MoreAppActivity.appUrl = "http://127.0.0.1:" + StubServer.port + "/api/";
        Application app = RuntimeEnvironment.getApplication();
        // Both the grant and the IMEI are set before the screen starts, so the device id it sends
        // is this fixed value, compared later with the entry's imei field.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(TelephonyManager.class)).setImei("356938035643809");
        PPP_Share_Win a = (PPP_Share_Win) StartApp.start(new Intent(app, PPP_Share_Win.class));
        View[] cards = {a.group1Card, a.group2Card, a.group3Card, a.group4Card, a.group5Card};
        View[] share = {a.shareIcon1, a.shareIcon2, a.shareIcon3, a.shareIcon4, a.shareIcon5};
        View[] done = {a.doneIcon1, a.doneIcon2, a.doneIcon3, a.doneIcon4, a.doneIcon5};

        cards[0].performClick();
        // The card starts a chooser for result with request code 111; the WhatsApp-targeted share
        // intent travels inside it as EXTRA_INTENT.
        ShadowActivity.IntentForResult sent = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(111, sent.requestCode);
        assertEquals("com.whatsapp", ((Intent) sent.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getPackage());
        // A cancelled chooser must leave the done icon hidden, so the submit that follows is still
        // refused.
        shadowOf(a).receiveResult(sent.intent, Activity.RESULT_CANCELED, null);
        assertEquals(View.GONE, done[0].getVisibility());
        a.submitCard.performClick();
        assertEquals("Please First Complete Your Task.", ShadowToast.getTextOfLatestToast());

        for (int i = 0; i < 5; i++) {
            cards[i].performClick();
            // Each chooser is answered with RESULT_OK, which swaps that group's share icon for its
            // done icon.
            shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
            assertEquals(View.VISIBLE, done[i].getVisibility());
            assertEquals(View.GONE, share[i].getVisibility());
        }
        // A finished card only shows a toast; the null proves no second chooser was started.
        cards[2].performClick();
        assertEquals("Already Share..", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivityForResult());

        a.nameInput.setText("Asha");
        a.submitCard.performClick();
        // A name alone is not enough; the submit is refused until a number is also set.
        assertEquals("Please Correct Name & PayTM Number", ShadowToast.getTextOfLatestToast());
        a.paytmInput.setText("9876543210");
        // Entries from earlier runs may already be stored, so the new entry is read at index
        // before rather than at 0.
        int before = StubServer.preqEntries.size();
        a.submitCard.performClick();
        // The submit finishes the screen asynchronously, so the test waits up to 60 s for
        // finishing before reading the stored entry and the thank-you toast.
        assertTrue(StartApp.waitUntil(a::isFinishing, 60000));
        JsonObject entry = StubServer.preqEntries.get(before);
        assertEquals("Asha", entry.get("name").getAsString());
        assertEquals("9876543210", entry.get("mobile").getAsString());
        assertEquals("356938035643809", entry.get("imei").getAsString());
        assertEquals("Thank you Asha, your entry has been received.", ShadowToast.getTextOfLatestToast());
    }
}
