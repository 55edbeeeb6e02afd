// Stand-in for the app's content host: serves files from stubs/content-host over HTTPS on loopback,
// on the address the JVM hosts file gives the host names (127.0.0.1 unless CONTENT_HOST_IP is set at
// build time); the JVM trusts the keystore that it passes as trustStore.
package contenthost;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ContentHost {

    /** Starts the server once per JVM (marked by a system property: test class loaders differ); returns when listening. */
    public static void start() throws Exception {
        synchronized (System.class) {
            if (System.getProperty("content.host.started") == null) {
                serve();
                System.setProperty("content.host.started", "true");
            }
        }
    }

    private static void serve() throws Exception {
        char[] pw = System.getProperty("content.host.password").toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            ks.load(in, pw);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pw);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        final HttpsServer s = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("content-host.example"), 443), 0);
        s.setHttpsConfigurator(new HttpsConfigurator(ssl));
        ExecutorService pool = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "content-host");
                t.setDaemon(true);
                return t;
            }
        });
        s.setExecutor(pool);
        s.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                String path = ex.getRequestURI().getPath();
                File f = new File("stubs/content-host", path);
                if (path.contains("..") || !f.isFile()) {
                    ex.sendResponseHeaders(404, -1);
                    ex.close();
                    return;
                }
                byte[] body = Files.readAllBytes(f.toPath());
                ex.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png" : "image/jpeg");
                ex.sendResponseHeaders(200, body.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        // started from a daemon thread so the dispatcher thread is a daemon too
        pool.submit(new Runnable() {
            @Override
            public void run() {
                s.start();
            }
        }).get();
    }
}
