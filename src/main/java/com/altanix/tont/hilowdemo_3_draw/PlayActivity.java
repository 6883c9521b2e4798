/*
 * Plays one round of higher-or-lower. It shows the face-up number passed in; when More or Less is
 * pressed it draws a different hidden number, reveals both, moves the balance by the bet and shows
 * Next and Stop. Next returns the balance and the drawn number to BetActivity, where that number
 * becomes the face-up card of the next round. Stop opens FinalActivity with the balance, and a
 * balance of zero opens GameOverActivity. Card images are looked up by name at run time from the
 * numbers.
 */
package com.altanix.tont.hilowdemo_3_draw;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.Random;

public class PlayActivity extends AppCompatActivity implements View.OnClickListener{

    Button btnMore, btnLess, btnNext, btnStop;
    ImageView ivStart, ivEnd;
    /**
     * Face-up number, 0 to 10, used as an index into runningNo.
     */
    private int firstRandNo;
    /**
     * Hidden number drawn on a guess; only challengeNumber sets it, so Next reads it after a
     * guess.
     */
    private int lastRandNo;
    private int betMoney;
    private int remainMoney;
    /**
     * Names of the numbers 0 to 10, used to build drawable names such as "number7"; an index
     * outside 0 to 10 throws.
     */
    private String[] runningNo;
    private int setting_time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        initInstances();
    }

    private void initInstances() {
        Intent iBet = getIntent();
        firstRandNo = iBet.getIntExtra("currentRandNo", 0); // get current randNo from another activity
        remainMoney = iBet.getIntExtra("remainMoney", 10000); // get current remainMoney from another activity
        // The defaults of 10000 apply only when BetActivity leaves an extra out.
        betMoney = iBet.getIntExtra("bet", 10000); // get current betting money from another activity

        ivStart = findViewById(R.id.imageStart);
        ivEnd = findViewById(R.id.imageEnd);

        btnMore = findViewById(R.id.btnMore);
        btnLess = findViewById(R.id.btnLess);
        btnNext = findViewById(R.id.btnContinue);
        btnStop = findViewById(R.id.btnStop);

        runningNo = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};
        // Passed as the Toast duration.
        setting_time = Toast.LENGTH_LONG;

        // The face-up card shows its number and the other card shows a question mark until a
        // guess.
        String uri1 = "@drawable/number" + runningNo[firstRandNo];
        String uri2 = "@drawable/question_mark";
        setImage(uri1, uri2);

        btnMore.setOnClickListener(this);
        btnLess.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        btnStop.setOnClickListener(this);

        // Next and Stop stay hidden until a guess, so a round cannot end before a number is drawn.
        btnNext.setVisibility(View.INVISIBLE);
        btnStop.setVisibility(View.INVISIBLE);
    } // end initInstances()

    /**
     * Returns 0 to 10 inclusive, the same range as runningNo.
     */
    private int getRandomNo() {
        Random rand = new Random();
        return rand.nextInt(11);
    } // end getRandomNo()

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnMore:
                challengeNumber(R.id.btnMore);
                break;
            case R.id.btnLess:
                challengeNumber(R.id.btnLess);
                break;
            case R.id.btnContinue:
                nextButtonClick();
                break;
            case R.id.btnStop:
                // FinalActivity is started without finishing this screen or returning a result.
                Intent intent = new Intent(PlayActivity.this, FinalActivity.class);
                intent.putExtra("summary", remainMoney);
                startActivity(intent);
                break;
            default: // all other cases will be here
                break;
        } // end switch (v.getId())
    } // end onClick(View v)

    /**
     * The key "currRandNo" is the one BetActivity.onActivityResult reads.
     */
    private void nextButtonClick() {
        // Prepare data intent for send back to previous activity
        Intent resultIntent = new Intent();
        resultIntent.putExtra("remainMoney", remainMoney);
        resultIntent.putExtra("currRandNo", lastRandNo);

        // Activity finished ok, return the data
        setResult(Activity.RESULT_OK, resultIntent);

        finish(); // close this activity and go back to the bet screen
    } // end nextButtonClick()

    // ****************************** MOST IMPORTANT CODE IN APPLICATION ***********************************
    private void challengeNumber(int where) {

        // Resolves a guess, where "where" is the id of the pressed button.
        String uri1 = "@drawable/number" + runningNo[firstRandNo];

        lastRandNo = getRandomNo();
        // Redrawing on a match rules out a tie; each draw repeats with a chance of 1 in 11.
        while (lastRandNo == firstRandNo) {
            lastRandNo = getRandomNo();
        } // end check lastRandNo != firstRandNo

        String uri2 = "@drawable/number" + runningNo[lastRandNo];

        setImage(uri1, uri2);

        // Disabling both guess buttons keeps a second click from drawing again and moving the
        // balance twice.
        btnMore.setEnabled(false);
        btnLess.setEnabled(false);

        btnNext.setVisibility(View.VISIBLE);
        btnStop.setVisibility(View.VISIBLE);

        // Shrinks the image of the lower number to 240 pixels on each side; because ties are
        // excluded, the else branch means the face-up number is lower.
        if (firstRandNo > lastRandNo)
            setImageViewSize(ivEnd, 240);
        else
            setImageViewSize(ivStart, 240);

        switch (where) {
            case R.id.btnMore:
                // More wins when the hidden number is higher. Example: face-up 7, hidden 3 and a
                // bet of 2000 on a balance of 10000 is a loss, leaving 8000.
                if (firstRandNo > lastRandNo) {
                    remainMoney -= betMoney;
                    Toast.makeText(PlayActivity.this, "You Lost!!! \nAnd you have >> " +
                            String.valueOf(remainMoney), setting_time).show();
                } else {
                    remainMoney += betMoney;
                    Toast.makeText(PlayActivity.this, "You Win!!! \nAnd You have >> " +
                            String.valueOf(remainMoney), setting_time).show();
                }
                break;
            case R.id.btnLess:
                // Less wins when the hidden number is lower, so with face-up 7 and hidden 3, a bet
                // of 2000 turns 10000 into 12000.
                if (firstRandNo > lastRandNo) {
                    remainMoney += betMoney;
                    Toast.makeText(PlayActivity.this, "You Win!!! \nAnd You have >> " +
                            String.valueOf(remainMoney), setting_time).show();
                } else {
                    remainMoney -= betMoney;
                    Toast.makeText(PlayActivity.this, "You Lost!!! \nAnd You have >> " +
                            String.valueOf(remainMoney), setting_time).show();
                }
                break;
            default:
                break;
        }

        // A balance of exactly zero opens the game-over screen, and this screen stays in the back
        // stack beneath it.
        if (remainMoney == 0) {
            Intent iGameOver = new Intent(PlayActivity.this, GameOverActivity.class);
            startActivity(iGameOver);
        }
    }

    private void setImageViewSize(ImageView iv, int intSmall) {
        // Layout params are in pixels.
        iv.getLayoutParams().height = intSmall;
        iv.getLayoutParams().width = intSmall;
    }

    private void setImage(String uri1, String uri2) {

        // getIdentifier with a null type resolves a full name such as "@drawable/number7" in this
        // package to a resource id.
        int imageResource1 = getResources().getIdentifier(uri1, null, this.getPackageName());
        int imageResource2 = getResources().getIdentifier(uri2, null, this.getPackageName());

        Drawable res1 = ResourcesCompat.getDrawable(getResources(), imageResource1, null);
        Drawable res2 = ResourcesCompat.getDrawable(getResources(), imageResource2, null);

        // ivStart always gets the first name and ivEnd the second.
        ivStart.setImageDrawable(res1);
        ivEnd.setImageDrawable(res2);
    }

    // ****************************** MOST IMPORTANT CODE END ***********************************

}
