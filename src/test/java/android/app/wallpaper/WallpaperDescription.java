package android.app.wallpaper;

/**
 * An Android 16 class that Robolectric 4.18.1's wallpaper shadow names but the SDK 35 jar lacks;
 * without it WallpaperManager can't load in the tests. Nothing uses it on SDK 35.
 */
public final class WallpaperDescription {
}
