/*
 * Shows the names of restorable apps from the shared installed-app list in a plain ListView. Both
 * appInfos and the adapter are rebuilt on every resume, so edits other screens make to the shared
 * list appear when this one returns to the front. Tapping a row only stores its row index in a
 * static field of AppListAdapter.
 */
package syvitix.bkm.appupdatechecker.Activities;

import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import core.base.BaseActivity;

import java.util.ArrayList;

import app.scan.adapters.AppListAdapter;
import app.listener.ItemClickListener;

import syvitix.bkm.appupdatechecker.Model.SYVITIX_AppInfo;
import syvitix.bkm.appupdatechecker.R;

/**
 * Lists the entries of SYVITIX_MainActivity.installedApps whose excludedFromRestore flag is false.
 */
public class App_Restore_Activity extends BaseActivity implements ItemClickListener {
    public Context context;
    /**
     * Row i of the ListView shows appInfos.get(i).appName, because onResume fills this list and
     * the adapter in the same order.
     */
    public ArrayList<SYVITIX_AppInfo> appInfos;
    public int selectedCount = 0;
    public int restoreIndex = 0;
    public long lastClickTime = 0;
    public ArrayAdapter<String> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_app_restore);
        context = App_Restore_Activity.this;
        appInfos = new ArrayList<>();
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView listView = findViewById(R.id.restore_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> onItemSelected(position));
    }


    @Override
    public void onResume() {
        super.onResume();
        // Cleared first so repeated resumes do not append duplicate entries; the adapter is
        // cleared below for the same reason.
        appInfos.clear();
        if (SYVITIX_MainActivity.installedApps != null) {
            for (int i = 0; i < SYVITIX_MainActivity.installedApps.size(); i++) {
                SYVITIX_AppInfo appInfo = SYVITIX_MainActivity.installedApps.get(i);
                if(!appInfo.excludedFromRestore){
                    appInfo.position=i;//original index in installedApps list
                    appInfos.add(appInfo);
                }
            }
        }
        adapter.clear();
        for (SYVITIX_AppInfo appInfo : appInfos) adapter.add(appInfo.appName);

    }


    @Override
    public void onItemSelected(int position) {
        // This is the row index in the filtered list, not the installedApps index. With
        // installedApps [A (excluded), B], tapping B stores 0, while B's installedApps index 1
        // sits in appInfos.get(0).position.
        AppListAdapter.selectedPosition =position;
    }

    @Override
    public void onBackPressed() {finish();
    }
}
