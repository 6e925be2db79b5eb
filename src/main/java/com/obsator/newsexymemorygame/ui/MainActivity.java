/*
 * Builds a fresh game model for each game and hands it to the grid view, choosing the column count
 * by screen shape. The model calls back onCardsChanged after each tap and onGameWon at the end.
 * startGame, getGameView and openPreferences override the base menu activity.
 */
package com.obsator.newsexymemorygame.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import com.obsator.newsexymemorygame.GameSettings;
import com.obsator.newsexymemorygame.R;
import com.obsator.newsexymemorygame.model.MemoryModel;

/**
 * The launcher: the splash menu over a grid of memory cards.
 */
public class MainActivity extends BaseMenuActivity {
    private MemoryGridView gridView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The program's start: every screen reads the settings from here on.
        GameSettings.init(this);
        super.onCreate(savedInstanceState);
        // The layout is in place only after super.onCreate, so the grid can be looked up only from
        // here on.
        gridView = findViewById(R.id.grid);
        // The grid needs a model before it is first laid out.
        startGame();
    }

    @Override
    protected void startGame() {
        // The mode is read anew for each game, so a card set chosen in the settings applies from
        // the next new game.
        MemoryModel model = new MemoryModel(this, GameSettings.getInstance().getMode());
        // As the adapter lays them: the long side count along the longer side of the screen.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Landscape gets 6 columns of 4 rows and portrait 4 columns of 6 rows; a square screen
        // counts as portrait.
        if (metrics.widthPixels > metrics.heightPixels) {
            gridView.setNumColumns(model.getLongSideCount());
        } else {
            gridView.setNumColumns(model.getShortSideCount());
        }
        gridView.setMemory(model);
        gridView.updateAdapter();
    }

    @Override
    protected View getGameView() {
        return gridView;
    }

    @Override
    protected void openPreferences() {
        startActivity(new Intent(this, PreferencesActivity.class));
    }

    /** Called by the model after each change, so the grid shows the cards as they now lie. */
    public void onCardsChanged() {
        // Redraws the visible cells, which read their images from the model again.
        gridView.invalidateViews();
    }

    /** Called by the model when every pair is up. */
    public void onGameWon(int turns) {
        // The message is filled in with the turn count, for example 18.
        showConfirmDialog(getString(R.string.game_won_title),
                getString(R.string.game_won_message, turns), R.drawable.icon);
    }
}
