package com.dranonor.muslim.qibla.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.almelia.business.entity.QuranActionModel;
import com.dranonor.muslim.qibla.R;
import com.dranonor.muslim.qibla.user.activity.AccountActivity;
import com.dranonor.muslim.qibla.user.activity.LoginActivity;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.lang.reflect.Field;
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

import unnamed.LoginHelper;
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
        for (Class<?> c : new Class<?>[]{FirebaseAuth.class, FirebaseFirestore.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        LoginHelper.getInstance().setLoginInProgress(false);
    }

    @After
    public void noAccount() {
        GoogleSignIn.setAccount(null);
    }

    private static LoginActivity signInWithGoogle() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_login_google).performClick();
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

        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(AccountActivity.class.getName(), next.getComponent().getClassName());
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class, next).setup().get();
        assertEquals("Amina", ((TextView) account.findViewById(R.id.tv_account_name)).getText().toString());
        assertEquals("amina@example.org", ((TextView) account.findViewById(R.id.tv_account_email)).getText().toString());

        QuranActionModel note = new QuranActionModel(2, 255);
        note.setContent("read at night");
        QuranActionRepository.getInstance().loadActions(note);
        String device = RuntimeEnvironment.getApplication().getSharedPreferences("device", Context.MODE_PRIVATE).getString("DEVICE", null);
        DocumentSnapshot copy = FirebaseFirestore.getInstance()
                .document("/users/google.com:42/branches/" + device).get().getResult();
        List<Map<String, Object>> notes = (List<Map<String, Object>>) copy.getData().get("note-new-list");
        assertEquals("read at night", notes.get(notes.size() - 1).get("content"));
    }

    @Test
    public void withoutAnAccountSignInFails() {
        signInWithGoogle();
        assertFalse(LoginHelper.getInstance().isSignedIn());
        assertEquals("Google sign in failed!", ShadowToast.getTextOfLatestToast());
    }
}
