package com.alipay.sdk.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.alipay.sdk.util.SdkUtils;
import com.alipay.sdk.widget.LoadingDialog;

import java.lang.reflect.Method;

@SuppressLint({"DefaultLocale"})
public class H5AuthActivity extends Activity
{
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

	static boolean markNetworkError(H5AuthActivity activity) {
		activity.networkError = true;
		return true;
	}

	static void showLoading(H5AuthActivity activity) {
		if (activity.loadingDialog == null) {
			activity.loadingDialog = new LoadingDialog(activity, "\u6b63\u5728\u52a0\u8f7d");
		}
		try {
			activity.loadingDialog.show();
		} catch (Exception localException) {
			activity.loadingDialog = null;
		}
	}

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
		String s;
		try {
			Bundle localBundle1 = getIntent().getExtras();
			if (localBundle1 == null) {
				finish();
				return;
			}
			s = localBundle1.getString("url");
		} catch (Exception localException) {
			finish();
			return;
		}
		if (!SdkUtils.isValidUrl(s)) {
			finish();
			return;
		}
		super.requestWindowFeature(1);
		handler = new Handler(getMainLooper());
		LinearLayout localLinearLayout = new LinearLayout(getApplicationContext());
		LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(-1, -1);
		localLinearLayout.setOrientation(1);
		super.setContentView(localLinearLayout, localLayoutParams1);
		webView = new WebView(getApplicationContext());
		localLayoutParams1.weight = 1f;
		webView.setVisibility(View.VISIBLE);
		localLinearLayout.addView(webView, localLayoutParams1);
		WebSettings settings = webView.getSettings();
		settings.setUserAgentString(settings
				.getUserAgentString()
				+ SdkUtils
						.getUserAgentSuffix(this.getApplicationContext()));
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		settings.setSupportMultipleWindows(true);
		settings.setJavaScriptEnabled(true);
		settings.setSavePassword(false);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setMinimumFontSize(8 + settings
				.getMinimumFontSize());
		settings.setAllowFileAccess(false);
		settings.setTextSize(WebSettings.TextSize.NORMAL);
		webView.setVerticalScrollbarOverlay(true);
		webView.setWebViewClient(new AuthWebViewClient(this, (byte)0));
		webView.setDownloadListener(new FileDownloadListener(this));
		webView.loadUrl(s);
		webView.setDownloadListener(new ExternalDownloadListener(this));
		if (android.os.Build.VERSION.SDK_INT >= 7) {
			try {
				Method localObject2 = webView.getSettings().getClass().getMethod("setDomStorageEnabled", boolean.class);
				if (localObject2 != null) {
					localObject2.invoke(webView.getSettings(), true);
				}
			} catch (Exception localException) {
			}
		}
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
			webView.getSettings().setCacheMode(1);
		}
		return;
	}

	@Override
	public void onBackPressed() {
		if (this.webView.canGoBack()) {
			if (this.networkError) {
				ResultStatus localResultStatus = ResultStatus.fromStatus(ResultStatus.NETWORK_ERROR.getStatus());
				ResultBuilder.result = ResultBuilder.build(localResultStatus.getStatus(), localResultStatus.getMemo(), "");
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
			try {
				this.webView.destroy();
			} catch (Throwable localThrowable1) {
			}
			this.webView = null;
			this.webView = null;
		}
	}

	@Override
	public void finish() {
		Object localObject1 = PayLock.lock;
		synchronized (localObject1) {
			try {
				localObject1.notify();
			} catch (Exception localException) {
			}
		}
		super.finish();
		return;
	}
}
