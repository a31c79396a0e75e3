/*
 * Binds and unbinds the two views of one category row. The constructor looks up the logo image and
 * the title text inside the inflated row and stores them on the holder. unbind clears them again
 * and works only once per binding.
 */
package com.welnotix.templates.category.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welnotix.templates.R;

public class CategoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CategoryAdapter.ViewHolder target;

  public CategoryAdapter$ViewHolder_ViewBinding(CategoryAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field name goes into that error message.
    target.mICategoryIvCategoryLogo = Utils.findRequiredViewAsType(source, R.id.iCategory_ivCategoryLogo, "field 'mICategoryIvCategoryLogo'", ImageView.class);
    target.mICategoryTxtCategoryTitle = Utils.findRequiredViewAsType(source, R.id.iCategory_txtCategoryTitle, "field 'mICategoryTxtCategoryTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    CategoryAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields makes any second unbind call hit the check above
    // and throw.
    this.target = null;

    target.mICategoryIvCategoryLogo = null;
    target.mICategoryTxtCategoryTitle = null;
  }
}
