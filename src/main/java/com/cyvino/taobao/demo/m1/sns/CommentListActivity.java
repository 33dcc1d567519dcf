/*
 * Differs from ShareListActivity only in shareType, which is set before super.onCreate so it is in
 * place during the base class's onCreate.
 */
package com.cyvino.taobao.demo.m1.sns;

import android.os.Bundle;

/**
 * 评论 tab of SnsActivity: the dynamics of type "comment", as ShareListActivity shows shares.
 *
 * @package com.cyvino.taobao.demo.m1.sns
 */
public class CommentListActivity extends ShareListActivity {

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		shareType = "comment";
		super.onCreate(savedInstanceState);
	}
}
