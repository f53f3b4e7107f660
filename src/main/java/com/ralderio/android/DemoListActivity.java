/*
 * Builds a browsable tree of demo activities from their labels. Each activity found for the sample
 * demos category has a slash-separated label, and each screen lists the entries one level below
 * the path in its intent. Leaf entries launch that activity. Folder entries relaunch this class
 * with a longer path, so browsing stacks instances of it. An options submenu stores the chosen
 * theme style in a static field shared by every instance.
 */
package com.ralderio.android;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockListActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 演示列表
 */
public class DemoListActivity extends SherlockListActivity {
    /**
     * 主题
     */
    public static int currentTheme = R.style.Theme_Sherlock;

    /**
     * 比较器
     */
    private final static Comparator<Map<String, Object>> titleComparator = new TitleComparator();

    /**
     * Returns one title/intent map per child of rootPath, sorted by title. Example with labels
     * "App/Menu", "App/Bar" and "Views": root "" gives a folder "App" once and a leaf "Views";
     * root "App" gives leaves "Menu" and "Bar".
     */
    private List<Map<String, Object>> loadDemoItems(String rootPath) {
        List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();

        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory("com.actionbarsherlock.sample.demos.EXAMPLE");

        PackageManager pm = getPackageManager();
        List<ResolveInfo> list = pm.queryIntentActivities(mainIntent, 0);
        // A null query result gives an empty list and so an empty screen.
        if (null == list) {
            return result;
        }

        String[] prefixPath;
        String prefixWithSlash = rootPath;

        // An empty root means depth 0 with no prefix, so every label matches.
        if (rootPath.equals("")) {
            prefixPath = null;
        } else {
            prefixPath = rootPath.split("/");
            prefixWithSlash = rootPath + "/";
        }

        int len = list.size();

        Map<String, Boolean> entries = new HashMap<String, Boolean>();

        for (int i = 0; i < len; i++) {
            ResolveInfo info = list.get(i);
            CharSequence labelSeq = info.loadLabel(pm);
            // When no label loads, the activity class name is split by slashes instead.
            String label = labelSeq != null ? labelSeq.toString() : info.activityInfo.name;

            // Matching on the prefix plus a slash keeps root "App" from taking a label such as
            // "Apple/Demo".
            if (prefixWithSlash.length() == 0 || label.startsWith(prefixWithSlash)) {

                String[] labelPath = label.split("/");

                String nextLabel = prefixPath == null ? labelPath[0] : labelPath[prefixPath.length];

                // An entry is a leaf when its label has exactly one more segment than the root,
                // e.g. root "App" (1) and "App/Menu" (2).
                if ((prefixPath != null ? prefixPath.length : 0) == labelPath.length - 1) {
                    addItem(result, nextLabel, activityIntent(
                            info.activityInfo.applicationInfo.packageName,
                            info.activityInfo.name));
                } else {
                    // entries remembers folder names already added, so many labels under one
                    // folder produce a single row.
                    if (entries.get(nextLabel) == null) {
                        String path = rootPath.equals("") ? nextLabel
                                : rootPath + "/" + nextLabel;
                        addItem(result, nextLabel, browseIntent(path));
                        entries.put(nextLabel, true);
                    }
                }
            }
        }

        Collections.sort(result, titleComparator);

        return result;
    }

    /**
     * The "title" key feeds the adapter's text column and the "intent" key is read back in
     * onListItemClick; both keys must stay in step.
     */
    private static void addItem(List<Map<String, Object>> data, String title, Intent intent) {
        Map<String, Object> temp = new HashMap<String, Object>();
        temp.put("title", title);
        temp.put("intent", intent);
        data.add(temp);
    }

    private Intent activityIntent(String pkg, String componentName) {
        Intent result = new Intent();
        result.setClassName(pkg, componentName);
        return result;
    }

    /**
     * The path goes under the same extra key that onCreate reads, which makes the child screen
     * list this folder's contents.
     */
    private Intent browseIntent(String path) {
        Intent result = new Intent();
        result.setClass(this, DemoListActivity.class);
        result.putExtra("com.example.android.apis.Path", path);
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        String path = intent.getStringExtra("com.example.android.apis.Path");

        // A launch without the extra starts at the tree's root.
        if (path == null) {
            path = "";
        }

        setListAdapter(new SimpleAdapter(this, loadDemoItems(path),//
                android.R.layout.simple_list_item_1, new String[] {
                    "title"
                }, new int[] {
                    android.R.id.text1
                }));
        getListView().setTextFilterEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The style resource ids serve as item ids, so onOptionsItemSelected can store the id
        // directly as the theme.
        SubMenu subMenu = menu.addSubMenu("Theme");
        subMenu.add(0, R.style.Theme_Sherlock, 0, "Default");
        subMenu.add(0, R.style.Theme_Sherlock_Light, 0, "Light");
        subMenu.add(0, R.style.Theme_Sherlock_Light_DarkActionBar, 0, "Light (Dark Action Bar)");
        subMenu.getItem().setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS
                | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        return true;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {

        Map<String, Object> map = (Map<String, Object>) l.getItemAtPosition(position);

        Intent intent = (Intent) map.get("intent");
        startActivity(intent);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button and items with id 0 are passed on by returning false; any other id is
        // taken as a theme style.
        if (item.getItemId() == android.R.id.home || item.getItemId() == 0) {
            return false;
        }

        currentTheme = item.getItemId();
        Toast.makeText(this, "Theme changed to \"" + item.getTitle() + "\"", Toast.LENGTH_SHORT)
                .show();
        return true;
    }
}
