/*
 * Lists the places with fixed string ids. fromId maps an id from EyuAdManager back to its place by
 * a linear search.
 */
package unnamed;

/**
 * The ad places the app asks for. The id names the place's cache in EyuAdManager and keys the
 * saved show times in AppSettings.
 */
public enum AdType {
    PAGE_VIEW_BANNER("page_view_banner"),
    MAIN_VIEW_INTER("main_view_inter"),
    PAGE_VIEW_NATIVE("page_view_native"),
    MAIN_VIEW_NATIVE("main_view_native"),
    REWARD_VIDEO("reward_video");

    private final String id;

    AdType(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /** The place with the given id, or null. */
    public static AdType fromId(String id) {
        for (AdType type : values()) {
            // Comparing from the constant side keeps a null id from throwing; such an id simply
            // ends in null.
            if (type.id.equals(id)) {
                return type;
            }
        }
        return null;
    }
}
