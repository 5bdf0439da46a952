/*
 * Shows a list of file paths as a two-kind grid: getItemViewType marks null entries as ad slots,
 * onCreateViewHolder inflates item_ad_slot or item_album to match, and onBindViewHolder fills only
 * the video rows. The list is kept by reference, so the caller inserts null entries where it wants
 * a slot and notifies the adapter after changes.
 */
package app.lyrical.video.core;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.privevo.lyricalvideostatusmaker.lyricalphotomaker.PPP_Save_Video_Activity;
import com.privevo.xbit.mbit.LyricalVideoMaker.R;

import java.io.File;
import java.util.ArrayList;

// The album grid: each saved video's thumbnail and file name; a null item is an (empty) ad slot.
// A tap opens the save screen with the video's path as "videourl".
public class AlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids; RecyclerView passes the value from getItemViewType back to
     * onCreateViewHolder.
     */
    public static final int TYPE_VIDEO = 0;
    public static final int TYPE_AD = 1;

    public Context context;
    public ArrayList<String> paths;

    public AlbumAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    public static class VideoHolder extends RecyclerView.ViewHolder {
        public ImageView thumb;
        public TextView name;

        public VideoHolder(View view) {
            super(view);
            thumb = view.findViewById(R.id.album_thumb);
            name = view.findViewById(R.id.album_name);
        }
    }

    public static class AdHolder extends RecyclerView.ViewHolder {
        public AdHolder(View view) {
            super(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return paths.get(position) == null ? TYPE_AD : TYPE_VIDEO;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_AD) {
            return new AdHolder(inflater.inflate(R.layout.item_ad_slot, parent, false));
        }
        return new VideoHolder(inflater.inflate(R.layout.item_album, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final String path = paths.get(position);
        // Ad slots have nothing to bind; returning here also keeps the VideoHolder cast below from
        // meeting an AdHolder.
        if (path == null) {
            return;
        }
        VideoHolder videoHolder = (VideoHolder) holder;
        // Glide decodes a frame of the local video file as the thumbnail.
        Glide.with(context).load(path).into(videoHolder.thumb);
        // Only the last path segment is shown: a path ending /album/clip.mp4 shows clip.mp4.
        videoHolder.name.setText(new File(path).getName());
        videoHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PPP_Save_Video_Activity.class);
                // The save screen gets the path under the extra key videourl; the key must match
                // what that screen reads.
                intent.putExtra("videourl", path);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }
}
