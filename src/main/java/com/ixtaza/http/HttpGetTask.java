/*
 * Performs an HTTP GET for an HttpTask. init opens and configures the connection, and runTask
 * connects, checks the status and passes the response stream to the listener's onConnect. Results
 * go out as messages through InternalHandler: what 3 carries the object onConnect returned, and
 * what 1 carries the exception.
 */
package com.ixtaza.http;

import android.os.Message;

import com.ixtaza.io.Input;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * URL Task
 */
public class HttpGetTask extends HttpTask {

    protected HttpGetTask(String url, HttpListener httpListener) {
        super(url, httpListener);
    }


    @Override
    protected void init() {
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setInstanceFollowRedirects(true);
            // Connecting and reading each wait at most 10 seconds.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoInput(true);
            // Clears the cancel and running flags for a fresh run.
            isCancel = false;
            isRunning = false;
        } catch (Exception e) {
            // 1: error
            Message message = InternalHandler.obtainMessage(1,
                    new HttpTaskResult(this, httpListener, e));
            message.sendToTarget();
        }
    }

    @Override
    protected void runTask() {
        // Works on a local copy of the connection field.
        final HttpURLConnection conn = this.conn;
        Input in = null;
        try {
            // The do-while(false) block lets each cancel check break straight to the finally
            // clause, so a cancelled task posts no message from here.
            do {
                if (isCancel)
                    break;

                conn.connect();
                if (isCancel)
                    break;
                int responseCode = conn.getResponseCode();
                if (isCancel)
                    break;
                // Any status outside 200 to 299, such as 404 or 304, becomes an error message.
                if (responseCode < 200 || responseCode > 299)
                    throw new IOException("ResponseCode: " + responseCode);

                in = new Input(conn.getInputStream());

                // onConnect runs on the thread calling runTask and reads the body; a null result
                // is reported as a failure.
                Object obj = httpListener.onConnect(this, in);
                if (obj != null) {
                    // 3: success
                    Message message = InternalHandler.obtainMessage(3,
                            new HttpTaskResult(this, httpListener, obj));
                    message.sendToTarget();
                } else
                    throw new IOException("error in reading content");

                break;
            } while (false);
        } catch (Exception e) {
            // 1: error
            Message message = InternalHandler.obtainMessage(1,
                    new HttpTaskResult(this, httpListener, e));
            message.sendToTarget();
        } finally {
            // Closes the body stream whatever the outcome, ignoring errors from closing.
            if (in != null)
                try {
                    in.close();
                } catch (Exception e) {
                }
        }
    }

}
