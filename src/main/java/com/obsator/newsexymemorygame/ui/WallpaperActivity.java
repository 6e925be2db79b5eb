/*
 * Wallpaper browser. onCreate gathers matching full-size and thumbnail drawable ids from two
 * string-array resources and gives the Gallery a WallpaperGalleryAdapter. Each selection starts a
 * WallpaperLoaderTask for that position, aborting one still running. The set button installs the
 * full-size drawable at the selected position, save and share write out the bitmap field, puzzle
 * opens MainActivity, and several buttons show an ad. A busy flag cleared in onResume lets one
 * wallpaper set per resume proceed. Confirmation dialogs close after three seconds through
 * one-shot Timer tasks.
 */
package com.obsator.newsexymemorygame.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;

import com.adnetwork.sdk.AdManager;
import com.obsator.newsexymemorygame.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Timer;

    @SuppressLint({"SetJavaScriptEnabled", "SdCardPath"})
    public class WallpaperActivity extends Activity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

        // Thumbnail ids, index-aligned with imageIds: entry i of both lists comes from the same
        // array name.
        ArrayList<Integer> smallImageIds;
        // Full-size ids, indexed by gallery position in setWallpaperAt.
        ArrayList<Integer> imageIds;

        ImageView wallpaperView;
        public Gallery gallery;
        // Image that save and share write out; it stays null until something assigns it.
        Bitmap bitmap;
        // Most recent loader, replaced on each selection and cancelled in onDestroy if unfinished.
        WallpaperLoaderTask loadTask;
        // Set by setWallpaperAt and cleared only in onResume.
        private boolean busy;
        AdManager adManager;

        // 把所有的壁纸ID进行了统计，按照一定的格式生成list准备展示
        public void loadWallpapers() {
            // Both lists are rebuilt from empty, so a second call drops earlier entries; 24 is
            // only the starting capacity.
            smallImageIds = new ArrayList<Integer>(24);
            imageIds = new ArrayList<Integer>(24);

            final Resources resources = getResources();
            final String packageName = getApplication().getPackageName();
            // The main array is read first and the extras after it, so the extras follow the main
            // wallpapers in list order.
            collectWallpapers(resources, packageName, R.array.wallpapers);
            collectWallpapers(resources, packageName, R.array.extra_wallpapers);
        }

        // position must be a valid index into imageIds. Further calls are ignored until onResume
        // clears busy. Returns true only when the wallpaper was set.
        public boolean setWallpaperAt(int position) {
            if (busy) {
                return false;
            }
            // busy is set before the attempt, so even a failed set blocks further calls until
            // onResume.
            busy = true;
            try {
                InputStream stream = getResources().openRawResource(imageIds.get(position));
                try {
                    // The raw resource stream is closed in finally whether or not setting the
                    // wallpaper throws.
                    setWallpaper(stream);
                } finally {
                    stream.close();
                }
                // RESULT_OK tells a caller that started this activity for a result that a
                // wallpaper was applied.
                setResult(RESULT_OK);
                return true;
            } catch (IOException e) {
                Log.e("Paperless System", "Failed to set wallpaper: " + e);
                return false;
            }
        }

        // 绑定壁纸的ID,将他们统计出来
        public void collectWallpapers(Resources resources, String packageName, int listId) {
            // Each entry is a drawable name, and an entry x is kept only when drawables x and
            // x_small both exist; getIdentifier returns 0 for a missing name. Skipped entries add
            // nothing to either list, so the two stay aligned.
            String[] extras = resources.getStringArray(listId);
            for (String extra : extras) {
                int res = resources.getIdentifier(extra, "drawable", packageName);
                if (res != 0) {
                    final int thumbRes = resources.getIdentifier(
                        extra + "_small", "drawable", packageName);

                    if (thumbRes != 0) {
                        smallImageIds.add(thumbRes);
                        imageIds.add(res);
                    }
                }
            }
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.puzzle:
                    startActivity(new Intent(WallpaperActivity.this, MainActivity.class));
                    break;
                case R.id.set:
                    // The dialog tells of a set wallpaper, so it shows only when one was set.
                    if (setWallpaperAt(gallery.getSelectedItemPosition())) {
                        AlertDialog.Builder adb = new AlertDialog.Builder(view.getContext());
                        adb.setTitle(R.string.putwp);
                        adb.setCancelable(true);
                        AlertDialog ad = adb.create();
                        ad.show();
                        // Each dialog gets a new Timer; after 3000 ms the task dismisses the
                        // dialog and cancels the Timer.
                        Timer timer = new Timer();
                        timer.schedule(new SetWallpaperDismissTask(this, ad, timer), 3000);
                    }
                    // The ad shows whether or not the wallpaper was set.
                    adManager.showAd();
                    break;
                case R.id.share:
                    // 这里实现分享功能
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("image/jpeg");
                    // The bitmap is compressed to JPEG at quality 75 in memory, then written to
                    // temporary_file.jpg at the external storage root. Because FileOutputStream
                    // truncates, an earlier copy is overwritten.
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 75, bytes);
                    File f = new File(Environment.getExternalStorageDirectory() + File.separator + "temporary_file.jpg");
                    try {
                        f.createNewFile();
                        FileOutputStream fo = new FileOutputStream(f);
                        fo.write(bytes.toByteArray());
                        fo.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        // No chooser for a file that was not written.
                        break;
                    }
                    // The chooser lets the user pick which app receives the image stream.
                    share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///sdcard/temporary_file.jpg"));
                    startActivity(Intent.createChooser(share, "Share Image"));
                    break;
                case R.id.save:
                    // Adds the bitmap to the system image store with an empty title and
                    // description; the saved dialog below shows regardless of the result.
                    MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "", "");
                    AlertDialog.Builder adb1 = new AlertDialog.Builder(view.getContext());
                    adb1.setTitle(R.string.saveimage);
                    adb1.setCancelable(true);
                    AlertDialog ad1 = adb1.create();
                    ad1.show();
                    Timer timer1 = new Timer();
                    timer1.schedule(new SaveImageDismissTask(this, ad1, timer1), 3000);
                    adManager.showAd();
                    break;
                case R.id.moreapps:
                    adManager.showAd();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            // 最最开头这句,设置全屏的标志位
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            super.onCreate(savedInstanceState);
            // The id lists are filled before the layout and gallery adapter are set up, so they
            // are ready when the adapter is attached.
            loadWallpapers();

            setContentView(R.layout.wallpaper_chooser);    //加载布局到context

            // 一些基本参数设置
            gallery = findViewById(R.id.gallery);
            gallery.setAdapter(new WallpaperGalleryAdapter(this,this));
            gallery.setOnItemSelectedListener(this);
            // With fling callbacks off, selection events, and so loader starts, come only for the
            // item the gallery settles on rather than each one passed.
            gallery.setCallbackDuringFling(false);

            findViewById(R.id.puzzle).setOnClickListener(this);
            findViewById(R.id.set).setOnClickListener(this);
            findViewById(R.id.save).setOnClickListener(this);
            findViewById(R.id.share).setOnClickListener(this);
            findViewById(R.id.moreapps).setOnClickListener(this);
            wallpaperView = findViewById(R.id.wallpaper);

            // 加载广告
            adManager = new AdManager(this);
            // An ad is requested as soon as the screen opens; the same manager serves the set,
            // save and more-apps buttons.
            adManager.showAd();

            WebView webView = findViewById(R.id.webbanner);
            // Same banner setup as the main menu: JavaScript on, transparent background, a page
            // holding only the ad script.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setBackgroundColor(Color.TRANSPARENT);
            String data = "<html><body style='margin:0;padding:0;'><script type='text/javascript' src='https://ad.leadboltads.net/show_app_ad.js?section_id=YOUR_SECTION_ID'></script></body></html>";
            webView.loadData(data, "text/html", "utf-8");
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            // cancel(true) may interrupt the task's worker thread. The field is then cleared so
            // nothing keeps referring to that task.
            if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
                loadTask.cancel(true);
                loadTask = null;
            }
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
            // A loader still running for an earlier position is stopped with its own abort method
            // before the one for this position starts. execute returns the same task object, which
            // is why the cast is needed.
            if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
                loadTask.abort();
            }
            loadTask = (WallpaperLoaderTask) new WallpaperLoaderTask(this).execute(position);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }

        @Override
        protected void onResume() {
            super.onResume();
            // Allows setWallpaperAt to run again once the user is back on this screen.
            busy = false;
        }
    }
