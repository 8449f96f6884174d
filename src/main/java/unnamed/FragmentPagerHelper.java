/*
 * Finds the fragment a ViewPager shows at a position. It first looks up the tag
 * FragmentPagerAdapter gives its fragments, e.g. "android:switcher:7:2" for pager id 7 and
 * position 2, and then asks the adapter. The result is cast to BusinessFragment and may be null.
 */
package unnamed;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.almelia.base.fragment.BusinessFragment;

public class FragmentPagerHelper {

    public static BusinessFragment findPagerFragment(AppCompatActivity activity, ViewPager viewPager, int position) {
        BusinessFragment fragment = (BusinessFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + position);
        if (fragment == null) {
            PagerAdapter adapter = viewPager.getAdapter();
            if (adapter instanceof FragmentPagerAdapter) {
                fragment = (BusinessFragment) ((FragmentPagerAdapter) adapter).getItem(position);
            }
        }
        return fragment;
    }

}
