/*
 * Covers Google sign-in from LoginActivity and syncing with Firestore. signInWithGoogle() clicks
 * the Google button, answers the started-for-result request with RESULT_OK and drains the main
 * looper. Success depends only on the account set through GoogleSignIn.setAccount beforehand.
 * Before each test the FirebaseAuth and FirebaseFirestore singletons are cleared, and the account
 * is cleared after, so each test starts signed out with an empty store. The last test plays two
 * devices on one account: data saved while signed in is copied to the store, wiped locally after a
 * sign-out, and restored on the next sign-in.
 */
package com.dranonor.muslim.qibla.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.almelia.business.entity.LocationCompat;
import com.almelia.business.entity.QuranActionModel;
import com.dranonor.muslim.qibla.R;
import com.dranonor.muslim.qibla.calendar.event.CalendarEventBean;
import com.dranonor.muslim.qibla.pray.setting.PrayerTimeSettingActivity;
import com.dranonor.muslim.qibla.user.activity.AccountActivity;
import com.dranonor.muslim.qibla.user.activity.LoginActivity;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import unnamed.CalendarDate;
import unnamed.LoginHelper;
import unnamed.ModuleDataStore;
import unnamed.MuslimLocationStore;
import unnamed.NetworkChecker;
import unnamed.QuranActionRepository;

/**
 * Sign-in from the login screen: with an account handed to the Google stand-in it shows that
 * account and the user's notes are copied to the cloud store; without one it fails and nobody is
 * signed in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void signedOut() throws Exception {
        // Both singletons are nulled through their private static instance fields, so no user or
        // stored document carries over from an earlier test.
        for (Class<?> c : new Class<?>[]{FirebaseAuth.class, FirebaseFirestore.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        // The login helper outlives the test, so its in-progress flag is cleared here and one left
        // by an earlier test cannot affect this one.
        LoginHelper.getInstance().setLoginInProgress(false);
    }

    /**
     * Builds a named city at the given coordinates with a fixed time zone, for the location list.
     */
    private static LocationCompat city(String name, double lat, double lng) {
        LocationCompat city = new LocationCompat(lat, lng);
        city.setCity(name);
        city.setTimeZoneId("Africa/Cairo");
        return city;
    }

    @After
    public void noAccount() {
        GoogleSignIn.setAccount(null);
    }

    private static LoginActivity signInWithGoogle() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_login_google).performClick();
        // The click starts the sign-in screen for a result, and that same request's intent is
        // answered with an empty result Intent.
        ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        shadowOf(login).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        return login;
    }

    @Test
    public void signInShowsTheAccountAndCopiesANoteToTheStore() throws Exception {
        GoogleSignIn.setAccount(new GoogleSignInAccount("42", "amina@example.org", "Amina"));
        LoginActivity login = signInWithGoogle();
        assertTrue(LoginHelper.getInstance().isSignedIn());

        // A successful sign-in starts AccountActivity, and its intent is used to build that
        // screen.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(AccountActivity.class.getName(), next.getComponent().getClassName());
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class, next).setup().get();
        assertEquals("Amina", ((TextView) account.findViewById(R.id.tv_account_name)).getText().toString());
        assertEquals("amina@example.org", ((TextView) account.findViewById(R.id.tv_account_email)).getText().toString());

        QuranActionModel note = new QuranActionModel(2, 255);
        note.setContent("read at night");
        QuranActionRepository.getInstance().saveNote(note);
        // The device id is read from the "device" preferences under "DEVICE". It names the branch
        // document that the note is written to.
        String device = RuntimeEnvironment.getApplication().getSharedPreferences("device", Context.MODE_PRIVATE).getString("DEVICE", null);
        // The path joins provider and account id ("google.com:42") with the device id, so account
        // and device together pick the document.
        DocumentSnapshot copy = FirebaseFirestore.getInstance()
                .document("/users/google.com:42/branches/" + device).get().getResult();
        List<Map<String, Object>> notes = (List<Map<String, Object>>) copy.getData().get("note-new-list");
        // The newest note is the last entry of note-new-list, so the check reads the final
        // element.
        assertEquals("read at night", notes.get(notes.size() - 1).get("content"));
    }

    @Test
    public void withoutAnAccountSignInFails() {
        signInWithGoogle();
        // No account was set, so the result fails, nobody is signed in and the failure toast
        // shows.
        assertFalse(LoginHelper.getInstance().isSignedIn());
        assertEquals("Google sign in failed!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNewDeviceSignedInWithTheSameAccountGetsTheCitiesAndTheNoteBack() throws Exception {
        GoogleSignIn.setAccount(new GoogleSignInAccount("42", "amina@example.org", "Amina"));
        signInWithGoogle();
        // device A: two cities, copied up as the main screen does, and a calendar note
        MuslimLocationStore.getInstance().setCurrentLocationList(Arrays.asList(city("Cairo", 30.04, 31.24), city("Alexandria", 31.2, 29.92)));
        // Copies the current list to the module store as the main screen does, so the cities reach
        // the cloud copy.
        ModuleDataStore.getInstance().saveLocations(MuslimLocationStore.getInstance().getCurrentLocationList());
        CalendarDate day = new CalendarDate(2027, 3, 21);
        NetworkChecker.saveEvent(day, new CalendarEventBean(day.toYmdString(), "Visit family", "after Asr", new CalendarDate(1448, 9, 13), day));

        // device B: signed out (the sign-out gives a new device id), holding none of A's cities or notes
        LoginHelper.getInstance().signOut2();
        // Idling lets the sign-out's posted work finish before the local data is cleared.
        shadowOf(Looper.getMainLooper()).idle();
        MuslimLocationStore.getInstance().setCurrentLocationList(null);
        NetworkChecker.deleteEvent(day);
        assertNull(NetworkChecker.getEvent(day));

        signInWithGoogle();
        PrayerTimeSettingActivity settings = Robolectric.buildActivity(PrayerTimeSettingActivity.class).setup().get();
        RecyclerView cities = settings.findViewById(R.id.recycleview_position);
        // Measure specs of 0 are unspecified, so the list takes its content size and is then laid
        // out at 1000 by 1000, which creates its children.
        cities.measure(0, 0);
        cities.layout(0, 0, 1000, 1000);
        assertEquals(2, cities.getAdapter().getItemCount());
        // Alexandria coming back at index 1 shows that the restored list keeps the saved order.
        assertEquals("Alexandria", ((TextView) cities.getChildAt(1).findViewById(R.id.city_name)).getText().toString());
        assertEquals("Visit family", NetworkChecker.getEvent(day).getTitle());
    }
}
