package com.sysazo.tourstore;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

/**
 * 融云监听
 */
public class MyReceiveMessageListener implements RongIMClient.OnReceiveMessageListener{
    /**
     * 收到消息的处理。
     *
     * @param message 收到的消息实体。
     * @param left    剩余未拉取消息数目。
     * @return 收到消息是否处理完成，true 表示自己处理铃声和后台通知，false 走融云默认处理方式。
     */
	
    @Override
    public boolean onReceived(Message message, int left) {
    	// Every received message, whatever the remaining count, notifies the current listener. The
    	// null check covers the case where no screen has registered.
    	if(MessageChangedListener.changedListener != null)
    	{
    		MessageChangedListener.changedListener.onChanged();
    	}
        return false;
    }
}
