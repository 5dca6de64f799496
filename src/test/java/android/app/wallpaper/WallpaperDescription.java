package android.app.wallpaper;

/**
 * Only a name: Robolectric 4.18.1's ShadowWallpaperManager declares methods with this API 36 type, and the
 * SDK 35 android-all jar the build runs on has no such class, so reflecting over the shadow failed
 * (NoClassDefFoundError at the first WallpaperManager call). The methods using it are for API 36 and never run.
 */
public final class WallpaperDescription {
}
