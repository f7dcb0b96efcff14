package ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.AppBase;

/**
 * Base of the later version's screens; appBase is the running application.
 */
public class BaseActivity extends AppCompatActivity {
    public AppBase appBase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appBase = (AppBase) getApplication();
    }
}
