/*
 * Sends one queued Message to both Android and iOS devices through a single shared push client,
 * choosing a broadcast, a tag push or an account-list push from the send type. sendMessage splits
 * the comma-separated target, calls one Android and one iOS helper, then puts the message back on
 * MessageQueue when both platforms report failure, so PushMessageThread will pick it up again.
 */
package org.beldefen.msg.util;

import com.tencent.xinge.MessageIOS;
import com.tencent.xinge.XingeApp;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.beldefen.msg.queue.MessageQueue;
import org.beldefen.msg.vo.Message;

public class PushMessageUtil {

    private static final long    AccessId   = 0L;
    private static final String  SecretKey  = "YOUR_SECRET_KEY";
    private static final boolean Normal     = false;
    private static final int     IosEnvironment = XingeApp.IOSENV_DEV;
    /**
     * Built once from the constants above and shared by every push call in this class.
     */
    private static final XingeApp Xpush = new XingeApp(AccessId, SecretKey);
    
	public static void sendMessage(Message message){
		if(message == null)
			return;
		JSONObject   iosResult = null;
		JSONObject   androidResult = null;
		List<String> ts = null;
		// send type 2 pushes to all devices, otherwise the target list is required
		if(message.getSendType() != 2){
			if(message.getTarget() == null || message.getTarget().equals(""))
				return;
			// A target of "a,b" becomes the list [a, b]; the list is fixed-size, backed by the
			// split array.
			ts = Arrays.asList(message.getTarget().split(","));
		}
		if(message.getSendType() == 2){
			androidResult = pushAllAndroid(message.getTitle(), message.getContent());
			iosResult = pushAllIos(message.getContent(), IosEnvironment);
		}else{
			// Send type 1 makes the list tags; any other value but 2, such as 0, treats it as
			// account names.
			androidResult = pushAccTagAndroid(message.getTitle(), message.getContent(),
					ts, message.getSendType() == 1);
			iosResult = pushAccTagIos(message.getContent(), ts, IosEnvironment, 
					message.getSendType() == 1);
		}
		// If either platform returned null, nothing is re-queued and the message is dropped.
		if(iosResult != null && androidResult != null){
			// Re-queued only when both fail: an iOS ret_code of 3 with an Android ret_code of 0
			// still counts as success.
			boolean success = (iosResult.getInt("ret_code") == 0 || androidResult.getInt("ret_code") == 0);
			if(!success)
				MessageQueue.getInstance().put(message);
		}
	}
	
	/**ios推送*/
	private static JSONObject pushAccTagIos(String content, List<String> ts, int environment, boolean byTag){
		MessageIOS msg = new MessageIOS();
        msg.setAlert(content);
        msg.setBadge(1);
        JSONObject result = null;
        if(byTag)
            result = Xpush.pushTags(0, ts, "OR", msg, environment);
        else
        	 result = Xpush.pushAccountList(0, ts, msg, environment);
        return result;
	}
	
	/**android推送*/
	private static JSONObject pushAccTagAndroid(String title, String content, List<String> ts, boolean byTag){
		com.tencent.xinge.Message msg = new com.tencent.xinge.Message();
        msg.setTitle(title);
        msg.setContent(content);
        msg.setType(com.tencent.xinge.Message.TYPE_MESSAGE);
        msg.setMultiPkg(1);
        JSONObject result = null;
        if(byTag)
            result = Xpush.pushTags(0, ts, "OR", msg);
        else
        	result = Xpush.pushAccountList(0, ts, msg);
        return result;
	}
	
	/**ios全体推送*/
	private static JSONObject pushAllIos(String content, int environment){
		MessageIOS msg = new MessageIOS();
		msg.setAlert(content);
		msg.setBadge(1);
		return Xpush.pushAllDevice(0, msg, environment);
	}
	
	/**android全体推送*/
	private static JSONObject pushAllAndroid(String title, String content){
		com.tencent.xinge.Message msg = new com.tencent.xinge.Message();
		msg.setTitle(title);
		msg.setContent(content);
		msg.setType(com.tencent.xinge.Message.TYPE_MESSAGE);
		msg.setMultiPkg(1);
		return Xpush.pushAllDevice(0, msg);
	}
}
