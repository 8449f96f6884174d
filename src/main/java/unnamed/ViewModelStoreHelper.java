package unnamed;

import android.arch.lifecycle.HolderFragment;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * Provides instance of {@link ViewStore} from any activity/fragment.
 * It first try's to get instance from {@link ViewStoreOwner} interface, if it fails, then
 * it fallback to use {@link HolderFragment#holderFragmentFor(FragmentActivity)}.
 */
public class ViewModelStoreHelper {

    /**
     * Provides instance of {@link ViewStore} for the activity. It
     * attempts to get the view model store from {@link ViewStoreOwner} interface, if it fails then
     * it gets the view model store from {@link HolderFragment#holderFragmentFor(FragmentActivity)}.
     *
     * @param activity Activity which is {@link ViewStoreOwner}
     */
    @MainThread
    @NonNull
    public static ViewStore getStore(@NonNull final FragmentActivity activity) {
        // An activity that already owns a store is used directly, so no retained holder fragment
        // is added to its fragment manager.
        if (activity instanceof ViewStoreOwner) return ((ViewStoreOwner) activity).getViewModelStore();
        // Fallback for plain activities: the holder fragment is looked up or created, and its
        // store is what is returned.
        final HolderFragment holderFragment = HolderFragment.holderFragmentFor(activity);
        return holderFragment.getViewModelStore();
    }

    /**
     * Provides instance of {@link ViewStore} for the fragment. It
     * attempts to get the view model store from {@link ViewStoreOwner} interface, if it fails then
     * it gets the view model store from {@link HolderFragment#holderFragmentFor(Fragment)}.
     *
     * @param fragment Fragment which is {@link ViewStoreOwner}
     */
    @MainThread
    @NonNull
    public static ViewStore getStore(@NonNull final Fragment fragment) {
        // Same order as the activity overload: an owner's own store wins over the holder fragment.
        if (fragment instanceof ViewStoreOwner) return ((ViewStoreOwner) fragment).getViewModelStore();
        final HolderFragment holderFragment = HolderFragment.holderFragmentFor(fragment);
        return holderFragment.getViewModelStore();
    }

}
