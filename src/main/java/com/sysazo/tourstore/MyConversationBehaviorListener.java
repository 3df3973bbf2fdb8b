package com.sysazo.tourstore;

import io.rong.imkit.RongIM;

/**
 * 融云会话界面的行为监听, 登录后注册
 */
public class MyConversationBehaviorListener implements RongIM.ConversationBehaviorListener {
}
