/*
 * Lists company names, one TextView per row, from a list of CompanyBean. Rows are reused, and
 * their text view is cached in a ViewHorld stored in the row's tag.
 */
package com.sysazo.tourstore.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sysazo.tourstore.bean.CompanyBean;
import com.sysazo.tourstore2.R;

import java.util.ArrayList;

public class CompanyListAdapter extends BaseAdapter{

	private ArrayList<CompanyBean> client_company;
	private Context context;

	public CompanyListAdapter(Context context,ArrayList<CompanyBean> client_company) {
		this.context=context;
		this.client_company = client_company;
	}

	@Override
	public int getCount() {
		// The list must be non-null; it is read directly with no null check.
		return client_company.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the CompanyBean itself, so a click handler can cast the item to get the chosen
		// company.
		return client_company.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHorld horld;
		// First use inflates the row and caches its text view; a recycled row reuses both and only
		// its text is rebound.
		if(convertView==null) {
			horld=new ViewHorld();
			convertView = LayoutInflater.from(context).inflate(R.layout.choose_company_item,null);
			horld.tv_companyName = (TextView) convertView.findViewById(R.id.tv_companyName);
			convertView.setTag(horld);
		}else
			horld=(ViewHorld) convertView.getTag();
		horld.tv_companyName.setText(client_company.get(position).getName());
		return convertView;
	}

	class ViewHorld {
		TextView tv_companyName;
	}
}
