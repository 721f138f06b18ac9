/*
 * Host fix, not app code: Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class
 * in its signatures, so on SDK 35 every WallpaperManager call fails to link without it. It is only
 * named, never used, on the paths the app takes.
 */
package android.app.wallpaper;

/**
 * An empty body is enough, since only the class name has to resolve.
 */
public final class WallpaperDescription {
}
