package com.sysazo.tourstore.rongymessage;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysazo.tourstore.activity.homepageactivity.ImWorkReportDetailActivity;
import com.sysazo.tourstore2.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.util.AndroidEmoji;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

/**
 * The tag binds GZHBMessage content to this provider, so chat rows of that type are drawn here.
 */
@ProviderTag(messageContent = GZHBMessage.class)
public class GZHBMessageProvider extends IContainerItemProvider.MessageProvider<GZHBMessage> {

    private Context mContext;

    class ViewHolder {
        TextView message;
        TextView title;
        LinearLayout main;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        // Kept for onItemClick, which needs a context to start the detail activity.
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.gzhb_message, null);

        ViewHolder holder = new ViewHolder();
        holder.message = (TextView) view.findViewById(R.id.tv_content);
        holder.title = (TextView) view.findViewById(R.id.tv_title);
        holder.main = (LinearLayout) view.findViewById(R.id.main);
        // The holder rides on the view tag. bindView casts it back, so only views made by newView
        // can be bound.
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, GZHBMessage content, UIMessage message) {

        ViewHolder holder = (ViewHolder) v.getTag();


        // Sent messages get the right-hand bubble and all others the left.
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {//消息方向，自己发送的

            holder.main.setBackgroundResource(R.drawable.rc_ic_bubble_right);
        } else {
            holder.main.setBackgroundResource(R.drawable.rc_ic_bubble_left);
        }

        holder.message.setText(content.getContent());


        holder.title.setText("工作汇报");

        Spannable spannable = new SpannableString(holder.message.getText());
        AndroidEmoji.ensure(spannable);
        holder.message.setText(spannable);


    }

    @Override
    public Spannable getContentSummary(GZHBMessage data) {
        // A message with null content still gets a summary, the fixed text 自定义消息.
        if (data.getContent() == null) return new SpannableString("自定义消息");
        else
            return new SpannableString(data.getContent());

    }

    @Override
    public void onItemClick(View view, int position, GZHBMessage content, UIMessage message) {


        Intent intent = new Intent(mContext, ImWorkReportDetailActivity.class);

        // The detail screen reads these three extras: reportId, userid and date.
        intent.putExtra("reportId", content.getMId());
        intent.putExtra("userid", message.getSenderUserId());
        intent.putExtra("date", content.getDate());
        mContext.startActivity(intent);


    }

    @Override
    public void onItemLongClick(View view, int position, GZHBMessage content, UIMessage message) {

        // A long press deletes the message by id at once, with no confirmation.
        RongIMClient.getInstance().deleteMessages(new int[]{message.getMessageId()});
    }


}
