/*
 * Supplies a grid of backgrounds to a RecyclerView. The constructor drops image entries, moves
 * entries whose name contains video to the front, reads the user's saved videos from the database,
 * and builds one list: position 0 is a top ad, position 2 is an add tile, the last position is a
 * bottom ad, and content tiles fill the rest. getItemViewType maps positions to these kinds,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it, reporting taps
 * through the ImageSelected callback. Until a first download succeeds, construction also downloads
 * one video and stores it through Hawk and a saved-table row.
 */
package com.studio.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.colorphone.R;
import com.bumptech.glide.Glide;
import com.cunoraz.gifview.library.GifView;
import com.facebook.appevents.AppEventsLogger;
import com.jakewharton.rxbinding2.view.RxView;
import com.koushikdutta.ion.Ion;
import com.makeramen.roundedimageview.RoundedImageView;
import com.orhanobut.hawk.Hawk;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.studio.firebase.AppRemoteConfig;
import com.studio.model.Background;
import com.studio.model.BackgroundSaved;
import com.studio.model.Video;
import com.studio.screens.MainScreen.MainContract;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import team.v2.remote.TeamAdxManager;

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int CONTENT_TYPE = 0;
    public static final int ADDNEW_TYPE = 2;
    public static final int ADS_CHECKING = 3;
    /**
     * The two ad types share one layout and holder. They differ only in the placement key that the
     * bind step passes to the ad manager.
     */
    public static final int AD_TYPE_TOP = 10;
    public static final int AD_TYPE_BOTTOM = 11;
    private Context context;
    /**
     * The display list built by importBackgrounds and addVideo. It holds the ad and add tile
     * placeholder entries as well as content, so getItemCount counts them too.
     */
    private ArrayList<Background> result;
    /**
     * Tile sizes come from this width: each tile is half of it wide and two thirds of it plus 20
     * tall.
     */
    private int widthScreen;
    private Typeface font1, font2;
    private AppEventsLogger appEventsLogger;
    private MainContract.ImageSelected onImageClick;
    private boolean adsFirtLoaded = false;
    /**
     * The number of user videos at the front of the list, set in addVideo. processContent uses it
     * to place the new badge.
     */
    private int countVideoOfUser = 0;
    AppRemoteConfig config;
    /**
     * How many server videos after the user's ones get the new badge.
     */
    private static final int COUNT_VIDEO_HOT = 4;

    @Override
    public int getItemCount() {
        return result.size();
    }

    /**
     * The passed list is changed in place, because importBackgrounds removes its image entries.
     */
    public VideoAdapter(Context context, ArrayList<Background> result, int widthScreen, MainContract.ImageSelected onImageClick) {
        this.context = context;
        this.widthScreen = widthScreen;
        this.onImageClick = onImageClick;
        this.result = new ArrayList<>();
        // Must run before the get(3) below, which needs a real entry there: with fewer than five
        // entries after building, slot 3 is the bottom ad or past the end, and nothing is
        // downloaded.
        importBackgrounds(result);
        // The fonts are loaded once here and reused by every bind.
        font1 = Typeface.createFromAsset(context.getAssets(), "fonts/font1.ttf");
        font2 = Typeface.createFromAsset(context.getAssets(), "fonts/font2.ttf");
        appEventsLogger = AppEventsLogger.newLogger(context);
        config = AppRemoteConfig.getInstance();
        // Until FIRT_INSTALL is stored, every construction starts the default download again. The
        // flag is written only when the download succeeds.
        if (!Hawk.contains("FIRT_INSTALL") && this.result.size() > 4) {
            downloadDefaultVideo(this.result.get(3));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemview;
        // Stays null for any view type not listed below.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case CONTENT_TYPE:
                itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_view, parent, false);
                viewHolder = new ContentHolder(itemview, context);
                break;
            case ADDNEW_TYPE:
                itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add, parent, false);
                viewHolder = new AddDataHolder(itemview, context);
                break;
            case ADS_CHECKING:
                // ADS_CHECKING reuses the content tile layout, since its holder binds the same
                // image and label ids.
                itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_view, parent, false);
                viewHolder = new AdsCheckingHolder(itemview);
                break;
            case AD_TYPE_TOP:
                itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.ads_google, parent, false);
                viewHolder = new AdsHolder(itemview, context);
                break;
            case AD_TYPE_BOTTOM:
                itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.ads_google, parent, false);
                viewHolder = new AdsHolder(itemview, context);
                break;

        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Placeholder slots have entries too, so get(position) is in range for every position up
        // to getItemCount. The ad and add tile cases do not use the entry.
        Background imageInfo = result.get(position);
        // This calls the adapter's own getItemViewType, so each branch matches the holder that
        // onCreateViewHolder built for the position.
        switch (getItemViewType(position)) {
            case ADS_CHECKING:
                ((AdsCheckingHolder) holder).onBind(position, imageInfo);
                break;
            case CONTENT_TYPE:
                processContent(holder, position, imageInfo);
                break;
            case ADDNEW_TYPE:
                processAddnewBackground(holder);
                break;
            case AD_TYPE_TOP:
                ((AdsHolder) holder).loadAdsTop();
                break;
            case AD_TYPE_BOTTOM:
                ((AdsHolder) holder).loadAdsBottom();
        }


    }

    private void processAddnewBackground(RecyclerView.ViewHolder holder) {
        AddDataHolder holder1 = (AddDataHolder) holder;
        holder1.item.setBackgroundResource(R.drawable.bg_add_video);
        holder1.imgBackground.setBackgroundColor(Color.TRANSPARENT);
        holder1.txtAdd.setTypeface(font2);
        holder1.txtAdd.setText(context.getString(R.string.add_video));
        // For example, with widthScreen 1080 the image is 540 wide and 1080*2/3+20 = 740 tall.
        holder1.imgBackground.getLayoutParams().width = widthScreen / 2;
        holder1.imgBackground.getLayoutParams().height = widthScreen * 2 / 3 + 20;
        // The lock overlay shows until video_ads is stored as true; a missing key reads as false.
        if (Hawk.get("video_ads", false)) {
            holder1.layoutLock.setVisibility(View.GONE);
        } else {
            holder1.layoutLock.setVisibility(View.VISIBLE);
        }
        // A tap only asks the callback to start adding; unlike content tiles, no list or position
        // is passed.
        RxView.clicks(holder1.imgBackground).subscribe(o -> onImageClick.onAddClick());
    }

    private void processContent(RecyclerView.ViewHolder holder, int position, Background imageInfo) {
        ContentHolder viewHolder = (ContentHolder) holder;
        viewHolder.txtPhone.setTypeface(font1);
        viewHolder.txtName.setTypeface(font2);
        viewHolder.imgBackground.getLayoutParams().width = widthScreen / 2;
        viewHolder.imgBackground.getLayoutParams().height = widthScreen * 2 / 3 + 20;
        if (countVideoOfUser == 0) {
            // With no user videos, the badge covers slots below 5, which are content slots 1, 3
            // and 4: the first three server videos.
            if (position < 5) {
                viewHolder.imgNew.setVisibility(View.VISIBLE);
                viewHolder.imgNew.play();
            } else {
                viewHolder.imgNew.setVisibility(View.GONE);
                // The badge is paused as well as hidden, so a recycled row that leaves the badge
                // range stops animating.
                viewHolder.imgNew.pause();
            }
        } else {
            // With user videos, the badge marks the COUNT_VIDEO_HOT slots right after them and the
            // add tile. For example, with 3 user videos it covers positions 5 to 8.
            if (position > countVideoOfUser + 1) {
                if (position < (countVideoOfUser + COUNT_VIDEO_HOT + 2)) {
                    viewHolder.imgNew.setVisibility(View.VISIBLE);
                    viewHolder.imgNew.play();
                } else {
                    viewHolder.imgNew.setVisibility(View.GONE);
                    viewHolder.imgNew.pause();
                }
            } else {
                viewHolder.imgNew.setVisibility(View.GONE);
                viewHolder.imgNew.pause();
            }
        }
        // thumbnail(0.001f) first shows a copy at one thousandth of full size while the full image
        // loads.
        Glide.with(holder.itemView.getContext()).load(imageInfo.getThumbUrl()).
                thumbnail(0.001f).into(viewHolder.imgBackground);
        // Marks the tile whose name equals CURRENT_URL. When the key is absent, the check
        // mark's visibility is not touched.
        if (Hawk.contains("CURRENT_URL")) {
            if (Hawk.get("CURRENT_URL").equals(imageInfo.getName()))
                viewHolder.imgDone.setVisibility(View.VISIBLE);
            else viewHolder.imgDone.setVisibility(View.GONE);
        }
        // position and imageInfo are captured at this bind, so the callback gets the slot as it
        // was last bound. addVideo sets isDelete on the user's videos.
        RxView.clicks(viewHolder.imgBackground)
                .subscribe(o -> onImageClick.onItemClick(result, position, imageInfo.isDelete()));
    }

    @Override
    public int getItemViewType(int position) {
        int view_type = CONTENT_TYPE;
        // Position 2 is tested first. So in the smallest list, which has three entries (top ad,
        // one blank, end entry), the last slot shows as the add tile, not the bottom ad.
        if (position == 2) {
            view_type = ADDNEW_TYPE;
        } else if (position == 0) view_type = AD_TYPE_TOP;
        else if (position == result.size() - 1) view_type = AD_TYPE_BOTTOM;
        return view_type;
    }

    /**
     * ButterKnife.bind finds VideoAdapter$ContentHolder_ViewBinding by name and fills the
     * annotated fields through it, so every id here must exist in item_grid_view.
     */
    public static class ContentHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_done)
        ImageView imgDone;
        @BindView(R.id.txtName)
        TextView txtName;
        @BindView(R.id.txtPhone)
        TextView txtPhone;
        @BindView(R.id.item)
        RelativeLayout item;
        @BindView(R.id.img_background)
        RoundedImageView imgBackground;
        @BindView(R.id.layoutBottom)
        RelativeLayout layoutBottom;
        Context context;
        @BindView(R.id.img_new)
        GifView imgNew;

        public ContentHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Holds the add tile from item_add; layoutLock is the overlay that processAddnewBackground
     * shows or hides.
     */
    public static class AddDataHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_background)
        RoundedImageView imgBackground;
        @BindView(R.id.txt_add)
        TextView txtAdd;
        @BindView(R.id.img_add)
        ImageView imgAdd;
        @BindView(R.id.item)
        RelativeLayout item;
        @BindView(R.id.layout_lock)
        RelativeLayout layoutLock;
        Context context;

        public AddDataHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            ButterKnife.bind(this, itemView);
        }


    }

    /**
     * Not static, so onBind and itemClick can read the adapter's fonts, widthScreen, result list
     * and callback.
     */
    public class AdsCheckingHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_background)
        RoundedImageView imgBackground;
        @BindView(R.id.txtPhone)
        TextView txtPhone;
        @BindView(R.id.txtName)
        TextView txtName;
        int position;
        Background background;

        /**
         * Stores the position and entry for itemClick, which its binding wires to taps on the
         * image.
         */
        void onBind(int position, Background background) {
            this.position = position;
            this.background = background;
            txtName.setTypeface(font2);
            txtPhone.setTypeface(font1);
            imgBackground.getLayoutParams().width = widthScreen / 2;
            imgBackground.getLayoutParams().height = widthScreen * 2 / 3 + 20;
            // The Glide load is queued on the image view and runs on the main thread after this
            // bind returns, using the adapter's context.
            imgBackground.post(new Runnable() {
                @Override
                public void run() {
                    Glide.with(context).load(background.getThumbUrl()).
                            thumbnail(0.001f).into(imgBackground);

                }
            });
        }

        @OnClick(R.id.img_background)
        void itemClick() {
            onImageClick.onItemClick(result, position, background.isDelete());
        }

        AdsCheckingHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Both ad slots use this holder. Each bind creates a new TeamAdxManager and asks it to fill
     * mainLayout for the slot's placement key.
     */
    class AdsHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.native_ad_container_fb)
        LinearLayout nativeAdContainer;
        Context context;
        @BindView(R.id.mainAds)
        LinearLayout mainLayout;
        @BindView(R.id.native_ad_container_gg)
        LinearLayout nativeContainerGG;

        AdsHolder(View view, Context context) {
            super(view);
            this.context = context;
            ButterKnife.bind(this, view);
        }

        private void loadAdsTop() {
            new TeamAdxManager(context).showAdx(context, "video_adaptor_top", 0, mainLayout);

        }

        private void loadAdsBottom() {
            new TeamAdxManager(context).showAdx(context, "video_adaptor_bottom", 0, mainLayout);

        }
    }

    /**
     * Downloads the entry to Downloads/ColorPhone/Videos/<name>.mp4. When the download succeeds,
     * the entry is recorded as the selected background.
     */
    private void downloadDefaultVideo(Background background) {
        File folder = new File(Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                + File.separator + "ColorPhone" + File.separator + "Videos" + File.separator);
        File videoFile = new File(folder, background.getName() + ".mp4");
        // Any file left from an earlier attempt is deleted, so each download starts from a new
        // empty file.
        if (videoFile.exists()) videoFile.delete();
        if (!videoFile.exists()) {
            // Creates any missing folders. If that fails, createNewFile throws below, only the
            // trace is printed, and the download still starts.
            videoFile.getParentFile().mkdirs();
            try {
                boolean isFileCreated = videoFile.createNewFile();
                // createNewFile returns false when the path already exists; the delete-and-create
                // retry covers a file that appeared after the check.
                if (!isFileCreated) {
                    videoFile.delete();
                    videoFile.createNewFile();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Ion writes the content at getFileUrl into videoFile asynchronously, and the callback
        // receives either the error or the written file.
        Ion.with(context).load(background.getFileUrl()).write(videoFile).
                setCallback((e, downloadedFile) -> {
                    // A failed download records nothing, so the next construction tries again.
                    if (e != null) return;
                    Hawk.put("url_image", background.getName());
                    Hawk.put("url", videoFile.getAbsolutePath());
                    Hawk.put("type", background.getType());
                    Hawk.put("CURRENT_URL", background.getName());
                    // Index 3 matches the entry the constructor passed in.
                    Hawk.put("position_selected", 3);
                    Hawk.put("enabled", 1);
                    // Every BackgroundSaved row is cleared before the one for this entry is saved,
                    // so the table ends with one background record.
                    Delete.tables(BackgroundSaved.class);
                    new BackgroundSaved("background", background.getName()).save();
                    // Written last, so the constructor retries until a download has succeeded.
                    Hawk.put("FIRT_INSTALL", true);
                });
    }

    /**
     * Builds this.result from the server list and the user's saved videos; addVideo adds the ad
     * and add tile placeholders.
     */
    private void importBackgrounds(ArrayList<Background> result) {
        Vector<Background> videoDefaul = new Vector<>();
        for (int i = 0; i < result.size(); i++) {
            // Image entries are removed from the caller's list; i-- keeps the loop on the entry
            // that slides into index i.
            if (result.get(i).getType().equals("image")) {
                result.remove(i);
                i--;
            } else {
                // Entries whose name contains video are held back and put in front after the loop;
                // the others keep their order.
                if (result.get(i).getName().contains("video")) {
                    videoDefaul.add(result.get(i));

                } else
                    this.result.add(result.get(i));
            }
        }
        // Each is inserted at index 0, so they end up reversed: held entries A then B give B, A,
        // then the rest.
        for (Background b : videoDefaul) {
            this.result.add(0, b);
        }

        // If no non-image entry was kept, index 1 is past the end and the blank entry goes at 0.
        this.result.add(Math.min(1, this.result.size()), new Background("", "", "", ""));
        // Reads every Video row; addVideo turns them into user tiles at the front.
        addVideo(SQLite.select().from(Video.class).queryList());
    }

    private void addVideo(List<Video> videoList) {
        // Removes the blank entry that importBackgrounds put at index 1 (or 0 in an empty list).
        result.remove(Math.min(1, result.size() - 1));
        // Each user video is inserted at index 0, so the last row read comes first: rows X, Y give
        // Y, X, then the server entries.
        for (int i = 0; i < videoList.size(); i++) {
            Video video = videoList.get(i);
            Background background = new Background("video", video.getName(), video.getImageUrl(),
                    video.getVideoUrl());
            // Marks the entry as a user video; the tap callback receives this flag.
            background.setDelete(true);
            result.add(0, background);
        }
        countVideoOfUser = videoList.size();
        // Adds a blank entry at index 1 (0 in an empty list), which the empty entry put at index 0
        // for the top ad moves to index 2, under the add tile. The empty entry appended at the end
        // is the slot drawn as the bottom ad.
        result.add(Math.min(1, result.size()), new Background("", "", "", ""));
        // Final layout with user videos X, Y and server entry A: top ad, Y, add tile, X, A, bottom
        // ad. With no user videos and server entries A, B: top ad, A, add tile, B, bottom ad.
        result.add(0, new Background());
        result.add(new Background());
        // Redraws every row, since the whole list was built at once.
        notifyDataSetChanged();
    }
}
