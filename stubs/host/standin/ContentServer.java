// Stand-in for the content server the downloader fetches the expansion file from: a JDK
// HttpServer on 127.0.0.1 that serves the files of one folder and answers 200 at its root.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.Executors;

public class ContentServer implements AutoCloseable {
	final HttpServer server;

	public ContentServer(final File folder) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String path = exchange.getRequestURI().getPath();
				File file = new File(folder, path.substring(1));
				try (OutputStream body = exchange.getResponseBody()) {
					if (path.equals("/")) {
						exchange.sendResponseHeaders(200, 2);
						body.write("ok".getBytes());
					} else if (file.isFile() && file.toPath().normalize().startsWith(folder.toPath())) {
						exchange.sendResponseHeaders(200, file.length());
						Files.copy(file.toPath(), body);
					} else {
						exchange.sendResponseHeaders(404, -1);
					}
				}
			}
		});
		// a thread per exchange: the downloader asks twice and reads only the second answer
		server.setExecutor(Executors.newCachedThreadPool(runnable -> {
			Thread thread = new Thread(runnable);
			thread.setDaemon(true);
			return thread;
		}));
		server.start();
	}

	/** The server's address, ending with a slash. */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	@Override
	public void close() {
		server.stop(0);
	}
}
