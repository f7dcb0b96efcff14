package com.studio.screens.Ads;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.studio.screens.success.SetSuccessActivity;

/**
 * Opened once a background is applied; leads on to the confirmation screen and closes.
 */
public class AdsPreview extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, SetSuccessActivity.class));
        finish();
    }
}
