/*
 * Opens product details when a row in the list-mode search results is tapped. The tapped product's
 * id is passed under the num_iid extra, and the intent is built from the activity's context.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cyvino.taobao.demo.m1.NavSearchListModeActivity;
import com.cyvino.taobao.demo.m1.ProductInfoActivity;
import com.cyvino.taobao.demo.m1.vo.AppTaobaoProduct;

public class NavSearchListModeItemClickListener implements AdapterView.OnItemClickListener {

	final NavSearchListModeActivity listModeActivity;

	public NavSearchListModeItemClickListener(
			NavSearchListModeActivity listModeActivity) {
		super();
		this.listModeActivity = listModeActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AppTaobaoProduct product = (AppTaobaoProduct) NavSearchListModeActivity.getAdapter(listModeActivity).getItem(position);
		// If the adapter returns null for the position, the tap is ignored.
		if (product != null)
		{
			Intent intent = new Intent(NavSearchListModeActivity.getContext(listModeActivity), ProductInfoActivity.class);
			intent.putExtra("num_iid", product.getAppNumIid());
			listModeActivity.startActivity(intent);
		}
	}
}
