package app.wallpaper

/**
 * Preloads the hash of the device wallpaper for the device scan. Reading the wallpaper needs the
 * READ_EXTERNAL_STORAGE permission; without it the preloading is skipped and only logged, under
 * this class's log tag.
 */
class WallpaperHashPreloader
