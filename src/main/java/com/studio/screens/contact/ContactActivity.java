/*
 * Lets the user choose which contacts get a background that was picked earlier and passed in as
 * the "type", "url" and "check_name" extras. onCreate asks for the phone and contact permissions,
 * and once they are held it has ContactPresenter load the contacts, which arrive through
 * onContactLoaded and go into a ContactAdapter. The set button runs a chain of gates in a fixed
 * order: runtime permissions, then (on Android M and above) the draw-over-apps setting, then
 * notification-listener access. Each missing gate opens its own prompt, and the answer to that
 * prompt, in onRequestPermissionsResult or onActivityResult, picks the chain up again. When every
 * gate passes, the adapter saves the choice and calls back onSetSuccess, which shows the applying
 * layout.
 */
package com.studio.screens.contact;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.app.colorphone.R;
import com.studio.Constants;
import com.studio.model.Contact;
import com.studio.util.AppUtils;

import java.util.List;

/**
 * Implements ContactListener so that the presenter can report loaded contacts and the adapter can
 * report a finished save back to this screen.
 */
public class ContactActivity extends AppCompatActivity implements ContactListener {
    @BindView(R.id.btnSetContact)
    TextView btnSetContact;
    @BindView(R.id.listContact)
    RecyclerView listContact;
    @BindView(R.id.loadingBar)
    ProgressBar loadingBar;
    @BindView(R.id.layoutApplying)
    RelativeLayout layoutApplying;

    /**
     * Filled by getAllPermistion before either permission check reads it; the same set is checked
     * at start-up and again when the button is pressed.
     */
    String[] permistion;
    ContactPresenter presenter;
    /**
     * Assigned only in onContactLoaded, so every path below that calls
     * adapter.setContactBackground needs the list to have loaded first.
     */
    ContactAdapter adapter;

    /**
     * These three extras go unchanged to both the presenter and the adapter; checkName is also the
     * background name that the adapter stores for each selected contact.
     */
    String path;
    String type;
    String checkName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        ButterKnife.bind(this);

        //get intent data
        presenter = new ContactPresenter(this);
        // getStringExtra gives null for any extra the caller did not send.
        type = getIntent().getStringExtra("type");
        path = getIntent().getStringExtra("url");
       checkName = getIntent().getStringExtra("check_name");

        //check permistion
        getAllPermistion();
        // CONTACT_REQUEST_CODE routes the answer to onRequestPermissionsResult, which then loads the
        // list; the contacts are read only once their permission is held.
        if (!AppUtils.checkAllPermission(this, permistion)) {
            ActivityCompat.requestPermissions(ContactActivity.this, permistion, Constants.CONTACT_REQUEST_CODE);
            return;
        }

        //load contact list
        presenter.getContactList(getBaseContext(), type, path);
    }

    //load contact to recyclerview
    @Override
    public void onContactLoaded(List<Contact> contacts) {
        // The set button is turned on only here, once the list has arrived.
        btnSetContact.setEnabled(true);
        loadingBar.setVisibility(View.GONE);
        // A fresh layout manager and adapter are made on every call, so a second load replaces the
        // list and drops any ticks made in the earlier adapter.
        listContact.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ContactAdapter(this, contacts, path, type,checkName);
        // The adapter calls onSetSuccess on this listener at the end of setContactBackground, so
        // the listener has to be set before any save can run.
        adapter.setListener(this);
        listContact.setAdapter(adapter);
    }

    //handle background set complete
    @Override
    public void onSetSuccess() {
        // Shown only after the adapter has finished writing the selection.
        layoutApplying.setVisibility(View.VISIBLE);
        loadGoogleAds();
    }

    private void loadGoogleAds() {
    }

    //button set background click
    @OnClick(R.id.btnSetContact)
    void setContactBackground() {
        // Runs the whole gate chain; the save itself happens only when the last gate passes.
        checkPermission();
    }

    //receive permission result
    @Override
    public void onRequestPermissionsResult(final int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Two different prompts reply here: the button's full permission request and the start-up
        // request that only decides whether to load the list.
        switch (requestCode) {
            case Constants.PERMISSION_REQUEST_CODE:
                // Every permission in the request has to be granted. An empty grantResults, which
                // is what a cancelled request returns, fails the length check. If anything is
                // denied the chain just stops, and the user has to tap the button again.
                if (grantResults.length > 0 && AppUtils.checkAllPermissionGrand(grantResults)) {
                    // The remaining gates are checked in the same order as in checkPermission:
                    // overlay first, then notification access.
                    if (AppUtils.canDrawOverlays(this)) {
                        if (AppUtils.checkNotificationAccessSettings(this)) {
                            adapter.setContactBackground();
                        } else {
                            showNotificationAccess();
                        }
                    } else {
                        // This shows the overlay dialog only on M and above, and only while
                        // overlay is still not allowed.
                        checkDrawOverlayPermission();
                    }
                }
                break;
            case Constants.CONTACT_REQUEST_CODE:
                // The prompt opened in onCreate only loads the list; applying waits for the button.
                if (AppUtils.checkAllPermission(this, new String[]{Manifest.permission.READ_CONTACTS})) {
                    // Only READ_CONTACTS is checked here, so the list still loads when, for
                    // example, CALL_PHONE was denied but contacts were allowed.
                    presenter.getContactList(getBaseContext(), type, path);
                }
                break;
        }
    }

    //check result setting
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is never read; each branch reads the actual setting again instead, since the
        // user may come back without changing anything.
        switch (requestCode) {
            case Constants.REQUEST_OVERLAY: {
                if (AppUtils.canDrawOverlays(this)) {
                    if (AppUtils.checkNotificationAccessSettings(this)) {
                        adapter.setContactBackground();
                    } else {
                        showNotificationAccess();
                    }
                }
                // If overlay is still not allowed after coming back from settings, nothing more
                // happens.
                break;
            }
            // This is the last gate, so if access is on the save runs straight away, and if not
            // the chain ends quietly.
            case Constants.REQUEST_NOTIFICATION_ACCESS:
                if (AppUtils.checkNotificationAccessSettings(this)) {
                    adapter.setContactBackground();
                }
                break;

        }
    }

    //check setting
    public void checkDrawOverlayPermission() {
        // Below M there is no runtime draw-over-apps permission, so the dialog is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!AppUtils.canDrawOverlays(this)) {
                showDrawOverlayPermissionDialog();
            }
        }
    }


    /**
     * The positive button opens the system overlay screen for this package, and its result comes
     * back to onActivityResult as REQUEST_OVERLAY; the cancel button only closes the dialog and
     * ends the chain.
     */
    public void showDrawOverlayPermissionDialog() {
        new MaterialDialog.Builder(this)
                .title(R.string.draw_overlay_permission_dialog_title)
                .content(R.string.draw_overlay_permission_dialog_content)
                .positiveText(R.string.allow)
                .positiveColorRes(plugin.code.R.color.colorAccent)
                .negativeColorRes(plugin.code.R.color.colorAccent)
                .negativeText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Both callers in this class reach the dialog only on M and above, where
                        // the intent is always built.
                        Intent intent = null;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                    Uri.parse("package:" + getPackageName()));
                        }
                        startActivityForResult(intent, Constants.REQUEST_OVERLAY);
                    }
                })
                .show();
    }

    public void showNotificationAccess() {

        // The only button both dismisses the dialog and opens the notification-listener settings;
        // closing the dialog any other way ends the chain.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.turn_on_notifi_access))
                .setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        // REQUEST_NOTIFICATION_ACCESS brings the result back to onActivityResult.
                        Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
                        startActivityForResult(intent, Constants.REQUEST_NOTIFICATION_ACCESS);
                    }
                });

        builder.create().show();

    }

    /**
     * Takes a View so it can serve as a click handler, and closes the screen.
     */
    public void back(View view) {
        finish();
    }

    private void getAllPermistion() {
        // ANSWER_PHONE_CALLS exists only from Android O, so older versions ask for three
        // permissions and newer ones ask for four.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            permistion = new String[]{Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.CALL_PHONE,
                    Manifest.permission.READ_CONTACTS};
        } else {
            permistion = new String[]{Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.CALL_PHONE,
                    Manifest.permission.READ_CONTACTS,
                    Manifest.permission.ANSWER_PHONE_CALLS};
        }
    }

    /**
     * Stops at the first missing gate and opens that gate's prompt; the prompt's reply continues
     * the chain from there.
     */
    private void checkPermission() {
        if (!AppUtils.checkAllPermission(ContactActivity.this, permistion)) {
            ActivityCompat.requestPermissions(ContactActivity.this, permistion, Constants.PERMISSION_REQUEST_CODE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Overlay is checked before notification access, matching the order used when a
            // prompt's answer comes back.
            if (!AppUtils.canDrawOverlays(ContactActivity.this)) {
                showDrawOverlayPermissionDialog();
            } else if (!AppUtils.checkNotificationAccessSettings(ContactActivity.this)) {
                showNotificationAccess();
            } else {
                adapter.setContactBackground();
            }
        } else {
            // Below M the overlay and notification checks are skipped, and the save runs once the
            // permissions are held.
            adapter.setContactBackground();
        }
    }
}
