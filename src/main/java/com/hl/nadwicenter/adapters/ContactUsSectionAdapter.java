/*
 * Lists the Contact Us section titles held by the ContactUs singleton and routes each tap by its
 * title. "Contacts" opens a contacts dialog, four other titles launch their activities with a
 * fade, and any other title does nothing. Both the row count and the titles come from ContactUs,
 * so its section order sets the row order.
 */
package com.hl.nadwicenter.adapters;

import android.app.Activity;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belteza.common.util.CommonApp;
import com.hl.nadwicenter.R;
import com.hl.nadwicenter.dialog.ContactsDialogFragment;
import com.hl.nadwicenter.ui.activities.AskusActivity;
import com.hl.nadwicenter.ui.activities.FeedbackActivity;
import com.hl.nadwicenter.ui.activities.QuestionAndAnswerActivity;
import com.hl.nadwicenter.ui.activities.RegistrationActivity;
import com.hl.nadwicenter.util.Common;
import com.hl.nadwicenter.util.ContactUs;

public class ContactUsSectionAdapter extends RecyclerView.Adapter<ContactUsSectionAdapter.ContactUsViewHolder> {

    /**
     * Used to read ContactUs, to launch activities and, cast to FragmentActivity, to show the
     * dialog; any other Activity type throws ClassCastException on the Contacts row.
     */
    private Activity activity;

    public ContactUsSectionAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public ContactUsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.contactus_section_cardview, parent, false);
        return new ContactUsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ContactUsViewHolder holder, final int position) {
        // The title is read on each bind and captured by the listener, so routing follows the text
        // the row shows.
        final String section = ContactUs.getInstance(activity).getContactUsSection(position);
        holder.sectionView.setText(section);

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Titles are compared ignoring case; "Contacts" is the only one shown as a dialog,
                // added under the tag "CONTACTS".
                if (section.equalsIgnoreCase("Contacts")) {
                    ContactsDialogFragment contactsDialogFragment = new ContactsDialogFragment();
                    contactsDialogFragment.show(((FragmentActivity) activity).getSupportFragmentManager(), "CONTACTS");
                } else {
                    Intent intent;
                    if (section.equalsIgnoreCase("Feedback")) {
                        intent = new Intent(activity, FeedbackActivity.class);
                    } else if (section.equalsIgnoreCase("Registration")) {
                        intent = new Intent(activity, RegistrationActivity.class);
                    } else if (section.equalsIgnoreCase("Ask us form")) {
                        intent = new Intent(activity, AskusActivity.class);
                    } else if (section.equalsIgnoreCase("Question and Answers")) {
                        intent = new Intent(activity, QuestionAndAnswerActivity.class);
                    } else {
                        return;
                    }
                    CommonApp.launchActivityWithFade(activity, intent, false);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // The row count comes from ContactUs, the same source as the titles, so every bound
        // position has a section.
        return ContactUs.getInstance(activity).getContactUsSectionCount();
    }

    public static class ContactUsViewHolder extends RecyclerView.ViewHolder {
        public TextView sectionView;
        public View container;

        public ContactUsViewHolder(View view) {
            super(view);
            sectionView = (TextView) view.findViewById(R.id.section);
            // Font size is applied only when a holder is inflated, so a later change to
            // Common.getFontSize shows only on newly created holders.
            sectionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, Common.getFontSize());
            container = view;
        }
    }
}
