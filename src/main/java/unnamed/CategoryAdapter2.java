/*
 * List adapter over product types whose row count follows the list passed in. Each row is inflated
 * from tao_subcategory_item2. newItemData supplies the product's app name parsed as HTML, and
 * newItemViewHolder supplies the row's title view.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;

import com.cyvino.taobao.demo.m1.vo.AppTaobaoProducttype;
import com.ixtaza.cache.FileCache;
import com.ixrivan.ui.ItemAdapter;

import java.util.List;

/**
 * 淘宝子商品分类适配器<br>
 */
public class CategoryAdapter2 extends ItemAdapter {

    private Bitmap placeholderBitmap;

    private List<AppTaobaoProducttype> products;

    private String tag = "CategaryAdapter";

    private FileCache cache;

    @Override
    protected View newItemView() {
        return LayoutInflater.from(context).inflate(
                R.layout.tao_subcategory_item2, null);
    }

    @Override
    protected Object[] newItemData(int idx) {

        // Html.fromHtml turns markup in the name into styled text, so tags such as <b> show as
        // formatting rather than literal characters.
        return new Object[] { Html.fromHtml(products.get(idx).getAppName()) };
    }

    @Override
    protected View[] newItemViewHolder(View view) {
        return new View[] { view.findViewById(R.id.title), };
    }

    public CategoryAdapter2(Context context, View host,
                            List<AppTaobaoProducttype> products) {
        super(host);
        // Must be set here because newItemView builds its inflater from this context.
        this.context = context;
        this.products = products;
        cache = new FileCache(tag, 128, context);
    }

    @Override
    public int getCount() {
        return products.size();
    }

}
