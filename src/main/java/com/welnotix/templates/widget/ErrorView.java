/*
 * A vertical, centred panel built from the view_error layout with 16dp padding. Callers fill in
 * the image, title, subtitle and button text through the setters, and register an OnRetryListener.
 * The retry button's click calls that listener when one is set. Showing or hiding the panel as a
 * whole is left to the caller.
 */
package com.welnotix.templates.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnotix.templates.R;

/**
 * Empty/error panel: an image, a title, a subtitle and a retry button that calls the registered
 * OnRetryListener. The panel itself is shown and hidden with setVisibility.
 */
public class ErrorView extends LinearLayout {

    private ImageView image;
    private TextView title;
    private TextView subtitle;
    private Button retryButton;
    private OnRetryListener onRetryListener;

    public interface OnRetryListener {
        void onRetry();
    }

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Converts 16dp to pixels. For example, a density of 2.0 gives 32 px on each side.
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        // inflate attaches the layout's views to this panel, so it must run before the
        // findViewById calls below.
        inflate(context, R.layout.view_error, this);
        image = findViewById(R.id.vError_ivImage);
        title = findViewById(R.id.vError_txtTitle);
        subtitle = findViewById(R.id.vError_txtSubtitle);
        retryButton = findViewById(R.id.vError_btnRetry);
        retryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click before any listener is registered does nothing.
                if (onRetryListener != null) {
                    onRetryListener.onRetry();
                }
            }
        });
    }

    // Setting an image also shows it again after setImageVisibility(GONE).
    public void setImage(int imageRes) {
        image.setImageResource(imageRes);
        image.setVisibility(VISIBLE);
    }

    public void setImageVisibility(int visibility) {
        image.setVisibility(visibility);
    }

    public void setTitle(int titleRes) {
        // Resolves the string resource and reuses the String overload.
        setTitle(getContext().getString(titleRes));
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    // An empty subtitle takes no room.
    public void setSubtitle(String text) {
        subtitle.setText(text);
        // A null or empty subtitle becomes GONE, so it takes no room.
        subtitle.setVisibility(text == null || text.isEmpty() ? GONE : VISIBLE);
    }

    public void setRetryButtonText(int textRes) {
        retryButton.setText(textRes);
    }

    public void setRetryButtonText(String text) {
        retryButton.setText(text);
    }

    public void showRetryButton(boolean show) {
        // GONE rather than INVISIBLE, so a hidden button leaves no gap.
        retryButton.setVisibility(show ? VISIBLE : GONE);
    }

    public void setOnRetryListener(OnRetryListener listener) {
        // Only one listener is kept. A later call replaces it, and null makes the button do
        // nothing.
        onRetryListener = listener;
    }
}
