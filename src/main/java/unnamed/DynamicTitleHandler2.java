package unnamed;

import android.os.Handler;
import android.os.Message;

import com.cyvino.taobao.demo.m1.NavHomeActivity9;
import com.cyvino.taobao.demo.m1.vo.AppDynamicinfo;
import com.nordalia.utils.TextUtil;

/**
 * Built without an explicit Looper, so messages are handled on the thread that constructed it,
 * which must have a Looper.
 */
public class DynamicTitleHandler2 extends Handler {
    final NavHomeActivity9 activity;
    public DynamicTitleHandler2(NavHomeActivity9 activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Other message codes are ignored.
            case 1:// show the latest dynamic's title
                AppDynamicinfo di = (AppDynamicinfo) msg.obj;
                if (di != null) {
                    // The title is shortened through TextUtil.truncate2 with limit 18 and suffix
                    // "...".
                    NavHomeActivity9.getTitleView(activity).setText(
                            TextUtil.truncate2(di.getAppTitle(), 18, "..."));
                    // The whole AppDynamicinfo is kept as the tag so a click on the title can open
                    // the matching article list.
                    NavHomeActivity9.getTitleView(activity).setTag(di);
                }
                break;
        }
    }
}
