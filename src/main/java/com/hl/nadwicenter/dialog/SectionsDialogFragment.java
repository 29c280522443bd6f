/*
 * Dialog listing an author's sections. newInstance packs the position, author id and author name
 * into the fragment arguments. onCreateDialog unpacks them, asks a fragment-scoped BooksViewModel
 * once for that author's sections, and hands the list and keys to SectionsAdapter in a
 * reverse-ordered RecyclerView.
 */
package com.hl.nadwicenter.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hl.nadwicenter.R;
import com.hl.nadwicenter.adapters.SectionsAdapter;
import com.hl.nadwicenter.dao.entity.Section;
import com.hl.nadwicenter.viewmodels.BooksViewModel;

import java.util.List;

public class SectionsDialogFragment extends DialogFragment {
	
	/**
	 * Filled from the arguments in onCreateDialog; they hold default values before that.
	 */
	private int authorPosition;
	private int lifeWorksAuthorId;
	private String lifeWorksAuthor;
	
	/**
	 * The values go in the arguments Bundle, so they survive the system recreating the fragment.
	 */
	public static SectionsDialogFragment newInstance(int position, int lifeWorksAuthorId, String lifeWorksAuthor) {
		Bundle args = new Bundle();
		args.putInt("AUTHOR_POSITION", position);
		args.putInt("LIFE_WORKS_AUTHOR_ID", lifeWorksAuthorId);
		args.putString("LIFE_WORKS_AUTHOR", lifeWorksAuthor);
		SectionsDialogFragment frag = new SectionsDialogFragment();
		frag.setArguments(args);
		return frag;
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Null unless the fragment came from newInstance or had arguments set another way; with
		// null arguments the reads below throw.
		Bundle args = getArguments();
		authorPosition = args.getInt("AUTHOR_POSITION");
		lifeWorksAuthorId = args.getInt("LIFE_WORKS_AUTHOR_ID");
		lifeWorksAuthor = args.getString("LIFE_WORKS_AUTHOR");
		//create view builder
		LayoutInflater inflater = getActivity().getLayoutInflater();
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		View dialogView = inflater.inflate(R.layout.fragment_life_and_works_section, null);
		//ViewModel retrieve data from database
		ViewModelProvider viewModelProvider = new ViewModelProvider(this);
		BooksViewModel booksViewModel = viewModelProvider.get(BooksViewModel.class);
		// A plain List read once; later data changes are not reflected while the dialog is open.
		List<Section> sections = booksViewModel.getBooksByAuthor(lifeWorksAuthorId);
		
		RecyclerView recyclerView = dialogView.findViewById(R.id.sections_recycler_view);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		layoutManager.setReverseLayout(true);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(new SectionsAdapter(getActivity(), authorPosition, sections, lifeWorksAuthorId, lifeWorksAuthor));
		recyclerView.setItemViewCacheSize(20);
		
		
		builder.setView(dialogView).setNegativeButton("Back", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		return builder.create();
	}
}
