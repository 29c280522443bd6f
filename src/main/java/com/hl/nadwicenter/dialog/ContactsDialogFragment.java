/*
 * Shows a dialog listing contacts in a RecyclerView, with a Back button that dismisses it. The
 * AlertDialog is built before the adapter so the adapter receives that dialog instance along with
 * the activity.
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
import com.hl.nadwicenter.adapters.ContactsTitleAdapter;

public class ContactsDialogFragment extends DialogFragment {
	
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		
		LayoutInflater inflater = getActivity().getLayoutInflater();
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// Inflated with no parent, since the AlertDialog attaches the view itself through setView.
		View dialogView = inflater.inflate(R.layout.fragment_contacts, null);
		builder.setView(dialogView)
				.setTitle(R.string.title_select_contacts)
				.setNegativeButton("Back", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int id) {
						dialogInterface.dismiss();
					}
				});
		
		AlertDialog dialog = builder.create();
		RecyclerView recyclerView = dialogView.findViewById(R.id.contacts_recycler_view);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		// Reverse layout places the adapter's first item at the bottom and stacks later items
		// above it.
		layoutManager.setReverseLayout(true);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(new ContactsTitleAdapter(getActivity(), dialog));
		// Keeps up to 20 off-screen item views ready without rebinding them.
		recyclerView.setItemViewCacheSize(20);
		return dialog;
	}
}
