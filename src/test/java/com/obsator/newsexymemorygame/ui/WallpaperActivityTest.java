/*
 * Opens the wallpaper gallery the way a user would, from MainActivity's gallery button, and tests
 * loading, Set, Save, Share and Puzzle. The loader runs on a real background thread, so select
 * waits on it in real time instead of only idling the looper.
 */
package com.obsator.newsexymemorygame.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import com.obsator.newsexymemorygame.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class WallpaperActivityTest {
    private ActivityController<WallpaperActivity> controller;
    private WallpaperActivity activity;

    @Before
    public void openTheGallery() {
        // Version 7 keeps the welcome dialog off the main screen.
        RuntimeEnvironment.getApplication().getSharedPreferences(BaseMenuActivity.class.getName(), 0)
                .edit().putInt("version", 7).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.button_gallery).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        controller = Robolectric.buildActivity(WallpaperActivity.class, intent).setup();
        activity = controller.get();
        // Every test starts with the third wallpaper loaded.
        select(2);
    }

    private void select(int position) {
        activity.gallery.setSelection(position);
        // Waits at most ten seconds of real time.
        long end = System.currentTimeMillis() + 10000;
        do {
            // Yielding gives the worker thread time to decode, and idling runs the posted
            // onPostExecute, after which the task reports FINISHED.
            Thread.yield();
            shadowOf(Looper.getMainLooper()).idle();
        } while (activity.loadTask.getStatus() != AsyncTask.Status.FINISHED && System.currentTimeMillis() < end);
    }

    private AlertDialog click(int button) {
        // Cleared first, so a null result means this click showed no dialog.
        ShadowAlertDialog.reset();
        activity.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void galleryListsTheWallpapersInArrayOrderAndSelectingOneShowsIt() {
        // Four thumbnails, listed in order as wallpaper_1_small to wallpaper_4_small.
        assertEquals(4, activity.gallery.getAdapter().getCount());
        for (int i = 0; i < 4; i++) {
            assertEquals("wallpaper_" + (i + 1) + "_small",
                    activity.getResources().getResourceEntryName((Integer) activity.gallery.getAdapter().getItem(i)));
        }
        assertNotNull(activity.bitmap);
        assertEquals(activity.bitmap, ((BitmapDrawable) activity.wallpaperView.getDrawable()).getBitmap());
        // Position 2 loaded wallpaper_3, the third full-size image.
        assertEquals(R.drawable.wallpaper_3, shadowOf(activity.bitmap).getCreatedFromResId());
    }

    @Test
    public void setSetsTheWallpaperOncePerResumeAndADialogClosesAfterThreeSeconds() throws Exception {
        WallpaperManager wallpapers = WallpaperManager.getInstance(activity);
        // The id before any Set, so the test can see that Set changes it.
        int none = wallpapers.getWallpaperId(WallpaperManager.FLAG_SYSTEM);
        AlertDialog dialog = click(R.id.set);
        assertEquals(activity.getString(R.string.putwp), shadowOf(dialog).getTitle().toString());
        int first = wallpapers.getWallpaperId(WallpaperManager.FLAG_SYSTEM);
        assertNotEquals(none, first);

        // Another wallpaper and another Set in the same resume show no dialog and leave the id as
        // it was; after a pause and a resume, Set works again.
        select(0);
        assertNull(click(R.id.set));
        assertEquals(first, wallpapers.getWallpaperId(WallpaperManager.FLAG_SYSTEM));
        controller.pause().resume();
        click(R.id.set);
        assertNotEquals(first, wallpapers.getWallpaperId(WallpaperManager.FLAG_SYSTEM));

        // The dialog closes on its own, so the loop polls in real time for up to six seconds and
        // idles the looper every 100 ms.
        long end = System.currentTimeMillis() + 6000;
        while (dialog.isShowing() && System.currentTimeMillis() < end) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(dialog.isShowing());
    }

    @Test
    public void saveInsertsTheImageIntoTheMediaStore() {
        AlertDialog dialog = click(R.id.save);
        assertEquals(activity.getString(R.string.saveimage), shadowOf(dialog).getTitle().toString());
        // The first insert went to the external images table.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getUri());
    }

    @Test
    public void shareWritesAJpegAndOpensAChooser() {
        click(R.id.share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", share.getType());
        assertEquals("file:///sdcard/temporary_file.jpg", share.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        File jpeg = new File(Environment.getExternalStorageDirectory(), "temporary_file.jpg");
        // The written JPEG decodes back to a bitmap 240 pixels wide.
        assertEquals(240, BitmapFactory.decodeFile(jpeg.getPath()).getWidth());
    }

    @Test
    public void puzzleReturnsToTheGame() {
        click(R.id.puzzle);
        // Puzzle starts MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
