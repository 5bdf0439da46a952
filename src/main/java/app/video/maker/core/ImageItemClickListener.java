/*
 * Receives the tapped row view and the slot's adapter position from ImageThumbAdapter.
 */
package app.video.maker.core;

import android.view.View;

// Told which image slot of the editor was tapped.
public interface ImageItemClickListener {
    void onItemClick(View view, int position);
}
