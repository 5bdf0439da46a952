/*
 * Binds a list of Category objects to name rows from item_category; each bind sets the row's text
 * and a click that calls back into the hosting main activity with the category id. The list is
 * held by reference and read by position.
 */
package app.lyrical.video.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privevo.lyricalvideostatusmaker.lyricalphotomaker.PPP_MainActivity;
import com.privevo.xbit.mbit.LyricalVideoMaker.R;

import java.util.ArrayList;

import app.lyrical.video.core.api.Category;

// The row of category names on the main screen; a tap loads that category's videos.
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.Holder> {

    public Context context;
    public ArrayList<Category> categories;

    public CategoryAdapter(Context context, ArrayList<Category> categories) {
        this.context = context;
        this.categories = categories;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public TextView name;

        public Holder(View view) {
            super(view);
            name = view.findViewById(R.id.category_name);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_category, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The category is captured per bind, so a recycled row loads the id it now shows.
        final Category category = categories.get(position);
        holder.name.setText(category.getName());
        // The click casts the adapter's context to PPP_MainActivity, so this adapter works only
        // when created with that activity as its context; any other context throws
        // ClassCastException on tap.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PPP_MainActivity) context).loadVideos(category.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }
}
