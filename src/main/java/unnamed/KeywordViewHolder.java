package unnamed;

import android.widget.TextView;

/**
 * Caches a row's label so getView skips findViewById on recycled rows.
 */
class KeywordViewHolder {
	TextView label;
	final KeywordAdapter owner;
	
	KeywordViewHolder(KeywordAdapter owner) {
		this.owner = owner;
	}
}
