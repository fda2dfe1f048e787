/*
 * Stand-in for the reset-mail Google Apps Script that the forgot panel calls (that server can't be had here).
 * It serves GET /exec?email=...&appname=... on 127.0.0.1, makes a new random four-digit code for each
 * request, "mails" it by printing and appending the line "to=<email> app=<app name> code=<code>" to a
 * mailbox file, and answers {"otp":"<code>"}.
 * Start: java -cp target/classes resetmail.ResetMailServer [port, 8085] [mailbox, target/mailbox.txt]
 * and point the app at it with -Dreset.mail.url=http://127.0.0.1:<port>/exec
 */
package resetmail;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.SecureRandom;
import java.util.HashMap;

public class ResetMailServer {
	
	public static HttpServer start(int port, Path mailbox) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		SecureRandom random = new SecureRandom();
		server.createContext("/exec", exchange -> {
			HashMap<String, String> query = new HashMap<>();
			String raw = exchange.getRequestURI().getRawQuery();
			for (String pair : raw == null ? new String[0] : raw.split("&")) {
				String[] parts = pair.split("=", 2);
				query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8), parts.length < 2 ? "" : URLDecoder.decode(parts[1], StandardCharsets.UTF_8));
			}
			String code = String.format("%04d", random.nextInt(10000));
			String mail = "to=" + query.get("email") + " app=" + query.get("appname") + " code=" + code + "\n";
			System.out.print(mail);
			Files.writeString(mailbox, mail, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
			byte[] body = ("{\"otp\":\"" + code + "\"}").getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		return server;
	}
	
	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8085;
		Path mailbox = Paths.get(args.length > 1 ? args[1] : "target/mailbox.txt");
		start(port, mailbox);
		System.out.println("reset-mail stand-in: http://127.0.0.1:" + port + "/exec, mailbox " + mailbox);
	}
}
