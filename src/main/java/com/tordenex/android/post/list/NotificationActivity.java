/*
 * Shows the notification layout and wires its back icon to a BackClickListener that finishes the
 * activity.
 */
package com.tordenex.android.post.list;

import android.os.Bundle;

import com.tordenex.android.R;

import unnamed.BackClickListener;
import unnamed.BaseActivity;

/** A plain screen: its title and a back icon that closes it. */
public class NotificationActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById, which otherwise finds no backIv.
        setContentView(R.layout.activity_notification);
        findViewById(R.id.backIv).setOnClickListener(new BackClickListener(this));
    }
}
