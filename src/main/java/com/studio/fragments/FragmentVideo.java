/*
 * Shows video backgrounds from a web API in a two-column grid and opens a preview screen when one
 * is tapped, but only once four permissions are granted. Each resume checks connectivity: offline
 * it shows a blocking dialog, and online it fetches the list unless the static loaded flag says a
 * fetch has already succeeded. A tap goes through onItemClick, which reads a stored JSON unlock
 * array to choose a lock index, and then through openPreview. openPreview stores the selection in
 * fields so that onRequestPermissionsResult can launch the same preview after a grant. onAddClick
 * clears loaded, so the list is fetched again on the next resume.
 */
package com.studio.fragments;

import static android.Manifest.permission.ACCESS_NETWORK_STATE;
import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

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
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.colorphone.R;
import com.orhanobut.hawk.Hawk;
import com.studio.Constants;
import com.studio.adapters.VideoAdapter;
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

public class FragmentVideo extends Fragment implements MainContract.ImageSelected {
    RecyclerView gvBackground;
    Background background;
    ProgressBar progressbar;
    private GridLayoutManager mLayoutManager;
    int width = 0;
    VideoAdapter videoAdapter;
    MainContract.FragmentListener fragmentListener;
    private boolean delete = false;
    /**
     * Static, so it is shared by every instance: after one successful fetch, later resumes skip
     * fetching, even in a new fragment, until onAddClick resets it.
     */
    public static boolean loaded;
    /**
     * position and indexInJSONArray hold the pending selection for onRequestPermissionsResult; -1
     * in position means no item is waiting.
     */
    int position = -1;
    int indexInJSONArray = -1;

    /**
     * Every use of the listener is null-checked, so without a listener the grid and previews still
     * work and only the callbacks are skipped.
     */
    public void setFragmentListener(MainContract.FragmentListener fragmentListener) {
        this.fragmentListener = fragmentListener;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video, container, false);
        onView(view);
        onEvent();
        return view;
    }

    private void onEvent() {

    }

    private void onView(View view) {
        gvBackground = view.findViewById(R.id.gv_background);
        // This id comes from another module's R class, not from the app's own R.
        progressbar = view.findViewById(plugin.code.R.id.progress_bar);
    }


    @Override
    public void onResume() {
        super.onResume();
        checkInternetConnection();
        try {
            if (videoAdapter != null) {
                // Rebinds the already loaded items on every return to the screen; the adapter is
                // null until the first successful fetch.
                videoAdapter.notifyDataSetChanged();
            }
            // Any exception thrown by the adapter, the stored value or the listener is swallowed,
            // so resume carries on.
            if (Hawk.contains("status_on_off")) {
                if (fragmentListener != null) {
                    fragmentListener.onSwitchChange(Hawk.get("status_on_off"));
                }
            }

        } catch (Exception e) {
        }

    }

    private void checkInternetConnection() {
        if (!isOnline()) {
            // The dialog cannot be dismissed: Try again runs the whole check again, and shows a
            // new dialog if still offline; Cancel ends the process with System.exit.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setCancelable(false).setMessage(R.string.no_internet_connection)
                    .setPositiveButton(R.string.trygagain, (dialog, which) -> {
                        checkInternetConnection();
                    })
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                        System.exit(1);
                    });
            builder.show();
        } else {
            // A fetch already in flight does not set loaded, so a resume before its response
            // arrives starts a second request.
            if (!loaded) {
                loadImageFromApi();
            }
        }
    }

    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // getActivity() must be non-null here; a network that is still connecting also counts as
        // online.
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    private void loadImageFromApi() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The screen width is read before the request and handed to the adapter along with the
        // list.
        width = displayMetrics.widthPixels;
        ApiClient.getClient().create(ApiBackground.class).getImageList().enqueue(new Callback<BackgroundResponse>() {
            @Override
            public void onResponse(Call<BackgroundResponse> call, Response<BackgroundResponse> response) {
                // The spinner is hidden for every HTTP response, error statuses included.
                progressbar.setVisibility(View.GONE);
                BackgroundResponse backgroundResponse = response.body();
                // An error status or an empty answer has no body and no list; loaded stays false,
                // so the next resume fetches again.
                if (backgroundResponse == null) return;
                ArrayList<Background> backgroundList = backgroundResponse.getResult();
                // The response can arrive after the activity is gone; returning here leaves loaded
                // false.
                if (getActivity() == null || getActivity().isDestroyed())
                    return;

                mLayoutManager = new GridLayoutManager(getActivity(), 2);
                videoAdapter = new VideoAdapter(getActivity(), backgroundList, width, FragmentVideo.this);
                // With two spans, a top ad at position 0 gets span 2 and fills its row alone,
                // while items at positions 1 and 2 get span 1 each and share the next row.
                mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // the top and bottom ad rows take the full row
                        switch (videoAdapter.getItemViewType(position)) {
                            case VideoAdapter.AD_TYPE_TOP:
                            case VideoAdapter.AD_TYPE_BOTTOM:
                                return 2;
                            default:
                                return 1;
                        }
                    }
                });
                gvBackground.setLayoutManager(mLayoutManager);
                videoAdapter.notifyDataSetChanged();
                gvBackground.setAdapter(videoAdapter);
                // Set only after the adapter is attached, so any earlier return leaves the fetch
                // to be retried on a later resume.
                loaded = true;
            }


            // A network failure leaves the spinner showing and loaded false, so the next resume
            // tries again.
            @Override
            public void onFailure(Call<BackgroundResponse> call, Throwable t) {

            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The same four permissions that openPreview and onAddClick request.
        String[] PERMISSIONS = {READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, ACCESS_NETWORK_STATE, CAMERA};

        // An empty grantResults (an interrupted request) does nothing. A denial asks again with
        // the same request code while the system can still show the request; a permanent denial
        // would come straight back here without end.
        if (grantResults.length > 0) {
            // On a grant, the preview is rebuilt from the fields that openPreview stored; here
            // image_click is the stored position unchanged, whereas openPreview maps 0 to 1.
            if (AppUtils.checkAllPermissionGrand(grantResults) && requestCode == Constants.PERMISSION_REQUEST_CODE) {
                // When position is -1, for example after a request from onAddClick before any tap,
                // a grant opens nothing and does not call onAddVideoClick.
                if (position != -1) {
                    if (fragmentListener != null) {
                        fragmentListener.onItemClick("Fragment Video", position);
                    }
                    Intent intent = new Intent(getContext(), BackgroundPreviewActivity.class);
                    intent.putExtra("image_click", position);
                    intent.putExtra("video", true);
                    ArrayList<Background> backgrounds = new ArrayList<>();
                    backgrounds.add(background);
                    intent.putExtra("image_list", backgrounds);
                    intent.putExtra("video_lock", indexInJSONArray);
                    if (delete) {
                        intent.putExtra("delete", true);
                    }
                    startActivity(intent);
                }
            } else {
                if (AppUtils.canAskAgain(this, PERMISSIONS)) requestPermissions(PERMISSIONS, Constants.PERMISSION_REQUEST_CODE);
            }
        }

    }

    @Override
    public void onItemClick(ArrayList<Background> arrayList, int positionImage, boolean delete) {
        // This local shadows the field; openPreview copies it into the field.
        Background background = arrayList.get(positionImage);

        if (background.getName().contains("video")) {
            // The number after "video" is made zero-based: for example, "video3" gives index 2.
            // Any other text left after the removal makes parseInt throw NumberFormatException,
            // which is not caught here.
            int index = Integer.parseInt(background.getName().replace("video", "")) - 1;
            // The unlock state is stored as JSON array text; a missing or empty value counts as
            // four locked entries.
            String unlocked = Hawk.get("unlock", "");
            if (unlocked.length() == 0) {
                unlocked = "[0, 0, 0, 0]";
            }
            try {

                JSONArray jsonArray = new JSONArray(unlocked);
                // 1 means unlocked, and the preview gets lock index -1. An index outside the
                // array, for example "video5" giving 4 against four entries, throws JSONException
                // and also opens with -1.
                if (jsonArray.getInt(index) == 1) {
                    openPreview(background, positionImage, delete, -1);
                } else {
                    // A locked index becomes the lock index itself. If the stored array has more
                    // than four entries, a locked index of 4 or more matches no case and nothing
                    // opens.
                    switch (index) {
                        case 0:
                            openPreview(background, positionImage, delete, 0);
                            break;
                        case 1:
                            openPreview(background, positionImage, delete, 1);
                            break;
                        case 2:
                            openPreview(background, positionImage, delete, 2);
                            break;
                        case 3:
                            openPreview(background, positionImage, delete, 3);
                            break;
                    }
                }
            } catch (JSONException e) {
                openPreview(background, positionImage, delete, -1);
            }
        } else {
            openPreview(background, positionImage, delete, -1);
        }


    }

    /**
     * Stores the arguments first because when permissions are missing the preview is opened later
     * from onRequestPermissionsResult, which reads these fields. All requests here use
     * PERMISSION_REQUEST_CODE.
     */
    private void openPreview(Background background, int positionImage, boolean delete, int indexPackage) {
        this.background = background;
        position = positionImage;
        this.delete = delete;
        indexInJSONArray = indexPackage;
        String[] PERMISSIONS = {READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, ACCESS_NETWORK_STATE, CAMERA};
        // When permissions are missing, nothing opens now; the launch happens in
        // onRequestPermissionsResult after a grant.
        if (!AppUtils.checkAllPermission(getContext(), PERMISSIONS)) {
            requestPermissions(PERMISSIONS, Constants.PERMISSION_REQUEST_CODE);
        } else {
            if (fragmentListener != null) {
                fragmentListener.onItemClick("Fragment Video", positionImage);
            }
            Intent intent = new Intent(getContext(), BackgroundPreviewActivity.class);
            // Position 0 is sent as 1 and every other position as is: 0→1, 1→1, 5→5.
            intent.putExtra("image_click", positionImage == 0 ? positionImage + 1 : positionImage);
            intent.putExtra("video", true);
            ArrayList<Background> backgrounds = new ArrayList<>();
            backgrounds.add(background);
            intent.putExtra("image_list", backgrounds);
            if (delete) {
                intent.putExtra("delete", true);
            }
            // -1 marks an unlocked video; 0 to 3 is the locked index chosen in onItemClick.
            intent.putExtra("video_lock", indexPackage);
            startActivity(intent);
        }
    }

    @Override
    public void onAddClick() {
        String[] PERMISSIONS = {READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, ACCESS_NETWORK_STATE, CAMERA};
        if (!AppUtils.checkAllPermission(getContext(), PERMISSIONS)) {
            requestPermissions(PERMISSIONS, Constants.PERMISSION_REQUEST_CODE);
        } else {
            // Clearing loaded makes the next onResume fetch the list again.
            loaded = false;
            if (fragmentListener != null) {
                fragmentListener.onAddVideoClick();
            }
        }
    }


    public void refreshList() {
        // videoAdapter is null until the first successful fetch, so calling this earlier throws
        // NullPointerException.
        videoAdapter.notifyDataSetChanged();
    }
}
