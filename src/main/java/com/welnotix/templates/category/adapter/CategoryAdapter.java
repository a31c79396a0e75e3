/*
 * Feeds a RecyclerView with category rows, one per entry in the list given to the constructor.
 * Each row is inflated from a fixed layout, and its holder gets its views through ButterKnife. On
 * bind, the category name goes into the title, and the logo path, appended to a fixed base URL, is
 * handed to BaseActivity.loadImage.
 */
package com.welnotix.templates.category.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welnotix.templates.BaseActivity;
import com.welnotix.templates.R;
import com.welnotix.templates.category.model.CategoryFilter;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private Activity activity;
	private ArrayList<CategoryFilter.Category> categories;

	public CategoryAdapter(Activity activity, ArrayList<CategoryFilter.Category> categories) {
		this.activity = activity;
		// The list is kept by reference, so the row count in getItemCount follows later changes to
		// it, but nothing here notifies the view of them.
		this.categories = categories;
	}

	@Override
	public int getItemCount() {
		return categories.size();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Passing parent with attachToRoot false lets the row take its layout params from the
		// RecyclerView while leaving attachment to the RecyclerView itself.
		View view = LayoutInflater.from(activity).inflate(R.layout.list_item_categories, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
		// The cast holds because onCreateViewHolder only ever returns this ViewHolder type.
		ViewHolder holder = (ViewHolder) h;
		holder.mICategoryTxtCategoryTitle.setText(categories.get(position).getName());
		// The logo field is a path appended straight to the base string, so a logo of "/c/1.png"
		// becomes ".../public/c/1.png".
		BaseActivity.loadImage(activity, holder.mICategoryIvCategoryLogo,
				"https://templates.example/public" + categories.get(position).getLogo(),
				R.drawable.status_placeholder, R.drawable.status_placeholder);
	}

	static class ViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.iCategory_ivCategoryLogo)
		ImageView mICategoryIvCategoryLogo;
		@BindView(R.id.iCategory_txtCategoryTitle)
		TextView mICategoryTxtCategoryTitle;

		ViewHolder(View view) {
			super(view);
			// bind fills the two @BindView fields through the generated
			// CategoryAdapter$ViewHolder_ViewBinding class.
			ButterKnife.bind(this, view);
		}
	}
}
