package com.altanix.tont.hilowdemo_3_draw;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

/**
 * Start screen. It resets the first-round flag and sends the start money to BetActivity.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    Button btnPlay;
    boolean checkFirstTime;
    int startMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initInstances();
    }

    private void initInstances() {
        btnPlay = findViewById(R.id.btnStartGame); // init Start Game button

        // **** prepare for first time application is loaded ****
        ((MyApplication)this.getApplication()).setIsFirstTime(true);
        startMoney = 10000;
        checkFirstTime = ((MyApplication)this.getApplication()).getIsFirstTime();
        // **** end Prepare object for application is loaded ****

        btnPlay.setOnClickListener(this);

    } // end initInstances()

    @Override
    public void onClick(View v) {
        if (v == btnPlay) {

            // Set again on each start, as Back from the bet screen returns here without onCreate.
            ((MyApplication)this.getApplication()).setIsFirstTime(true);
            Intent iStartPlay = new Intent(MainActivity.this, BetActivity.class);
            // BetActivity reads this under the same "startMoney" key.
            iStartPlay.putExtra("startMoney", startMoney);
            startActivity(iStartPlay);

        }

    } // end onClick(View v)
}
