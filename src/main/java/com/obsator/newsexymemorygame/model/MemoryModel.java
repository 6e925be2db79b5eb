/*
 * Holds one game's cards and plays its turns for MainActivity. The constructor picks the 12 faces
 * of the card set, puts each in twice and shuffles them. The grid then reads each card's image by
 * position and passes taps to selectCard. selectCard changes which cards are up and counts turns.
 * It then calls back the activity to redraw and, once every pair is found, stores a better high
 * score and reports the win.
 */
package com.obsator.newsexymemorygame.model;

import android.content.res.Resources;

import com.obsator.newsexymemorygame.GameSettings;
import com.obsator.newsexymemorygame.R;
import com.obsator.newsexymemorygame.ui.MainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One game: 6 by 4 face-down cards holding 12 shuffled pairs of the chosen card set. A turn is two
 * cards; a matching pair stays up, a different pair turns back at the next tap.
 */
public class MemoryModel {
    /** Card set names by mode: the faces are the drawables NAME_1 to NAME_12. */
    private static final String[] CARD_SETS = {"fruits", "halloween", "sports", "foods"};
    private static final int LONG_SIDE = 6;
    private static final int SHORT_SIDE = 4;

    private final MainActivity activity;
    /**
     * Face drawable ids by grid position, fixed for the whole game.
     */
    private final int[] faces = new int[LONG_SIDE * SHORT_SIDE];
    /**
     * True for cards already found in pairs and for the cards of the turn now shown.
     */
    private final boolean[] up = new boolean[faces.length];
    /** The first card of the current turn, or -1. */
    private int first = -1;
    /** The second card of a turn whose cards differ, shown until the next tap, or -1. */
    private int second = -1;
    /**
     * Each second card of a pair of taps counts one turn; fewer is better.
     */
    private int turns;
    /**
     * The game is won when this reaches half the card count, 12.
     */
    private int pairsFound;

    public MemoryModel(MainActivity activity, int mode) {
        this.activity = activity;
        Resources resources = activity.getResources();
        List<Integer> cards = new ArrayList<Integer>(faces.length);
        // i runs 1 to 12; in mode 0 this looks up fruits_1 to fruits_12, and each id goes in twice
        // so every face has exactly one partner.
        for (int i = 1; i <= faces.length / 2; i++) {
            int face = resources.getIdentifier(CARD_SETS[mode] + "_" + i, "drawable",
                    activity.getPackageName());
            cards.add(face);
            cards.add(face);
        }
        // Where each card lies on the grid comes only from this shuffle.
        Collections.shuffle(cards);
        for (int i = 0; i < faces.length; i++) {
            faces[i] = cards.get(i);
        }
    }

    public int getLongSideCount() {
        return LONG_SIDE;
    }

    public int getShortSideCount() {
        return SHORT_SIDE;
    }

    public int getCardCount() {
        return faces.length;
    }

    public int getCardImage(int position) {
        return up[position] ? faces[position] : R.drawable.card_back;
    }

    public void selectCard(int position) {
        // This return comes before the turn-back below, so tapping a card that is up, even one of
        // a missed pair, changes nothing and leaves the missed pair showing.
        if (up[position]) {
            return;
        }
        // A missed pair from the last turn goes face down now, and this same tap opens the next
        // turn: after 3 and 7 differ, tapping 10 turns 3 and 7 back and makes 10 the new first
        // card.
        if (second >= 0) {
            up[first] = false;
            up[second] = false;
            first = -1;
            second = -1;
        }
        up[position] = true;
        if (first < 0) {
            first = position;
        } else {
            turns++;
            // Equal faces keep both cards up for good and leave second at -1, so no later tap
            // turns them back.
            if (faces[first] == faces[position]) {
                pairsFound++;
                first = -1;
            } else {
                second = position;
            }
        }
        // The grid repaints before any win dialog appears.
        activity.onCardsChanged();
        if (pairsFound == faces.length / 2) {
            GameSettings settings = GameSettings.getInstance();
            // Lower is better: a win in 20 turns replaces a stored 25, while a win in 30 keeps it.
            if (turns < settings.getHiScore()) {
                settings.setHiScore(turns);
            }
            activity.onGameWon(turns);
        }
    }
}
