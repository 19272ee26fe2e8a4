/*
 * List adapter that renders each cached Domain as a row showing host, carrier network, TTL,
 * seconds left before expiry and its IP addresses. Rows are recycled through a ViewHolder stored
 * as the view tag, so findViewById runs only when a row is first inflated.
 */
package com.qualator.httpdns.debug;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.android.internal.util.Predicate;
import com.qualator.httpdns.R;
import com.qualator.httpdns.model.Domain;
import com.qualator.httpdns.model.Ip;

import java.util.List;

class DomainAdapter extends ArrayAdapter<Domain> {

	final DevActivity activity;
	private int layoutResId;

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	public DomainAdapter(DevActivity activity, Context context, int resource, List objects) {
		super(context, resource, objects);
		layoutResId = resource;
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Domain domain = getItem(position);
		ViewHolder viewHolder = null;

		// A new row is inflated and its five labels are looked up once; a recycled row reuses the
		// holder from its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(layoutResId, null);
			viewHolder = new ViewHolder(this);
			viewHolder.hostText = (TextView) convertView.findViewById(R.id.httpdns_dev_host);
			viewHolder.spText = (TextView) convertView.findViewById(R.id.httpdns_dev_sp);
			viewHolder.ttlText = (TextView) convertView.findViewById(R.id.httpdns_dev_ttl);
			viewHolder.remainTimeText = (TextView) convertView.findViewById(R.id.httpdns_dev_remain_time);
			viewHolder.ipsText = (TextView) convertView.findViewById(R.id.httpdns_dev_ips);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Any exception while filling a row is printed and the row is still returned, so one bad
		// entry does not stop the list from drawing.
		try {
			viewHolder.hostText.setText(String.format("Host:\t%s", domain.getHost()));
			viewHolder.spText.setText(String.format("运营商网络:\t%s", domain.getSp()));
			viewHolder.ttlText.setText(String.format("ttl时间:\t%ss", String.valueOf(domain.getTtl())));

			long currenctTimeSeconds = System.currentTimeMillis() / 1000;
			long lastQueryTime = domain.getLastTime();
			// Remaining time is last query time plus TTL minus now, all in seconds; e.g. lastTime
			// 1000, ttl 60 and now 1100 give -40, meaning it expired 40 s ago. getLastTime must
			// therefore be in seconds.
			viewHolder.remainTimeText.setText(String.format("剩余时间(负数代表已过期时间):%ss", String.valueOf(lastQueryTime + domain.getTtl() - currenctTimeSeconds)));

			List<Ip> ips = domain.getIps();
			StringBuilder ipsBuilder = new StringBuilder();
			if (ips == null || ips.size() == 0) {
				ipsBuilder.append("无ip");
			} else {
				for (Ip ip : ips) {
					ipsBuilder.append(ip.getIp()).append("\n");
				}
				// Removes the newline after the last IP; a null or empty list shows a placeholder
				// instead.
				ipsBuilder.delete(ipsBuilder.length() - 1, ipsBuilder.length());
			}
			viewHolder.ipsText.setText(String.format("所有IP:\n%s", ipsBuilder.toString()));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}
}
