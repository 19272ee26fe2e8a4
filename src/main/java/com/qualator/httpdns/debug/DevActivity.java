/*
 * Debug screen for the HTTP DNS module: initViews fills status labels from resources,
 * HttpDnsManager and NetworkManager, then shows the domain cache in a list that the handler
 * reloads once a second until onDestroy cancels it. Public methods taking a View are button
 * callbacks that flip the HTTP DNS and TTL flags, clear the cache, test URL rewriting and open
 * Wi-Fi settings. The domains list is shared by the adapter and the handler, so it is refilled in
 * place rather than replaced.
 */
package com.qualator.httpdns.debug;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Proxy;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.internal.util.Predicate;
import com.qualator.httpdns.R;
import com.qualator.httpdns.manager.HttpDnsManager;
import com.qualator.httpdns.model.Domain;
import com.qualator.httpdns.network.NetworkManager;

import java.util.ArrayList;
import java.util.List;

public class DevActivity extends Activity {

	private TextView envText;
	private TextView spFileText;
	private TextView closedText;
	private TextView ttlText;
	private TextView netStatusText;
	private TextView proxyText;
	private EditText urlInput;
	private TextView convertResult;
	private ListViewForScrollView listView;
	private TextView innerDomainText;

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dev);
		initViews();
	}

	/**
	 * Created once in initViews; the handler dereferences it, so the first refresh message is only
	 * posted after it is set.
	 */
	DomainAdapter adapter;
	/**
	 * Backing list given to the adapter; it is cleared and refilled in place so the adapter sees
	 * new entries after notifyDataSetChanged.
	 */
	List<Domain> domains = new ArrayList<Domain>();

	/**
	 * 初始化view
	 */
	private void initViews() {
		envText = (TextView) findViewById(R.id.env);
		spFileText = (TextView) findViewById(R.id.sp_file);
		closedText = (TextView) findViewById(R.id.closed);
		ttlText = (TextView) findViewById(R.id.ttl_expired);
		netStatusText = (TextView) findViewById(R.id.net_status);
		proxyText = (TextView) findViewById(R.id.net_proxy);
		innerDomainText = (TextView) findViewById(R.id.inner_domain);

		urlInput = (EditText) findViewById(R.id.url);
		convertResult = (TextView) findViewById(R.id.convert_result);

		String env = getResources().getString(R.string.http_dns_env);
		String spFileName = getString(R.string.http_dns_sp_name);

		envText.setText(env);
		closedText.setText(String.valueOf(HttpDnsManager.getInstance().isHttpDnsEnabled()));
		ttlText.setText(String.valueOf(HttpDnsManager.getInstance().isTtlCheckEnabled()));
		spFileText.setText(String.format("%s.xml", spFileName));

		// Network info is initialised before getNetworkKey is read, so the label reflects the
		// current connection.
		NetworkManager.getInstance(this).initNetworkInfo();
		String netStatus = NetworkManager.getInstance(this).getNetworkKey();
		netStatusText.setText(netStatus);
		proxyText.setText(String.valueOf(isProxyEnabled(this)));

		StringBuilder domainTxt = new StringBuilder();
		domainTxt.append(getResources().getString(R.string.http_dns_host)).append("\n");
		String[] domainArr = getResources().getStringArray(R.array.http_dns_white_domains);
		if (domainArr != null) {
			for (String domain : domainArr) {
				domainTxt.append(domain).append("\n");
			}
			// Drops the trailing newline; e.g. header H with domains a and b gives "H\na\nb". With
			// an empty array it removes the header's own newline instead.
			domainTxt.delete(domainTxt.length() - 1, domainTxt.length());
		}
		innerDomainText.setText(domainTxt.toString());

		listView = (ListViewForScrollView) findViewById(R.id.lv);

		domains.clear();
		domains.addAll(HttpDnsManager.getInstance().getDomainCache().getAll());
		adapter = new DomainAdapter(this, this, R.layout.lv_item, domains);
		listView.setAdapter(adapter);

		// Starts the refresh loop with message 1000 after 1000 ms.
		handler.sendEmptyMessageDelayed(1000, 1000);
	}

	/**
	 * Message 1000 reloads a snapshot of the cache and reposts itself one second later, so the
	 * list refreshes every second until onDestroy removes pending messages; other codes are
	 * ignored.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1000:
				domains.clear();
				domains.addAll(HttpDnsManager.getInstance().getDomainCache().getAll());
				adapter.notifyDataSetChanged();
				handler.sendEmptyMessageDelayed(1000, 1000);
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		DevSession.getInstance().release();
		// Passing null removes every pending message and callback, which ends the refresh loop so
		// it stops touching this activity's views.
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * 转换url按钮点击事件
	 * @param v
	 */
	public void onConvert(View v) {
		String url = urlInput.getText().toString();
		String newUrl = HttpDnsManager.getInstance().getReplacedUrl(url);
		// An empty rewrite result counts as failure, and the unchanged input is shown instead.
		if (TextUtils.isEmpty(newUrl)) {
			convertResult.setText(String.format("failure:\n%s", url));
		} else {
			convertResult.setText(String.format("success:\n%s", newUrl));
		}
	}

	/**
	 * 切换本地dns设置
	 * @param v
	 */
	public void onDns(View v) {
		startActivity(new Intent("android.settings.WIFI_SETTINGS"));
	}

	/**
	 * 切换是否开启了HttpDNS
	 * @param v
	 */
	public void onSwicthHttpdns(View v) {
		boolean isClosed = HttpDnsManager.getInstance().isHttpDnsEnabled();
		// Toggles the flag and then reads it back, so the label shows the value the manager
		// actually holds.
		HttpDnsManager.getInstance().setHttpDnsEnabled(!isClosed);
		closedText.setText(String.valueOf(HttpDnsManager.getInstance().isHttpDnsEnabled()));
	}

	/**
	 * 切换是否开启了了ttl校验
	 * @param v
	 */
	public void onSwicthTtl(View v) {
		boolean isClosed = HttpDnsManager.getInstance().isTtlCheckEnabled();
		HttpDnsManager.getInstance().setTtlCheckEnabled(!isClosed);
		ttlText.setText(String.valueOf(HttpDnsManager.getInstance().isTtlCheckEnabled()));
	}

	/**
	 * 清空缓存
	 * @param v
	 */
	public void onClearCache(View v) {
		HttpDnsManager.getInstance().getDomainCache().clear();
		// Triggers an immediate refresh so the emptied cache shows without waiting for the next
		// tick.
		handler.sendEmptyMessage(1000);
	}

	/**
	 * 判断是否使用了代理
	 * @param context
	 * @return
	 */
	@SuppressWarnings("deprecation")
	private boolean isProxyEnabled(Context context) {
		try {
			String proxyAddress;
			int proxyPort;
			// From API 14 the proxy comes from the http.proxyHost and http.proxyPort system
			// properties, with a missing port mapped to -1; older versions use the deprecated
			// Proxy getters.
			if (Build.VERSION.SDK_INT >= 14) {
				proxyAddress = System.getProperty("http.proxyHost");
				String portstr = System.getProperty("http.proxyPort");
				proxyPort = Integer.parseInt((portstr != null ? portstr : "-1"));
			} else {
				proxyAddress = Proxy.getHost(context);
				proxyPort = Proxy.getPort(context);
			}
			// Both a host and a port are needed: a host with no port gives -1 and so false. A
			// non-numeric port makes parseInt throw, which is caught and also yields false.
			return (proxyAddress != null) && (proxyPort != -1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
