/*
 * Shown when a round leaves the balance at exactly zero. Its Replay button returns to MainActivity
 * with FLAG_ACTIVITY_CLEAR_TOP, so the screens of the finished game above it leave the back stack.
 */
package com.altanix.tont.hilowdemo_3_draw;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

public class GameOverActivity extends AppCompatActivity implements View.OnClickListener {

    Button btnReplay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_over);
        initInstances();

    } // end onCreate(Bundle savedInstanceState)

    private void initInstances() {
        btnReplay = findViewById(R.id.btnReplay);
        btnReplay.setOnClickListener(this);
    } // end initInstances()


    @Override
    public void onClick(View v) {
        // No check of the view is needed, because Replay is the only view with this listener.
        Intent intent = new Intent(GameOverActivity.this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
