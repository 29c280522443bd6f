/*
 * An integer preference edited in a dialog with a slider bounded by minimum and maximum
 * attributes. The dialog also holds two title texts whose size follows the slider as a live
 * preview. The preference holds the committed value, stores it as an int and shows it as its
 * summary. The nested dialog fragment keeps a working copy that survives recreation, and writes it
 * back only when the positive button is pressed and the change listener accepts it. The slider
 * works in offsets from the minimum, so the bar's range is max minus min.
 */
package com.hl.nadwicenter.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.preference.DialogPreference;
import androidx.preference.PreferenceDialogFragmentCompat;

import com.hl.nadwicenter.R;

public class SeekBarPreference extends DialogPreference {
    /**
     * value is the committed integer; minValue and maxValue are read once from attributes and
     * bound the dialog's slider, and the two titles are shown unchanged above it.
     */
    private int maxValue, minValue, value;
    private String urduTitle, arabicTitle;

    public SeekBarPreference(Context context) {
        this(context, null);
    }

    public SeekBarPreference(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.dialogPreferenceStyle);
    }

    public SeekBarPreference(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, defStyle);
    }

    public SeekBarPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        // Reads the four SeekBarDialogPreference attributes. Min defaults to 0 and max to 100, and
        // a title stays null when its attribute is absent.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SeekBarDialogPreference);

        try {
            minValue = a.getInt(R.styleable.SeekBarDialogPreference_minValue, 0);
            maxValue = a.getInt(R.styleable.SeekBarDialogPreference_maxValue, 100);
            arabicTitle = a.getString(R.styleable.SeekBarDialogPreference_arabicTitle);
            urduTitle = a.getString(R.styleable.SeekBarDialogPreference_urduTitle);
        } finally {
            a.recycle();
        }

        setPositiveButtonText(R.string.set);
        setNegativeButtonText(R.string.cancel);
    }

    @Override
    public CharSequence getSummary() {
        // Always the current value as decimal text, whatever summary was set before, so setValue
        // refreshes the shown number by passing this back to setSummary.
        return "" + value;
    }


    @Override
    public int getDialogLayoutResource() {
        return R.layout.seekbar_slider;
    }

    public int getValue() {
        return this.value;
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        // Kept as the fallback that onSetInitialValue passes to getPersistedInt, so with no stored
        // int the preference starts at this default, or at 16 when the attribute gives no value.
        this.value = a.getInt(index, 16);

        return a.getString(index);
    }

    public void setValue(int value) {
        this.value = value;
        // Storage happens before the summary refresh, and every call writes, even when the value
        // is unchanged.
        persistInt(this.value);
        setSummary(getSummary());
    }

    @Override
    protected void onSetInitialValue(Object defaultValue) {
        setValue(getPersistedInt(value));
    }

    public static class SeekBarPreferenceDialogFragment extends PreferenceDialogFragmentCompat implements
            SeekBar.OnSeekBarChangeListener {
        private TextView currentValueView, arabicTitleView, urduTitleView;
        private int currentValue;
        private SeekBar seekBar;

        private SeekBarPreference getSeekBarPreference() {
            return (SeekBarPreference) getPreference();
        }

        public static SeekBarPreferenceDialogFragment createInstance(String key) {
            Bundle bundle = new Bundle();
            bundle.putString("key", key);
            SeekBarPreferenceDialogFragment instance = new SeekBarPreferenceDialogFragment();
            instance.setArguments(bundle);
            return instance;
        }

        @Override
        public void onCreate(Bundle state) {
            super.onCreate(state);

            // First creation starts from the committed value; after recreation the saved working
            // copy is restored, so a slider moved but not yet confirmed keeps its position.
            currentValue = state == null ?
                    getSeekBarPreference().getValue() : state.getInt("SeekBarPreferenceDialogFragment.value");
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            // The base dialog keeps its title, button texts and layout here for the recreated one.
            super.onSaveInstanceState(outState);
            outState.putInt("SeekBarPreferenceDialogFragment.value", currentValue);
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Progress is an offset from the minimum: with min 10, progress 20 gives currentValue
            // 30.
            currentValue = progress + getSeekBarPreference().minValue;
            currentValueView.setText(Integer.toString(currentValue));
            // Both titles are resized to the chosen number in sp, so the user sees the text size
            // before committing it.
            arabicTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, currentValue);
            urduTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, currentValue);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }

        @Override
        protected void onBindDialogView(View view) {
            super.onBindDialogView(view);

            ((TextView) view.findViewById(R.id.seekbar_min_value)).setText(Integer.toString(getSeekBarPreference().minValue));
            ((TextView) view.findViewById(R.id.seekbar_max_value)).setText(Integer.toString(getSeekBarPreference().maxValue));

            seekBar = (SeekBar) view.findViewById(R.id.seek_bar);
            // With min 10, max 40 and value 16 the bar gets max 30 and progress 6, so its left end
            // maps to 10 and its right end to 40.
            seekBar.setMax(getSeekBarPreference().maxValue - getSeekBarPreference().minValue);
            seekBar.setProgress(currentValue - getSeekBarPreference().minValue);
            // Registered after setProgress, so placing the initial position does not call
            // onProgressChanged; the title views are found just below and are set before any user
            // drag can reach it.
            seekBar.setOnSeekBarChangeListener(this);
            arabicTitleView = (TextView) view.findViewById(R.id.arabicTitle);
            arabicTitleView.setText(getSeekBarPreference().arabicTitle);
            urduTitleView = (TextView) view.findViewById(R.id.urduTitle);
            urduTitleView.setText(getSeekBarPreference().urduTitle);
            currentValueView = (TextView) view.findViewById(R.id.seekbar_current_value);
            currentValueView.setText(Integer.toString(currentValue));
        }

        @Override
        public void onDialogClosed(boolean positiveResult) {
            // Negative or dismissed closes discard currentValue; callChangeListener lets a
            // listener veto the value before it is stored, and notifyChanged makes the list redraw
            // the new summary.
            if (positiveResult && getSeekBarPreference().callChangeListener(currentValue)) {
                getSeekBarPreference().setValue(currentValue);
                getSeekBarPreference().notifyChanged();
            }
        }
    }
}
