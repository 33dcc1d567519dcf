/*
 * Downloads a URL into a local file over HttpURLConnection, streaming the body in 1 KB reads and
 * reporting each stage to a caller-supplied listener. The listener both receives callbacks and
 * steers the loop: its terminate flag, polled before every read, lets the caller stop the
 * transfer, and downloadFile sets it to true once the loop ends. onStart carries the content
 * length and onProgress follows each written chunk, while onError, onFail or onSuccess report how
 * the download ended. SimpleDownloadFileListener supplies empty callbacks and a plain boolean
 * flag.
 */
package com.talrilix.http;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

    /**
     * Divides to six decimal places, then scales to a percentage rounded half-up to two places;
     * for example 512 of 3000 gives 0.170667, so 17.07. A zero number2 makes divide throw
     * ArithmeticException.
     */
    public static double percent(double number1, double number2){
        BigDecimal number1BigDecimal = new BigDecimal(number1);
        BigDecimal number2BigDecimal = new BigDecimal(number2);

        BigDecimal scale = number1BigDecimal.divide(number2BigDecimal, 6, BigDecimal.ROUND_HALF_UP);
        return  scale.multiply(BigDecimal.valueOf(100)).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
    }
    /**
     * 实现文件下载
     *
     * @param httpUrl 文件的地址
     * @param downLoadFile 存储文件的路径
     * @param listener 下载进度监听器接口
     * @return 下载成功与否标识 true文件下载完成 false文件下载过程中出现错误或被停止
     */
    public static boolean downloadFile(String httpUrl, File downLoadFile, DownloadFileListener listener) {
        Log.i("DownloadSDK", "开始下载文件: " + httpUrl);
        URL url = null;
        int byteSum = 0;
        int byteread = 0;
        HttpURLConnection conn = null;
        InputStream inStream = null;
        FileOutputStream fs = null;
        FileInputStream is = null;

        try {
            url = new URL(httpUrl);
            conn = (HttpURLConnection) url.openConnection();
            fs = new FileOutputStream(downLoadFile);
            is = new FileInputStream(downLoadFile);
            conn.connect();
            // getContentLength returns -1 when the server sends no length. The check below also
            // keeps percent from dividing by zero.
            int length = conn.getContentLength();
            inStream = conn.getInputStream();
            if (length <= 0) {
                listener.onError(1, "无法获知文件大小");
                Log.e("DownloadSDK", "无法获知文件大小");
                return false;
            }
            if (inStream == null) {
                Log.e("DownloadSDK", "下载失败");
                listener.onFail(1, "文件下载失败");
                return false;
            }
            byte[] buffer = new byte[1024 * 1];
            Log.i("info", "download start...");
            // The byte length travels in the code parameter of onStart.
            listener.onStart(length,"开始文件下载");
            // byteread starts at 0 so the first pass runs; a stop request takes effect only
            // between reads, never in the middle of one.
            while (byteread != -1 && !listener.isTerminate()) {
                byteread = inStream.read(buffer);
                // A read that returns 0 bytes writes nothing and reports no progress.
                if (byteread > 0) {
                    fs.write(buffer, 0, byteread);
                    byteSum += byteread;
                    // Progress carries the running byte total; for example 2048 of 4096 bytes
                    // gives 已下载：50.0%.
                    listener.onProgress(byteSum, "已下载："+ percent(byteSum,length) + "%");
                }
            }
            // This is reached both at end of stream and after an early stop; only the end of
            // stream after the whole length reports success.
            listener.setTerminate(true);
            // byteread can differ from -1 here only when isTerminate ended the loop, so a caller
            // stop returns false without calling onFail.
            if (byteread != -1) {
                return false;
            }
            // A stream that ends before or after the declared length counts as a failure.
            if (byteSum != length) {
                listener.onFail(1, "文件下载失败");
                return false;
            }
            Log.i("DownloadSDK", "下载完成");
            listener.onSuccess(1, "文件下载完成");
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("DownLoadSDK", "文件下载失败: " + e.getMessage());
            listener.onFail(1, "文件下载失败");
            return false;
        } finally {
            // Each close sits in its own try, so one failing close does not skip the ones after
            // it.
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fs != null) {
                try {
                    fs.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (conn != null) {
                conn.disconnect();
            }
            // This runs on every exit path, including the early returns and the catch, so
            // onComplete arrives last, after the streams are closed.
            listener.onComplete(1, "");
        }
    }

    /**
     * onStart passes the content length as code, and onProgress passes the bytes written so far as
     * pro.
     */
    public interface DownloadFileListener {
        void onStart(int code, String msg);
        void onFail(int code, String msg);
        void onError(int code, String msg);
        void onSuccess(int code, String msg);
        void onComplete(int code, String msg);
        void onProgress(int pro, String msg);
        boolean isTerminate();
        void setTerminate(boolean isStop);
    }

    /**
     * Callbacks do nothing and terminate starts false, so a subclass overrides only the callbacks
     * it needs.
     */
    public static class SimpleDownloadFileListener implements DownloadFileListener {

        private boolean terminate = false;

        @Override
        public void onStart(int code, String msg) {

        }

        @Override
        public void onFail(int code, String msg) {

        }
        @Override
        public void onError(int code, String msg) {

        }
        @Override
        public void onSuccess(int code, String msg) {

        }
        @Override
        public void onComplete(int code, String msg) {

        }

        @Override
        public void onProgress(int pro, String msg) {

        }

        @Override
        public boolean isTerminate() {
            return terminate;
        }

        @Override
        public void setTerminate(boolean isTerminate) {
            terminate = isTerminate;
        }

    }


}
