/*
 * Lists the MP4 videos saved in the app's folder on external storage and shows them in a
 * two-column staggered grid. onCreate calls loadVideoPaths, which fills and returns the videoPaths
 * field. It then copies those paths into gridItems with null slots mixed in and hands gridItems to
 * the adapter. When no video is found, only a toast appears.
 */
package com.privevo.lyricalvideostatusmaker.lyricalphotomaker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.privevo.xbit.mbit.LyricalVideoMaker.R;

import app.ads.moreapps.common.core.AdManager;
import app.lyrical.video.core.AlbumAdapter;

import java.io.File;
import java.util.ArrayList;

public class PPP_Album_Activity extends Activity {
    /**
     * Reused by each loadVideoPaths call, which clears it first. onCreate then assigns the
     * returned list back to this field, and that list is this same object.
     */
    public ArrayList<String> videoPaths = new ArrayList<>();
    /**
     * Adapter input: video paths with null entries as extra slots. It is filled once in onCreate
     * and never cleared.
     */
    public ArrayList<String> gridItems = new ArrayList<>();

    public RecyclerView videoGrid;
    public StaggeredGridLayoutManager gridLayoutManager;

    /**
     * Scans only the direct children of the folder named by the app_name string under the external
     * storage root, creating the folder if it is missing. A file is kept when its name contains
     * ".mp4" anywhere and it is larger than 1024 bytes, so a file of exactly 1024 bytes is
     * skipped. Subfolders are only logged, not searched, and the order is whatever listFiles
     * returns.
     */
    public ArrayList<String> loadVideoPaths() {
        this.videoPaths.clear();
        File folder = new File(Environment.getExternalStorageDirectory().toString(), getResources().getString(R.string.app_name));
        if (!folder.exists()) {
            folder.mkdirs();
        }
        String folderPath = folder.getPath();
        if (!new File(folderPath).exists()) {
            new File(folderPath).mkdirs();
        }
        // listFiles gives null when the folder can't be read or isn't a directory, which leaves
        // the list empty.
        File[] files = new File(folderPath).listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile()) {
                    System.out.println("File " + files[i].getName());
                    if (files[i].getName().contains(".mp4") && new File(files[i].getPath().toString()).length() > ((long) 1024)) {
                        this.videoPaths.add(files[i].getPath());
                    }
                } else if (files[i].isDirectory()) {
                    System.out.println("Directory " + files[i].getName());
                }
            }
        }
        return this.videoPaths;
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.album_activity);
        AdManager.getInstance().loadBanner(this, findViewById(R.id.banner_container));
        this.videoGrid = findViewById(R.id.video_list);
        ((ImageView) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PPP_Album_Activity.this.onBackPressed();
            }
        });
        this.videoPaths = loadVideoPaths();
        if (this.videoPaths.size() > 0) {
            // every third position gets an empty slot before the next video
            for (int i = 0; i < this.videoPaths.size(); i++) {
                // True only for i = 3, 6, 9 and so on. For example, 7 videos become v0 v1 v2 null
                // v3 v4 v5 null v6, nine entries in all.
                if (!(i % 3 != 0 || i == 0)) {
                    this.gridItems.add(null);
                }
                this.gridItems.add(this.videoPaths.get(i));
            }
            if (this.gridItems != null && this.gridItems.size() > 0) {
                AlbumAdapter adapter = new AlbumAdapter(this, this.gridItems);
                this.gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                this.videoGrid.setLayoutManager(this.gridLayoutManager);
                this.videoGrid.setAdapter(adapter);
                return;
            }
            return;
        }
        Toast.makeText(this, "No Any Creation Found.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
