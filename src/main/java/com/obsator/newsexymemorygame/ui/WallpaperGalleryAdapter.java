/*
 * Serves the gallery one thumbnail view per entry of the activity's smallImageIds list. It reads
 * the list on every call, so it always follows the activity's current list. getItem gives the
 * drawable id and getItemId the position.
 */
package com.obsator.newsexymemorygame.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * The gallery's thumbnails: one ImageView for each of the activity's smallImageIds.
 */
class WallpaperGalleryAdapter extends BaseAdapter {
    private final Context context;
    final WallpaperActivity activity;

    WallpaperGalleryAdapter(Context context, WallpaperActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.smallImageIds.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.smallImageIds.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they stay tied to an image only while the list keeps its order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView thumbnail;
        if (convertView == null) {
            thumbnail = new ImageView(context);
        } else {
            // A recycled view is taken to be one of this adapter's ImageViews, and only its image
            // is replaced.
            thumbnail = (ImageView) convertView;
        }
        thumbnail.setImageResource(activity.smallImageIds.get(position));
        return thumbnail;
    }
}
