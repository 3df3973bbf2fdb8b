/*
 * Stand-in for the RongCloud IM kit's chat screen: the title, the messages of one conversation
 * (a content type with a registered template is drawn by it, text as text, others by name), a
 * text box that sends a text message, and a button for each input plugin of the conversation
 * type; a group's chat offers its settings (群信息) as the kit does, through the app's screen for
 * rong://<package>/conversationsetting/. Started by RongIM.startPrivateChat and startGroupChat.
 */
package io.rong.imkit;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

public class ConversationActivity extends Activity {
	private Conversation conversation;
	private final List<Message> messages = new ArrayList<Message>();
	private BaseAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		conversation = RongIMClient.getInstance().getConversation(
				Conversation.ConversationType.valueOf(getIntent().getStringExtra("type")),
				getIntent().getStringExtra("targetId"));
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(this);
		title.setText(getIntent().getStringExtra("title"));
		title.setTextSize(18);
		root.addView(title);
		if (conversation.getConversationType() == Conversation.ConversationType.GROUP) {
			// the kit's conversation settings: the app's screen registered for rong://<package>/conversationsetting/
			Button setting = new Button(this);
			setting.setText("群信息");
			setting.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("rong://" + getPackageName()
							+ "/conversationsetting/group?targetId=" + conversation.getTargetId()))
							.putExtra("groupId", conversation.getTargetId())
							.putExtra("conversationType", conversation.getConversationType()));
				}
			});
			root.addView(setting);
		}
		ListView list = new ListView(this);
		root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		LinearLayout bar = new LinearLayout(this);
		final EditText input = new EditText(this);
		bar.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		Button send = new Button(this);
		send.setText("发送");
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (input.getText().length() > 0) {
					RongIMClient.getInstance().sendMessage(
							Message.obtain(conversation.getTargetId(), conversation.getConversationType(),
									new TextMessage(input.getText().toString())), null, null, null, null);
					input.setText("");
					refresh();
				}
			}
		});
		bar.addView(send);
		root.addView(bar);
		InputProvider.ExtendProvider[] providers = RongIM.extendProviders.get(conversation.getConversationType());
		if (providers != null) {
			LinearLayout plugins = new LinearLayout(this);
			for (final InputProvider.ExtendProvider p : providers) {
				p.setCurrentConversation(conversation);
				Button b = new Button(this);
				b.setCompoundDrawablesWithIntrinsicBounds(null, p.obtainPluginDrawable(this), null, null);
				b.setText(p.obtainPluginTitle(this));
				b.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						p.onPluginClick(v);
					}
				});
				plugins.addView(b);
			}
			root.addView(plugins);
		}
		adapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return messages.size();
			}

			@Override
			public Object getItem(int position) {
				return messages.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				Message m = messages.get(position);
				IContainerItemProvider.MessageProvider provider = RongIM.templates.get(m.getContent().getClass());
				if (provider != null) {
					View v = provider.newView(ConversationActivity.this, parent);
					provider.bindView(v, position, m.getContent(), new UIMessage(m));
					return v;
				}
				TextView v = new TextView(ConversationActivity.this);
				UserInfo sender = RongIM.userInfoProvider == null ? null
						: RongIM.userInfoProvider.getUserInfo(m.getSenderUserId());
				String text = m.getContent() instanceof TextMessage ? ((TextMessage) m.getContent()).getContent()
						: "[" + m.getObjectName() + "]";
				v.setText((sender == null ? m.getSenderUserId() : sender.getName()) + "：" + text);
				return v;
			}
		};
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Message m = messages.get(position);
				IContainerItemProvider.MessageProvider provider = RongIM.templates.get(m.getContent().getClass());
				if (provider != null) {
					provider.onItemClick(view, position, m.getContent(), new UIMessage(m));
				}
			}
		});
		list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				Message m = messages.get(position);
				IContainerItemProvider.MessageProvider provider = RongIM.templates.get(m.getContent().getClass());
				if (provider != null) {
					provider.onItemLongClick(view, position, m.getContent(), new UIMessage(m));
					refresh();
				}
				return provider != null;
			}
		});
		setContentView(root);
	}

	@Override
	protected void onResume() {
		super.onResume();
		refresh();
	}

	private void refresh() {
		conversation.clearUnread();
		messages.clear();
		messages.addAll(RongIMClient.getInstance().getMessages(conversation.getConversationType(),
				conversation.getTargetId()));
		adapter.notifyDataSetChanged();
	}
}
