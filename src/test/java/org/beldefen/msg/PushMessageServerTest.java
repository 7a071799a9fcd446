/*
 * Drives PushMessageServer.main end to end: each test feeds JSON lines through System.in, while a
 * local HttpServer, set as the HTTP proxy, records each request's path and decoded form body.
 * Tests then poll the shared pushes queue and check the first recorded request.
 */
package org.beldefen.msg;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Scanner;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

//经标准输入发消息，本机 HTTP 代理记录每次推送
public class PushMessageServerTest {

	static final BlockingQueue<String> pushes = new LinkedBlockingQueue<String>();
	/**
	 * When set, the next request gets a nonzero ret_code, and the handler clears it at once, so
	 * only one request fails.
	 */
	static volatile boolean fail;

	@BeforeClass
	public static void startXinge() throws Exception {
		// Port 0 lets the system choose a free port, which is read back for the proxy property.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			byte[] answer = ("{\"ret_code\":" + (fail ? 1 : 0) + "}").getBytes();
			fail = false;
			// The \A delimiter makes next return the whole body as one token.
			String form = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
			pushes.add(ex.getRequestURI().getPath() + " " + URLDecoder.decode(form, "UTF-8"));
			ex.sendResponseHeaders(200, answer.length);
			ex.getResponseBody().write(answer);
			ex.close();
		});
		server.start();
		// These properties route the JDK's plain HTTP URL connections to this server instead of
		// the real host.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
	}

	static String send(String lines) throws Exception {
		System.setIn(new ByteArrayInputStream(lines.getBytes("UTF-8")));
		// Each call starts one more push thread, and main returns once the in-memory input runs
		// out.
		PushMessageServer.main(new String[0]);
		// Returns null if nothing is recorded within ten seconds.
		return pushes.poll(10, TimeUnit.SECONDS);
	}

	@Test
	public void allDevices() throws Exception {
		String push = send("{\"sendType\":2,\"title\":\"Hi\",\"content\":\"Hello all\"}");
		assertTrue(push, push.startsWith("/v2/push/all_device ") && push.contains("Hello all"));
	}

	@Test
	public void tagsAfterDroppedEmptyTarget() throws Exception {
		// The first message has no target, so the test expects no request for it; the first
		// recorded push must come from the tag message.
		String push = send("{\"sendType\":1,\"content\":\"dropped\"}\n{\"sendType\":1,\"target\":\"vip,beta\"}");
		assertTrue(push, push.startsWith("/v2/push/tags_device ") && push.contains("tags_list=[\"vip\",\"beta\"]")
				&& push.contains("tags_op=OR"));
	}

	@Test
	public void accounts() throws Exception {
		String push = send("{\"sendType\":3,\"target\":\"ann,bob\"}");
		assertTrue(push, push.startsWith("/v2/push/account_list ") && push.contains("account_list=[\"ann\",\"bob\"]"));
	}

	@Test
	public void failedPushIsSentAgain() throws Exception {
		// Only the first request fails, and the test expects the same content to be pushed a
		// second time.
		fail = true;
		String first = send("{\"sendType\":3,\"target\":\"ann\",\"content\":\"again\"}");
		String second = pushes.poll(10, TimeUnit.SECONDS);
		assertTrue(first + second, first.contains("again") && second.contains("again"));
	}
}
