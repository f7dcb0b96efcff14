/*
 * Feeds a GridView from a list of asset paths: each item is its path and its id is its position.
 * Each cell is sized from the grid's column width at draw time and filled by Glide.
 */
package ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Grid cells showing asset images by their path under the assets root. Backgrounds are shown
 * cropped in tall cells, button thumbs whole in square cells.
 */
public class ThemeGridAdapter extends BaseAdapter {
    private final Activity activity;
    private final List<String> assetPaths;
    private final boolean background;

    public ThemeGridAdapter(Activity activity, List<String> assetPaths, boolean background) {
        this.activity = activity;
        this.assetPaths = assetPaths;
        this.background = background;
    }

    @Override
    public int getCount() {
        return assetPaths.size();
    }

    @Override
    public Object getItem(int position) {
        return assetPaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled cell when the grid offers one; the parent must be a GridView and any
        // recycled view an ImageView, or the casts fail.
        ImageView imageView = convertView == null ? new ImageView(activity) : (ImageView) convertView;
        int width = ((GridView) parent).getColumnWidth();
        // Background cells are 9:16, so a column 180 pixels wide gives 180 * 16 / 9 = 320 pixels
        // of height; integer division drops any remainder.
        imageView.setLayoutParams(new AbsListView.LayoutParams(width, background ? width * 16 / 9 : width));
        imageView.setScaleType(background ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
        // Glide loads into the view asynchronously and replaces any load still pending on a
        // recycled cell.
        Glide.with(activity).load("file:///android_asset/" + assetPaths.get(position)).into(imageView);
        return imageView;
    }
}
