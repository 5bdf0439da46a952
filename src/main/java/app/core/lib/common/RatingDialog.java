/*
 * Builder collects the title, colour resource ids, store link and feedback listener, build wraps
 * them in the dialog, and onCreate lays out the views from them. The rating bar's listener then
 * picks the branch: a high rating opens the store link and closes, a low one reveals the feedback
 * box and submit button, whose click passes the text to the listener and closes.
 */
package app.core.lib.common;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.privevo.xbit.mbit.LyricalVideoMaker.R;

// A star rating dialog: 4 or 5 stars open the store page, fewer ask for feedback and hand it to
// the listener. Either way PrefManager.RATE_KEY is set, so it is asked once.
public class RatingDialog extends Dialog {

    /**
     * Ratings at or above this go to the store: 4.0 and 5.0 do, 3.5 does not.
     */
    public static final float STORE_THRESHOLD = 4;

    public Builder builder;

    public RatingDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; Android rejects window features requested after the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_rating);
        final Context context = getContext();
        // titleColor and accentColor hold colour resource ids, not colour values, and are resolved
        // here; both must be set on the Builder or the lookup fails.
        int accent = context.getResources().getColor(builder.accentColor);
        TextView title = findViewById(R.id.rating_title);
        title.setText(builder.title);
        title.setTextColor(context.getResources().getColor(builder.titleColor));
        RatingBar ratingBar = findViewById(R.id.rating_bar);
        ratingBar.setProgressTintList(ColorStateList.valueOf(accent));
        final EditText feedback = findViewById(R.id.rating_feedback);
        final Button submit = findViewById(R.id.rating_submit);
        submit.setTextColor(accent);

        // fromUser is not checked, so any change of rating takes the same path.
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
                // The flag is set before branching, so even a low rating with no feedback sent
                // counts as rated.
                new PrefManager(context).setBoolean(PrefManager.RATE_KEY, true);
                if (rating >= STORE_THRESHOLD) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(builder.storeUrl)));
                    dismiss();
                } else {
                    feedback.setVisibility(View.VISIBLE);
                    submit.setVisibility(View.VISIBLE);
                }
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // feedbackListener must be set; the text may be empty, since submit does not check
                // it.
                builder.feedbackListener.onFeedback(feedback.getText().toString());
                dismiss();
            }
        });
    }

    public static class Builder {

        public interface FeedbackListener {
            void onFeedback(String feedback);
        }

        public Context context;
        public String title;
        public int titleColor;
        public int accentColor;
        public String storeUrl;
        public FeedbackListener feedbackListener;

        /**
         * Only the context is required up front; the other fields stay null or 0 until their
         * setters run.
         */
        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitleColor(int colorRes) {
            this.titleColor = colorRes;
            return this;
        }

        public Builder setAccentColor(int colorRes) {
            this.accentColor = colorRes;
            return this;
        }

        public Builder setStoreUrl(String storeUrl) {
            this.storeUrl = storeUrl;
            return this;
        }

        public Builder setFeedbackListener(FeedbackListener feedbackListener) {
            this.feedbackListener = feedbackListener;
            return this;
        }

        public RatingDialog build() {
            return new RatingDialog(this);
        }
    }
}
