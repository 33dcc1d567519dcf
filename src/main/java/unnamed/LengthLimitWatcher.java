/*
 * Text watcher that acts only after an edit is complete, asking its TextLengthLimiter to recount.
 * The before and during callbacks are left empty, so the count is never taken from a half-applied
 * change.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 文本变化后刷新剩余字数.
 */
public class LengthLimitWatcher implements TextWatcher {

	final TextLengthLimiter limiter;

	public LengthLimitWatcher(TextLengthLimiter limiter) {
		this.limiter = limiter;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		limiter.updateCounter();
	}
}
