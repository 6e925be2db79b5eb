/*
 * Abstract base for the game's main screen. It shows a splash menu inside a container and leaves
 * starting the game, building the game view and opening settings to subclasses. Pressing play runs
 * a flip animation on the container, and its listener posts ShowGameRunnable when the flip ends.
 * Menu items and dialog listeners call startNewGame, quitGame or swap the splash and game views.
 * onPause saves the started flag to the activity's private preferences, and onResume reads it back
 * to choose the visible view. Because onPause releases the sound manager, onResume registers the
 * start sound again.
 */
package com.obsator.newsexymemorygame.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.webkit.WebView;
import android.widget.Button;

import app.lib.base.sound.SoundManager;

import com.adnetwork.sdk.AdManager;
import com.obsator.newsexymemorygame.FlipAnimation;
import com.obsator.newsexymemorygame.GameSettings;
import com.obsator.newsexymemorygame.R;
import com.obsator.newsexymemorygame.RateMyApp;

public abstract class BaseMenuActivity extends Activity implements View.OnClickListener {
        /**
         * Menu view shown when the game has not started; the back menu item, the gallery button
         * and the back dialog swap it against getGameView().
         */
        View splashView;
        /**
         * Container the flip animation runs on. Its size gives the rotation centre, and
         * SplashAnimationListener posts to it.
         */
        ViewGroup container;
        AdManager adManager;
        /**
         * Set only by quitGame; it makes onPause remove the saved started flag instead of storing
         * it.
         */
        protected boolean exiting;

        /**
         * Chooses between game view and splash in onResume; it is read from preferences there and
         * written back in onPause unless the activity is exiting.
         */
        boolean started;

        private Button playButton;
        private Button moreButton;
        private Button galleryButton;

        private RateMyApp rateMyApp;

        /**
         * Plays the start sound, which onResume registers under key 1000, when sound is enabled,
         * then hands off to the subclass. The New menu item and both game-starting dialog
         * listeners come through here.
         */
        void startNewGame() {
            if (GameSettings.getInstance().isSoundEnabled()) {
                SoundManager.getInstance().playSound(1000);
            }
            startGame();
        }

        protected abstract void startGame();

        protected abstract View getGameView();

        // 游戏开始时候的3D翻转过渡动画
        private void startFlipAnimation(float startRadians, float endRadians) {
            // Find the center of the container
            final float centerX = container.getWidth() / 2.0f;
            // Centre of the container: a 480x800 container pivots at (240.0, 400.0). Until the
            // container is laid out both values are 0.
            final float centerY = container.getHeight() / 2.0f;

            // Create a new 3D rotation with the supplied parameter
            // The animation listener is used to trigger the next animation
            final FlipAnimation flip = new FlipAnimation(startRadians, endRadians, centerX,
                    centerY, 310.0f, true);
            // Fill-after keeps the final frame of the 2000 ms flip once it ends.
            flip.setDuration(2000);
            flip.setFillAfter(true);
            flip.setInterpolator(new AccelerateInterpolator());
            // The listener plays the start sound when the flip begins and posts to the container
            // when it ends.
            flip.setAnimationListener(new SplashAnimationListener(this));
            container.startAnimation(flip);
        }

        /**
         * exiting is set before finish() so the onPause that follows removes the saved flag; the
         * next launch then reads the default false and opens on the splash.
         */
        void quitGame() {
            exiting = true;
            finish();
        }

        protected abstract void openPreferences();

        @Override
        public void onClick(View view) {
            // Play flips the container with the values 0 and 720. More shows an ad. Gallery swaps
            // to the splash view and then opens WallpaperActivity.
            switch (view.getId()) {
            case R.id.button_play:
                startFlipAnimation(0.0f, 720.0f);
                break;
            case R.id.button_more:
                adManager.showAd();
                break;
            case R.id.button_gallery:
                splashView.setVisibility(View.VISIBLE);
                getGameView().setVisibility(View.GONE);
                Intent intent = new Intent(BaseMenuActivity.this, WallpaperActivity.class);
                startActivity(intent);
                break;
			default:
				break;
            }
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // 设置全屏的标志位
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // The hardware volume keys adjust the music stream while this activity is in front.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);

            // 初始化声音
            SoundManager.init(this);

            // The layout must contain the container, splash, the three buttons and the webbanner
            // view looked up below.
            setContentView(R.layout.main);
            container = findViewById(R.id.container);
            splashView = findViewById(R.id.splash);

            // 按钮的点击事件初始化
            playButton = this.findViewById(R.id.button_play);
            playButton.setOnClickListener(this);
            galleryButton = this.findViewById(R.id.button_gallery);
            galleryButton.setOnClickListener(this);
            moreButton = this.findViewById(R.id.button_more);
            moreButton.setOnClickListener(this);

            // The welcome dialog is requested before the rating prompt.
            showWelcomeDialogs();

            rateMyApp = new RateMyApp(this);
            rateMyApp.showIfNeeded();

            // 加载广告
            adManager = new AdManager(this);
            // Test mode is turned off before start(); the same manager later serves the More
            // button.
            adManager.setTestMode(false);
            adManager.start();

            // 广告条
            WebView webView = findViewById(R.id.webbanner);
            // JavaScript is enabled because the banner page is only a script tag that loads the
            // ad; the transparent background lets the layout show around it.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setBackgroundColor(Color.TRANSPARENT);
            String data = "<html><body style='margin:0;padding:0;'><script type='text/javascript' src='https://ad.leadboltads.net/show_app_ad.js?section_id=YOUR_SECTION_ID'></script></body></html>";
            webView.loadData(data,"text/html","utf-8");
        }

        // 创建菜单
        @Override
        public boolean onCreateOptionsMenu(Menu menu) {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.menu, menu);
            return true;
        }

        // 每次菜单选择的时候回调这个方法
        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            // Back shows the splash without changing started, so the next onPause still saves the
            // current value. Any id not handled here falls through to return false, leaving the
            // item to normal menu processing.
            switch (item.getItemId()) {
            case R.id.menu_new:
                startNewGame();
                return true;
            case R.id.menu_preferences:
                openPreferences();
                return true;
            case R.id.menu_back:
                super.onPause();
                splashView.setVisibility(View.VISIBLE);
                getGameView().setVisibility(View.GONE);
                return true;
            case R.id.menu_quit:
                quitGame();
                return true;
			default:
				break;
            }
            return false;
        }

        @Override
        protected void onPause() {
            super.onPause();
            // getPreferences is this activity's own private file, separate from the file named
            // after this class that holds the welcome version. commit() writes synchronously
            // before the sound manager is released.
            SharedPreferences.Editor editor = getPreferences(MODE_PRIVATE).edit();
            if (!exiting) {
                editor.putBoolean("started", started);
            } else {
                editor.remove("started");
            }
            editor.commit();
            SoundManager.release();
        }

        @Override
        protected void onResume() {
            super.onResume();
            // A missing key reads as false, so a first launch, or one after quitGame, shows the
            // splash.
            started = getPreferences(MODE_PRIVATE).getBoolean("started", false);
            if (started) {
                splashView.setVisibility(View.GONE);
                getGameView().setVisibility(View.VISIBLE);
            } else {
                splashView.setVisibility(View.VISIBLE);
                getGameView().setVisibility(View.GONE);
            }
            // 载入开始游戏的音效
            if (!SoundManager.isInitialized()) {
                SoundManager.init(this);
            }
            SoundManager.getInstance().addSound(1000, R.raw.start_game);
        }

        /**
         * Shows one dialog when the stored version is below 7. None stored (a first run) selects
         * the first-run texts; any other lower value selects the what's-new texts.
         */
        private void showWelcomeDialogs() {
            // Examples: stored 0 picks the first-run texts, stored 5 the what's-new texts, stored
            // 7 shows nothing. Saving 7 before the dialog opens means later onCreate calls skip it
            // however the dialog is closed.
            final int version = getSavedVersion();
            if (version < 7) {
                int titleId = R.string.whats_new_dialog_title;
                int messageId = R.string.whats_new_dialog_message;
                if (version == 0) {
                    titleId = R.string.first_run_dialog_title;
                    messageId = R.string.first_run_dialog_message;
                }
                saveVersion(7);
                showInfoDialog(titleId, messageId, R.drawable.icon);
            }
        }

        // 工具方法，直接显示一个dialog就好了.注意参数的意义
        protected void showInfoDialog(int titleId, int messageId, int iconId) {
            // The only button is OK, whose listener cancels the dialog and starts a new game.
            AlertDialog.Builder adb = new AlertDialog.Builder(this);
            adb.setTitle(titleId);
            adb.setIcon(iconId);
            adb.setMessage(messageId);
            adb.setPositiveButton(this.getString(R.string.ok), new OkDialogListener(this));
            AlertDialog ad = adb.create();
            ad.show();
        }

        // 工具方法，直接显示一个dialog就好了，里面带了一个confirm回调
        protected void showConfirmDialog(String title,
                String message, int iconId) {
            // Takes ready strings rather than resource ids. Because it cannot be cancelled, the
            // user must choose New game, which starts a game, or Back, which returns to the
            // splash.
            AlertDialog.Builder adb = new AlertDialog.Builder(this);
            adb.setTitle(title);
            adb.setIcon(iconId);
            adb.setMessage(message);
            adb.setCancelable(false);
            adb.setPositiveButton(this.getString(R.string.new_game), new NewGameDialogListener(this));
            adb.setNegativeButton(this.getString(R.string.menu_back), new BackDialogListener(this));
            AlertDialog ad = adb.create();
            ad.show();
        }

        private void saveVersion(int version) {
            // The file name is this class's qualified name whatever the subclass, so every
            // subclass shares one stored version.
            SharedPreferences prefs = getSharedPreferences(BaseMenuActivity.class.getName(), MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("version", version);
            editor.commit();
        }

        private int getSavedVersion() {
            SharedPreferences prefs = getSharedPreferences(BaseMenuActivity.class.getName(), MODE_PRIVATE);
            // Returns 0 when nothing is stored, which showWelcomeDialogs treats as a first run.
            return prefs.getInt("version", 0);
        }
    }
