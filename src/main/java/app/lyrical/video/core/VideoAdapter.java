/*
 * Nulls in the list become ad slots through getItemViewType, which also picks the layout in
 * onCreateViewHolder, item_ad_slot or item_video; onBindViewHolder fills only the video rows. The
 * list is held by reference, so changes need a notify call.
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
import com.privevo.lyricalvideostatusmaker.lyricalphotomaker.PPP_Preview_Video_Activity;
import com.privevo.xbit.mbit.LyricalVideoMaker.R;

import java.util.ArrayList;

import app.api.model.VideoItem;
import app.util.VideoGlobals;

// The video grid of the main screen: thumbnail and name; a null item is an (empty) ad slot.
// A tap makes the item the current video and opens the preview.
public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids; getItemViewType returns one and RecyclerView passes it back to
     * onCreateViewHolder.
     */
    public static final int TYPE_VIDEO = 0;
    public static final int TYPE_AD = 1;

    public Context context;
    public ArrayList<VideoItem> videos;

    public VideoAdapter(Context context, ArrayList<VideoItem> videos) {
        this.context = context;
        this.videos = videos;
    }

    public static class VideoHolder extends RecyclerView.ViewHolder {
        public ImageView thumb;
        public TextView name;

        public VideoHolder(View view) {
            super(view);
            thumb = view.findViewById(R.id.video_thumb);
            name = view.findViewById(R.id.video_name);
        }
    }

    public static class AdHolder extends RecyclerView.ViewHolder {
        public AdHolder(View view) {
            super(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return videos.get(position) == null ? TYPE_AD : TYPE_VIDEO;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_AD) {
            return new AdHolder(inflater.inflate(R.layout.item_ad_slot, parent, false));
        }
        return new VideoHolder(inflater.inflate(R.layout.item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final VideoItem item = videos.get(position);
        // Ad slots bind nothing; returning first also keeps the VideoHolder cast below from
        // meeting an AdHolder.
        if (item == null) {
            return;
        }
        VideoHolder videoHolder = (VideoHolder) holder;
        // Glide loads the thumbnail asynchronously and drops any earlier load into this recycled
        // ImageView.
        Glide.with(context).load(item.getVthumb()).into(videoHolder.thumb);
        videoHolder.name.setText(item.getVname());
        // Each bind sets a new listener capturing this position's item, so a recycled row opens
        // the video it now shows.
        videoHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent carries no extras; the chosen item is passed only through this static
                // field, which is written before the preview activity starts.
                VideoGlobals.currentVideo = item;
                context.startActivity(new Intent(context, PPP_Preview_Video_Activity.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }
}
