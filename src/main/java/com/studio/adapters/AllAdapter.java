/*
 * Feeds a RecyclerView with background entries framed by two ad slots. The constructor reorders
 * the caller's list in place, puts the user's saved pictures and videos from the DBFlow tables in
 * front, and adds an empty Background at each end. getItemViewType maps position 0 to the top ad,
 * the last position to the bottom ad and every other position to content. onCreateViewHolder and
 * onBindViewHolder dispatch on that type, and content rows load thumbnails with Glide. A tap on an
 * image passes the whole list, the position and the entry's delete flag to the
 * MainContract.ImageSelected callback.
 */
package com.studio.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.colorphone.R;
import com.bumptech.glide.Glide;
import com.cunoraz.gifview.library.GifView;
import com.facebook.appevents.AppEventsLogger;
import com.jakewharton.rxbinding2.view.RxView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.orhanobut.hawk.Hawk;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.studio.firebase.AppRemoteConfig;
import com.studio.model.Background;
import com.studio.model.Picture;
import com.studio.model.Video;
import com.studio.screens.MainScreen.MainContract;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

import team.v2.remote.TeamAdxManager;

public class AllAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int CONTENT_TYPE = 0;
    public static final int AD_TYPE_TOP = 10;
    public static final int AD_TYPE_BOTTOM = 11;
    public static final int ADS_CHECKING = 2;
    private static final int COUNT_NEW_VIDEO = 4;
    private Context context;
    private ArrayList<Background> result;
    private int widthScreen;
    private Typeface font1, font2;
    private MainContract.ImageSelected onImageClick;
    /**
     * Number of user-saved pictures plus videos that addData places at the head of the list;
     * processContent uses it as the start of the badge range.
     */
    private int countVideoOfUser = 0;
    private AppEventsLogger appEventsLogger;
    private boolean adsFirtLoaded = false;
    private Vector<Boolean> listCheckAds;
    AppRemoteConfig config;

    /**
     * Order matters. The sort and adsVideoToTop rearrange only the entries passed in, and addData
     * then puts user items in front and the two ad placeholders at the ends. result is the
     * caller's list itself, not a copy, so the caller sees every change.
     */
    public AllAdapter(Context context, ArrayList<Background> result, int widthScreen, MainContract.ImageSelected onImageClick) {
        this.context = context;
        this.widthScreen = widthScreen;
        this.result = result;
        this.onImageClick = onImageClick;
        listCheckAds = new Vector<>();
        Collections.sort(result, new Compare());
        adsVideoToTop();
        font1 = Typeface.createFromAsset(context.getAssets(), "fonts/font1.ttf");
        font2 = Typeface.createFromAsset(context.getAssets(), "fonts/font2.ttf");
        addData(SQLite.select().from(Video.class).queryList(), SQLite.select().from(Picture.class).queryList());
        appEventsLogger = AppEventsLogger.newLogger(context);
        config = AppRemoteConfig.getInstance();
    }

    /**
     * Moves each entry whose name contains "video" to the front. Matches are collected first,
     * because removing from result inside its own for-each would break the iteration. Each match
     * is then inserted at index 0, so the matches end up reversed: v1, x, v2 becomes v2, v1, x.
     */
    private void adsVideoToTop(){
        Vector<Background> tempListAds = new Vector<>();
        for (Background background : result) {
            if (background.getName().contains("video"))
                tempListAds.add(background);
        }
        for (Background ads : tempListAds)
            result.remove(ads);
        for (Background ads : tempListAds)
            result.add(0, ads);
    }

    /**
     * Wraps each Picture and Video row in a Background marked deletable and inserts it at index 0,
     * pictures first. Videos therefore end up ahead of pictures and each group is reversed:
     * pictures p1, p2 and video v1 become v1, p2, p1. A picture's image URL is passed for both URL
     * arguments.
     */
    private void addData(List<Video> videos, List<Picture> pictures) {
        for (int i = 0; i < pictures.size(); i++) {
            Picture picture = pictures.get(i);
            Background background = new Background("image", picture.getName(), picture.getImageUrl(), picture.getImageUrl());
            background.setDelete(true);
            result.add(0, background);
        }
        for (int i = 0; i < videos.size(); i++) {
            Video video = videos.get(i);
            Background background = new Background("video", video.getName(), video.getImageUrl(), video.getVideoUrl());
            background.setDelete(true);
            result.add(0, background);
        }
        // Counted before the placeholder goes in at index 0, so user items sit at positions 1
        // through countVideoOfUser.
        countVideoOfUser = pictures.size() + videos.size();
        // Empty entries that fill the first and the last position, which getItemViewType renders
        // as the top and the bottom ad.
        result.add(0, new Background());
        result.add(new Background());
        notifyDataSetChanged();

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case CONTENT_TYPE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_view, parent, false);
                return new ContentHolder(view, context);
            case AD_TYPE_TOP:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ads_google, parent, false);
                return new AdsHolder(view, context);
            // Top and bottom ads share the ads_google layout; only the placement key chosen at
            // bind time differs.
            case AD_TYPE_BOTTOM:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ads_google, parent, false);
                return new AdsHolder(view, context);
            case ADS_CHECKING:
                 view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_view, parent, false);
                return new AdsCheckingHolder(view);
        }
        return null;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final Background background = result.get(position);
        switch (getItemViewType(position)) {
            case CONTENT_TYPE:
                processContent(holder, position, background);
                break;
            case AD_TYPE_TOP:
                // A holder marked non-recyclable is not handed by RecyclerView to another
                // position, so the ad loaded into it stays with this slot.
                holder.setIsRecyclable(false);
                ((AdsHolder) holder).loadAdsTop();
                break;
            case AD_TYPE_BOTTOM:
                holder.setIsRecyclable(false);
                ((AdsHolder) holder).loadAdsBottom();
                break;
            case ADS_CHECKING:
                ((AdsCheckingHolder)holder).onBind(position, background);
                break;
        }


    }

    private void processContent(RecyclerView.ViewHolder holder, int position, Background background) {
        ContentHolder contentHolder = (ContentHolder) holder;

        contentHolder.txtPhone.setTypeface(font1);
        contentHolder.txtName.setTypeface(font2);

        // Integer arithmetic: for widthScreen 1080 the cell is 540 wide and 1080*2/3+20 = 740
        // tall. The multiply comes before the divide, so 2/3 is not truncated to 0.
        contentHolder.imgBackground.getLayoutParams().width = widthScreen / 2;
        contentHolder.imgBackground.getLayoutParams().height = widthScreen * 2 / 3 + 20;
        contentHolder.imgBackground.post(new Runnable() {
            @Override
            public void run() {
                // context is cast to FragmentActivity, so the adapter must be built with one. The
                // isDestroyed check skips the load if the activity is gone when the posted
                // Runnable runs, since Glide.with rejects a destroyed activity.
                if (context != null && !((FragmentActivity) context).isDestroyed()) {
                    Glide.with(context)
                            .load(background.getThumbUrl())
                            .thumbnail(0.001f)
                            .into(contentHolder.imgBackground);
                }
            }
        });

        // the first items after the user's own backgrounds get the "new" badge
        if (position > countVideoOfUser && position <= countVideoOfUser + COUNT_NEW_VIDEO) {
            // With 4 user items, positions 5 to 8 show the badge.
            contentHolder.imgNew.setVisibility(View.VISIBLE);
            contentHolder.imgNew.play();
        } else {
            contentHolder.imgNew.setVisibility(View.GONE);
            contentHolder.imgNew.pause();
        }
        // CURRENT_URL is compared with the entry's name; a match shows the done mark on that cell.
        if (Hawk.contains("CURRENT_URL")) {
            if (Hawk.get("CURRENT_URL").equals(background.getName())) {
                contentHolder.imgDone.setVisibility(View.VISIBLE);
            } else {
                contentHolder.imgDone.setVisibility(View.GONE);
            }
        }
        // position indexes result including the top placeholder, so the first user item reaches
        // the callback as 1, not 0.
        RxView.clicks(contentHolder.imgBackground).subscribe(aVoid -> {
            onImageClick.onItemClick(result, position, background.isDelete());
        });
    }


    @Override
    public int getItemCount() {
        return result.size();
    }

    /**
     * Depends on the placeholders addData puts at both ends, so the first and last positions are
     * always ads.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return AD_TYPE_TOP;
        else
            if (position == result.size() - 1)
            return AD_TYPE_BOTTOM;
        else
            return CONTENT_TYPE;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Static, so it holds no adapter reference. ButterKnife.bind in the constructor fills its
     * fields from the inflated item view.
     */
    public static class ContentHolder extends RecyclerView.ViewHolder {
        Context context;
        @BindView(R.id.img_background)
        RoundedImageView imgBackground;

        @BindView(R.id.img_done)
        ImageView imgDone;

        @BindView(R.id.txtPhone)
        TextView txtPhone;

        @BindView(R.id.txtName)
        TextView txtName;

        @BindView(R.id.layoutBottom)
        RelativeLayout layoutBottom;

        @BindView(R.id.item)
        RelativeLayout item;

        @BindView(R.id.img_new)
        GifView imgNew;

        public ContentHolder(View view, Context context) {
            super(view);
            this.context = context;
            ButterKnife.bind(this, view);

        }
    }

    /**
     * Sorts by type in descending order because the arguments are compared in reverse, so "video"
     * sorts before "image". Collections.sort is stable, so entries of the same type keep their
     * relative order.
     */
    class Compare implements Comparator<Background> {
        @Override
        public int compare(Background background, Background t1) {
            return t1.getType().compareTo(background.getType());
        }
    }


    /**
     * Each bind creates a new TeamAdxManager and asks it to show the ad for the given placement
     * key inside mainLayout.
     */
    public class AdsHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.mainAds)
        LinearLayout mainLayout;
        @BindView(R.id.native_ad_container_fb)
        LinearLayout nativeAdContainer;
        @BindView(R.id.native_ad_container_gg)
        LinearLayout nativeContainerGG;
        Context context;

        AdsHolder(View view, Context context) {
            super(view);
            this.context = context;
            ButterKnife.bind(this, view);
        }

        private void loadAdsTop(){
            new TeamAdxManager(context).showAdx(context, "all_adaptor_top", 0, mainLayout);
        }

        private void loadAdsBottom(){
            new TeamAdxManager(context).showAdx(context, "all_adaptor_bottom", 0, mainLayout);
        }
    }

    /**
     * Inner class because it reads the adapter's fonts, widthScreen, result and onImageClick.
     * onBind stores the position and Background so that itemClick, wired by its binding class, can
     * pass them on.
     */
    public class AdsCheckingHolder extends RecyclerView.ViewHolder {
        Background background;
        int position;
        @BindView(R.id.img_background)
        RoundedImageView imgBackground;

        @BindView(R.id.txtPhone)
        TextView txtPhone;

        @BindView(R.id.txtName)
        TextView txtName;

        AdsCheckingHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
        @OnClick(R.id.img_background)
        void itemClick() {
            onImageClick.onItemClick(result, position, background.isDelete());
        }
        void onBind(int pos, Background bg) {
            this.position = pos;
            this.background = bg;
            txtName.setTypeface(font2);
            txtPhone.setTypeface(font1);
            imgBackground.getLayoutParams().width = widthScreen / 2;
            imgBackground.getLayoutParams().height = widthScreen * 2 / 3 + 20;
            imgBackground.post(new Runnable() {
                @Override
                public void run() {
                    // Any exception from parsing the thumbnail URL or from the Glide call is
                    // caught and ignored, leaving the image as it was.
                    if (context != null) {
                        try {
                            Glide.with(context)
                                    .load(Uri.parse(background.getThumbUrl()))
                                    .thumbnail(0.001f)
                                    .into(imgBackground);
                        } catch (Exception ex) {
                        }
                    }

                }
            });
        }
    }
}
