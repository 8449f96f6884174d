/*
 * Turns the fine location permission check into an Observable. If the permission is already
 * granted, the Observable emits true at once. Otherwise a retained, headless fragment asks the
 * system and pushes the user's answer into a subject. start() subscribes to that stream and passes
 * the subscription, the answer or a failure on to the Callback. The fragment is added
 * synchronously, so the activity must be able to commit fragments when start() runs.
 */
package unnamed;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

/**
 * Asks for the fine location permission through a headless fragment and reports the answer.
 */
public class LocationPermissionHelper {

    public interface Callback {
        void onSubscribe(Disposable disposable);

        /**
         * Called with the answer, granted or not.
         */
        void onPermissionResult(boolean result);

        /**
         * Called with false when the request itself failed.
         */
        void onPermissionDenied(boolean result);
    }

    private static final String TAG = "LocationPermissionHelper";

    private final Callback callback;

    /**
     * The activity is not stored; start() receives it again.
     */
    public LocationPermissionHelper(FragmentActivity activity, Callback callback) {
        this.callback = callback;
    }

    public void start(FragmentActivity activity) {
        request(activity).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The Disposable is passed out so the caller can drop the subscription, for
                // example when the page closes.
                callback.onSubscribe(d);
            }

            @Override
            public void onNext(Boolean granted) {
                callback.onPermissionResult(granted);
            }

            @Override
            public void onError(Throwable e) {
                AppLogger.logError(e);
                // An error always ends in onPermissionDenied(false), never in onPermissionResult.
                callback.onPermissionDenied(false);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private Observable<Boolean> request(FragmentActivity activity) {
        // Already granted: no fragment is added, no dialog appears, true is emitted and the stream
        // completes.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            return Observable.just(true);
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        // Reuses the fragment found under this tag, so repeated calls do not pile up fragments.
        PermissionFragment fragment = (PermissionFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionFragment();
            // commitNow attaches the fragment before request() runs, so requestPermissions has a
            // host to run in.
            manager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment.request();
    }

    public static class PermissionFragment extends Fragment {
        /**
         * Only answers carrying this code are handled; other results that reach the fragment are
         * ignored.
         */
        private static final int REQUEST_CODE = 42;
        private PublishSubject<Boolean> subject;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Retained, so the subject survives a configuration change while the system dialog is
            // open.
            setRetainInstance(true);
        }

        Observable<Boolean> request() {
            // Each request makes a new subject. A newer request replaces the older subject, so
            // only the latest subscriber gets the answer.
            subject = PublishSubject.create();
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE);
            return subject;
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode == REQUEST_CODE && subject != null) {
                // An empty result array counts as denied. After the single answer, the stream
                // completes.
                subject.onNext(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
                subject.onComplete();
            }
        }
    }
}
