/*
 * Opens product details for a tapped cell in the picture-mode search results, passing the
 * product's num_iid as an intent extra. It matches the list-mode listener except for the activity
 * it reads the adapter and context from.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cyvino.taobao.demo.m1.NavSearchPicModeActivity;
import com.cyvino.taobao.demo.m1.ProductInfoActivity;
import com.cyvino.taobao.demo.m1.vo.AppTaobaoProduct;

public class NavSearchPicModeItemClickListener implements AdapterView.OnItemClickListener {

	final NavSearchPicModeActivity picModeActivity;

	public NavSearchPicModeItemClickListener(
			NavSearchPicModeActivity picModeActivity) {
		super();
		this.picModeActivity = picModeActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AppTaobaoProduct product = (AppTaobaoProduct) NavSearchPicModeActivity.getAdapter(picModeActivity).getItem(position);
		// A null item at the position means nothing is opened.
		if (product != null)
		{
			Intent intent = new Intent(NavSearchPicModeActivity.getContext(picModeActivity), ProductInfoActivity.class);
			intent.putExtra("num_iid", product.getAppNumIid());
			picModeActivity.startActivity(intent);
		}
	}
}
