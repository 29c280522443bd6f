/*
 * Builds a toolbar search field and a voice button into a menu in two steps: the fluent setters
 * store up to four callbacks, then apply creates the SearchView and both menu items and wires them
 * to those callbacks. The wiring reads the fields when each event fires, so a listener set after
 * apply still takes effect. Voice input only opens the field and starts the recogniser; its result
 * is delivered to the activity, not to this class.
 */
package com.belteza.search;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.belteza.common.util.RequestCodes;

/**
 * Adds a search action with a SearchView (and a voice input action) to an activity's menu. The
 * voice result comes back to the activity under the request code VOICE_RECOGNITION_REQUEST_CODE.
 */
public class SearchMenuBuilder {
    /**
     * Returns whether the query was handled; a submit's result decides whether the change listener
     * is called.
     */
    public interface QueryListener {
        boolean onQuery(String text);
    }

    public interface ItemListener {
        boolean onItem(MenuItem item);
    }

    private final Activity activity;
    private final Menu menu;
    private final Toolbar toolbar;
    private QueryListener submitListener;
    private QueryListener changeListener;
    private ItemListener expandListener;
    private ItemListener collapseListener;

    private SearchMenuBuilder(Activity activity, Menu menu, Toolbar toolbar) {
        this.activity = activity;
        this.menu = menu;
        this.toolbar = toolbar;
    }

    public static SearchMenuBuilder create(Activity activity, Menu menu, Toolbar toolbar) {
        return new SearchMenuBuilder(activity, menu, toolbar);
    }

    public SearchMenuBuilder setOnQueryTextSubmitListener(QueryListener listener) {
        submitListener = listener;
        return this;
    }

    public SearchMenuBuilder setOnQueryTextChangeListener(QueryListener listener) {
        changeListener = listener;
        return this;
    }

    public SearchMenuBuilder setOnSearchExpandListener(ItemListener listener) {
        expandListener = listener;
        return this;
    }

    public SearchMenuBuilder setOnSearchCollapseListener(ItemListener listener) {
        collapseListener = listener;
        return this;
    }

    public void apply() {
        // The toolbar's context gives the field the toolbar's theme.
        SearchView searchView = new SearchView(toolbar.getContext());
        searchView.setQueryHint(activity.getString(R.string.search_hint));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // A missing submit listener counts as not handled.
                boolean handled = submitListener != null && submitListener.onQuery(query);
                // A handled query is then reported as changed, so the caller can close the field over
                // its results; keystrokes are not reported, or closing the field would end the typing.
                return handled && changeListener != null ? changeListener.onQuery(query) : handled;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves the SearchView to do its default handling of each
                // keystroke.
                return false;
            }
        });
        // Each apply call adds another search item and voice item to the menu.
        MenuItem searchItem = menu.add(Menu.NONE, R.id.hl_action_search, Menu.NONE, R.string.search_hint);
        searchItem.setIcon(android.R.drawable.ic_menu_search);
        // Collapse-action-view makes the icon expand into the SearchView and collapse back, which
        // is what fires the expand listener below.
        searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        searchItem.setActionView(searchView);
        searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                // With no listener set, expanding and collapsing are allowed; a listener returning
                // false vetoes them.
                return expandListener == null || expandListener.onItem(item);
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                return collapseListener == null || collapseListener.onItem(item);
            }
        });
        MenuItem voiceItem = menu.add(Menu.NONE, R.id.hl_action_voice, Menu.NONE, R.string.voice_search);
        voiceItem.setIcon(android.R.drawable.ic_btn_speak_now);
        voiceItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        // The spoken text is put into the search field, so the field is opened first.
        voiceItem.setOnMenuItemClickListener(item -> {
            searchItem.expandActionView();
            // The click reports handled whatever happens, since startVoiceInput always returns
            // true.
            return startVoiceInput();
        });
    }

    private boolean startVoiceInput() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // Free-form model, with the search hint as the spoken prompt.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, activity.getString(R.string.search_hint));
        try {
            activity.startActivityForResult(intent, RequestCodes.getCode("VOICE_RECOGNITION_REQUEST_CODE"));
        } catch (ActivityNotFoundException e) {
            // Without a speech recogniser on the device, a short toast replaces the voice screen
            // and nothing else happens.
            Toast.makeText(activity, R.string.voice_search_missing, Toast.LENGTH_SHORT).show();
        }
        return true;
    }
}
