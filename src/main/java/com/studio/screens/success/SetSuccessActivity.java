/*
 * Shows the activity_set_success confirmation screen; both back and ok only close it, returning to
 * the screen beneath.
 */
package com.studio.screens.success;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.app.colorphone.R;

public class SetSuccessActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_success);
    }

    public void back(View view) {
        finish();
    }

    public void ok(View view) {
        finish();
    }
}
