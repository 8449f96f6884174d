package android.app.wallpaper;

/**
 * Test host fix: Robolectric 4.18.1's ShadowWallpaperManager names this API 36 class in its
 * method signatures, which the SDK 35 android-all lacks, so WallpaperManager fails to load there.
 * An empty class of that name lets the shadow load; nothing on SDK 35 calls it.
 */
public final class WallpaperDescription {
}
