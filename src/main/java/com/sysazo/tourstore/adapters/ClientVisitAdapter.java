/*
 * Lists contacts with avatar, name, company, address and an importance marker. Tapping the phone
 * icon opens a confirmation dialog whose call button dials the contact directly. setRefush swaps
 * in a new list and redraws the rows.
 */
package com.sysazo.tourstore.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysazo.tourstore.views.AlertDialog;
import com.sysazo.tourstore.views.CircularImage;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.tb_Contact;

import java.util.List;

public class ClientVisitAdapter extends BaseAdapter {
	private List<tb_Contact> person;
	private Context context;

	public ClientVisitAdapter(Context context, List<tb_Contact> person) {
		this.context = context;
		this.person = person;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so getView is not called before a list is set.
		return person == null ? 0 : person.size();
	}

	@Override
	public Object getItem(int position) {
		return person.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHorld horld;
		if (convertView == null) {
			horld = new ViewHorld();
			convertView = LayoutInflater.from(context).inflate(R.layout.contact_visit_item, null);
			horld.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			horld.tv_company = (TextView) convertView.findViewById(R.id.tv_company);
			horld.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
			horld.tv_isvisit = (TextView) convertView.findViewById(R.id.tv_isvisit);
			horld.iv_phone = (ImageView) convertView.findViewById(R.id.iv_phone);
			horld.ci_head = (CircularImage) convertView.findViewById(R.id.ci_head);
			horld.iv_important = (ImageView) convertView.findViewById(R.id.iv_important);
			convertView.setTag(horld);
		} else
			horld = (ViewHorld) convertView.getTag();

		// The avatar loads asynchronously from the contact's head URL into the circular image.
		ImageLoader.getInstance().displayImage(person.get(position).getHead(), horld.ci_head);
		horld.tv_name.setText(person.get(position).getName());
		horld.tv_company.setText(person.get(position).getCompany_name());
		
		horld.tv_address.setText(person.get(position).getCompany_address());
		// A new listener is set on each bind so it captures this row's position, not the position
		// a recycled view first had.
		horld.iv_phone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The prompt names the contact and shows the number; the negative button is given
				// an empty label and a listener that does nothing.
				new AlertDialog(context).builder().setMsg("您确定要给"+person.get(position).getName()+"("+person.get(position).getPhone()+")拨打电话？").setNegativeButton("", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						
					}
				})
				.setPositiveButton("呼叫", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// ACTION_CALL places the call without the dialer's own confirmation and
						// needs the CALL_PHONE permission.
						Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + person.get(position).getPhone()));
						context.startActivity(intent);
					}
				}) .show();
			}
		});
		// The visit-state view is always hidden in this list.
		horld.tv_isvisit.setVisibility(View.GONE);
		// Important "0" hides the marker but keeps its space (INVISIBLE), so text alignment stays
		// the same; any other value shows it.
		if(person.get(position).getImportant().equals("0")){
			horld.iv_important.setVisibility(View.INVISIBLE);
		} else
			horld.iv_important.setVisibility(View.VISIBLE);
		return convertView;
	}

	/**
	 * Replaces the list reference and redraws all rows from it.
	 */
	public void setRefush(List<tb_Contact> person) {
		this.person = person;
		notifyDataSetChanged();
	}

	class ViewHorld {
		TextView tv_name;

		TextView tv_company;

		TextView tv_address;
		
		TextView tv_isvisit;
		
		CircularImage ci_head;

		ImageView iv_phone;
		
		ImageView iv_important;
	}
}
