/*
 * Binds each Keyword in the inherited list to a row that shows its app value in one TextView. New
 * rows are inflated through the SearchActivity's inflater. The label lookup is cached in a
 * KeywordViewHolder stored as the row's tag.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvino.taobao.demo.m1.SearchActivity;
import com.cyvino.taobao.demo.m1.model.Keyword;
import com.nordalia.widget.ArrayAdapter;

/**
 * keyword检索adapter
 *
 */
public class KeywordAdapter extends ArrayAdapter<Keyword> {
	
	/**
	 * Used only for its inflater, when a new row must be built.
	 */
	final SearchActivity activity;

	public KeywordAdapter(SearchActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}
	
	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {		
		KeywordViewHolder viewHolder;
		// A null view means there is no row to recycle, so one is inflated and its label found
		// once; recycled rows reuse the holder from their tag.
		if (view == null) {
			view = activity.getInflater().inflate(R.layout.adapter_item_keyword_loadmore, null);
			viewHolder = new KeywordViewHolder(this);
			viewHolder.label = (TextView) view.findViewById(R.id.name);
			view.setTag(viewHolder);
		} else {
			viewHolder = (KeywordViewHolder) view.getTag();
		}
		Keyword keyword = list.get(i);
		viewHolder.label.setText(keyword.getAppValue());
		return view;
	}

}
