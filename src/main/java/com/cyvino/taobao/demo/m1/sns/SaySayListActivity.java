/*
 * shareType "chat" is set before super.onCreate; after that, the post button is shown and wired to
 * this activity.
 */
package com.cyvino.taobao.demo.m1.sns;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cyvino.taobao.demo.m1.R;

/**
 * 爆料 tab of SnsActivity: the dynamics of type "chat" and a button to post one
 * (SaysomethingActivity); coming back reloads the list (onRestart), so a new post shows.
 *
 * @package com.cyvino.taobao.demo.m1.sns
 */
public class SaySayListActivity extends ShareListActivity implements View.OnClickListener {

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		shareType = "chat";
		super.onCreate(savedInstanceState);
		final View postButton = findViewById(R.id.btn_saysomething);
		postButton.setVisibility(View.VISIBLE);
		postButton.setOnClickListener(this);
	}

	@Override
	public void onClick(final View v) {
		startActivity(new Intent(this, SaysomethingActivity.class));
	}
}
