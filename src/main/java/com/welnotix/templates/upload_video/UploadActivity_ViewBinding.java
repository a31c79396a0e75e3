/*
 * Connects the upload screen's fields and click handling to its layout. The constructor finds each
 * required view by id, assigns it to the matching screen field, and gives the three clickable
 * views a debouncing listener that calls onViewClicked. It keeps those three views so unbind can
 * remove their listeners, and unbind also nulls every bound field.
 */
package com.welnotix.templates.upload_video;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welnotix.templates.R;
import com.welnotix.templates.utils.Loader;

public class UploadActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private UploadActivity target;

  /**
   * Kept only so unbind can detach the listener from these views.
   */
  private View viewSelectVideo;

  private View viewVideoUpload;

  private View viewSelectImage;

  public UploadActivity_ViewBinding(final UploadActivity target, View source) {
    this.target = target;

    View view;
    // A missing view makes the lookup throw; the quoted text names the field or method in that
    // error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAUploadEdtVideoTitle = Utils.findRequiredViewAsType(source, R.id.aUpload_edtVideoTitle, "field 'mAUploadEdtVideoTitle'", EditText.class);
    target.mAUploadSpLanguage = Utils.findRequiredViewAsType(source, R.id.aUpload_spLanguage, "field 'mAUploadSpLanguage'", Spinner.class);
    // This view is both stored in a field and made clickable, so it is looked up once and then
    // cast to its type.
    view = Utils.findRequiredView(source, R.id.aUpload_flSelectVideo, "field 'mAUploadFlSelectVideo' and method 'onViewClicked'");
    target.mAUploadFlSelectVideo = Utils.castView(view, R.id.aUpload_flSelectVideo, "field 'mAUploadFlSelectVideo'", FrameLayout.class);
    viewSelectVideo = view;
    // The debouncing listener drops clicks that arrive right after another one, so a rapid double
    // tap does not start two pickers or uploads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLoader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'mLoader'", Loader.class);
    target.mAUploadRlMainView = Utils.findRequiredViewAsType(source, R.id.aUpload_rlMainView, "field 'mAUploadRlMainView'", RelativeLayout.class);
    target.mAUploadLblFileName = Utils.findRequiredViewAsType(source, R.id.aUpload_lblFileName, "field 'mAUploadLblFileName'", TextView.class);
    target.mAUploadLblThumbnailName = Utils.findRequiredViewAsType(source, R.id.aUpload_lblThumbnailName, "field 'mAUploadLblThumbnailName'", TextView.class);
    target.mAUploadSpCategory = Utils.findRequiredViewAsType(source, R.id.aUpload_spCategory, "field 'mAUploadSpCategory'", Spinner.class);
    // The upload and image-select views get only click listeners and are not stored on the screen.
    view = Utils.findRequiredView(source, R.id.aUpload_llVideoUpload, "method 'onViewClicked'");
    viewVideoUpload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.aUpload_flSelectImage, "method 'onViewClicked'");
    viewSelectImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    UploadActivity target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mAUploadEdtVideoTitle = null;
    target.mAUploadSpLanguage = null;
    target.mAUploadFlSelectVideo = null;
    target.mLoader = null;
    target.mAUploadRlMainView = null;
    target.mAUploadLblFileName = null;
    target.mAUploadLblThumbnailName = null;
    target.mAUploadSpCategory = null;

    // Listeners are removed so the views stop holding references back to the screen.
    viewSelectVideo.setOnClickListener(null);
    viewSelectVideo = null;
    viewVideoUpload.setOnClickListener(null);
    viewVideoUpload = null;
    viewSelectImage.setOnClickListener(null);
    viewSelectImage = null;
  }
}
