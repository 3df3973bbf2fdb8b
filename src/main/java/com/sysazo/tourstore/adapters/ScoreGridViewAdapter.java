/*
 * Fills a grid with one cell per whole score from lowestScore to highestScore inclusive, inflating
 * pop_score_gv_item only when no recycled cell is given and caching its TextView in a ViewHolder
 * tag.
 */
package com.sysazo.tourstore.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sysazo.tourstore2.R;

//评分
public class ScoreGridViewAdapter extends BaseAdapter {

	private Context context;
	private int lowestScore;
	private int highestScore;

	public ScoreGridViewAdapter(Context context, int lowestScore,
			int highestScore) {
		this.context = context;
		this.lowestScore = lowestScore;
		this.highestScore = highestScore;
	}

	@Override
	public int getCount() {
		// Both bounds count, so a range of 1 to 5 gives 5 cells, and position 0 shows lowestScore.
		return highestScore - lowestScore + 1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.pop_score_gv_item, null);

			viewHolder.tv_score = (TextView) convertView
					.findViewById(R.id.tv_score);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The shown score is lowestScore + position, so with lowestScore 1 the cell at position 3
		// shows 4; adding the empty string turns the int into text.
		viewHolder.tv_score.setText(lowestScore + position + "");
		return convertView;
	}

	class ViewHolder {
		TextView tv_score;
	}
}
