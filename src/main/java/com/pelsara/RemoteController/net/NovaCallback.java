/*
 * Base xUtils callback for network requests: a successful result is only logged, and errors and
 * cancellations are reported to the user as short toasts using the application context from
 * x.app(). Subclasses override onSuccess and any other step that should do more.
 */
package com.pelsara.RemoteController.net;

import android.util.Log;
import android.widget.Toast;

import com.pelsara.RemoteController.R;
import com.orhanobut.logger.Logger;

import java.util.concurrent.TimeoutException;

import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.x;

/**
 * 功能：网络访问的基础回调.
 */
public class NovaCallback<T> implements Callback.CommonCallback<T> {

    private static final String TAG = "NovaCallback";

    /**
     * Logs the result's string form at error level and does nothing else, so subclasses must
     * override this to use the result.
     */
    @Override
    public void onSuccess(T result) {
        // network request successful
        Log.e(TAG, "Http-------Request------Success:" + result);
    }

    /**
     * 网络访问失败的回调处理.
     *
     * @param ex      异常
     * @param isOnCallback 是否回调
     */
    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // 有网络，并且请求到了服务器，服务器接口有异常情况
        if (ex instanceof HttpException) {
            // Server-side failures all show the same fixed network-error toast; only the exception
            // message is logged.
            HttpException httpEx = (HttpException) ex;
            int responseCode = httpEx.getCode();
            String responseMsg = httpEx.getMessage();
            String errorResult = httpEx.getResult();
            Toast.makeText(x.app(), R.string.msg_login_network_error, Toast.LENGTH_SHORT).show();
            Logger.e(TAG, "Http Request Error:" + responseMsg);
            // 无网络或者连接不上服务器
        } else if (ex instanceof TimeoutException) {
            // Matches only java.util.concurrent.TimeoutException and shows the timeout toast
            // without logging.
            Toast.makeText(x.app(), R.string.msg_login_timeout, Toast.LENGTH_SHORT).show();
        } else {
            String ErrorMessage = ex.getMessage();
            // The exception text is shown only when it exists, but a null message is still logged,
            // as "Http Request Error:null".
            if (ErrorMessage != null) {
                Toast.makeText(x.app(), ErrorMessage, Toast.LENGTH_SHORT).show();
            }
            Logger.e(TAG, "Http Request Error:" + ErrorMessage);
        }
    }

    /**
     * Logs the cancellation and shows a fixed cancel toast.
     */
    @Override
    public void onCancelled(Callback.CancelledException cex) {
        Logger.e(TAG, cex);
        Toast.makeText(x.app(), R.string.msg_http_cancel, Toast.LENGTH_SHORT).show();
    }

    /**
     * Intentionally empty so subclasses may override it for cleanup.
     */
    @Override
    public void onFinished() {
    }
}
