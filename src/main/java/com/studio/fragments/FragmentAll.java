/*
 * Shows a two-column grid of backgrounds fetched from the API, with top and bottom ad rows
 * spanning both columns. Each resume checks connectivity with a blocking dialog that retries or
 * exits the process. It fetches again while the static loadeds flag, or either sibling fragment's
 * loaded flag, is false. It then refreshes the adapter and passes the stored on/off switch value
 * to the listener. A click works out a lock index from the "unlock" JSON array kept in Hawk;
 * openPreview then either starts the preview activity or saves the item, position, delete flag and
 * lock index in fields and requests permissions. onRequestPermissionsResult reads those fields to
 * finish the same launch.
 */
package com.studio.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.colorphone.R;
import com.orhanobut.hawk.Hawk;
import com.studio.Constants;
import com.studio.adapters.AllAdapter;
import com.studio.model.Background;
import com.studio.model.BackgroundResponse;
import com.studio.screens.BackgroundPreviewScreen.BackgroundPreviewActivity;
import com.studio.screens.MainScreen.MainContract;
import com.studio.util.ApiBackground;
import com.studio.util.ApiClient;
import com.studio.util.AppUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentAll extends Fragment implements MainContract.ImageSelected {

    /**
     * Static, so it is shared by every instance and outlives a recreated fragment; it is set true
     * only once a response with a body reaches a live activity.
     */
    public static boolean loadeds = false;
    RecyclerView gvBackground;
    AllAdapter allAdapter;
    private GridLayoutManager mLayoutManager;
    ProgressBar progressbar;
    /**
     * The item, position and delete flag are saved by openPreview so that
     * onRequestPermissionsResult can launch the same preview after the user grants access.
     */
    Background background;
    private boolean delete = false;
    MainContract.FragmentListener fragmentListener;

    /**
     * -1 means no click is pending, and a permission grant then launches nothing.
     */
    int position = -1;
    /**
     * Screen width in pixels, read again before each fetch and handed to the adapter.
     */
    int width = 0;
    /**
     * Lock index of the pending item, saved only when permissions must be requested; -1 means
     * unlocked.
     */
    int indexInJSONArray = -1;

    public void setFragmentListener(MainContract.FragmentListener fragmentListener) {
        this.fragmentListener = fragmentListener;
    }

    public FragmentAll() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_all, container, false);
        onView(v);
        onEvent();
        return v;
    }

    private void onView(View v) {
        gvBackground = v.findViewById(R.id.gv_background);
        // The progress bar id comes from the plugin.code R class, not the app's own R.
        progressbar = v.findViewById(plugin.code.R.id.progress_bar);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs before the adapter refresh, so a fetch it starts replaces the adapter
        // asynchronously, later than the notify below.
        checkInternetConnection();
        if (allAdapter != null) {
            allAdapter.notifyDataSetChanged();
        }
        if (fragmentListener != null) {
            // The listener is told only when the key exists, so a first run with no stored value
            // leaves the switch as it is.
            if (Hawk.contains("status_on_off")) {
                fragmentListener.onSwitchChange(Hawk.get("status_on_off"));
            }
        }

    }

    /**
     * "Try again" runs this check again, possibly opening another dialog, and cancel ends the
     * process with status 1. When online, a fetch starts if this list is not loaded, or if it is
     * loaded but FragmentVideo.loaded or FragmentPicture.loaded is false; for example loadeds true
     * with FragmentPicture.loaded false still fetches and rebuilds this grid.
     */
    private void checkInternetConnection() {
        if (!isOnline()) {
            new AlertDialog.Builder(getActivity()).setCancelable(false).setMessage(R.string.no_internet_connection).setPositiveButton(R.string.trygagain, (dialog, which) -> checkInternetConnection()).setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                System.exit(1);
            }).show();
        } else {
            if (!loadeds) {
                loadImageFromApi();
            } else {
                if (!FragmentVideo.loaded || !FragmentPicture.loaded) {
                    loadImageFromApi();
                }
            }
        }
    }

    /**
     * A network that is still connecting counts as online; no active network means offline. It
     * needs an attached activity, since getActivity() is dereferenced.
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
        // Retrofit on Android runs these callbacks on the main thread, so the views can be touched
        // directly.
        ApiClient.getClient().create(ApiBackground.class).getImageList().enqueue(new Callback<BackgroundResponse>() {
            @Override
            public void onResponse(Call<BackgroundResponse> call, Response<BackgroundResponse> response) {
                // The spinner hides on any response, even one without a body.
                progressbar.setVisibility(View.GONE);
                // An error status or an empty answer has no body and no list; loadeds stays false,
                // so the next resume fetches again.
                if (response.body() == null) return;
                ArrayList<Background> backgrounds = response.body().getResult();
                // The fragment may have left its activity while the call ran; in that case nothing
                // is built and loadeds stays false.
                if (getActivity() != null && !getActivity().isDestroyed()) {
                    mLayoutManager = new GridLayoutManager(getActivity(), 2);
                    allAdapter = new AllAdapter(getActivity(), backgrounds, width, FragmentAll.this);

                    // The top and bottom ad rows span the full row, all others take one column
                    mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            // With two spans, a full-width ad row at position 0 returns 2 and
                            // fills its row, and the content items that follow pair up at 1 each.
                            switch (allAdapter.getItemViewType(position)) {
                                case AllAdapter.CONTENT_TYPE:
                                    return 1;
                                case AllAdapter.AD_TYPE_TOP:
                                case AllAdapter.AD_TYPE_BOTTOM:
                                    return 2;
                                default:
                                    return 1;
                            }
                        }
                    });

                    gvBackground.setLayoutManager(mLayoutManager);
                    gvBackground.setHasFixedSize(true);
                    // RecyclerView rejects a change to stable ids once the adapter has observers,
                    // so this must come before setAdapter.
                    allAdapter.setHasStableIds(true);
                    allAdapter.notifyDataSetChanged();
                    gvBackground.setAdapter(allAdapter);
                    // Set only here, which is what stops later resumes from fetching again.
                    loadeds = true;
                }
            }

            // A failed call leaves the spinner visible and loadeds false, so the next resume tries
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
        // Must list the same three permissions as openPreview; the checks below read
        // grantResults[0] to [2] and need all three granted.
        String[] permission = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NETWORK_STATE};
        if (grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                if (position != -1) {
                    if (requestCode == Constants.PERMISSION_REQUEST_CODE) {
                        // Stores the clicked position in Hawk under "position" before the preview
                        // opens.
                        Hawk.put("position", position);
                        if (fragmentListener != null) {
                            fragmentListener.onItemClick("Fragment All", position);
                        }
                        Intent intent = new Intent(getContext(), BackgroundPreviewActivity.class);
                        intent.putExtra("image_click", position);
                        ArrayList<Background> backgrounds = new ArrayList<>();
                        backgrounds.add(background);
                        intent.putExtra("image_list", backgrounds);
                        // The lock index that openPreview saved before it requested permissions.
                        intent.putExtra("video_lock", indexInJSONArray);
                        if (delete) {
                            intent.putExtra("delete", true);
                        }
                        // A non-empty file URL marks a video; for example an item whose
                        // getFileUrl() is "" is sent with the "picture" flag instead.
                        if (background.getFileUrl().length() > 0) {
                            intent.putExtra("video", true);
                        } else {
                            intent.putExtra("picture", true);
                        }
                        startActivity(intent);
                        // Returning here skips the request again below once the preview has
                        // started.
                        return;
                    }
                }
            }
            // A denial asks for the permissions again while the system can still show the request.
            // After a permanent denial, or a grant without a pending item or with another request
            // code, it asks no more, since the answer would come straight back here without end.
            if (AppUtils.canAskAgain(this, permission)) requestPermissions(permission, Constants.PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * A name containing "video" carries a 1-based number: "video2" gives index 1. "unlock" is read
     * from Hawk as a JSON array, and "[0, 0, 0, 0]" is used when it is missing or empty. An entry
     * of 1 opens the item unlocked (-1); otherwise indexes 0 to 3 are passed on as the lock index.
     * For example "video2" with "[1, 0, 0, 0]" reads entry 0 at index 1 and opens with lock 1. An
     * index outside the array makes getInt throw JSONException, which opens the item unlocked. A
     * name whose remainder is not an integer throws NumberFormatException, which is not caught
     * here.
     */
    @Override
    public void onItemClick(ArrayList<Background> images, int position, boolean delete) {

        Background item = images.get(position);

        if (item.getName().contains("video")) {
            int index = Integer.parseInt(item.getName().replace("video", "")) - 1;
            String string = Hawk.get("unlock", "");
            if (string.length() == 0) {
                string = "[0, 0, 0, 0]";
            }

            try {
                JSONArray jsonArray = new JSONArray(string);
                if (jsonArray.getInt(index) == 1) {
                    openPreview(item, position, delete, -1);
                } else {
                    // An index past 3 whose entry is not 1 matches no case, so nothing opens.
                    switch (index) {
                        case 0:
                            openPreview(item, position, delete, 0);
                            break;
                        case 1:
                            openPreview(item, position, delete, 1);
                            break;
                        case 2:
                            openPreview(item, position, delete, 2);
                            break;
                        case 3:
                            openPreview(item, position, delete, 3);
                            break;
                    }
                }
            } catch (JSONException e) {
                openPreview(item, position, delete, -1);
            }
        } else {
            openPreview(item, position, delete, -1);
        }
    }

    /**
     * Saves the item, position and delete flag before checking permissions, so the permission
     * callback can replay the launch. When all three permissions are already held, the preview
     * starts at once with the lock index. Otherwise only the lock index is saved as well and
     * permissions are requested.
     */
    private void openPreview(Background background, int position, boolean delete, int indexInJSONArray) {
        this.background = background;
        this.position = position;
        this.delete = delete;

        String[] permission = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NETWORK_STATE};

        if (ContextCompat.checkSelfPermission(getContext(), permission[0]) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getContext(), permission[1]) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getContext(), permission[2]) == PackageManager.PERMISSION_GRANTED) {
            if (fragmentListener != null) {
                fragmentListener.onItemClick("Fragment All", position);
            }
            Intent intent = new Intent(getContext(), BackgroundPreviewActivity.class);
            intent.putExtra("image_click", position);
            ArrayList<Background> backgrounds = new ArrayList<>();
            backgrounds.add(background);
            intent.putExtra("image_list", backgrounds);
            if (delete) {
                intent.putExtra("delete", true);
            }
            // The preview receives a one-item list holding the clicked background, together with
            // its grid position.
            intent.putExtra("video_lock", indexInJSONArray);
            startActivity(intent);
        } else {
            this.indexInJSONArray = indexInJSONArray;
            requestPermissions(permission, Constants.PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * This list does not handle add clicks, so the callback does nothing.
     */
    @Override
    public void onAddClick() {

    }
}
