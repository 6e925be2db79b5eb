/*
 * Plays whole games through the grid of a real MainActivity. The before method stores a current
 * version and presses Play, and tap sends a grid item click through to the model. Because the
 * layout is shuffled, faces() first learns every card by turning them over in pairs 0-1, 2-3 and
 * so on. The other helpers use that map to find a missed turn and a card's partner, and to finish
 * the game.
 */
package com.obsator.newsexymemorygame.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.obsator.newsexymemorygame.GameSettings;
import com.obsator.newsexymemorygame.R;
import com.obsator.newsexymemorygame.model.MemoryModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MemoryGameTest {
    private static final int BACK = R.drawable.card_back;

    private MainActivity activity;
    private MemoryGridView grid;

    @Before
    public void playAGame() {
        // A later version is stored, so no welcome dialog stands in the way.
        RuntimeEnvironment.getApplication().getSharedPreferences(BaseMenuActivity.class.getName(), 0)
                .edit().putInt("version", 7).commit();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.button_play).performClick();
        idle(5000);
        grid = (MemoryGridView) activity.getGameView();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void tap(int position) {
        grid.performItemClick(null, position, 0);
    }

    /** Turns the cards over two by two and notes each face while its turn shows it. */
    private int[] faces() {
        int[] faces = new int[grid.model.getCardCount()];
        // Twelve turns in all; each face is read right after the second tap, while both cards are
        // up, because a missed pair turns back at the next tap.
        for (int i = 0; i < faces.length; i += 2) {
            tap(i);
            tap(i + 1);
            faces[i] = grid.model.getCardImage(i);
            faces[i + 1] = grid.model.getCardImage(i + 1);
        }
        return faces;
    }

    /** The first card whose turn in faces() showed a different pair; one comes before the last turn. */
    private static int firstMissed(int[] faces) {
        int card = 0;
        // Steps past turns whose two cards matched.
        while (faces[card] == faces[card + 1]) {
            card += 2;
        }
        return card;
    }

    private static int partner(int[] faces, int card) {
        int other = 0;
        // Skips the card itself; with only one partner per face, the first other card with that
        // face is the partner.
        while (other == card || faces[other] != faces[card]) {
            other++;
        }
        return other;
    }

    /** Turns up every pair still face down. */
    private void finish(int[] faces) {
        for (int i = 0; i < faces.length; i++) {
            // A card that still shows its face is matched or from a missed turn left up. The last
            // turn of faces() may leave cards 22 and 23 up this way; the first tap here turns them
            // back, and the loop reaches them later.
            if (grid.model.getCardImage(i) == BACK) {
                tap(i);
                // The card and then its partner make one matching turn for each pair still down,
                // so finishing adds no missed turns.
                tap(partner(faces, i));
            }
        }
        // Runs the main looper's pending work before the tests read the dialog.
        idle(0);
    }

    @Test
    public void gridHoldsTwelveFaceDownPairsOfTheCardSetInFourColumnsOnAPortraitScreen() {
        assertEquals(24, grid.getAdapter().getCount());
        // The test screen is portrait, so the grid has four columns.
        assertEquals(4, grid.getNumColumns());
        // Reads the first child's drawable, so the cells really show the back before any tap.
        assertEquals(BACK, shadowOf(((ImageView) grid.getChildAt(0)).getDrawable()).getCreatedFromResId());
        Set<String> names = new HashSet<String>();
        for (int face : faces()) {
            names.add(activity.getResources().getResourceEntryName(face));
        }
        for (int i = 1; i <= 12; i++) {
            // Each of the 12 fruit faces appears, since mode 0 is the default card set.
            assertTrue(names.remove("fruits_" + i));
        }
        assertTrue(names.isEmpty());
    }

    @Test
    public void equalCardsStayUpAndDifferentOnesTurnBackAtTheNextTap() {
        int[] faces = faces();
        int first = firstMissed(faces);
        int partner = partner(faces, first);
        tap(first);
        // firstMissed chose first so that first and first + 1 differ, so this is a missed turn.
        tap(first + 1);
        assertEquals(faces[first + 1], grid.model.getCardImage(first + 1));
        // The tap on partner turns the missed pair back and becomes the next turn's first card.
        tap(partner);
        assertEquals(BACK, grid.model.getCardImage(first));
        assertEquals(BACK, grid.model.getCardImage(first + 1));
        // first now matches partner and stays up, and first + 1 opens a new turn.
        tap(first);
        tap(first + 1);
        assertEquals(faces[first], grid.model.getCardImage(first));
        assertEquals(faces[partner], grid.model.getCardImage(partner));
    }

    @Test
    public void winningRecordsTheHighScoreAndTheConfirmDialogsNewGameRestarts() {
        finish(faces());
        int turns = GameSettings.getInstance().getHiScore();
        // The stored value is this win's count, at least the 12 turns that twelve pairs need and
        // below the default 200.
        assertTrue(turns >= 12 && turns < 200);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.game_won_message, turns), shadowOf(dialog).getMessage().toString());

        MemoryModel won = grid.model;
        // New game builds a fresh model with every card face down.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertNotSame(won, grid.model);
        assertEquals(BACK, grid.model.getCardImage(0));
    }

    @Test
    public void tapsOnCardsUpCountNoTurnAHigherCountKeepsTheHighScoreAndBackShowsTheSplash() {
        // 12 is the fewest turns a win can take, so no game in this test can beat it.
        GameSettings.getInstance().setHiScore(12);
        int[] faces = faces();
        // Twelve turns so far, one more for each pair that they did not find, and one that misses.
        int turns = 25;
        // With two matched turns, 25 - 2 = 23: 12 turns in faces(), the miss at first + 1 and the
        // match with partner, then 9 in finish.
        for (int i = 0; i < faces.length; i += 2) {
            if (faces[i] == faces[i + 1]) {
                turns--;
            }
        }
        int first = firstMissed(faces);
        int partner = partner(faces, first);
        tap(first);
        // A second tap on a card that is already up counts no turn.
        tap(first);
        tap(first + 1);
        // The tap on partner turns first and first + 1 back and starts a turn of its own.
        tap(partner);
        assertEquals(BACK, grid.model.getCardImage(first));
        // This tap on first completes the pair with partner; the two taps after it hit cards that
        // are up and count nothing.
        tap(first);
        tap(first);
        tap(partner);
        assertEquals(faces[first], grid.model.getCardImage(first));
        finish(faces);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.game_won_message, turns), shadowOf(dialog).getMessage().toString());
        // 12 stays, since this game took more turns.
        assertEquals(12, GameSettings.getInstance().getHiScore());

        // The negative button leads back to the splash.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertEquals(View.VISIBLE, activity.splashView.getVisibility());
        assertEquals(View.GONE, grid.getVisibility());
    }

    @Test
    public void menuNewRestartsAndBackShowsTheSplash() {
        MemoryModel old = grid.model;
        // Menu New replaces the model and stays in the game, while Back returns to the splash.
        shadowOf(activity).clickMenuItem(R.id.menu_new);
        assertNotSame(old, grid.model);
        assertEquals(View.VISIBLE, grid.getVisibility());

        shadowOf(activity).clickMenuItem(R.id.menu_back);
        assertEquals(View.VISIBLE, activity.splashView.getVisibility());
        assertEquals(View.GONE, grid.getVisibility());
    }
}
