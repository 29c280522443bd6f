/*
 * Fills a RecyclerView of full-size images using the card item binding, with the same three-way
 * split as the thumbnail adapter: Media, Integer and other items each get their own holder and
 * Glide source. Each bind also sets a click on the card that asks the hosting
 * GalleryViewerActivity to toggle its controls. The adapter must therefore be built with that
 * activity.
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
import com.belteza.networks.binding.AbstractItemCardBinding;
import com.belteza.networks.models.Media;
import com.belteza.networks.ui.activities.GalleryViewerActivity;

import java.util.List;

public class GalleryViewerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<T> items;
    private Activity activity;

    /**
     * Lets onBindViewHolder reach any holder's card through one cast, whatever item type the
     * holder renders.
     */
    public interface ItemBinder<Item> {
        void bind(int position, Item item);
        AbstractItemCardBinding getBinding();
    }

    public GalleryViewerAdapter(Activity activity, List<T> items) {
        this.activity = activity;
        this.items = items;
    }

    /**
     * The cast throws ClassCastException if the adapter was constructed with any other Activity;
     * the clicked view is ignored.
     */
    private void onImageClick(View v) {
        ((GalleryViewerActivity) activity).toggleControls();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Same mapping as the thumbnail adapter: Media is 1, Integer is 2, and everything else,
        // null included, is 0 for the string holder.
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
        // The cast relies on onCreateViewHolder having built the holder. The listener is set on
        // the card rather than the root and is set again on every bind.
        ItemBinder binder = (ItemBinder) holder;
        binder.bind(position, items.get(position));
        binder.getBinding().card.setOnClickListener(v -> onImageClick(v));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type inflates the same card layout, which the RecyclerView attaches itself
        // rather than the inflater.
        AbstractItemCardBinding binding = AbstractItemCardBinding.inflate(LayoutInflater.from(activity), parent,false);
        if (viewType == 1) {
            return new MediaViewHolder(binding);
        } else if (viewType == 2) {
            return new IntegerViewHolder(binding);
        } else {
            return new StringViewHolder(binding);
        }
    }

    public class MediaViewHolder<Item extends Media> extends RecyclerView.ViewHolder implements ItemBinder<Item> {

        private AbstractItemCardBinding binding;

        public MediaViewHolder(AbstractItemCardBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void bind(int position, Item item) {
            // Media URLs follow the thumbnail pattern but read the prefix through the activity and
            // use fitCenter, so the whole image shows uncropped. For example, id 7 with a.jpg
            // gives prefix + "public/mediaFiles/7-a.jpg".
            Glide.with(activity)
                    .load(activity.getString(StringResources.stringThird) + "public/mediaFiles/"+ item.getMediaId() + "-" + item.getMediaFileName())
                    .apply(RequestOptions.placeholderOf(DrawableIds.drawableTertiary).fitCenter())
                    .into(binding.image);
        }

        @Override
        public AbstractItemCardBinding getBinding() {
            return this.binding;
        }
    }

    public class IntegerViewHolder<Item extends Integer> extends RecyclerView.ViewHolder implements ItemBinder<Item> {

        private AbstractItemCardBinding binding;

        public IntegerViewHolder(AbstractItemCardBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void bind(int position, Item item) {
            // An Integer is loaded as a resource id and, unlike Media items here, is
            // center-cropped.
            Glide.with(activity)
                    .load(item)
                    .apply(RequestOptions.placeholderOf(DrawableIds.drawableTertiary).centerCrop())
                    .into(binding.image);
        }

        @Override
        public AbstractItemCardBinding getBinding() {
            return this.binding;
        }
    }

    public class StringViewHolder<Item extends String> extends RecyclerView.ViewHolder implements ItemBinder<Item> {

        private AbstractItemCardBinding binding;

        public StringViewHolder(AbstractItemCardBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void bind(int position, Item item) {
            // The item is appended to the stringThird prefix and center-cropped, as in the
            // thumbnail adapter.
            Glide.with(activity)
                    .load(StringUtils.getString(StringResources.stringThird) + item)
                    .apply(RequestOptions.placeholderOf(DrawableIds.drawableTertiary).centerCrop())
                    .into(binding.image);
        }

        @Override
        public AbstractItemCardBinding getBinding() {
            return this.binding;
        }
    }
}
