/*
 * Shows a FAQ screen made of a toolbar with an up arrow, whose clicks go to FaqClickListener, and
 * an expandable list filled by FaqListAdapter.
 */
package com.free.vpn.proxy.shortcut;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ExpandableListView;

import com.free.vpn.proxy.shortcut.base.BaseActivity;
import com.free.vpn.proxy.shortcut.view.adapter.FaqListAdapter;
import com.snap.vpn.free.proxy.R;

public class FAQActivity extends BaseActivity {

    private ExpandableListView expandableList;
    private FaqListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        initViews();
    }

    private void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.faq_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new FaqClickListener(this));

        expandableList = (ExpandableListView) findViewById(R.id.list);
        // A null indicator removes the default expand and collapse arrow from each group row.
        expandableList.setGroupIndicator(null);

        adapter = new FaqListAdapter(this);
        expandableList.setAdapter(adapter);
    }

    /**
     * Package-visible and final; it opens MainActivity and closes this screen.
     */
    final void openMainActivity() {
        Intent mainIntent = new Intent(this, MainActivity.class);
        startActivity(mainIntent);
        finish();
    }
}
