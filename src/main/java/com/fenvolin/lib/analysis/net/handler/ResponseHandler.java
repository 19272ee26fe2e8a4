package com.fenvolin.lib.analysis.net.handler;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.analysis.net.MainThread;
import com.fenvolin.lib.analysis.net.WeakTaskRef;
import com.fenvolin.lib.analysis.net.excepiton.RequestError;
import com.fenvolin.lib.analysis.net.request.Request;

import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.apache.http.Header;

/**
 * 处理返回值的核心基类
 * 所有类型的返回值类型处理，最终都由继承自当前类的子类实现。
 *
 * @param <T> 指定网络返回值的类型，并将响应的返回值转换为此指定的类型
 */
public abstract class ResponseHandler<T> {

    /**
     * 响应分析器
     */
    private ResponseParser meta = new RedirectResponseParser();

    static {
        // 永不执行，只保留对 Predicate 的类引用
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * 请求开始前将被调用
     */
    public void onStart() {}

    /**
     * 请求完成之后将被调用
     */
    public void onFinish() {}

    /**
     * 请求重试前将被调用
     */
    public abstract void onRetry();

    /**
     * 用来派发当前请求的进度
     * @param progress 进度
     */
    public void dispatchProgress(final int progress) {
        // This may be called from any thread. Posting to MainThread makes onProgress run on the
        // main thread, as its doc promises. progress is final so the Runnable can capture it.
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                onProgress(progress);
            }
        });
    }

    /**
     * <pre>
     * 当前请求的进度变化的时候被调用
     * 这个方法回调于主线程，可以直接用于更新UI
     * <pre/>
     * @param progress 进度
     */
    protected void onProgress(int progress) {}

    /**
     * 请求错误回调
     * @param error {@link RequestError}对象，包含 {@link java.lang.Throwable} cause对象
     */
    public void onRequestError(RequestError error) {}

    /**
     * 当请求成功并正确的获取到服务器返回值后，将会回调当前方法。
     *
     * @param request      请求对象
     * @param responseCode 返回代码
     * @param response     响应返回值（消息头）
     */
    public abstract void onSuccess(Request request, int responseCode, Header[] response, T provider);

    /**
     * 请求异常的时候将回调当前方法
     *
     * @param request      请求对象
     * @param responseCode 返回代码
     * @param responseBody 响应返回值（消息头）
     * @param throwable    异常
     */
    public abstract void onFailure(Request request, int responseCode, Header[] responseBody, T errorResponse, Throwable throwable);

    /**
     * 转换响应返回值，返回基于InputStream对象的任何类型的值。
     * 你也可以将这里理解为一个解析过程，通过InputStream，将流中的数据或字节，解析为一个实际的类型
     *
     * @param request        请求对象
     * @param headers       消息头
     * @param httpEntity    返回值内容
     * @param contentLength 返回值长度
     * @param weakRef       任务弱引用对象
     */
    public abstract T parseResponse(Request request, Header[] headers, InputStream httpEntity, int contentLength,
                                    WeakTaskRef weakRef) throws IOException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

    /**
     * Returns the parser created with this handler, a RedirectResponseParser. The field is private
     * and this class never replaces it.
     */
    public ResponseParser getMeta() {
        return meta;
    }
}
