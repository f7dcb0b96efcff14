/*
 * Shows a grid of picture backgrounds and the user's saved pictures, with an add tile and two ad
 * rows, and passes taps to the screen's ImageSelected callback. The constructor drops video
 * backgrounds, and addPicture then builds one list whose shape drives everything. That list holds
 * an empty top-ad entry at 0, then content, with a blank add-tile entry at index 2 once there is
 * at least one item, and an empty bottom-ad entry last. getItemViewType reads only positions,
 * never the entries, so that layout must hold whenever the list changes. onCreateViewHolder makes
 * one holder per type, and onBindViewHolder hands it to the matching fill step.
 */
package com.studio.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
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

import com.app.colorphone.R;
import com.bumptech.glide.Glide;
import com.facebook.appevents.AppEventsLogger;
import com.jakewharton.rxbinding2.view.RxView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.orhanobut.hawk.Hawk;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.studio.firebase.AppRemoteConfig;
import com.studio.model.Background;
import com.studio.model.Picture;
import com.studio.screens.MainScreen.MainContract;

import java.util.ArrayList;
import java.util.List;

import team.v2.remote.TeamAdxManager;

public class PictureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType. onCreateViewHolder and onBindViewHolder switch
     * on the same values.
     */
    public static final int CONTENT_TYPE = 0;
    public static final int ADDNEW_TYPE = 2;
    public static final int AD_TYPE_TOP = 10;
    public static final int AD_TYPE_BOTTOM = 11;
    private Context context;
    /**
     * Screen width in pixels. Every tile's size is derived from it.
     */
    private int widthScreen;
    private Typeface font1, font2;
    /**
     * Backing rows for the adapter. Their index positions, not their contents, decide each row's
     * view type.
     */
    private ArrayList<Background> result;
    private MainContract.ImageSelected onImageClick;
    private AppEventsLogger appEventsLogger;
    private boolean adsFirtLoaded = false;

    /**
     * The caller's list also loses its video entries, because importBackgrounds removes them in
     * place. Both fonts load from assets once and are reused on every bind.
     */
    public PictureAdapter(Context context, ArrayList<Background> result, int widthScreen, MainContract.ImageSelected onImageClick) {
        this.context = context;
        this.widthScreen = widthScreen;
        this.onImageClick = onImageClick;
        this.result = new ArrayList<>();
        importBackgrounds(result);
        font1 = Typeface.createFromAsset(context.getAssets(), "fonts/font1.ttf");
        font2 = Typeface.createFromAsset(context.getAssets(), "fonts/font2.ttf");
        appEventsLogger = AppEventsLogger.newLogger(context);
        config = AppRemoteConfig.getInstance();
    }


    private void importBackgrounds(ArrayList<Background> result) {
        for (int i = 0; i < result.size(); i++) {
            // Removing shifts the next entry into index i, so i steps back to check it. Every
            // entry needs a non-null type, or equals throws.
            if (result.get(i).getType().equals("video")) {
                result.remove(i);
                i--;
            } else {
                this.result.add(result.get(i));
            }
        }

        // An empty list takes this blank entry at index 0, since index 1 is past its end.
        // addPicture removes it again straight away.
        this.result.add(Math.min(1, this.result.size()), new Background("", "", "", ""));
        // Reads every saved Picture row and merges them in front of the backgrounds.
        addPicture(SQLite.select().from(Picture.class).queryList());
    }


    AppRemoteConfig config;

    /**
     * Saved pictures are inserted at index 0 one by one, so they come before the backgrounds in
     * reverse query order: a query of [A, B] gives [B, A, ...]. Each is marked deletable. A blank
     * entry goes back at index 1 (index 0 when nothing else is there), an empty one for the top ad
     * at index 0 moves it to index 2, under the add tile, and an empty one is appended as the last
     * row.
     */
    private void addPicture(List<Picture> pictureList) {
        // Drops the blank entry that importBackgrounds added: at index 1, or at index 0 when only
        // that blank is present. An empty list would give index -1 and throw, so the blank must be
        // added first.
        result.remove(Math.min(1, result.size() - 1));
        for (int i = 0; i < pictureList.size(); i++) {
            Picture pic = pictureList.get(i);
            Background background = new Background("image", pic.getName(), pic.getImageUrl(), pic.getImageUrl());
            background.setDelete(true);
            result.add(0, background);
        }
        // Example: backgrounds [X] and pictures [A, B] give [B, A, X], then [B, blank, A, X], and
        // finally [top ad, B, blank, A, X, bottom ad], which puts the blank at position 2.
        result.add(Math.min(1, result.size()), new Background("", "", "", ""));
        result.add(0, new Background());
        result.add(new Background());
        // Its only caller is the constructor, where no RecyclerView observes the adapter yet.
        notifyDataSetChanged();


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case CONTENT_TYPE:
                View vContent = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_view, parent, false);
                return new ContentHolder(vContent, context);
            case ADDNEW_TYPE:
                View vAdd = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add, parent, false);
                return new AddDataHolder(vAdd, context);
            case AD_TYPE_TOP:
                View vAdsTop = LayoutInflater.from(parent.getContext()).inflate(R.layout.ads_google, parent, false);
                return new AdsHolder(vAdsTop, context);
            // Both ad types inflate the same layout into the same holder type. Only the placement
            // key used at bind time differs.
            case AD_TYPE_BOTTOM:
                View vAdsBottom = LayoutInflater.from(parent.getContext()).inflate(R.layout.ads_google, parent, false);
                return new AdsHolder(vAdsBottom, context);
            // Not reached for the four codes getItemViewType returns.
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Entries are fetched for every row, but only content rows read them.
        final Background item = result.get(position);
        switch (getItemViewType(position)) {
            case CONTENT_TYPE:
                processContent(holder, position, item);
                break;
            case ADDNEW_TYPE:
                processAddnewBackground(holder);
                break;
            case AD_TYPE_TOP:
                ((AdsHolder) holder).loadAdsTop();
                break;
            case AD_TYPE_BOTTOM:
                ((AdsHolder) holder).loadAdsBottom();
                break;
        }
    }

    private void processAddnewBackground(RecyclerView.ViewHolder holder) {
        ((AddDataHolder) holder).item.setBackgroundResource(R.drawable.bg_add_video);
        ((AddDataHolder) holder).imgBackground.setBackgroundColor(Color.TRANSPARENT);
        ((AddDataHolder) holder).txtAdd.setTypeface(font2);
        ((AddDataHolder) holder).txtAdd.setText(context.getString(R.string.add_picture));
        ((AddDataHolder) holder).imgBackground.getLayoutParams().width = widthScreen / 2;
        ((AddDataHolder) holder).imgBackground.getLayoutParams().height = widthScreen * 2 / 3 + 20;
        // The lock overlay shows while the picture_ads flag is absent or false, and hides only
        // once it is stored as true.
        if (Hawk.get("picture_ads", false)) {
            ((AddDataHolder) holder).layoutLock.setVisibility(View.GONE);
        } else {
            ((AddDataHolder) holder).layoutLock.setVisibility(View.VISIBLE);
        }
        // Taps on the tile call onAddClick. The click stream is subscribed again on every bind of
        // this holder.
        RxView.clicks(((AddDataHolder) holder).imgBackground).subscribe(o -> onImageClick.onAddClick());
    }

    private void processContent(RecyclerView.ViewHolder holder, int position, Background item) {
        ((ContentHolder) holder).txtPhone.setTypeface(font1);
        ((ContentHolder) holder).txtName.setTypeface(font2);
        ((ContentHolder) holder).imgBackground.getLayoutParams().width = widthScreen / 2;
        ((ContentHolder) holder).imgBackground.getLayoutParams().height = widthScreen * 2 / 3 + 20;

        try {
            // thumbnail(0.001f) first loads a copy at 0.1% of full size. The thumbnail URL is an http
            // address or, for the user's own picture, a file path. Any exception from loading is
            // swallowed, so the rest of the bind still runs.
            Glide.with(context).load(item.getThumbUrl()).thumbnail(0.001f).into(((ContentHolder) holder).imgBackground);
            Log.e("abche",item.getThumbUrl());
        } catch (Exception e) {
        }


        // The done mark compares the stored CURRENT_URL value with the entry's name. When the key
        // is absent, the mark keeps whatever visibility the recycled view last had.
        if (Hawk.contains("CURRENT_URL")) {
            if (Hawk.get("CURRENT_URL").equals(item.getName())) {
                ((ContentHolder) holder).imgDone.setVisibility(View.VISIBLE);
            } else {
                ((ContentHolder) holder).imgDone.setVisibility(View.GONE);
            }
        }
        // The click reports the whole list, the position as of this bind, and whether the entry is
        // a deletable saved picture. Positions count the top ad row at 0.
        RxView.clicks(((ContentHolder) holder).imgBackground).subscribe(o -> onImageClick.onItemClick(result, position, item.isDelete()));

    }

    @Override
    public int getItemCount() {
        return result.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 2 is tested first. With no pictures or backgrounds the list has three rows, so
        // the last one becomes the add tile rather than the bottom ad, and the blank at position 1
        // binds as content.
        if (position == 2) {
            return ADDNEW_TYPE;
        } else {
            if (position == 0) {
                return AD_TYPE_TOP;
            } else if (position == result.size() - 1) {
                return AD_TYPE_BOTTOM;
            } else {
                return CONTENT_TYPE;
            }
        }
    }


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
            // Fills the @BindView fields through the matching ViewBinding class. The returned
            // Unbinder is not kept.
            ButterKnife.bind(this, itemView);
        }
    }


    public static class ContentHolder extends RecyclerView.ViewHolder {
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
        Context context;

        ContentHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            // Fills the fields above the same way as AddDataHolder does.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * This holder is an inner class, unlike the other two, so each instance keeps a reference to
     * the adapter.
     */
    public class AdsHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.native_ad_container_fb)
        LinearLayout nativeAdContainer;
        @BindView(R.id.native_ad_container_gg)
        LinearLayout nativeContainerGG;
        @BindView(R.id.mainAds)
        LinearLayout mainLayout;
        Context context;

        AdsHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            ButterKnife.bind(this, itemView);

        }

        /**
         * A new TeamAdxManager is created on every bind, so a recycled top ad row calls showAdx
         * again with the same mainLayout.
         */
        private void loadAdsTop() {

            new TeamAdxManager(context)
                    .showAdx(context,"photo_adaptor_top",
                            0 ,mainLayout);

        }

        /**
         * Differs from loadAdsTop only in the placement key.
         */
        private void loadAdsBottom() {
            new TeamAdxManager(context)
                    .showAdx(context,"photo_adaptor_bottom",
                            0 , mainLayout);

        }

    }


}
