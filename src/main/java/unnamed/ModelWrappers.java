/*
 * Groups small static classes that carry values between parts of the app, most of them named as
 * events. Each data-carrying class takes its values in a constructor and exposes some of them
 * through getters, with no setters, so a receiver only reads what the sender set. The classes
 * without fields carry nothing, so a receiver tells them apart by class alone. Where a no-argument
 * constructor exists, the fields keep Java defaults: null, false or 0.
 */
package unnamed;

import com.almelia.business.entity.LocationCompat;
import com.dranonor.muslim.qibla.doa.detail.DoaFavoriteModel;
import com.dranonor.muslim.qibla.quran.model.AyaModel;
import com.dranonor.muslim.qibla.wallpaper.model.WallpaperItemModel;

/**
 * 模型封装类
 */
public class ModelWrappers {

    // 墙纸相关模型封装
    public static class WallpaperItemWrapper {
        /**
         * Stores the reference as given; the wrapper makes no copy of the model.
         */
        private WallpaperItemModel item;
        
        public WallpaperItemWrapper(WallpaperItemModel item) {
            this.item = item;
        }
        
        public WallpaperItemModel getItem() {
            return item;
        }
    }
    
    // 布尔标志模型封装
    public static class CompassCalibrationEvent {
        /**
         * false when the no-argument constructor is used.
         */
        private boolean flag;
        
        public CompassCalibrationEvent() {
        }
        
        public CompassCalibrationEvent(boolean flag) {
            this.flag = flag;
        }
        
        public boolean getFlag() {
            return flag;
        }
    }
    
    // 空标记类
    public static class MarkerK{}
    
    // 杜阿相关模型封装
    public static class DoaFavoriteChangedEvent {
        private DoaFavoriteModel favorite;
        
        public DoaFavoriteChangedEvent(DoaFavoriteModel favorite) {
            this.favorite = favorite;
        }
        
        public DoaFavoriteModel getFavorite() {
            return favorite;
        }
    }
    
    // 空标记类
    public static class MarkerP{}
    /**
     * These have no fields, like the markers above, and only their distinct classes separate them.
     */
    public static class MarkerJ{}
    public static class MarkerT{}
    public static class MarkerO{}
    public static class MarkerV{}
    public static class MarkerH{}
    public static class TranslationImportedEvent{}
    public static class MarkerG{}
    
    // 标志封装
    public static class TasbihCountEvent {
        /**
         * Set only through the constructor; this class has no no-argument form.
         */
        private boolean enabled;
        
        public TasbihCountEvent(boolean enabled) {
            this.enabled = enabled;
        }
        
        public boolean isEnabled() {
            return enabled;
        }
    }
    
    // 字符串和ID对封装
    public static class TabSwitchEvent {
        /**
         * id has no getter, so receivers can read only name. The no-argument constructor leaves id
         * 0 and name null.
         */
        private int id;
        private String name;
        
        public TabSwitchEvent() {
        }
        
        public TabSwitchEvent(int id, String name) {
            this.id = id;
            this.name = name;
        }
        
        public String getName() {
            return name;
        }
    }
    
    // 空标记类
    public static class MarkerF{}
    public static class MarkerD{}
    public static class MarkerI{}
    
    // 标题和位置封装
    public static class CountdownTickEvent {
        private String title;
        private int position;
        /**
         * timestamp is stored but no getter exposes it.
         */
        private long timestamp;
        
        public CountdownTickEvent() {
        }
        
        public CountdownTickEvent(String title, int position, long timestamp) {
            this.title = title;
            this.position = position;
            this.timestamp = timestamp;
        }
        
        public int getPosition() {
            return position;
        }
        
        public String getTitle() {
            return title;
        }
    }
    
    // 位置范围封装
    public static class CityChangedEvent {
        /**
         * Both ends are null when the no-argument constructor is used, so readers of getStart and
         * getEnd must allow for null.
         */
        private LocationCompat start;
        private LocationCompat end;
        
        public CityChangedEvent() {
        }
        
        public CityChangedEvent(LocationCompat start, LocationCompat end) {
            this.start = start;
            this.end = end;
        }
        
        public LocationCompat getEnd() {
            return end;
        }
        
        public LocationCompat getStart() {
            return start;
        }
    }

    /**
     * QiblaDirectionEvent and CompassReadingEvent have the same shape; each is a separate type holding one
     * CompassData.
     */
    public static class QiblaDirectionEvent {
        /**
         * Stored without copying, so sender and receiver share the same CompassData object.
         */
        private CompassData item;
        
        public QiblaDirectionEvent(CompassData item) {
            this.item = item;
        }
        
        public CompassData getItem() {
            return item;
        }
    }
    
    public static class CompassReadingEvent {
        private CompassData item;
        
        public CompassReadingEvent(CompassData item) {
            this.item = item;
        }
        
        public CompassData getItem() {
            return item;
        }
    }
    
    public static class NativeAdLoadedEvent {
        /**
         * The AdType value passed in, returned unchanged by getContent.
         */
        private AdType content;
        
        public NativeAdLoadedEvent(AdType content) {
            this.content = content;
        }
        
        public AdType getContent() {
            return content;
        }
    }
    
    // Aya模型封装
    public static class AyaSelectedEvent {
        /**
         * There is no no-argument constructor, so every instance is built with an AyaModel
         * reference, which may still be null.
         */
        private AyaModel aya;
        
        public AyaSelectedEvent(AyaModel aya) {
            this.aya = aya;
        }

        public AyaModel getAya() {
            return aya;
        }
    }

    // 事件
    public static class AppStartedEvent {}
    /**
     * Each of these carries no data, like AppStartedEvent, so a receiver learns only which class
     * it got.
     */
    public static class PermissionGrantedEvent {}
    public static class VolumeEvent {}
    public static class SettingsChangedEvent {}
    public static class PrayConditionChangedEvent {}
    public static class PrayMethodChangedEvent {}
    public static class PrayTimeUpdatedEvent {}
    public static class QiblaBackgroundChangedEvent {}
    public static class TranslationChangedEvent {}
    public static class DailyVerseEvent {}
    public static class DailyDoaEvent {}
    public static class QuranInitedEvent {}
}
