/*
 * Robolectric tests drive the hi-lo game from the launcher intent through the main, bet, play,
 * final and game-over screens. They tap views and open each intent a screen started as the next
 * activity. The helpers chain together: launch opens the launcher's screen, startGame taps Start
 * and opens the bet screen, placeBet types a bet and reads the round intent, guess opens the play
 * screen and taps a guess, and continueRound hands the play screen's result back to the bet
 * screen. Tests overwrite the round's currentRandNo and remainMoney extras to force a win or a
 * loss. The application's first-time flag is state shared across screens.
 */
package com.altanix.tont.hilowdemo_3_draw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Each job of the game from the launcher on, screen by screen, as a user taps through it. */
@RunWith(RobolectricTestRunner.class)
public class HiLoTest {

    /**
     * Indexed by digit value, so placeBet can turn the character '7' into R.id.btnSeven with digit
     * - '0'.
     */
    private static final int[] DIGITS = {R.id.btnZero, R.id.btnOne, R.id.btnTwo, R.id.btnThree,
            R.id.btnFour, R.id.btnFive, R.id.btnSix, R.id.btnSeven, R.id.btnEight, R.id.btnNine};

    private static boolean firstRound() {
        // The cast requires the manifest's application class to be MyApplication; otherwise it
        // throws ClassCastException.
        return ((MyApplication) RuntimeEnvironment.getApplication()).getIsFirstTime();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Checks the target class before building, so a screen that starts the wrong activity
        // fails here instead of opening something else; setup() then runs the activity through
        // create, start and resume.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps the view as a user can: it fails on a view that is hidden or off. */
    private static void tap(Activity activity, int id) {
        // performClick returns true only when a click listener ran, so this also fails on a view
        // that has no listener.
        assertTrue(shadowOf((View) activity.findViewById(id)).checkedPerformClick());
    }

    /** The next screen that the activity started, with its request code. */
    private static ShadowActivity.IntentForResult next(Activity from) {
        shadowOf(from).getNextStartedActivity(); // keeps Robolectric's two lists of them in step
        // Returns null when the activity started nothing, which placeBet reads as a refused bet.
        return shadowOf(from).getNextStartedActivityForResult();
    }

    /** The launcher's screen, as the manifest names it. */
    private static MainActivity launch() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // The package manager resolves the activity the manifest marks as the launcher, and open
        // asserts that it is MainActivity.
        return open(MainActivity.class,
                RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg));
    }

    private static BetActivity startGame() {
        MainActivity main = launch();
        tap(main, R.id.btnStartGame);
        return open(BetActivity.class, next(main).intent);
    }

    /** Types the bet on the keypad, taps Play and returns the round it opened, or null. */
    private static Intent placeBet(BetActivity bet, String amount) {
        for (char digit : amount.toCharArray()) {
            // For "407", this taps btnFour, btnZero and btnSeven in that order.
            tap(bet, DIGITS[digit - '0']);
        }
        tap(bet, R.id.btnPlay);
        ShadowActivity.IntentForResult round = next(bet);
        // A refused bet starts no round; the bet screen shows a toast instead.
        if (round == null) {
            return null;
        }
        // The bet screen starts the round for a result with request code 12345.
        assertEquals(12345, round.requestCode);
        return round.intent;
    }

    /** The number whose picture the view shows, or -1 for the question mark. */
    private static int shown(ImageView view) {
        // getCreatedFromResId gives the drawable's source resource, so an entry named "number7"
        // yields 7 after the "number" prefix is stripped.
        String name = view.getResources().getResourceEntryName(
                shadowOf(view.getDrawable()).getCreatedFromResId());
        return name.equals("question_mark") ? -1 : Integer.parseInt(name.substring("number".length()));
    }

    private static PlayActivity guess(Intent round, int guessButton) {
        // Extras changed with putExtra before this call decide the face-up number and the balance
        // the play screen sees.
        PlayActivity play = open(PlayActivity.class, round);
        tap(play, guessButton);
        return play;
    }

    private static void continueRound(BetActivity bet, Intent round, PlayActivity play) {
        tap(play, R.id.btnContinue);
        assertTrue(play.isFinishing());
        // The play screen's result code and data are passed back by hand, as if the finished
        // screen had returned to the bet screen.
        shadowOf(bet).receiveResult(round, shadowOf(play).getResultCode(), shadowOf(play).getResultIntent());
    }

    @Test
    public void startGameOpensBetScreenWithStartMoney() {
        MainActivity main = launch();
        assertTrue(main.getSupportActionBar().isShowing());
        tap(main, R.id.btnStartGame);
        Intent bet = next(main).intent;
        assertEquals(BetActivity.class.getName(), bet.getComponent().getClassName());
        // Every new game starts from a balance of 10000, sent as the startMoney extra.
        assertEquals(10000, bet.getIntExtra("startMoney", -1));
        assertTrue(firstRound());
    }

    @Test
    public void keypadAppendsDigitsAndDelRemovesTheLast() {
        BetActivity bet = startGame();
        EditText field = bet.findViewById(R.id.etMoney);
        // With TYPE_NULL no soft keyboard opens, so the keypad buttons are the only input.
        assertEquals(InputType.TYPE_NULL, field.getInputType());
        tap(bet, R.id.btnFour);
        tap(bet, R.id.btnZero);
        tap(bet, R.id.btnSeven);
        assertEquals("407", field.getText().toString());
        assertEquals(Color.RED, field.getCurrentTextColor());
        // The cursor follows each appended digit, so after "407" it sits at position 3.
        assertEquals(3, field.getSelectionStart());
        tap(bet, R.id.btnDel);
        assertEquals("40", field.getText().toString());
        assertEquals(2, field.getSelectionStart());
        tap(bet, R.id.btnDel);
        tap(bet, R.id.btnDel);
        tap(bet, R.id.btnDel);
        // Two Del taps empty "40", and the third must leave the empty field as it is without
        // failing.
        assertEquals("", field.getText().toString());
    }

    @Test
    public void playChecksTheBetAgainstTheBalance() {
        BetActivity bet = startGame();
        assertNull(placeBet(bet, ""));
        assertEquals("Input is Number", ShadowToast.getTextOfLatestToast());
        assertNull(placeBet(bet, "10001"));
        assertEquals("Can't bet becuase you bet more your money.", ShadowToast.getTextOfLatestToast());
        // Each refused bet shows exactly one toast.
        assertEquals(2, ShadowToast.shownToastCount());

        // A bet equal to the whole balance is allowed, and remainMoney is still 10000 because the
        // balance is only settled after the guess.
        Intent round = placeBet(bet, "10000");
        assertEquals(10000, round.getIntExtra("remainMoney", -1));
        assertEquals(10000, round.getIntExtra("bet", -1));
        int faceUp = round.getIntExtra("currentRandNo", -1);
        assertTrue(faceUp >= 0 && faceUp <= 10);
        // The field is cleared once a bet is accepted.
        assertEquals("", ((EditText) bet.findViewById(R.id.etMoney)).getText().toString());
    }

    @Test
    public void roundShowsBothPicturesAndSettlesTheBet() {
        BetActivity bet = startGame();
        Intent round = placeBet(bet, "100");
        PlayActivity play = open(PlayActivity.class, round);
        ImageView start = play.findViewById(R.id.imageStart);
        ImageView end = play.findViewById(R.id.imageEnd);
        assertEquals(round.getIntExtra("currentRandNo", -1), shown(start));
        // The revealed side shows the question mark (-1) until a guess is made.
        assertEquals(-1, shown(end));
        assertEquals(View.INVISIBLE, play.findViewById(R.id.btnContinue).getVisibility());

        tap(play, R.id.btnLess);
        int first = shown(start);
        int last = shown(end);
        // The revealed number never equals the face-up one, so every round has a winner.
        assertNotEquals(first, last);
        boolean won = last < first;
        // With a bet of 100, the balance is 10000 + 100 = 10100 on a win or 10000 - 100 = 9900 on
        // a loss.
        int balance = won ? 10100 : 9900;
        assertEquals((won ? "You Win!!! \nAnd You have >> " : "You Lost!!! \nAnd You have >> ") + balance,
                ShadowToast.getTextOfLatestToast());
        // On a win the face-up picture is 300 wide and the revealed one 240; on a loss the widths
        // are swapped.
        assertEquals(240, (won ? end : start).getLayoutParams().width);
        assertEquals(300, (won ? start : end).getLayoutParams().width);
        assertFalse(play.findViewById(R.id.btnMore).isEnabled());
        assertFalse(play.findViewById(R.id.btnLess).isEnabled());
        assertEquals(View.VISIBLE, play.findViewById(R.id.btnContinue).getVisibility());
        assertEquals(View.VISIBLE, play.findViewById(R.id.btnStop).getVisibility());
    }

    @Test
    public void guessesWinAndLoseByTheFaceUpNumber() {
        // Each case is {face-up number, button, expected summary}. With 0 face up every other
        // number is higher, so More wins 1000 + 100 = 1100; with 10 nothing is higher, so More
        // loses and ends at 900.
        int[][] cases = {{0, R.id.btnMore, 1100}, {10, R.id.btnMore, 900},
                {0, R.id.btnLess, 900}, {10, R.id.btnLess, 1100}};
        for (int[] c : cases) {
            // remainMoney is overridden to 1000, so the summary is simply the balance after one
            // round of 100.
            Intent round = placeBet(startGame(), "100").putExtra("currentRandNo", c[0]).putExtra("remainMoney", 1000);
            // The revealed number is drawn anew each round; a tie with 10 would settle it wrongly.
            for (int i = 0; i < 40; i++) {
                PlayActivity play = guess(round, c[1]);
                tap(play, R.id.btnStop);
                // Stop passes the balance to the next screen as the summary extra.
                assertEquals(c[2], next(play).intent.getIntExtra("summary", -1));
            }
        }
    }

    @Test
    public void continueCarriesBalanceAndNumberAndBackKeepsThem() {
        BetActivity bet = startGame();
        Intent round = placeBet(bet, "100");
        PlayActivity play = guess(round, R.id.btnMore);
        int revealed = shown((ImageView) play.findViewById(R.id.imageEnd));
        // The guess was More, so the round is won only when the revealed number is higher.
        boolean won = revealed > round.getIntExtra("currentRandNo", -1);
        continueRound(bet, round, play);
        TextView remain = bet.findViewById(R.id.tvRemain);
        // The balance is shown with a thousands separator and a trailing ฿.
        assertEquals(won ? "10,100 ฿" : "9,900 ฿", remain.getText().toString());
        // The first-time flag is cleared once a round has come back.
        assertFalse(firstRound());

        Intent next = placeBet(bet, "5");
        // The revealed number becomes the next round's face-up number.
        assertEquals(revealed, next.getIntExtra("currentRandNo", -1));
        assertEquals(won ? 10100 : 9900, next.getIntExtra("remainMoney", -1));

        guess(next, R.id.btnLess);
        // Back returns RESULT_CANCELED with no data, which must leave the balance unchanged.
        shadowOf(bet).receiveResult(next, Activity.RESULT_CANCELED, null); // Back
        assertEquals(won ? "10,100 ฿" : "9,900 ฿", remain.getText().toString());
        assertEquals(won ? 10100 : 9900, placeBet(bet, "5").getIntExtra("remainMoney", -1));
    }

    @Test
    public void aNewBetScreenAfterARoundStillTakesBets() {
        MainActivity main = launch();
        tap(main, R.id.btnStartGame);
        // The controller is kept so that the same screen can be recreated later.
        ActivityController<BetActivity> screen = Robolectric.buildActivity(BetActivity.class, next(main).intent).setup();
        // A face-up number of 0 forces the More guess to win, giving 10100.
        Intent round = placeBet(screen.get(), "100").putExtra("currentRandNo", 0);
        PlayActivity play = guess(round, R.id.btnMore);
        continueRound(screen.get(), round, play);

        BetActivity bet = screen.recreate().get(); // rotated
        assertEquals("10,100 ฿", ((TextView) bet.findViewById(R.id.tvRemain)).getText().toString());
        // Betting all 10100 is accepted only if the recreated screen still holds the updated
        // balance.
        Intent next = placeBet(bet, "10100");
        assertEquals(10100, next.getIntExtra("remainMoney", -1));
        assertEquals(shown((ImageView) play.findViewById(R.id.imageEnd)), next.getIntExtra("currentRandNo", -1));

        // Finishing the bet screen leaves the main screen, and a new game started from it begins
        // again at 10000.
        bet.finish(); // Back to the start screen, which stays as it was
        tap(main, R.id.btnStartGame);
        assertEquals(10000, placeBet(open(BetActivity.class, next(main).intent), "10000").getIntExtra("remainMoney", -1));
    }

    @Test
    public void stopShowsSummaryAndNewGameStartsAgainFromStartMoney() {
        BetActivity bet = startGame();
        Intent round = placeBet(bet, "100").putExtra("currentRandNo", 0);
        PlayActivity play = guess(round, R.id.btnMore);
        continueRound(bet, round, play);
        // A bet of 0 is accepted and leaves the balance unchanged, so the summary stays at 10100.
        round = placeBet(bet, "0");
        play = guess(round, R.id.btnMore);
        tap(play, R.id.btnStop);

        FinalActivity last = open(FinalActivity.class, next(play).intent);
        assertEquals("10,100 ฿", ((TextView) last.findViewById(R.id.tvSummary)).getText().toString());
        tap(last, R.id.btnNewGame);
        Intent home = next(last).intent;
        // CLEAR_TOP brings the main screen back over the finished game's screens.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        MainActivity main = open(MainActivity.class, home);
        tap(main, R.id.btnStartGame);
        bet = open(BetActivity.class, next(main).intent);
        assertEquals(10000, placeBet(bet, "1").getIntExtra("remainMoney", -1));
    }

    @Test
    public void losingTheWholeBalanceIsGameOver() {
        BetActivity bet = startGame();
        // Betting the whole 10000 with 10 face up and guessing More always loses and leaves 0, and
        // the play screen then starts the game-over screen with no Continue or Stop tap.
        PlayActivity play = guess(placeBet(bet, "10000").putExtra("currentRandNo", 10), R.id.btnMore);
        GameOverActivity over = open(GameOverActivity.class, next(play).intent);
        tap(over, R.id.btnReplay);
        Intent home = next(over).intent;
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Replay also clears the stack back to the main screen.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
