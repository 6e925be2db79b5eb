/*
 * Each task does one decode: it is executed with a gallery position, the worker thread decodes the
 * matching full-size image, and onPostExecute on the main thread hands the result to the activity.
 */
package com.obsator.newsexymemorygame.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

/**
 * Decodes the large image of the selected wallpaper in the background, then shows it in the
 * preview and keeps it in the activity's bitmap for Save and Share.
 */
class WallpaperLoaderTask extends AsyncTask<Integer, Void, Bitmap> {
    final WallpaperActivity activity;

    WallpaperLoaderTask(WallpaperActivity wallpaperActivity) {
        activity = wallpaperActivity;
    }

    @Override
    protected Bitmap doInBackground(Integer... positions) {
        // Only the first position counts; gallery position 2 decodes imageIds entry 2, the third
        // full-size wallpaper.
        return BitmapFactory.decodeResource(activity.getResources(),
                activity.imageIds.get(positions[0]));
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        // The bitmap is stored before it is shown, so Save and Share act on the image in the
        // preview.
        activity.bitmap = result;
        activity.wallpaperView.setImageBitmap(result);
    }

    /** Stops a load that a newer selection replaces; a cancelled task's result is not shown. */
    void abort() {
        // Passing true lets the worker thread be interrupted in the middle of a decode.
        cancel(true);
    }
}
