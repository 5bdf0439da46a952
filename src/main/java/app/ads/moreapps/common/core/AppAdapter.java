/*
 * Turns a list of AppItem objects into grid rows: onCreateViewHolder inflates item_app and Holder
 * finds the logo and name views once, then onBindViewHolder fills them per position and wires the
 * click. The list is kept by reference, so a caller that changes it must notify the adapter.
 */
package app.ads.moreapps.common.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.privevo.xbit.mbit.LyricalVideoMaker.R;

import java.util.List;

// The app grid of the start and exit screens: logo and name; a tap opens the app's link.
public class AppAdapter extends RecyclerView.Adapter<AppAdapter.Holder> {

    public Context context;
    public List<AppItem> apps;

    public AppAdapter(Context context, List<AppItem> apps) {
        this.context = context;
        this.apps = apps;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public ImageView logo;
        public TextView name;

        public Holder(View view) {
            super(view);
            logo = view.findViewById(R.id.app_logo);
            name = view.findViewById(R.id.app_name);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_app, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final AppItem app = apps.get(position);
        Glide.with(context).load(app.getLogoUrl()).into(holder.logo);
        holder.name.setText(app.getAppName());
        // A fresh listener is set on every bind and captures that position's item, so a recycled
        // row opens the link of the app it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Some installed app must handle the link's URI, or startActivity throws
                // ActivityNotFoundException.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.getAppLink())));
            }
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }
}
