// Stand-in for the filepicker library's FilePickerActivity: a folder picker built from plain views.
package com.nononsenseapps.filepicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Opens at the intent's START_PATH and lists that folder's subfolders (the app asks only for
 * mode 1, folders), under a ".." row that goes up one level; a tapped folder is opened. Select
 * answers RESULT_OK with the folder as content://&lt;package&gt;.provider/root&lt;path&gt;; Back
 * answers RESULT_CANCELED.
 */
public class FilePickerActivity extends Activity {
    private File folder;
    private TextView pathView;
    private ArrayAdapter<String> rows;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        pathView = new TextView(this);
        root.addView(pathView);
        ListView list = new ListView(this);
        rows = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(rows);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File next = position == 0 ? folder.getParentFile() : new File(folder, rows.getItem(position));
                open(next == null ? folder : next);
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button select = new Button(this);
        select.setText("Select");
        select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().setData(Uri.parse("content://" + getPackageName()
                        + ".provider/root" + Uri.encode(folder.getPath(), "/"))));
                finish();
            }
        });
        root.addView(select);
        setContentView(root);
        // Without a START_PATH extra, new File throws NullPointerException here; the filepicker
        // library opens a default folder instead.
        open(new File(getIntent().getStringExtra("nononsense.intent.START_PATH")).getAbsoluteFile());
    }

    private void open(File dir) {
        folder = dir;
        pathView.setText(dir.getPath());
        List<String> names = new ArrayList<>();
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    names.add(child.getName());
                }
            }
        }
        Collections.sort(names);
        rows.clear();
        rows.add("..");
        rows.addAll(names);
    }
}
