// Stand-in for the publisher's server: answers the app's JSON API (com.seltadex.net.json) from the data files in stubs/server/data.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 서버 대역. 요청마다 데이터 파일을 새로 읽는다:
 *   GET /apps_num           -> {"result":r,"apps_num":n}    (apps.json 의 result 와 "apps" 길이)
 *   GET /apps?package=      -> apps.json
 *   GET /start?package=     -> start.json
 *   GET /ads?package=       -> ads.json
 *   GET /ads_dialog?package= -> ads_dialog.json
 *   GET /member?app_type=&device_id=&reg_id= -> {"result":1}, 등록을 출력하고 보관
 *   GET /img/<name>         -> data/img/<name>
 * 각 파일은 자기 "result" 를 담는다. 문자열 안의 {base} 는 "http://" + Host 헤더 + "/" 로 바뀐다.
 */
public class StubServer {
	private final HttpServer mServer;
	private final File mDataDir;
	private final List<String[]> mRegistrations = Collections.synchronizedList(new ArrayList<String[]>());

	public static void main(String[] args) throws Exception {
		int port;
		if (args.length > 0) {
			port = Integer.parseInt(args[0]);
		} else {
			String xml = new String(Files.readAllBytes(new File("src/main/res/values/strings.xml").toPath()), "UTF-8");
			Matcher m = Pattern.compile("name=\"server_url\">[^<]*:(\\d+)").matcher(xml);
			if (!m.find()) throw new IllegalStateException("server_url with a port not found in strings.xml");
			port = Integer.parseInt(m.group(1));
		}
		File dataDir = new File("stubs/server/data");
		start(port, dataDir);
		System.out.println("StubServer on port " + port + ", data " + dataDir.getAbsolutePath());
	}

	/** 루프백의 port 에서 dataDir 의 파일로 답하는 서버를 띄운다 */
	public static StubServer start(int port, File dataDir) {
		try {
			StubServer server = new StubServer(port, dataDir);
			server.mServer.start();
			return server;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private StubServer(int port, File dataDir) throws IOException {
		mDataDir = dataDir;
		mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		mServer.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				try {
					answer(ex);
				} catch (Exception e) {
					send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes("UTF-8"));
				}
			}
		});
	}

	public void stop() {
		mServer.stop(0);
	}

	/** 받은 푸시 등록들: 각각 {deviceId, appType, regId} */
	public List<String[]> registrations() {
		synchronized (mRegistrations) {
			return new ArrayList<String[]>(mRegistrations);
		}
	}

	private void answer(HttpExchange ex) throws Exception {
		String path = ex.getRequestURI().getPath();
		String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";

		if (path.startsWith("/img/")) {
			File file = new File(new File(mDataDir, "img"), path.substring("/img/".length()));
			if (!file.isFile()) {
				send(ex, 404, "text/plain", "not found".getBytes("UTF-8"));
				return;
			}
			send(ex, 200, "image/png", Files.readAllBytes(file.toPath()));
			return;
		}

		String out;
		if (path.equals("/apps_num")) {
			JSONObject apps = new JSONObject(readData("apps.json", base));
			out = new JSONObject().put("result", apps.getInt("result")).put("apps_num", apps.getJSONArray("apps").length()).toString();
		} else if (path.equals("/apps") || path.equals("/start") || path.equals("/ads") || path.equals("/ads_dialog")) {
			out = readData(path.substring(1) + ".json", base);
		} else if (path.equals("/member")) {
			Map<String, String> q = query(ex.getRequestURI().getRawQuery());
			String[] reg = new String[] { q.get("device_id"), q.get("app_type"), q.get("reg_id") };
			mRegistrations.add(reg);
			System.out.println("push registration: device_id=" + reg[0] + " app_type=" + reg[1] + " reg_id=" + reg[2]);
			out = "{\"result\":1}";
		} else {
			send(ex, 404, "text/plain", "not found".getBytes("UTF-8"));
			return;
		}
		send(ex, 200, "application/json; charset=utf-8", out.getBytes("UTF-8"));
	}

	/** 데이터 파일을 읽어 {base} 를 바꾼다 */
	private String readData(String name, String base) throws IOException {
		return new String(Files.readAllBytes(new File(mDataDir, name).toPath()), "UTF-8").replace("{base}", base);
	}

	private static Map<String, String> query(String raw) throws IOException {
		Map<String, String> q = new HashMap<String, String>();
		if (raw == null) return q;
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq < 0) continue;
			q.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return q;
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		OutputStream os = ex.getResponseBody();
		os.write(body);
		os.close();
	}
}
