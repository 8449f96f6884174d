/*
 * Reports whether a runtime permission is held and, if it is not, asks for it through a retained
 * fragment with no UI, found by tag or added to the activity. The fragment makes the system
 * request and feeds the answer into a fresh PublishSubject. requestPermission subscribes to that
 * subject and turns the boolean into onGranted or onDenied on the stored callback.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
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
 * Asks for a runtime permission (the fine location one unless another is named) through a headless
 * fragment and reports the answer to its callback.
 */
public class PermissionHelper {

    public interface PermissionCallback {
        /**
         * @param grantFromUser true when the user granted it just now, false when it was held already
         */
        void onGranted(boolean grantFromUser);

        /**
         * The flag is false once the user chose not to be asked again, so a further request shows
         * no dialog.
         */
        void onDenied(boolean showRequestPermissionRationale);
    }

    public interface Callback extends PermissionCallback {
        /**
         * Hands over the Disposable so the caller can stop the result reaching it, for instance
         * when its screen goes away.
         */
        void onSubscribe(Disposable d);
    }

    private static final String TAG = "PermissionHelper";

    private final PermissionCallback callback;

    public PermissionHelper(FragmentActivity activity, PermissionCallback callback) {
        this.callback = callback;
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public void requestPermission(FragmentActivity activity) {
        requestPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public void requestPermission(final FragmentActivity activity, final String permission) {
        // Already granted: no fragment, no dialog, and grantFromUser is false.
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            callback.onGranted(false);
            return;
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        // Looking the fragment up by tag keeps one fragment per activity across calls.
        PermissionFragment fragment = (PermissionFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionFragment();
            // commitNow attaches the fragment synchronously, and requestPermissions needs an
            // attached fragment.
            manager.beginTransaction().add(fragment, TAG).commitNow();
        }
        // The answer arrives later through onRequestPermissionsResult, so subscribing after
        // request returns still catches it.
        fragment.request(permission).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (callback instanceof Callback) {
                    ((Callback) callback).onSubscribe(d);
                }
            }

            @Override
            public void onNext(Boolean granted) {
                if (granted) {
                    callback.onGranted(true);
                } else {
                    callback.onDenied(android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(activity, permission));
                }
            }

            @Override
            public void onError(Throwable e) {
                AppLogger.logException(e);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public static class PermissionFragment extends Fragment {
        private static final int REQUEST_CODE = 43;
        private PublishSubject<Boolean> subject;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Keeps the fragment, and its current subject, across a configuration change while the
            // dialog is up.
            setRetainInstance(true);
        }

        Observable<Boolean> request(String permission) {
            // Each call makes a new subject, so a subscriber of an earlier unanswered request gets
            // nothing.
            subject = PublishSubject.create();
            requestPermissions(new String[]{permission}, REQUEST_CODE);
            return subject;
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode == REQUEST_CODE && subject != null) {
                // An empty grantResults, as when the request is interrupted, counts as denied;
                // only the first entry is read because one permission is asked for.
                subject.onNext(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
                subject.onComplete();
            }
        }
    }
}
