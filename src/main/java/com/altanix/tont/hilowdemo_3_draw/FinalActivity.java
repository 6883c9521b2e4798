/*
 * Shows the final balance handed over by PlayActivity in the "summary" extra, formatted with US
 * grouping and a baht sign, so 15000 appears as "15,000 ฿". The New Game button returns to
 * MainActivity with FLAG_ACTIVITY_CLEAR_TOP, which drops the game screens stacked above it.
 */
package com.altanix.tont.hilowdemo_3_draw;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.text.NumberFormat;
import java.util.Locale;

public class FinalActivity extends AppCompatActivity implements View.OnClickListener {

    Intent iSummary;
    TextView tvSummary;
    Button btnNewGame;
    int sum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final);
        initInstances();
    }

    private void initInstances() {
        iSummary = getIntent();
        // Falls back to 0 when the extra is missing.
        sum = iSummary.getIntExtra("summary", 0);

        tvSummary = findViewById(R.id.tvSummary);
        tvSummary.setText(NumberFormat.getNumberInstance(Locale.US).format(sum) + " ฿");
        btnNewGame = findViewById(R.id.btnNewGame);
        btnNewGame.setOnClickListener(this);

    } // end initInstances()

    @Override
    public void onClick(View v) {
        // No check of the view is needed, because New Game is the only view given this listener.
        Intent intent = new Intent(FinalActivity.this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
