package com.google.firebase.auth;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/* Stand-in for Firebase Auth (not served): no user is signed in until a credential is handed to
 * signInWithCredential; the user is read from the credential's token claims and kept for the
 * process. A token that cannot be read fails the sign-in. State listeners hear each change (and
 * the state when they are added) on the main thread. */
public class FirebaseAuth {
    private static FirebaseAuth instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AuthStateListener> listeners = new ArrayList<>();
    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void addAuthStateListener(AuthStateListener listener) {
        listeners.add(listener);
        notifyListener(listener);
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        try {
            String[] parts = credential.getToken().split("\\.");
            JSONObject claims = new JSONObject(new String(Base64.decode(parts[1], Base64.URL_SAFE), "UTF-8"));
            String picture = claims.optString("picture", null);
            // The uid here is the provider id, a colon and the token's sub claim, where Firebase
            // Auth gives the account a uid of its own.
            currentUser = new FirebaseUser(credential.getProvider() + ":" + claims.getString("sub"),
                    claims.optString("name", null), claims.optString("email", null),
                    picture == null ? null : Uri.parse(picture));
        } catch (Exception e) {
            return Tasks.forException(new IllegalArgumentException("The supplied auth credential is malformed", e));
        }
        notifyListeners();
        // The task is already complete when returned, unlike Firebase Auth, whose sign-in finishes
        // later, after a server round trip.
        return Tasks.forResult(new AuthResult(currentUser));
    }

    public void signOut() {
        currentUser = null;
        notifyListeners();
    }

    private void notifyListeners() {
        for (AuthStateListener listener : new ArrayList<>(listeners)) {
            notifyListener(listener);
        }
    }

    private void notifyListener(final AuthStateListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAuthStateChanged(FirebaseAuth.this);
            }
        });
    }

    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth firebaseAuth);
    }
}
