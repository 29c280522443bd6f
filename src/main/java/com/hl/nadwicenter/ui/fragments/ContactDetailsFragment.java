/*
 * Shows a single contact entry whose index comes from the fragment arguments. The title and
 * details text are looked up from ContactUs at view creation.
 */
package com.hl.nadwicenter.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.hl.nadwicenter.R;
import com.hl.nadwicenter.util.ContactUs;

public class ContactDetailsFragment extends Fragment {
    private int contactPosition;

    /**
     * The key contactPosition must match the one onCreate reads back.
     */
    public static ContactDetailsFragment newInstance(int position) {
        ContactDetailsFragment fragment = new ContactDetailsFragment();
        Bundle args = new Bundle();
        args.putInt("contactPosition", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing key yields 0, so the first contact entry is shown.
            contactPosition = getArguments().getInt("contactPosition");
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_contact_details, container, false);
        TextView tv_title = (TextView) rootView.findViewById(R.id.contact_title);
        TextView tv_details = (TextView) rootView.findViewById(R.id.contact_details);

        // Both texts use the same index, so title and details always come from the same entry.
        tv_title.setText(ContactUs.getInstance(getContext()).getContactTitle(contactPosition));
        tv_details.setText(ContactUs.getInstance(getContext()).getContactDetails(contactPosition));
        return rootView;
    }


}
