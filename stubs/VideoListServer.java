/*
 * Stand-in for the online video list that testing.fromdropbox reads: the file host that serves the
 * JSON list ({"key": {"big": URL, "small": URL}}) and its clips. It serves the files of one folder
 * over HTTP on this machine, each with its Content-Length, so the app's download percent works.
 *
 * Run:   java stubs/VideoListServer.java [folder] [port]     (defaults: stubs/videos 8765)
 * Then start the app or its tests with -Daddit.videolist=http://localhost:8765/videos.json
 */
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class VideoListServer {

	public static void main(String[] args) throws IOException {
		Path folder = Paths.get(args.length > 0 ? args[0] : "stubs/videos").toAbsolutePath().normalize();
		int port = args.length > 1 ? Integer.parseInt(args[1]) : 8765;
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			Path file = folder.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
			if (!file.startsWith(folder) || !Files.isRegularFile(file)) {
				exchange.sendResponseHeaders(404, -1);
			} else {
				byte[] body = Files.readAllBytes(file);
				exchange.getResponseHeaders().set("Content-Type",
						file.toString().endsWith(".json") ? "application/json" : "video/mp4");
				exchange.sendResponseHeaders(200, body.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			}
			exchange.close();
		});
		server.start();
		System.out.println("serving " + folder + " on http://localhost:" + port + "/");
	}
}
