/*
 * Builds a department picker dialog: an inflated RecyclerView backed by DepartmentAdapter, titled
 * from a string resource and closed by a Back button.
 */
package com.hl.nadwicenter.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hl.nadwicenter.R;
import com.hl.nadwicenter.adapters.DepartmentAdapter;

public class DepartmentsDialogFragment extends DialogFragment {
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// getActivity() is non-null here because onCreateDialog runs while the fragment is
		// attached.
		LayoutInflater inflater = getActivity().getLayoutInflater();
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		View dialogView = inflater.inflate(R.layout.fragment_about_center_departments, null);
		builder.setView(dialogView)
				.setTitle(R.string.title_select_department)
				.setNegativeButton("Back", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int id) {
						dialogInterface.dismiss();
					}
				});
		
		// Created before the adapter, which takes this dialog as a constructor argument.
		AlertDialog dialog = builder.create();
		RecyclerView recyclerView = dialogView.findViewById(R.id.departments_recycler_view);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		// Lists from the bottom up, so item 0 sits lowest on screen.
		layoutManager.setReverseLayout(true);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(new DepartmentAdapter(getActivity(), dialog));
		// Up to 20 scrolled-off rows stay bound in the cache.
		recyclerView.setItemViewCacheSize(20);
		
		return dialog;
	}
}
