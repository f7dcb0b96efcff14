/*
 * Shows a two-column grid of picture backgrounds from the same API call as the other lists, with
 * top and bottom ad rows spanning both columns. The static loaded flag, which FragmentAll also
 * reads, limits fetching to once until something clears it. Each resume checks connectivity with a
 * blocking retry-or-exit dialog, fetches while loaded is false, refreshes the adapter and passes
 * the stored switch value to the listener. Item clicks and add clicks both need four permissions
 * including the camera. An item click stores the item, position and delete flag so
 * onRequestPermissionsResult can open the preview after a grant. An add click clears position to
 * -1, so a grant afterwards opens nothing.
 */
package com.studio.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.colorphone.R;
import com.orhanobut.hawk.Hawk;
import com.studio.Constants;
import com.studio.adapters.PictureAdapter;
import com.studio.model.Background;
import com.studio.model.BackgroundResponse;
import com.studio.screens.BackgroundPreviewScreen.BackgroundPreviewActivity;
import com.studio.screens.MainScreen.MainContract;
import com.studio.util.ApiBackground;
import com.studio.util.ApiClient;
import com.studio.util.AppUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentPicture extends Fragment implements MainContract.ImageSelected {

    /**
     * Static and shared with FragmentAll, which fetches again while this is false; onAddClick
     * clears it so the list reloads on the next resume.
     */
    public static boolean loaded = false;
    RecyclerView gvBackground;
    GridLayoutManager mLayoutManager;
    ProgressBar progressbar;
    PictureAdapter pictureAdapter;

    int width = 0;

    private boolean delete = false;

    /**
     * -1 means no item click is pending: nothing yet, or an add click came last.
     */
    int position = -1;

    MainContract.FragmentListener fragmentListener;
    Background background;

    public void setFragmentListener(MainContract.FragmentListener fragmentListener) {
        this.fragmentListener = fragmentListener;
    }

    public FragmentPicture() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_picture, container, false);

        onView(v);
        onEvent();

        return v;
    }

    private void onView(View v) {
        gvBackground = v.findViewById(R.id.gv_background);
        progressbar = v.findViewById(plugin.code.R.id.progress_bar);
    }

    @Override
    public void onResume() {
        super.onResume();
        checkInternetConnection();
        // Any exception from the adapter refresh or the listener call is ignored, so resume always
        // completes.
        try {
            if (pictureAdapter != null) {
                pictureAdapter.notifyDataSetChanged();
            }
            if (Hawk.contains("status_on_off") && fragmentListener != null) {
                fragmentListener.onSwitchChange(Hawk.get("status_on_off"));
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code REFEST_ACTIVITY triggers a refresh. The adapter exists only after the
        // first successful load.
        if (resultCode == Constants.REFEST_ACTIVITY) {
            pictureAdapter.notifyDataSetChanged();
        }
    }

    /**
     * "Try again" runs this check again and cancel ends the process with status 1; unlike
     * FragmentAll, only this fragment's own flag decides whether to fetch.
     */
    private void checkInternetConnection() {
        if (!isOnline()) {
            new AlertDialog.Builder(getActivity()).setCancelable(false).setMessage(R.string.no_internet_connection).setPositiveButton(R.string.trygagain, (dialog, which) -> checkInternetConnection()).setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                System.exit(1);
            }).show();
        } else {
            if (!loaded) {
                loadImageFromApi();
            }
        }
    }

    /**
     * A network that is still connecting counts as online; it needs an attached activity.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        @SuppressLint("MissingPermission") NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    private void loadImageFromApi() {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        width = metrics.widthPixels;
        ApiClient.getClient().create(ApiBackground.class).getImageList().enqueue(new Callback<BackgroundResponse>() {
            @Override
            public void onResponse(Call<BackgroundResponse> call, Response<BackgroundResponse> response) {
                // Retrofit delivers this on the main thread; the spinner hides on any response,
                // even one without a body.
                progressbar.setVisibility(View.GONE);
                // An error status or an empty answer has no body and no list; loaded stays false,
                // so the next resume fetches again.
                if (response.body() == null) return;
                ArrayList<Background> backgrounds = response.body().getResult();
                // If the fragment left its activity while the call ran, nothing is built and
                // loaded stays false.
                if (getActivity() != null && !getActivity().isDestroyed()) {
                    mLayoutManager = new GridLayoutManager(getActivity(), 2);
                    pictureAdapter = new PictureAdapter(getActivity(), backgrounds, width, FragmentPicture.this);

                    // The top and bottom ad rows span the full row, all others take one column
                    mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            // With two spans, an ad row takes both columns and content items pair
                            // up at one column each.
                            switch (pictureAdapter.getItemViewType(position)) {
                                case PictureAdapter.CONTENT_TYPE:
                                    return 1;
                                case PictureAdapter.AD_TYPE_TOP:
                                case PictureAdapter.AD_TYPE_BOTTOM:
                                    return 2;
                                default:
                                    return 1;
                            }
                        }
                    });

                    gvBackground.setLayoutManager(mLayoutManager);
                    pictureAdapter.notifyDataSetChanged();
                    gvBackground.setAdapter(pictureAdapter);
                    // Set only after the grid is attached, so checkInternetConnection fetches
                    // again until a load succeeds.
                    loaded = true;
                }
            }

            // A failed call leaves the spinner visible and loaded false, so the next resume tries
            // again.
            @Override
            public void onFailure(Call<BackgroundResponse> call, Throwable t) {
            }
        });
    }

    private void onEvent() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Must match the four permissions requested in onItemClick and onAddClick.
        String[] permission = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.CAMERA};
        if (grantResults.length > 0) {
            // Both a full grant and this fragment's request code are needed. Any other outcome
            // falls through to the repeated request below.
            if (AppUtils.checkAllPermissionGrand(grantResults) && requestCode == Constants.PERMISSION_REQUEST_CODE) {
                // After onAddClick position is -1, so a grant only closes the request and the user
                // must tap add again.
                if (position != -1) {
                    if (fragmentListener != null) {
                        fragmentListener.onItemClick("Fragment Picture", position);
                    }
                    Intent intent = new Intent(getContext(), BackgroundPreviewActivity.class);
                    intent.putExtra("image_click", position);
                    // The preview is always sent the "picture" flag and a one-item list holding
                    // the saved background.
                    intent.putExtra("picture", true);
                    ArrayList<Background> backgrounds = new ArrayList<>();
                    backgrounds.add(background);
                    intent.putExtra("image_list", backgrounds);
                    if (delete) {
                        intent.putExtra("delete", true);
                    }
                    startActivity(intent);
                }
            } else {
                // A denial or other request code asks again for the full set while the system can
                // still show the request; a permanent denial would come straight back here without
                // end.
                if (AppUtils.canAskAgain(this, permission)) requestPermissions(permission, Constants.PERMISSION_REQUEST_CODE);
            }
        }
    }

    @Override
    public void onItemClick(ArrayList<Background> images, int position, boolean delete) {
        // Saved before the permission check so that a later grant can open this same item.
        this.background = images.get(position);
        this.position = position;
        this.delete = delete;

        String[] permission = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.CAMERA};

        // Missing any one of the four permissions sends the whole set to the system prompt.
        if (!AppUtils.checkAllPermission(getContext(), permission)) {
            requestPermissions(permission, Constants.PERMISSION_REQUEST_CODE);
        } else {
            if (fragmentListener != null) {
                fragmentListener.onItemClick("Fragment Picture", position);
            }
            Intent intent = new Intent(getContext(), BackgroundPreviewActivity.class);
            intent.putExtra("image_click", position);
            intent.putExtra("picture", true);
            // The same item already saved in the background field, read again from the list.
            Background background = images.get(position);
            ArrayList<Background> backgrounds = new ArrayList<>();
            backgrounds.add(background);
            intent.putExtra("image_list", backgrounds);
            if (delete) {
                intent.putExtra("delete", true);
            }
            startActivity(intent);
        }
    }

    @Override
    public void onAddClick() {

        // Clears any pending item so that a permission grant after an add click opens no preview.
        position = -1;

        String[] permission = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.CAMERA};

        if (!AppUtils.checkAllPermission(getContext(), permission)) {
            requestPermissions(permission, Constants.PERMISSION_REQUEST_CODE);
        } else {
            if (fragmentListener != null) {
                fragmentListener.onAddPictureClick();
            }
            // Cleared only when permissions are held and the listener was told, so the next resume
            // fetches the list again.
            loaded = false;
        }
    }

    /**
     * Needs a completed load first, because pictureAdapter is only assigned in onResponse.
     */
    public void refreshList() {
        pictureAdapter.notifyDataSetChanged();
    }
}
