/*
 * Shows a fixed number of image slots from a path array the caller owns: the array is kept by
 * reference, so the caller writes a new path into it and calls refresh to redraw. Taps go back to
 * the listener with the slot's position.
 */
package app.video.maker.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.privevo.xbit.mbit.LyricalVideoMaker.R;

// The editor's image slots: each shows the image at its path; a tap tells the listener.
public class ImageThumbAdapter extends RecyclerView.Adapter<ImageThumbAdapter.Holder> {

    public Context context;
    /**
     * Number of slots shown; must not exceed paths.length, since onBindViewHolder indexes the
     * array by position.
     */
    public int count;
    public String[] paths;
    public ImageItemClickListener listener;

    public ImageThumbAdapter(Context context, int count, String[] paths, ImageItemClickListener listener) {
        this.context = context;
        this.count = count;
        this.paths = paths;
        this.listener = listener;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public ImageView image;

        public Holder(View view) {
            super(view);
            image = view.findViewById(R.id.thumb_image);
        }
    }

    // Shows the paths again, after a slot got a new image.
    public void refresh() {
        // Rebinds every visible slot; with caching off, each reload reads its file from disk
        // again.
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_image_thumb, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        // A new crop may reuse a file name, so nothing is cached.
        Glide.with(context).load(paths[position])
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at tap time, not bind time, so it stays right after
                // moves; it is NO_POSITION (-1) while the row is being removed.
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return count;
    }
}
