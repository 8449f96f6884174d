package unnamed;

import android.arch.lifecycle.HolderFragment;
import android.arch.lifecycle.ViewModelStore;
import android.arch.lifecycle.ViewModelStoreOwner;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * Provides instance of {@link ViewModelStore} from any activity/fragment.
 * It first try's to get instance from {@link ViewModelStoreOwner} interface, if it fails, then
 * it fallback to use {@link HolderFragment#holderFragmentFor(FragmentActivity)}.
 */
public class ViewModelStoreHelper {

    /**
     * Provides instance of {@link ViewModelStore} for the activity. It
     * attempts to get the view model store from {@link ViewModelStoreOwner} interface, if it fails then
     * it gets the view model store from {@link HolderFragment#holderFragmentFor(FragmentActivity)}.
     *
     * @param activity Activity which is {@link ViewModelStoreOwner}
     */
    @MainThread
    @NonNull
    public static ViewModelStore getStore(@NonNull final FragmentActivity activity) {
        // An activity that already owns a store is used directly, so no retained holder fragment
        // is added to its fragment manager.
        if (activity instanceof ViewModelStoreOwner) return activity.getViewModelStore();
        // Fallback for plain activities: the holder fragment is looked up or created, and its
        // store is what is returned.
        final HolderFragment holderFragment = HolderFragment.holderFragmentFor(activity);
        return holderFragment.getViewModelStore();
    }

    /**
     * Provides instance of {@link ViewModelStore} for the fragment. It
     * attempts to get the view model store from {@link ViewModelStoreOwner} interface, if it fails then
     * it gets the view model store from {@link HolderFragment#holderFragmentFor(Fragment)}.
     *
     * @param fragment Fragment which is {@link ViewModelStoreOwner}
     */
    @MainThread
    @NonNull
    public static ViewModelStore getStore(@NonNull final Fragment fragment) {
        // Same order as the activity overload: an owner's own store wins over the holder fragment.
        if (fragment instanceof ViewModelStoreOwner) return fragment.getViewModelStore();
        final HolderFragment holderFragment = HolderFragment.holderFragmentFor(fragment);
        return holderFragment.getViewModelStore();
    }

}
