// Stand-in for NiftyNotification's Configuration (com.gitonway.lee.niftynotification): the look
// and timing of a notice, made by its Builder. Only the members the app calls.
package com.gitonway.lee.niftynotification.lib;

import android.graphics.Color;
import android.view.Gravity;

public class Configuration {
	final long animDuration;
	final long displayDuration;
	final int backgroundColor;
	final int textColor;
	final int textPadding;
	final int viewHeight;
	final int textGravity;

	private Configuration(Builder b) {
		animDuration = b.animDuration;
		displayDuration = b.displayDuration;
		backgroundColor = b.backgroundColor;
		textColor = b.textColor;
		textPadding = b.textPadding;
		viewHeight = b.viewHeight;
		textGravity = b.textGravity;
	}

	public static class Builder {
		private long animDuration = 700;
		private long displayDuration = 1500;
		private int backgroundColor = Color.BLACK;
		private int textColor = Color.WHITE;
		private int textPadding = 5;
		private int viewHeight = 48;
		private int textGravity = Gravity.CENTER;

		public Builder setAnimDuration(long animDuration) {
			this.animDuration = animDuration;
			return this;
		}

		public Builder setDispalyDuration(long displayDuration) {
			this.displayDuration = displayDuration;
			return this;
		}

		public Builder setBackgroundColor(String color) {
			this.backgroundColor = Color.parseColor(color);
			return this;
		}

		public Builder setTextColor(String color) {
			this.textColor = Color.parseColor(color);
			return this;
		}

		public Builder setIconBackgroundColor(String color) {
			return this;
		}

		public Builder setTextPadding(int textPadding) {
			this.textPadding = textPadding;
			return this;
		}

		public Builder setViewHeight(int viewHeight) {
			this.viewHeight = viewHeight;
			return this;
		}

		public Builder setTextGravity(int textGravity) {
			this.textGravity = textGravity;
			return this;
		}

		public Configuration build() {
			return new Configuration(this);
		}
	}
}
