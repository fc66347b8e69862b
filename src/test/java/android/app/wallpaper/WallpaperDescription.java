package android.app.wallpaper;

/**
 * Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class in its methods; the
 * SDK 35 runtime that the tests use lacks it, so WallpaperManager could not load. This empty
 * class lets it load; nothing uses it.
 */
public final class WallpaperDescription {
}
