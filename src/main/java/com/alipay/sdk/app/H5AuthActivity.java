/*
 * Hosts a full-screen WebView that loads the page named by the launching intent's "url" extra, and
 * reports the outcome through ResultBuilder.result when the user backs out. onCreate checks the
 * URL, builds the layout and configures the WebView. The static helpers let other code set the
 * network-error flag and show or dismiss a loading dialog on a given instance. The networkError
 * flag decides whether a back press returns a network-error result or moves back in history. Every
 * finish() call notifies PayLock.lock, so one thread waiting on that monitor resumes.
 */
package com.alipay.sdk.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.alipay.sdk.util.SdkUtils;
import com.alipay.sdk.widget.LoadingDialog;

import java.lang.reflect.Method;

@SuppressLint({"DefaultLocale"})
public class H5AuthActivity extends Activity
{
	// Built in the constructor and bound to this activity, so it exists before onCreate runs.
	Runnable finishTask;
	Handler handler; 
	boolean loaded;
	boolean networkError;
	LoadingDialog loadingDialog;
	private WebView webView;
	
	public H5AuthActivity() {
		this.finishTask = new FinishRunnable(this);
		return;
	}

	// Sets the flag on the given activity and always returns true.
	static boolean markNetworkError(H5AuthActivity activity) {
		activity.networkError = true;
		return true;
	}

	// Creates the dialog only on first use. If show() throws, the reference is dropped so the next
	// call builds a fresh dialog.
	static void showLoading(H5AuthActivity activity) {
		if (activity.loadingDialog == null) {
			activity.loadingDialog = new LoadingDialog(activity, "\u6b63\u5728\u52a0\u8f7d");
		}
		try {
			activity.loadingDialog.show();
		} catch (Exception e) {
			activity.loadingDialog = null;
		}
	}

	// Always clears the reference, even when no dialog existed, so a later showLoading starts with
	// a new dialog.
	static void dismissLoading(H5AuthActivity activity) {
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
		activity.loadingDialog = null;
	}
	
	@Override
	public void onConfigurationChanged(Configuration configuration) {
		super.onConfigurationChanged(configuration);
		return;
	}
	
	@Override
	@SuppressLint(value={"SetJavaScriptEnabled"})
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		String url;
		// A missing extras bundle, a failure while reading it, or a URL rejected by
		// SdkUtils.isValidUrl all finish the activity before any view is built, which leaves
		// webView null.
		try {
			Bundle extras = getIntent().getExtras();
			if (extras == null) {
				finish();
				return;
			}
			url = extras.getString("url");
		} catch (Exception e) {
			finish();
			return;
		}
		if (!SdkUtils.isValidUrl(url)) {
			finish();
			return;
		}
		// Must come before setContentView, because Android rejects window features requested after
		// content is set.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		handler = new Handler(getMainLooper());
		LinearLayout layout = new LinearLayout(getApplicationContext());
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		layout.setOrientation(LinearLayout.VERTICAL);
		super.setContentView(layout, layoutParams);
		webView = new WebView(getApplicationContext());
		layoutParams.weight = 1f;
		webView.setVisibility(View.VISIBLE);
		layout.addView(webView, layoutParams);
		WebSettings settings = webView.getSettings();
		// Keeps the platform's default user agent and appends the SDK suffix to it, rather than
		// replacing it.
		settings.setUserAgentString(settings
				.getUserAgentString()
				+ SdkUtils
						.getUserAgentSuffix(this.getApplicationContext()));
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		settings.setSupportMultipleWindows(true);
		settings.setJavaScriptEnabled(true);
		settings.setSavePassword(false);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		// Raises the minimum font size 8 points above the platform default.
		settings.setMinimumFontSize(8 + settings
				.getMinimumFontSize());
		settings.setAllowFileAccess(false);
		settings.setTextSize(WebSettings.TextSize.NORMAL);
		webView.setVerticalScrollbarOverlay(true);
		webView.setWebViewClient(new AuthWebViewClient(this, (byte)0));
		webView.setDownloadListener(new FileDownloadListener(this));
		webView.loadUrl(url);
		webView.setDownloadListener(new ExternalDownloadListener(this));
		if (android.os.Build.VERSION.SDK_INT >= 7) {
			try {
				// Looked up by reflection and invoked only on API 7 and above. Any failure is
				// ignored, so the page still loads without DOM storage.
				Method setDomStorageEnabled = webView.getSettings().getClass().getMethod("setDomStorageEnabled", boolean.class);
				if (setDomStorageEnabled != null) {
					setDomStorageEnabled.invoke(webView.getSettings(), true);
				}
			} catch (Exception e) {
			}
		}
		// Removes three named JavaScript interfaces. If the direct call throws, it retries by
		// reflection and ignores any further failure.
		try
		{
			webView.removeJavascriptInterface("searchBoxJavaBridge_");
			webView.removeJavascriptInterface("accessibility");
			webView.removeJavascriptInterface("accessibilityTraversal");
		}
		catch (Throwable throwable)
		{
			try {
				Method method = webView.getClass()
						.getMethod(
								"removeJavascriptInterface");
				if (method != null) {
					method.invoke(webView, new Object[] { "searchBoxJavaBridge_" });
					method.invoke(webView,new Object[]{"accessibility"});
					method.invoke(webView,new Object[]{"accessibilityTraversal"});
				}
			} catch (Throwable e) {
			}
		}
		if (Build.VERSION.SDK_INT >= 19) {
			webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
		return;
	}

	@Override
	public void onBackPressed() {
		// With history and a recorded network error, this finishes with a network-error result
		// instead of going back. With no history, it finishes with a cancel result.
		if (this.webView.canGoBack()) {
			if (this.networkError) {
				ResultStatus status = ResultStatus.fromStatus(ResultStatus.NETWORK_ERROR.getStatus());
				ResultBuilder.result = ResultBuilder.build(status.getStatus(), status.getMemo(), "");
				finish();
			} else {
				this.webView.goBack();
			}
		}
	   else{
		ResultBuilder.result = ResultBuilder.buildCancelResult();
		finish();
	    }
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (this.webView != null) {
			this.webView.removeAllViews();
			// Child views are removed before destroy(), and errors from destroy() are swallowed so
			// teardown always completes.
			try {
				this.webView.destroy();
			} catch (Throwable e) {
			}
			this.webView = null;
			this.webView = null;
		}
	}

	@Override
	public void finish() {
		// Notifying inside the synchronized block is required, because notify() needs the monitor
		// held.
		Object lock = PayLock.lock;
		synchronized (lock) {
			try {
				lock.notify();
			} catch (Exception e) {
			}
		}
		super.finish();
		return;
	}
}
