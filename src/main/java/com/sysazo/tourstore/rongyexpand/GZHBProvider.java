package com.sysazo.tourstore.rongyexpand;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;

import com.sysazo.tourstore.activity.homepageactivity.WorkReportChooseActivity;
import com.sysazo.tourstore2.R;

import io.rong.imkit.RongContext;
import io.rong.imkit.widget.provider.InputProvider;

/**
 * Chat input plugin titled 工作汇报; a click opens WorkReportChooseActivity for the current
 * conversation.
 */
public class GZHBProvider extends InputProvider.ExtendProvider {
    private Context mContext;


	HandlerThread mWorkThread = new HandlerThread("GZHBThread");
	Handler mUploadHandler;

	public GZHBProvider(RongContext context) {
		super(context);

		mWorkThread.start();
		// start() has to come first, because getLooper() returns null for a thread that is not
		// running.
		mUploadHandler = new Handler(mWorkThread.getLooper());

	}


    @Override
    public Drawable obtainPluginDrawable(Context context) {
        // mContext is captured here, so onPluginClick depends on the drawable having been
        // requested before the first click.
        mContext = context;
        return context.getResources().getDrawable(R.drawable.icon_report);
    }

    @Override
    public CharSequence obtainPluginTitle(Context context) {
        return "工作汇报";
    }

    @Override
    public void onPluginClick(View view) {
        Intent intent = new Intent(mContext, WorkReportChooseActivity.class);
        intent.putExtra("conversation", getCurrentConversation());
        // The receiving activity must read this extra under exactly this key, "tagetId".
        intent.putExtra("tagetId", getCurrentConversation().getTargetId());
		 mContext.startActivity(intent);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
