/*
 * Lists contact titles from the ContactUs singleton in a dialog; tapping one replaces the main
 * screen's fragment with that contact's details and closes the dialog.
 */
package com.hl.nadwicenter.adapters;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hl.nadwicenter.R;
import com.hl.nadwicenter.ui.fragments.ContactDetailsFragment;
import com.hl.nadwicenter.ui.activities.MainActivity;
import com.hl.nadwicenter.util.ContactUs;

public class ContactsTitleAdapter extends RecyclerView.Adapter<ContactsTitleAdapter.ContactTitleViewHolder> {

    /**
     * Must be a MainActivity, since the click handler casts it in order to replace the fragment.
     */
    private Context context;
    /**
     * The dialog holding this list; it is dismissed after a selection.
     */
    private Dialog dialog;

    public ContactsTitleAdapter(Context context, Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public ContactTitleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.contacts_title_cardview, parent, false);
        return new ContactTitleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ContactTitleViewHolder holder, final int position) {
        final String contactTitle=ContactUs.getInstance(context).getContactTitle(position);
        holder.contactName.setText(contactTitle);
        // The row position is also the contact index given to ContactDetailsFragment, so rows must
        // stay in ContactUs order. The fragment is replaced first, then the dialog is dismissed.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) context).replaceFragment(ContactDetailsFragment.newInstance(position));
                dialog.dismiss();
            }
        });

    }

    @Override
    public int getItemCount() {
        // The row count is the number of contacts in ContactUs.
        return ContactUs.getInstance(context).getContactCount();
    }

    public static class ContactTitleViewHolder extends RecyclerView.ViewHolder {
        public TextView contactName;
        public View container;

        public ContactTitleViewHolder(View view) {
            super(view);
            contactName = (TextView) view.findViewById(R.id.contact);
            container=view;
        }
    }
}
