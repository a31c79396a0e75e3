/*
 * Connects a SearchVideoActivity to its layout: the constructor finds each required view under the
 * source view, stores it in the activity's fields, and attaches a click listener to the back arrow
 * that calls backClick. unbind clears the fields and detaches that listener, and may run once per
 * binding.
 */
package com.welnotix.templates.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welnotix.templates.R;
import com.welnotix.templates.utils.Loader;
import com.welnotix.templates.widget.CustomEditText;

public class SearchVideoActivity_ViewBinding implements Unbinder {
    private SearchVideoActivity target;

    /**
     * Kept so unbind can remove the click listener after the activity's field is cleared.
     */
    private View backView;

    public SearchVideoActivity_ViewBinding(final SearchVideoActivity target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the click method, so a missing view reports both in
        // its message.
        view = Utils.findRequiredView(source, R.id.aSearch_ivBack, "field 'mASearchIvBack' and method 'backClick'");
        target.mASearchIvBack = Utils.castView(view, R.id.aSearch_ivBack, "field 'mASearchIvBack'", ImageView.class);
        backView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // current one, so rapid taps do not call backClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.backClick(clickedView);
            }
        });
        target.mASearchEdtSearchKeyword = Utils.findRequiredViewAsType(source, R.id.aSearch_edtSearchKeyword, "field 'mASearchEdtSearchKeyword'", CustomEditText.class);
        target.mASearchRvSearchList = Utils.findRequiredViewAsType(source, R.id.aSearch_rvSearchList, "field 'mASearchRvSearchList'", RecyclerView.class);
        target.mASearchRvVideoList = Utils.findRequiredViewAsType(source, R.id.aSearch_rvVideoList, "field 'mASearchRvVideoList'", RecyclerView.class);
        target.mASearchLlSearchView = Utils.findRequiredViewAsType(source, R.id.aSearch_llSearchView, "field 'mASearchLlSearchView'", RelativeLayout.class);
        target.mLoader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'mLoader'", Loader.class);
    }

    @Override
    public void unbind() {
        SearchVideoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mASearchIvBack = null;
        target.mASearchEdtSearchKeyword = null;
        target.mASearchRvSearchList = null;
        target.mASearchRvVideoList = null;
        target.mASearchLlSearchView = null;
        target.mLoader = null;

        // Removing the listener stops the view from keeping the activity reachable through the
        // anonymous listener.
        backView.setOnClickListener(null);
        backView = null;
    }
}
