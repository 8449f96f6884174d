/*
 * Builds and updates a two-row prayer timeline inside a given LinearLayout. buildViews runs once
 * from the constructor: the top row gets six line-and-icon pairs plus a trailing invisible spacer,
 * and the bottom row gets six text labels. updateSchedule then writes icons, line visibility,
 * label colours and times by child index, so it depends on that exact child layout.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranonor.muslim.qibla.R;

import java.util.List;

/**
 * 祷告时间轴控制器
 */

public class PrayTimelineView {
    // ==================== 自制时间轴
    private Context context;
    private LayoutInflater inflater;
    private LinearLayout container;
    /**
     * Children: index 2i is the line before item i, 2i+1 is the inflated item, and 12 is the
     * trailing spacer.
     */
    private LinearLayout timelineRow;
    private LinearLayout timeLabelRow;

    private int[] inactiveIcons = {R.drawable.qidao_fajr_03, R.drawable.qidao_sunrise_03, R.drawable.qidao_dhuhr_03, R.drawable.qidao_asr_03, R.drawable.qidao_maghrib_03, R.drawable.qidao_lsha_a_03};
    private int[] activeIcons = {R.drawable.qidao_fajr_04, R.drawable.qidao_sunrise_04, R.drawable.qidao_dhuhr_04, R.drawable.qidao_asr_04, R.drawable.qidao_maghrib_04, R.drawable.qidao_lsha_a_04};

    public PrayTimelineView(Context context, LinearLayout container) {
        this.container = container;
        this.context = context;
        this.inflater = LayoutInflater.from(context);

        buildViews();
    }

    private void buildViews() {
        // 上面的row
        timelineRow = new LinearLayout(context);
        container.addView(timelineRow, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Weights of 2 per line and 3 per item, plus 2 for the spacer, total 32 units, so item i
        // is centred at 3.5 + 5i units.
        for (int i = 0; i < 6; i++) {
            LinearLayout.LayoutParams lp0 = new LinearLayout.LayoutParams(0, DimenUtils.getDimensionPixelSize(context, R.dimen.dp_2));
            lp0.weight = 2f;
            lp0.gravity = Gravity.CENTER_VERTICAL;
            View left = new View(context);
            left.setBackgroundResource(R.drawable.qidao_shijianxian);
            timelineRow.addView(left, lp0);
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            iconParams.weight = 3f;
            iconParams.gravity = Gravity.CENTER_HORIZONTAL;
            View timelineItem = inflater.inflate(R.layout.pray_timeline_item, null);
            timelineRow.addView(timelineItem, iconParams);
            if (i == 5) {
                LinearLayout.LayoutParams endParams = new LinearLayout.LayoutParams(0, DimenUtils.getDimensionPixelSize(context, R.dimen.dp_2));
                endParams.weight = 2f;
                left.setBackgroundResource(R.drawable.qidao_shijianxian);
                View right = new View(context);
                right.setVisibility(View.INVISIBLE);
                timelineRow.addView(right, endParams);
            }
        }
        // 下面的row
        int padding = DimenUtils.getScreenWidth((Activity) context) / 32;
        timeLabelRow = new LinearLayout(context);
        // The padding needs an Activity context, or the cast above throws. Padding of one
        // thirty-second of the screen on each side leaves 30 units for six labels of 5 units each,
        // centring label i at 3.5 + 5i, under icon i when the container is screen-wide.
        timeLabelRow.setPadding(padding, 0, padding, 0);
        container.addView(timeLabelRow, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        for (int i = 0; i < 6; i++) {
            TextView tv = new TextView(context);
            tv.setTextSize(10);
            tv.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.weight = 1;
            timeLabelRow.addView(tv, lp);
        }
    }

    public void updateSchedule(PrayerSchedule mConfig) {
        int currentIndex = mConfig.getIndex();
        List<PrayerTime> prays = mConfig.getResults();
        final int count = prays.size();
        // Each inflated item's first child must be an ImageView, as the cast below relies on it.
        for (int i = 0; i < count; i++) {
            timelineRow.getChildAt(2 * i).setVisibility(i > currentIndex ? View.INVISIBLE : View.VISIBLE);// 横线
            ((ImageView) (((LinearLayout) timelineRow.getChildAt(2 * i + 1))).getChildAt(0)).setImageResource(currentIndex == i ? activeIcons[i] : inactiveIcons[i]);// ICON
            ((TextView) timeLabelRow.getChildAt(i)).setTextColor(context.getResources().getColor(currentIndex == i ? R.color.green_text : R.color.blue_more));// 时间文字颜色
            ((TextView) timeLabelRow.getChildAt(i)).setText(prays.get(i).formatTime());// 时间文字
        }
    }
}
