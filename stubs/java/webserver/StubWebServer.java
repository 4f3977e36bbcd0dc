/* Stand-in for the remote web hosts the app calls (stubs/, see README): an HTTP(S) proxy that the JVM's proxy settings
   point every http/https request at, answering from the files under <data>/web/HOST/PATH. */
package webserver;

import java.io.*;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.net.ssl.*;

public class StubWebServer {
    private static final String PASSWORD = "changeit";

    private final File web;
    private final ServerSocket server;
    private final SSLContext tls;
    private final ExecutorService pool = Executors.newCachedThreadPool(task -> {
        Thread thread = new Thread(task, "stub-web");
        thread.setDaemon(true);
        return thread;
    });

    private StubWebServer(File web, File keyStore) throws Exception {
        this.web = web.getCanonicalFile();
        KeyStore keys = KeyStore.getInstance(keyStore, PASSWORD.toCharArray());
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, PASSWORD.toCharArray());
        tls = SSLContext.getInstance("TLS");
        tls.init(factory.getKeyManagers(), null, null);
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
    }

    /** Starts the proxy on a free port of 127.0.0.1 and points the JVM's proxy and trust store settings at it. */
    public static synchronized StubWebServer start(File data) throws Exception {
        File web = new File(data, "web");
        File folder = new File("target/stub-web").getAbsoluteFile();
        File keyStore = new File(folder, "keystore.p12");
        File trustStore = new File(folder, "truststore.p12");
        // The default SSLContext reads the trust store only once per JVM, so the certificate is made only once.
        if (!trustStore.getPath().equals(System.getProperty("javax.net.ssl.trustStore")) || !keyStore.isFile()) {
            makeCertificate(web, folder, keyStore, trustStore);
        }
        StubWebServer stub = new StubWebServer(web, keyStore);
        String port = String.valueOf(stub.server.getLocalPort());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", port);
        System.setProperty("javax.net.ssl.trustStore", trustStore.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        Thread accept = new Thread(stub::accept, "stub-web-accept");
        accept.setDaemon(true);
        accept.start();
        return stub;
    }

    public void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
        }
        pool.shutdown();
    }

    /** A self-signed certificate for every host folder under web/ (and localhost), plus a trust store holding it. */
    private static void makeCertificate(File web, File folder, File keyStore, File trustStore) throws Exception {
        folder.mkdirs();
        File cert = new File(folder, "stub.cer");
        keyStore.delete();
        trustStore.delete();
        StringBuilder san = new StringBuilder("SAN=dns:localhost");
        String[] hosts = web.list();
        for (String host : hosts == null ? new String[0] : hosts) {
            if (new File(web, host).isDirectory() && host.matches("[A-Za-z0-9.-]+")) {
                san.append(host.matches("[0-9.]+") ? ",ip:" : ",dns:").append(host);
            }
        }
        String store = keyStore.getPath();
        keytool("-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=stub-web", "-ext", san.toString(), "-keystore", store, "-storetype", "PKCS12",
                "-storepass", PASSWORD, "-keypass", PASSWORD);
        keytool("-exportcert", "-alias", "stub", "-keystore", store, "-storepass", PASSWORD, "-file", cert.getPath());
        keytool("-importcert", "-noprompt", "-alias", "stub-ca", "-file", cert.getPath(),
                "-keystore", trustStore.getPath(), "-storetype", "PKCS12", "-storepass", PASSWORD);
    }

    private static void keytool(String... args) throws Exception {
        List<String> command = new ArrayList<>();
        command.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool");
        command.addAll(List.of(args));
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (process.waitFor() != 0) {
            throw new IOException("keytool " + args[0] + " failed: " + output);
        }
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                pool.execute(() -> serve(socket));
            } catch (IOException e) {
                // closed by stop()
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket plain = socket) {
            plain.setSoTimeout(30000);
            InputStream in = new BufferedInputStream(plain.getInputStream());
            String[] request = readLine(in).split(" ");
            Map<String, String> headers = readHeaders(in);
            // A real HTTPS proxy would tunnel the bytes on to the named host. This one ends the
            // tunnel itself: it answers 200, performs the TLS handshake with its own certificate
            // and serves the inner request from files.
            if (request[0].equals("CONNECT")) {
                String host = request[1].replaceFirst(":\\d+$", "");
                plain.getOutputStream().write("HTTP/1.1 200 Connection Established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                plain.getOutputStream().flush();
                try (SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(plain, host, plain.getPort(), true)) {
                    secure.setUseClientMode(false);
                    secure.startHandshake();
                    InputStream inner = new BufferedInputStream(secure.getInputStream());
                    String[] innerRequest = readLine(inner).split(" ");
                    answer("https", host, innerRequest, readHeaders(inner), inner, secure.getOutputStream());
                }
            } else {
                // A plain http request is not forwarded to its host either; it is answered from
                // web/HOST as well.
                answer("http", null, request, headers, in, plain.getOutputStream());
            }
        } catch (Exception e) {
            System.out.println("[web] failed: " + e);
        }
    }

    private void answer(String scheme, String host, String[] request, Map<String, String> headers, InputStream in,
            OutputStream out) throws IOException {
        String method = request[0];
        String target = request.length > 1 ? request[1] : "/";
        if (target.matches("(?i)https?://.*")) {
            scheme = target.substring(0, target.indexOf(':')).toLowerCase();
            target = target.substring(target.indexOf("//") + 2);
            int slash = target.indexOf('/') < 0 ? target.length() : target.indexOf('/');
            host = target.substring(0, slash);
            target = target.substring(slash);
        } else if (host == null) {
            host = headers.getOrDefault("host", "");
        }
        host = host.replaceFirst(":\\d+$", "").toLowerCase();
        String url = scheme + "://" + host + target;
        List<String> params = new ArrayList<>();
        int question = target.indexOf('?');
        if (question >= 0) {
            addParams(target.substring(question + 1), params);
            target = target.substring(0, question);
        }
        int length = Integer.parseInt(headers.getOrDefault("content-length", "0").trim());
        if (length > 0) {
            addParams(new String(in.readNBytes(length), StandardCharsets.UTF_8), params);
        }
        // The method plays no part in choosing the answer: GET and POST alike get the file named
        // by host, path and parameters, and body parameters are folded into that name.
        File file = resolve(host, target, params);
        if (file != null && file.isDirectory()) {
            file = new File(file, "index.html");
        }
        // Any request without a matching file gets 404, whatever the real host would return.
        if (file == null || !file.isFile()) {
            System.out.println("[web] " + method + " " + url + " -> 404 (" + (file == null ? "outside web/" : file) + ")");
            respond(out, "404 Not Found", "text/plain; charset=utf-8", ("Not found: " + url + "\n").getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] body = Files.readAllBytes(file.toPath());
        System.out.println("[web] " + method + " " + url + " -> 200");
        respond(out, "200 OK", contentType(file.getName(), body), body);
    }

    /** web/HOST/PATH, or web/HOST/PATH/NAME=VALUE&... with the parameters sorted by name; null if outside web/. */
    private File resolve(String host, String path, List<String> params) throws IOException {
        File file = new File(web, host);
        for (String segment : path.split("/+")) {
            String name = URLDecoder.decode(segment.replace("+", "%2B"), StandardCharsets.UTF_8);
            if (name.equals("..")) {
                return null;
            }
            file = name.isEmpty() ? file : new File(file, name);
        }
        if (!params.isEmpty()) {
            params.sort((a, b) -> a.substring(0, a.indexOf('=')).compareTo(b.substring(0, b.indexOf('='))));
            file = new File(file, String.join("&", params));
        } else if (path.isEmpty() || path.endsWith("/")) {
            file = new File(file, "index.html");
        }
        String root = web.getPath() + File.separator;
        return host.isEmpty() || host.contains("..") || !file.getCanonicalPath().startsWith(root) ? null : file;
    }

    private static void addParams(String encoded, List<String> params) {
        for (String pair : encoded.split("&")) {
            if (!pair.isEmpty()) {
                int equals = pair.indexOf('=') < 0 ? pair.length() : pair.indexOf('=');
                String value = equals < pair.length() ? pair.substring(equals + 1) : "";
                params.add(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8) + "="
                        + URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
    }

    private static String contentType(String name, byte[] body) {
        String lower = name.toLowerCase();
        String extension = lower.contains(".") ? lower.substring(lower.lastIndexOf('.')) : "";
        // The content type is guessed here from the file name and the first character of the body,
        // not taken from a real host's answer.
        if (lower.contains("=") || extension.isEmpty() || extension.matches("\\.(html|htm|php)")) {
            String text = new String(body, StandardCharsets.UTF_8).replaceFirst("^[\\s\\uFEFF]+", "");
            return text.startsWith("{") || text.startsWith("[") ? "application/json; charset=utf-8" : "text/html; charset=utf-8";
        }
        return switch (extension) {
            case ".json" -> "application/json; charset=utf-8";
            case ".png" -> "image/png";
            case ".jpg", ".jpeg" -> "image/jpeg";
            case ".css" -> "text/css";
            default -> "application/octet-stream";
        };
    }

    private static void respond(OutputStream out, String status, String type, byte[] body) throws IOException {
        // Each answer closes the connection, so one request is served per connection, unlike a
        // keep-alive HTTP/1.1 host.
        String head = "HTTP/1.1 " + status + "\r\nContent-Type: " + type + "\r\nContent-Length: " + body.length
                + "\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
    }

    private static Map<String, String> readHeaders(InputStream in) throws IOException {
        Map<String, String> headers = new HashMap<>();
        for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                headers.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
            }
        }
        return headers;
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b >= 0 && b != '\n'; b = in.read()) {
            if (b != '\r') {
                line.write(b);
            }
        }
        return line.toString(StandardCharsets.ISO_8859_1);
    }
}
