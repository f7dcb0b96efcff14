/*
 * Shows the remove-ads purchase screen. onCreate inflates activity_remove_ads, binds its views
 * through ButterKnife and applies the bundled Roboto fonts. One click handler serves both buttons:
 * close finishes the activity, and buy only sets the checkBuy flag.
 */
package com.studio.screens.purchase;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.colorphone.R;

public class PurchaseActivity extends AppCompatActivity {
    private static final String DIALOG_TAG = "dialog";
    @BindView(R.id.btnClose)
    ImageView btnClose;
    @BindView(R.id.txtPrice)
    TextView txtPrice;
    @BindView(R.id.btnBuy)
    Button btnBuy;
    @BindView(R.id.txt_more_ads)
    TextView txtMoreAds;
    @BindView(R.id.txt_bye_ads)
    TextView txtByeAds;
    private Typeface typeBold;
    private Typeface typeRegular;
    /**
     * Starts false for each new activity instance and turns true on the first buy tap; later taps
     * leave it true.
     */
    private boolean checkBuy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remove_ads);
        // Must come after setContentView, because binding looks the views up in the window's decor
        // view and throws when a required one is absent.
        ButterKnife.bind(this);
        typeBold = Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf");
        typeRegular = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
        txtMoreAds.setTypeface(typeBold);
        txtByeAds.setTypeface(typeRegular);
        txtPrice.setTypeface(typeBold);
        btnBuy.setTypeface(typeBold);
    }

    /**
     * Both ids are routed here, and the switch on the clicked view's id picks the action.
     */
    @OnClick({R.id.btnClose, R.id.btnBuy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnClose:
                finish();
                break;
            case R.id.btnBuy:
                if (!checkBuy) {
                    checkBuy = true;
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
