/*
 * Starts a background PushMessageThread, then reads standard input line by line, turning each JSON
 * line into a Message placed on the shared MessageQueue. It returns when input ends, while the
 * started thread keeps running.
 */
package org.beldefen.msg;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.json.JSONObject;
import org.beldefen.msg.queue.MessageQueue;
import org.beldefen.msg.thread.PushMessageThread;
import org.beldefen.msg.vo.Message;

//启动推送线程，标准输入每行一条 JSON 消息
public class PushMessageServer {

	public static void main(String[] args) throws Exception {
		new Thread(new PushMessageThread()).start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		String line;
		while((line = in.readLine()) != null){
			// A line that is not valid JSON, or lacks sendType, throws out of main and stops
			// reading, whereas a missing target, title or content takes optString's default.
			JSONObject json = new JSONObject(line);
			Message message = new Message();
			message.setSendType(json.getInt("sendType"));
			message.setTarget(json.optString("target"));
			message.setTitle(json.optString("title"));
			message.setContent(json.optString("content"));
			MessageQueue.getInstance().put(message);
		}
	}
}
