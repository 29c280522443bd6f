/*
 * Fills a RecyclerView of thumbnails whose items may be Media, Integer or other values, each drawn
 * by Glide into the same image-item binding. getItemViewType sorts items into three view types,
 * and onCreateViewHolder builds the matching holder. onBindViewHolder loads the image and attaches
 * a click handler. A tap moves the supplied gallery binding's pager to the same position, so the
 * list and the pager must share item order.
 */
package com.belteza.networks.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belteza.networks.DrawableIds;
import com.belteza.networks.StringResources;
import com.belteza.networks.binding.AbstractGalleryBinding;
import com.belteza.networks.binding.AbstractItemLinearImageBinding;
import com.belteza.networks.models.Media;

import java.util.List;

public class GalleryAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Common contract of the three holders, letting onBindViewHolder cast any holder to it without
     * knowing which item type it renders.
     */
    public interface ItemBinder<Item> {
        void bind(int position, Item item);
        AbstractItemLinearImageBinding getBinding();
    }

    private List<T> items;
    private Activity activity;
    private AbstractGalleryBinding viewer;

    public GalleryAdapter(Activity activity, List<T> items, AbstractGalleryBinding viewer) {
        this.activity = activity;
        this.items = items;
        this.viewer = viewer;
    }

    private void onItemClick(int position, View v) {
        viewer.viewer.pager.setCurrentItem(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Media gives 1, Integer gives 2, and anything else, null included, gives 0, which
        // onCreateViewHolder turns into a StringViewHolder.
        T obj = items.get(position);
        if (obj instanceof Media) {
            return 1;
        } else if (obj instanceof Integer) {
            return 2;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The raw cast assumes every holder came from onCreateViewHolder. The item is passed
        // unchecked, so the view type must match the item's class.
        ItemBinder binder = (ItemBinder) holder;
        binder.bind(position, items.get(position));
        // The listener captures the position as bound and is replaced each time the holder is
        // rebound.
        binder.getBinding().root.setOnClickListener(v -> onItemClick(position, v));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All three view types share one inflated layout; only the holder, and so how the image
        // source is built, differs.
        AbstractItemLinearImageBinding binding = AbstractItemLinearImageBinding.inflate(LayoutInflater.from(activity), parent, false);
        if (viewType == 1) {
            return new MediaViewHolder(binding);
        } else if (viewType == 2) {
            return new IntegerViewHolder(binding);
        } else {
            return new StringViewHolder(binding);
        }
    }

    public class MediaViewHolder<Item extends Media> extends RecyclerView.ViewHolder implements ItemBinder<Item> {

        private AbstractItemLinearImageBinding binding;

        public MediaViewHolder(AbstractItemLinearImageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void bind(int position, Item item) {
            // URL is the stringThird resource, then "public/mediaFiles/", mediaId, a hyphen and
            // the file name; id 7 with a.jpg gives prefix + "public/mediaFiles/7-a.jpg",
            // center-cropped.
            Glide.with(activity)
                    .load(StringUtils.getString(StringResources.stringThird) + "public/mediaFiles/"+ item.getMediaId() + "-" + item.getMediaFileName())
                    .apply(RequestOptions.placeholderOf(DrawableIds.drawableTertiary).centerCrop())
                    .into(binding.image);
        }

        @Override
        public AbstractItemLinearImageBinding getBinding() {
            return this.binding;
        }
    }

    public class IntegerViewHolder<Item extends Integer> extends RecyclerView.ViewHolder implements ItemBinder<Item> {

        private AbstractItemLinearImageBinding binding;

        public IntegerViewHolder(AbstractItemLinearImageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void bind(int position, Item item) {
            // The Integer is handed to Glide as-is, so it is loaded as an image resource id rather
            // than a URL.
            Glide.with(activity)
                    .load(item)
                    .apply(RequestOptions.placeholderOf(DrawableIds.drawableTertiary).centerCrop())
                    .into(binding.image);
        }

        @Override
        public AbstractItemLinearImageBinding getBinding() {
            return this.binding;
        }
    }

    public class StringViewHolder<Item extends String> extends RecyclerView.ViewHolder implements ItemBinder<Item> {

        private AbstractItemLinearImageBinding binding;

        public StringViewHolder(AbstractItemLinearImageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void bind(int position, Item item) {
            // The item is appended directly to the stringThird prefix, so it must already be a
            // path relative to that base.
            Glide.with(activity)
                    .load(StringUtils.getString(StringResources.stringThird) + item)
                    .apply(RequestOptions.placeholderOf(DrawableIds.drawableTertiary).centerCrop())
                    .into(binding.image);
        }

        @Override
        public AbstractItemLinearImageBinding getBinding() {
            return this.binding;
        }
    }
}
