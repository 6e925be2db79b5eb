package android.app.wallpaper;

/**
 * Test class path only. Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class,
 * which android-all 15 lacks, so WallpaperManager fails to load at sdk 35 without it.
 */
public final class WallpaperDescription {
}
