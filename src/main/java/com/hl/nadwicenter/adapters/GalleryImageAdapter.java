/*
 * Supplies the thumbnails of one photo gallery section to an AdapterView, with the image count and
 * each image link taken from the PhotoGalleryCache singleton. Glide loads each image
 * center-cropped into a reused row view.
 */
package com.hl.nadwicenter.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hl.nadwicenter.R;
import com.hl.nadwicenter.util.PhotoGalleryCache;

public class GalleryImageAdapter extends BaseAdapter {
    private Context context;
    private int sectionIndex;

    /**
     * sectionPosition picks which PhotoGalleryCache section this adapter shows. It is fixed for
     * the adapter's lifetime.
     */
    public GalleryImageAdapter(Context context, int sectionPosition) {
        this.context = context;
        this.sectionIndex = sectionPosition;
    }

    @Override
    public int getCount() {
        return PhotoGalleryCache.getInstance(context).getImageCount(sectionIndex);
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId carry no data. Only the position identifies an image, through
        // PhotoGalleryCache.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ImageView imageView;

        // On first inflation the ImageView is stored as the row's tag, so a recycled convertView
        // gets it back from the tag without calling findViewById.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.photo_gallery_view_item, parent, false);
            imageView =  (ImageView) view.findViewById(R.id.image_view);
            view.setTag(imageView);
        } else {
            view = convertView;
            imageView = (ImageView) view.getTag();
        }

        // Glide's into clears any earlier request on the same ImageView, so a recycled row does
        // not end up showing the image of the row it served before.
        Glide.with(context)
                .load(PhotoGalleryCache.getInstance(context).getImageLink(sectionIndex, position))
                .apply(new RequestOptions().centerCrop())
                .into(imageView);
        return view;
    }
}
