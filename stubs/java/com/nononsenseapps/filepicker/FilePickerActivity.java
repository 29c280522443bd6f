/*
 * Stand-in for NoNonsense-FilePicker's FilePickerActivity (com.nononsenseapps:filepicker), whose
 * served build is made of support-library classes that cannot live beside androidx. It picks a
 * folder the way SettingsActivity asks: it starts at "nononsense.intent.START_PATH", lists the
 * folders there, goes up or into one, creates one when "nononsense.intent.ALLOW_CREATE_DIR" is set,
 * and returns the chosen folder as the result's file Uri.
 */
package com.nononsenseapps.filepicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FilePickerActivity extends Activity {
    private static final String UP = "..";
    private File current;
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String start = getIntent().getStringExtra("nononsense.intent.START_PATH");
        current = new File(start == null ? "/" : start);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        ListView list = new ListView(this);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> open(adapter.getItem(position)));
        setContentView(list);
        show();
    }

    private void show() {
        setTitle(current.getPath());
        List<String> names = new ArrayList<>();
        names.add(getString(android.R.string.ok));
        if (getIntent().getBooleanExtra("nononsense.intent.ALLOW_CREATE_DIR", false)) {
            names.add("+");
        }
        if (current.getParentFile() != null) {
            names.add(UP);
        }
        File[] folders = current.listFiles(File::isDirectory);
        if (folders != null) {
            Arrays.sort(folders);
            for (File folder : folders) {
                names.add(folder.getName());
            }
        }
        adapter.clear();
        adapter.addAll(names);
    }

    private void open(String name) {
        if (name.equals(getString(android.R.string.ok))) {
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(current)));
            finish();
        } else if (name.equals("+")) {
            EditText folderName = new EditText(this);
            new AlertDialog.Builder(this).setView(folderName)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        File folder = new File(current, folderName.getText().toString());
                        if (folder.mkdirs()) {
                            current = folder;
                        }
                        show();
                    }).show();
        } else {
            current = name.equals(UP) ? current.getParentFile() : new File(current, name);
            show();
        }
    }
}
