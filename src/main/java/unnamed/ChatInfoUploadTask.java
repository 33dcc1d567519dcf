/*
 * Posts a chat entry to the server in the background. onPreExecute shows the activity's pop
 * dialog, and doInBackground sends the activity's content plus an optional image file.
 * onPostExecute ends loading and reports the outcome with a toast. The activity supplies all
 * inputs through static accessors.
 */
package unnamed;

import android.os.AsyncTask;

import com.cyvino.taobao.demo.m1.api.ApiResponse;
import com.cyvino.taobao.demo.m1.api.TaobaoappApi;
import com.cyvino.taobao.demo.m1.sns.SaysomethingActivity;
import com.cyvino.taobao.demo.m1.vo.ChatInfoAdd;
import com.nordalia.http.SimpleHttpException;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;

public class ChatInfoUploadTask extends AsyncTask<Void, Integer, ApiResponse<ChatInfoAdd>> {
    final SaysomethingActivity activity;

    private ChatInfoUploadTask(SaysomethingActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ApiResponse<ChatInfoAdd> doInBackground(Void... params) {
        ApiResponse<ChatInfoAdd> res = null;
        try {
            File file = null;
            // A file is attached only when the image path is non-null and non-empty; otherwise
            // null goes to the API.
            if (SaysomethingActivity.getImagePath(activity) != null && !SaysomethingActivity.getImagePath(activity).equals("")) {
                file = new File(SaysomethingActivity.getImagePath(activity));
            }
            res = TaobaoappApi.getInstance().chatInfoAdd( SaysomethingActivity.getContext(activity), SaysomethingActivity.getContent(activity), file);
        } catch (SimpleHttpException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        // Any caught network, IO or URI error leaves res null, which onPostExecute reports as a
        // send error.
        return res;
    }

    @Override
    protected void onPostExecute(ApiResponse<ChatInfoAdd> result) {
        super.onPostExecute(result);
        activity.endLoading();
        if (result != null) {
            if (result.isStatus()) {
                activity.toastshow(activity.getString(R.string.sendstatusSuccess));
                // On success, an empty message with what 0 goes to the activity's handler.
                SaysomethingActivity.getHandler(activity).sendEmptyMessage(0);
            } else {
                activity.toastshow(result.getMsg());
            }
        } else {
            activity.toastshow(activity.getString(R.string.sendstatusError));
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.showPopDialog();
    }

    /**
     * The listener argument is ignored; this just delegates to the private constructor.
     */
    public ChatInfoUploadTask(SaysomethingActivity activity, unnamed.GalleryPickListener listener) {
        this(activity);
    }
}
