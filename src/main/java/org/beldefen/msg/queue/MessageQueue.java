/*
 * Holds one process-wide, unbounded blocking queue of Message objects: the reader enqueues with
 * put, and a consumer blocks in get until an item arrives.
 */
package org.beldefen.msg.queue;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.beldefen.msg.vo.Message;

//待发送消息队列，全局唯一
public class MessageQueue {

	private static final MessageQueue instance = new MessageQueue();
	private final BlockingQueue<Message> queue = new LinkedBlockingQueue<Message>();

	public static MessageQueue getInstance(){
		return instance;
	}

	public void put(Message message){
		queue.add(message);
	}

	//队列为空时等待
	public Message get(){
		try {
			return queue.take();
		} catch (InterruptedException e) {
			// Interruption yields null, so a caller of get must handle a null message.
			return null;
		}
	}
}
