/*
 * Shows product categories, one row per AppTaobaoProducttype, with the name cut by
 * TextUtil.truncate2 with 4 and "..". getItemId returns the category's cid, or -1 for a position
 * past the list or a null entry.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvino.taobao.demo.m1.TaoBaoActivity;
import com.cyvino.taobao.demo.m1.R;
import com.cyvino.taobao.demo.m1.vo.AppTaobaoProducttype;
import com.nordalia.utils.TextUtil;
import com.nordalia.widget.ArrayAdapter;

/**
 * 商品分类
 */
public class ProductTypeAdapter extends ArrayAdapter<AppTaobaoProducttype> {
	final TaoBaoActivity activity;

	public ProductTypeAdapter(TaoBaoActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public long getItemId(int position) {
		if((list != null) && (position < list.size()))  {
			AppTaobaoProducttype type = list.get(position);
			if(type != null) {
				return type.getAppCid();
			}
		}
		return -1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is not reused, so no view holder is
		// involved.
		View view = activity.getInflater().inflate(R.layout.item_content_product_category2, null); 
		AppTaobaoProducttype type = list.get(position);
		TextView textView = (TextView)view.findViewById(R.id.product_category_title);
		textView.setText(TextUtil.truncate2(type.getAppName(),4,".."));
		return view;
	}

}
