/*
 * Shows one question and its answer from ContactUs at the position given in the arguments. It
 * fills the title, the question text, an asker line and the answer text.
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

/**
 * One asked question with who asked it and the centre's answer.
 */
public class QuestionAndAnswersFragment extends Fragment {
    /**
     * Indexes ContactUs's question list and stays 0 when the fragment has no arguments.
     */
    private int position;

    public static QuestionAndAnswersFragment newInstance(int position) {
        QuestionAndAnswersFragment fragment = new QuestionAndAnswersFragment();
        Bundle args = new Bundle();
        args.putInt("POSITION", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            position = getArguments().getInt("POSITION");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_question_answer, container, false);
        // The same position is passed to every getter below, so all fields come from one question.
        ContactUs contactUs = ContactUs.getInstance(getActivity());
        ((TextView) view.findViewById(R.id.question_title)).setText(contactUs.getQuestionTitle(position));
        ((TextView) view.findViewById(R.id.question_text)).setText(contactUs.getQuestionText(position));
        ((TextView) view.findViewById(R.id.question_asker)).setText(getString(R.string.question_asker,
                contactUs.getQuestionName(position), contactUs.getQuestionCity(position), contactUs.getQuestionCountry(position)));
        ((TextView) view.findViewById(R.id.answer_text)).setText(contactUs.getQuestionAnswer(position));
        return view;
    }
}
