/*
 * Collects a bet on a keypad of digit buttons, then hands the round to PlayActivity and waits for
 * its result. On the first round, which is detected through the flag held by MyApplication, the
 * balance is set from the start money in the launching Intent and a first number from 0 to 10 is
 * drawn. Later rounds reuse the balance and the number that PlayActivity sends back.
 * onActivityResult stores those two values, clears the first-round flag and shows the balance, and
 * both values are kept across recreation through the saved state.
 */
package com.altanix.tont.hilowdemo_3_draw;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.text.NumberFormat;
import java.util.Locale;
import java.util.Random;

public class BetActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * This code sets the balance text only when a round returns, so nothing here fills it in
     * before the first bet.
     */
    TextView tvRemain;
    EditText etMoney;
    Button btn0, btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9, btnDel, btnPlay;

    /**
     * Start money from the launching Intent, or 10000 when the extra is absent; it is copied into
     * remainMoney only on the first round.
     */
    int startMoney;
    /**
     * Balance carried between rounds: set from startMoney on the first play, then from each result
     * of PlayActivity.
     */
    int remainMoney;
    /**
     * Face-up number for the next round, 0 to 10, which PlayActivity uses as an index into its
     * array of image names.
     */
    int currentRandNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bet);
        initInstances();
        // A rotated screen is a new instance: take back the balance and face-up number of the
        // rounds played, as the first-round flag is already cleared.
        if (savedInstanceState != null) {
            remainMoney = savedInstanceState.getInt("remainMoney");
            currentRandNo = savedInstanceState.getInt("currentRandNo");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("remainMoney", remainMoney);
        outState.putInt("currentRandNo", currentRandNo);
    }

    private void initInstances() {
        tvRemain = findViewById(R.id.tvRemain);
        etMoney = findViewById(R.id.etMoney);

        btn0 = findViewById(R.id.btnZero);
        btn1 = findViewById(R.id.btnOne);
        btn2 = findViewById(R.id.btnTwo);
        btn3 = findViewById(R.id.btnThree);
        btn4 = findViewById(R.id.btnFour);
        btn5 = findViewById(R.id.btnFive);
        btn6 = findViewById(R.id.btnSix);
        btn7 = findViewById(R.id.btnSeven);
        btn8 = findViewById(R.id.btnEight);
        btn9 = findViewById(R.id.btnNine);
        btnDel = findViewById(R.id.btnDel);
        btnPlay = findViewById(R.id.btnPlay);

        // TYPE_NULL keeps the soft keyboard from opening, so digits enter the field only through
        // the buttons below.
        etMoney.setInputType(InputType.TYPE_NULL);
        btn0.setOnClickListener(this);
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        btn3.setOnClickListener(this);
        btn4.setOnClickListener(this);
        btn5.setOnClickListener(this);
        btn6.setOnClickListener(this);
        btn7.setOnClickListener(this);
        btn8.setOnClickListener(this);
        btn9.setOnClickListener(this);
        btnDel.setOnClickListener(this);

        Intent iIntent = getIntent();
        startMoney = iIntent.getIntExtra("startMoney", 10000);

        btnPlay.setOnClickListener(this);
    } // end initInstances()


    @Override
    public void onClick(View v) {
        // The zero button maps to 0 and Play starts a round; any other view id falls through and
        // does nothing.
        switch (v.getId()) {
            case R.id.btnOne:
                numberButtonClick(1);
                break;
            case R.id.btnTwo:
                numberButtonClick(2);
                break;
            case R.id.btnThree:
                numberButtonClick(3);
                break;
            case R.id.btnFour:
                numberButtonClick(4);
                break;
            case R.id.btnFive:
                numberButtonClick(5);
                break;
            case R.id.btnSix:
                numberButtonClick(6);
                break;
            case R.id.btnSeven:
                numberButtonClick(7);
                break;
            case R.id.btnEight:
                numberButtonClick(8);
                break;
            case R.id.btnNine:
                numberButtonClick(9);
                break;
            case R.id.btnZero:
                numberButtonClick(0);
                break;
            case R.id.btnDel:
                deleteButtonClick();
                break;
            case R.id.btnPlay:
                playButtonClick();
                break;
            default:
                break;
        } // end switch (v.getId())
    } // end onClick(View v)

    private void playButtonClick() {
        String inputStr = etMoney.getText().toString();
        // An empty field, or a value beyond int range such as "99999999999", fails to parse and
        // gets the toast below instead of a round.
        if (tryParseInt(inputStr)) {
            // remember bet money
            int input = Integer.parseInt(inputStr);
            etMoney.setText(""); // reset etMoney after click play

            boolean checkTime = ((MyApplication)getApplication()).getIsFirstTime();

            // The flag stays true only until the first result arrives, so only the opening bet
            // resets the balance and draws a new face-up number.
            if (checkTime == true) {
                remainMoney = startMoney; // check is first time and get start money
                Random rand = new Random();
                currentRandNo = rand.nextInt(11);
            } // end check first time

            // Example: a balance of 10000 with a bet of 12000 is refused here, while a bet of
            // 10000 goes through.
            if (remainMoney >= input) {

                Intent iOutput = new Intent(BetActivity.this, PlayActivity.class);
                iOutput.putExtra("currentRandNo", currentRandNo);
                iOutput.putExtra("remainMoney", remainMoney);
                iOutput.putExtra("bet", input);
                // Request code 12345 must match the check in onActivityResult, and the extra keys
                // must match those PlayActivity reads.
                startActivityForResult(iOutput, 12345);

            } else { // check can't bet because bet more than remainMoney
                Toast.makeText(BetActivity.this, "Can't bet becuase you bet more your money.", Toast.LENGTH_SHORT).show();
            } // end check remainMoney >= bet (input) money

        } else {
            Toast.makeText(BetActivity.this, "Input is Number", Toast.LENGTH_SHORT).show();
        }
    } // end playButtonClick()

    /**
     * Reports whether Integer.parseInt accepts the text without keeping the value, so the caller
     * parses it again.
     */
    private boolean tryParseInt(String value) {
        boolean result = false;

        try {
            Integer.parseInt(value);
            result = true;
        } catch (NumberFormatException e) {
            result = false;
        }

        return result;
    } // end tryParseInt(String value)

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a result from Next carries RESULT_OK. Leaving PlayActivity with Back gives
        // RESULT_CANCELED, so the balance and number stay as they were and the first-round flag
        // stays set.
        if ((requestCode == 12345) && (resultCode == RESULT_OK)) {
            remainMoney = data.getIntExtra("remainMoney", 10000);
            // The key here is "currRandNo", as set by PlayActivity, not the "currentRandNo" key
            // used on the way out.
            currentRandNo = data.getIntExtra("currRandNo", 0);

            ((MyApplication)getApplication()).setIsFirstTime(false);
            // US grouping formats 12500 as "12,500", followed by the baht sign.
            tvRemain.setText(NumberFormat.getNumberInstance(Locale.US).format(
                    remainMoney) + " ฿");
        }
    } // end onActivityResult(int requestCode, int resultCode, Intent data)

    private void numberButtonClick(int number) {
        // Appends the digit to the current text, so pressing 1, 0, 0 gives "100".
        String oldMoney = etMoney.getText().toString();
        oldMoney += String.valueOf(number);
        etMoney.setText(oldMoney);

        etMoney.setTextColor(Color.RED);
        etMoney.setSelection(etMoney.getText().length()); // Cursor to last char. (เวลาพิมพ์จะให้เคอร์เซอร์อยู่ต่อจากตัวเลขที่พิมพ์ ไม่ใช่อยู่ก่อนหน้า)
    } // end numberButtonClick(int number)

    private void deleteButtonClick() {
        String oldMoney = etMoney.getText().toString();
        // An empty field is left alone, because substring would otherwise be given -1 as its end.
        if (oldMoney.length() > 0) {
            String newCash = oldMoney.substring(0, oldMoney.length() - 1);
            etMoney.setText(newCash);

            etMoney.setTextColor(Color.RED);
            etMoney.setSelection(etMoney.getText().length()); // Cursor to last char. (เวลาลบจะให้เคอร์เซอร์อยู่ก่อนหน้าตัวเลข ไม่ใช่ลบตัวเลขด้านหลัง)
        }
    } // end deleteButtonClick()
} // end class
