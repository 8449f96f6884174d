/*
 * A guide page whose only behaviour is onViewClicked, which opens the main screen through
 * MainActivity.launch with the flag true.
 */
package com.dranonor.muslim.qibla.guide;

import android.widget.TextView;

import com.almelia.base.fragment.BusinessFragment;
import com.dranonor.muslim.qibla.R;
import com.dranonor.muslim.qibla.main.MainActivity;

/**
 * Guide page about prayer notifications; skipping it goes on to the main screen.
 */
public class PrayerNotificationFragment extends BusinessFragment {

    TextView tvSkip;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_prayer_notification;
    }

    public void onViewClicked() {
        // getActivity() is passed on as it is, so this must run while the fragment is attached.
        MainActivity.launch(getActivity(), true);
    }
}
