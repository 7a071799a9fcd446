/*
 * Runs forever, taking each message from the shared MessageQueue singleton and passing it to
 * PushMessageUtil for sending.
 */
package org.beldefen.msg.thread;

import org.beldefen.msg.queue.MessageQueue;
import org.beldefen.msg.util.PushMessageUtil;
import org.beldefen.msg.vo.Message;

//发送消息线程
public class PushMessageThread implements Runnable{

	@Override
	public void run() {
		while(true){
			Message message = MessageQueue.getInstance().get();
			PushMessageUtil.sendMessage(message);
		}
	}
}
