/*
 * Binds seckill product records to grid cells sized to half the screen width less a margin,
 * showing the title, price, original price, a status text and a picture. The static helpers turn a
 * status string and a remaining time in seconds into display text: formatRemaining renders a
 * two-unit countdown, and statusFor picks between that countdown and fixed texts. cancelTimers
 * walks the items and stops each one's timer.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvino.taobao.demo.m1.R;
import com.cyvino.taobao.demo.m1.ui.TyphenTextView;
import com.cyvino.taobao.demo.m1.vo.SeckillProductInfo;
import com.google.chinese.ly.util.Logger;
import com.google.chinese.ly.util.Utils;
import com.nordalia.widget.ArrayAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Adapter for Seckill product grid view.
 */
public class SeckillAdapter extends ArrayAdapter<SeckillProductInfo> {
    private Context context;
    private int smallWidth;
    private String imageSuffix;
    private int gridWidth;
    private int itemWidth;
    private ImageLoader imageLoader;
    private int tickSeconds;

    private final static String timeFormat12 = "h:mm aa";
    private final static String timeFormat24 = "k:mm";
    private final static String startedSuffix = "后开始";
    private final static String endingSoonText = "即将结束";
    private final static String endedText = "已结束";

    public SeckillAdapter(Context context) {
        super(context);
        this.context = context;

        // The cell width is the screen width minus 24dp, then halved. For example, 1080px with
        // 24dp at 72px gives 1008 and then 504.
        gridWidth = Utils.getWidth(context);
        gridWidth -= Utils.dip2px(context, 24);
        itemWidth = (gridWidth) / 2;

        smallWidth = Utils.getSmallWidth(context);
        imageSuffix = Utils.getSmallSuffix(smallWidth);
        tickSeconds = 10;
        imageLoader = ImageLoaderHelper.getImageLoader(this.mContext);
    }

    /**
     * Shows only the two largest units: days and hours from one day up, hours and minutes from one
     * hour up, and otherwise minutes and seconds. For example, 90061 gives 1 day 1 hour, 3725
     * gives 1 hour 2 minutes, and 125 gives 2 minutes 5 seconds.
     */
    public static String formatRemaining(long remaining) {
        StringBuffer sb = new StringBuffer();
        long days = remaining / 86400L;
        long hours = ((remaining % 86400L) / 3600L);
        long minutes = ((remaining % (86400L)) % 3600L) / 60L;
        long seconds = ((remaining % (86400L)) % 3600L) % 60L;
        String d = String.valueOf(days);
        String h = String.valueOf(hours);
        String m = String.valueOf(minutes);
        String s = String.valueOf(seconds);

        if (d.equals("0")) {
            if (h.equals("0")) {
                sb.append(m).append("分").append(s).append("秒");
            } else
                sb.append(h).append("时").append(m).append("分");
        } else {
            sb.append(d).append("天").append(h).append("时");
        }
        return sb.toString();
    }

    /**
     * Only the "yiguoqi" status maps to the ended text; every other status, including unknown
     * ones, maps to the ending-soon text.
     */
    private static String statusText(String status) {
        return status.equals("yiguoqi") ? endedText : endingSoonText;
    }

    /**
     * When remaining is zero or less, the result comes only from statusText. When remaining is
     * above zero, "jijiangkaishi" gives the countdown plus the started suffix, "jinxingzhong"
     * gives the ending-soon text, and any other status gives the ended text. For example,
     * ("jijiangkaishi", 125) gives 2 minutes 5 seconds followed by the suffix.
     */
    public static String statusFor(String status, long remaining) {
        return (remaining == 0 ? statusText(status) :
                ((remaining < 0) ? statusText(status) :
                        (status.equals("jijiangkaishi") ? (formatRemaining(remaining) + startedSuffix) :
                                (status.equals("jinxingzhong") ? endingSoonText :
                                        (status.equals("yiguoqi") ? endedText : endedText))))
        );
    }

    @SuppressWarnings("unused")
	private long deadlineMillis(long start) {
        return System.currentTimeMillis() + start * 1000L;
    }

    public void cancelTimers() {
        // Does nothing for a null or empty list and skips null items.
        if (list != null && list.size() > 0) {
            for (SeckillProductInfo info : list) {
                if (info != null) {
                    info.cancelTimer();
                }
            }
        }
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            Logger.e("getView", "getView");
            convertView = mInflater.inflate(R.layout.grid_seckill_item, null);
            SeckillHolder holder = new SeckillHolder(this);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.priceView = (TextView) convertView.findViewById(R.id.item_price);
            holder.originalPriceView =  (TyphenTextView) convertView.findViewById(R.id.item_orginalprice);
            holder.showTextView =(TextView) convertView.findViewById(R.id.show_text);
            holder.imageView = (ImageView) convertView.findViewById(R.id.image);
            holder.frame = (FrameLayout) convertView.findViewById(R.id.image_frame);

            convertView.setTag(holder);
        }
        SeckillHolder holder = (SeckillHolder) convertView.getTag();
        SeckillProductInfo p = list.get(position);

        // Rebuilt on every bind as a square of itemWidth − 15 pixels per side, for example 489
        // when itemWidth is 504.
        LinearLayout.LayoutParams cellParams =
                new LinearLayout.LayoutParams(itemWidth - 15, itemWidth - 15);
        holder.frame.setLayoutParams(cellParams);
        holder.titleView.setText(p.getAppProductname());
        holder.priceView.setText("￥" + p.getAppPrice());
        holder.originalPriceView.setText("￥" + p.getAppOriginalprice() + " ");
        // The status text is set only when it differs from what the view already shows.
        if (!p.getShowtext().equals(holder.showTextView.getText())) {
        	holder.showTextView.setText(p.getShowtext());
		}
        String url = p.getAppProductpicurl();
        // cleared first, so a recycled row without a picture to load shows none
        holder.imageView.setImageDrawable(null);
        if (!SettingsPrefs.noImg) {
            if (url != null && !url.equals("")) {
                // Loaded with the small-size suffix, and only when images are allowed and the URL
                // is neither null nor empty.
                imageLoader.displayImage(url + imageSuffix, holder.imageView, ImageLoaderHelper.options);
            }
        }
        return convertView;
    }

}
