/*
 * Turns a location and date into prayer times by choosing a calculation convention, merging
 * per-prayer minute corrections, and passing both to PrayerCalculation. Two static fields are
 * shared: angleSettings maps each convention position to its angles and flags, and conventionJson
 * holds the "auto-settings" object of settings.json. init fills both, and the methods that need
 * them call it lazily. Each country in that JSON maps either to one object or to an array, in
 * which the entry marked is_default applies.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.almelia.business.entity.LocationCompat;
import com.dranonor.muslim.qibla.R;
import com.dranonor.muslim.qibla.framework.base.AppContext;
import com.dranonor.muslim.qibla.pray.calc.PrayerMethodModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrayerCalculator {
    /**
     * Keyed by position in the convention entries resource. Each value is {fajr angle, adjust
     * flag, isha interval, midnight flag, isha angle}, taken from the parallel arrays below.
     */
    private static Map<Integer, double[]> angleSettings;
    private static JSONObject conventionJson;

    /**
     * The five arrays are parallel, one slot per convention position, and are indexed up to the
     * length of the entries resource.
     */
    private static final double[] fajrAngles = {18, 15, 18, 18, 18.5, 19.5, 17.7, 12, 20, 20, 20, 20, 19.5, 19.5, 0, 16, 15, 18, 18, 18};
    private static final int[] adjustFlags = {1, 1, 1, 1, 1, 1, 0, 1, 1, 1, 1, 1, 1, 1, 1, 0, 1, 1, 1, 1};
    private static final double[] ishaIntervals = {0, 0, 0, 0, 0, 0, 4.5, 0, 0, 0, 0, 0, 0, 0, 0, 4, 0, 0, 0, 0};
    private static final int[] midnightFlags = {0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 0, 0};
    private static final double[] ishaAngles = {18, 15, 17, 17, 90, 17.5, 15, 12, 18, 18, 18, 18, 90, 90, 0, 14, 15, 17, 18, 18};


    public static void init(Context context) {
        String[] conventionEntries = context.getResources().getStringArray(R.array.prayer_convention_entries);
        String[] conventionValues = context.getResources().getStringArray(R.array.prayer_convention_values);
        // An empty entries resource leaves both static fields unset.
        if (conventionEntries == null || conventionEntries.length == 0) {
            return;
        }
        // create hashmap with times setting
        angleSettings = new HashMap<>();
        for (int i = 0, size = conventionEntries.length; i < size; i++) {
            // For position 6 this stores {17.7, 0, 4.5, 0, 15}.
            angleSettings.put(i, new double[]{fajrAngles[i], adjustFlags[i], ishaIntervals[i], midnightFlags[i], ishaAngles[i]});
        }

        conventionJson = loadSettings(context);
    }

    public static List<PrayerTime> calculate(Calendar dateComponents, LocationCompat currentLocal) {
        // Without a location, six disabled placeholder times are returned so callers still get a
        // full-length list.
        if (currentLocal == null) {
            List<PrayerTime> result = new ArrayList<>();
            for (int i= 0; i< 6; i++){
                PrayerTime prayerTime = new PrayerTime();
                prayerTime.setEnabled(false);
                result.add(prayerTime);
            }
            return result;
        }

        if(angleSettings == null){
            init(AppContext.instance);
        }

        // times enum data
        int asr = AppSettings.getInstance().getAsrCalculation();
        int highLatAdjustment = AppSettings.getInstance().getHighLatitudeAdjustment();
        int[] usrCorrections = AppSettings.getInstance().getPrayerTuneOffsets();
        String convention = currentLocal.getMethod();    //地区方法
        // The location's own method wins; otherwise the country's default convention is used.
        if (TextUtils.isEmpty(convention)) {
            convention = getDefaultConvention(currentLocal.getCountryCode());
        }
        int[] conventionCorrections = getCorrections(currentLocal.getCountryCode(), convention);
        // Merging runs only when the user array is exactly one longer than the convention
        // corrections. User slot 4 has no counterpart, so later slots read one position back.
        // Example: corrections {1,2,3,4,5} with user offsets {0,0,0,0,0,7} become {1,2,3,4,0,7}.
        if (conventionCorrections != null && usrCorrections != null && usrCorrections.length == conventionCorrections.length + 1) {
            for (int i = 0; i < usrCorrections.length; i++) {
                // A zero user offset counts as unchanged, so a deliberate 0 is also replaced by
                // the convention value.
                if (usrCorrections[i] == 0) {    //用户没有修改correction，看约定或者Sunrise矫正
                    if (i < 4) {
                        usrCorrections[i] = conventionCorrections[i];
                    } else if (i > 4) {
                        usrCorrections[i] = conventionCorrections[i - 1];
                    }
                    //如果i == 4，用户没有修改，就用0
                }
            }
        }

        // Standard zone hours for the location; PrayerTimeProvider adds the date's zone offset
        // afterwards.
        double timeZone = LocationRepository.getTimeZone(currentLocal.getTimeZoneId());
        PrayerCalculation prayerCalculation = new PrayerCalculation(
                convention, asr, highLatAdjustment,
                currentLocal.getLat(), currentLocal.getLng(), timeZone,
                usrCorrections, dateComponents, angleSettings);

        List<PrayerTime> resutls = prayerCalculation.getTimes();
        //set 12 format time
        boolean is12Format = (AppSettings.getInstance().getPrayerTimeFormat() == 0);
        for (PrayerTime item : resutls) {
            item.setUse24Hour(is12Format);
        }
        return resutls;
    }

    /**
     * Returns "mwl" for a null code, an unknown country, an array with no is_default entry, or any
     * parsing error.
     */
    public static String getDefaultConvention(final String countryCode) {
        String defaultConvention = "mwl";
        if (conventionJson == null) {
            init(AppContext.instance);
        }
        if (countryCode == null || !conventionJson.has(countryCode.toUpperCase())) {
            return defaultConvention;
        }

        try {
            Object conventionObj = conventionJson.get(countryCode);
            if (conventionObj instanceof JSONObject) { // 单一对象
                return ((JSONObject) conventionObj).getString("convention");
            } else if (conventionObj instanceof JSONArray) {  // 数组
                JSONArray conventionArray = (JSONArray) conventionObj;
                for (int i = 0, size = conventionArray.length(); i < size; i++) {
                    if (conventionArray.getJSONObject(i).has("is_default")) {
                        return conventionArray.getJSONObject(i).getString("convention");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultConvention;
    }

    /**
     * Returns the corrections only when the country's applicable entry uses the requested
     * convention. For an unknown country, a null convention or a mismatch it returns null, which
     * makes calculate skip the merge.
     */
    public static int[] getCorrections(String countryCode, String convention) {
        if (convention == null)
            return null;
        try {
            for (Iterator<String> iter = conventionJson.keys(); iter.hasNext(); ) {
                String key = iter.next();
                // Keys are compared exactly, so the country code's case must match the JSON key.
                if (key.equals(countryCode)) {
                    String cj = null;
                    JSONArray jsonArray = null;
                    Object conventionObj = conventionJson.get(key);
                    if (conventionObj instanceof JSONObject) {
                        cj = ((JSONObject) conventionObj).getString("convention");
                        jsonArray = ((JSONObject) conventionObj).getJSONArray("corrections");
                    } else if (conventionObj instanceof JSONArray) {
                        JSONArray conventionArray = (JSONArray) conventionObj;
                        for (int i = 0, size = conventionArray.length(); i < size; i++) {
                            if (conventionArray.getJSONObject(i).has("is_default")) {
                                cj = conventionArray.getJSONObject(i).getString("convention");
                                jsonArray = conventionArray.getJSONObject(i).getJSONArray("corrections");
                                break;
                            }
                        }
                    }
                    if (TextUtils.equals(convention, cj) && jsonArray != null) {
                        int[] corrections = new int[jsonArray.length()];
                        for (int i = 0; i < jsonArray.length(); i++) {
                            corrections[i] = jsonArray.getInt(i);
                        }
                        return corrections;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 加载全部的计算方法
     * 包含fujr/ishaFullDayAngle/key/
     */
    public static List<PrayerMethodModel> loadMethods(Context context) {
        // Refills the angleSettings slots and builds one model per convention entry with its name,
        // key, fajr angle and isha angle. The list follows the resource order.
        List<PrayerMethodModel> methods = new ArrayList<>();
        String[] conventionValues = context.getResources().getStringArray(R.array.prayer_convention_values);
        String[] conventionEntries = context.getResources().getStringArray(R.array.prayer_convention_entries);
        if (angleSettings == null) {
            init(context);
        }
        // fill the hashmap with times setting
        for (int i = 0, size = conventionEntries.length; i < size; i++) {
            angleSettings.put(i, new double[]{fajrAngles[i], adjustFlags[i], ishaIntervals[i], midnightFlags[i], ishaAngles[i]});
            PrayerMethodModel method = new PrayerMethodModel(conventionEntries[i],
                    conventionValues[i], fajrAngles[i], ishaAngles[i]);
            methods.add(method);
        }

        return methods;
    }

    public static PrayerMethodModel getCurrentMethod(Context context) {
        String currentKey = AppSettings.getInstance().getLocationMethod();


        List<PrayerMethodModel> methods = loadMethods(context);
        for (PrayerMethodModel model : methods) {
            // The saved method key is matched case-insensitively. With no match, the entry at the
            // MWL enum position is returned, with its name reset from the entries resource.
            if (model.getKey().equalsIgnoreCase(currentKey)) {
                return model;
            }
        }

        int index = PrayerCalculation.CalculationMethod.PrayerMethodMWL.ordinal();  //默认mwl
        PrayerMethodModel model = methods.get(index);
        model.setName(context.getResources().getStringArray(R.array.prayer_convention_entries)[index]);
        return model;
    }

    private static JSONObject loadSettings(Context context) {
        // Malformed JSON or a missing "auto-settings" key yields an empty object, so every country
        // lookup misses and the defaults apply.
        String json = AssetReader.read(context, "settings.json");
        try {
            JSONObject settings = new JSONObject(json);
            return settings.getJSONObject("auto-settings");
        } catch (JSONException e) {
            e.printStackTrace();
            return new JSONObject();
        }
    }
}
