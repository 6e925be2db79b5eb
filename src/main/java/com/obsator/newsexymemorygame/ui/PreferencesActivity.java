/*
 * Settings screen for sound, the high score and one of four image modes. All values are read from
 * and written directly to the GameSettings singleton. Every control's click reaches the one
 * onClick, which tells controls apart by reference and calls the matching setter; onCreate sets
 * the controls from the current settings. getMenuResId and getCloseMenuItemId supply the menu
 * resource and close item id to the MenuActivity base. AdSdk.initSdk in onCreate is paired with
 * dismissFloat in onDestroy.
 */
package com.obsator.newsexymemorygame.ui;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import app.lib.base.menu.MenuActivity;

import com.obsator.newsexymemorygame.GameSettings;
import com.obsator.newsexymemorygame.R;
import com.iinmobi.adsdklib.AdSdk;

    public class PreferencesActivity extends MenuActivity implements View.OnClickListener {
        private CompoundButton soundCheckBox;
        private TextView scoreText;
        private Button resetButton;
        private RadioButton fruitsRadio;
        private RadioButton halloweenRadio;
        private RadioButton sportsRadio;
        private RadioButton foodsRadio;

        @Override
        public int getMenuResId() {
            return R.menu.menu_close;
        }

        @Override
        public int getCloseMenuItemId() {
            return R.id.menu_close;
        }

        @Override
        public void onClick(View view) {
            // Mode numbers are fruits 0, halloween 1, sports 2 and foods 3, the same numbers
            // onCreate maps back to a checked button. The sound setting takes the box's state
            // after the click has toggled it.
            if (view == resetButton) {
                GameSettings.getInstance().resetHiScore();
                // The label is read again so it matches whatever the reset stored.
                updateScoreText();
            } else if (view == soundCheckBox) {
                GameSettings.getInstance().setSoundEnabled(soundCheckBox.isChecked());
            } else if (view == fruitsRadio) {
                GameSettings.getInstance().setMode(0);
            } else if (view == halloweenRadio) {
                GameSettings.getInstance().setMode(1);
            }
            else if (view == sportsRadio) {
                GameSettings.getInstance().setMode(2);
            }
            else if (view == foodsRadio) {
                GameSettings.getInstance().setMode(3);
            }
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            // 最最开头这句,设置全屏的标志位
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // The full-screen flags are set before the content view is attached.
            super.onCreate(savedInstanceState);

            // 初始化广告SDK
            AdSdk.initSdk(this);
            // 加载设置页面的布局
            setContentView(R.layout.settings);

            // 一些基本控件的初始化
            scoreText = findViewById(R.id.hiscore);
            // scoreText is assigned just above because this call writes to it.
            updateScoreText();

            resetButton = findViewById(R.id.button_reset_hiscore);
            resetButton.setOnClickListener(this);

            fruitsRadio = findViewById(R.id.radio_mode_fruits);
            fruitsRadio.setOnClickListener(this);
            halloweenRadio = findViewById(R.id.radio_mode_halloween);
            halloweenRadio.setOnClickListener(this);
            sportsRadio = findViewById(R.id.radio_mode_sports);
            sportsRadio.setOnClickListener(this);
            foodsRadio = findViewById(R.id.radio_mode_foods);
            foodsRadio.setOnClickListener(this);
            // Each branch checks one button and clears the other three. A mode outside 0..3 leaves
            // all four as the layout declared them.
            int game_mode = GameSettings.getInstance().getMode();
            if (game_mode == 0)
            {
                fruitsRadio.setChecked(true);
                halloweenRadio.setChecked(false);
                sportsRadio.setChecked(false);
                foodsRadio.setChecked(false);
            } else if (game_mode == 1) {
                fruitsRadio.setChecked(false);
                halloweenRadio.setChecked(true);
                sportsRadio.setChecked(false);
                foodsRadio.setChecked(false);
            } else if (game_mode == 2) {
                fruitsRadio.setChecked(false);
                halloweenRadio.setChecked(false);
                sportsRadio.setChecked(true);
                foodsRadio.setChecked(false);
            } else if (game_mode == 3) {
                fruitsRadio.setChecked(false);
                halloweenRadio.setChecked(false);
                sportsRadio.setChecked(false);
                foodsRadio.setChecked(true);
            }
            soundCheckBox = findViewById(R.id.checkbox_sound);
            soundCheckBox.setOnClickListener(this);
            // setChecked does not fire the click listener set above, so loading the stored flag
            // does not write it back.
            soundCheckBox.setChecked(GameSettings.getInstance().isSoundEnabled());
        }

        private void updateScoreText() {
            int score = GameSettings.getInstance().getHiScore();
            // NO_HISCORE shows as " - "; any other score shows with a leading space, e.g. 120 as "
            // 120".
            if (score == GameSettings.NO_HISCORE) {
                scoreText.setText(" - ");
            } else {
                scoreText.setText(" " + score);
            }
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();

            // 这个方法,将浮动的广告图标销毁
            AdSdk.dismissFloat(this);
        }
    }
