/*
 * Stand-in for the conference's web service (https://conference-service.example/ARTHRO/), which can't
 * be had here. It serves the three endpoints the app calls, from a data file:
 *   GET  GetArthro.svc/GetScientificProgram_AND  the programme rows
 *   GET  GetArthro.svc/Getquestionlist           the open questions; a non-zero code when voting is closed
 *   POST AddArthro.svc/AddQuestionAnswer         counts a vote for an option of an open question
 * Replies carry ErrorCode (0 is success) and ErrorMessage, as the app's pojo.Base reads them.
 * On first start it makes its key and self-signed certificate with keytool (SAN: the service's host)
 * in KEY_DIR and writes KEY_DIR/truststore.p12 for the app's JVM (-Djavax.net.ssl.trustStore).
 *
 * Usage: java -cp gson.jar stubs/ConferenceService.java DATA_FILE KEY_DIR [BIND_ADDRESS]
 */

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ConferenceService {

    static final String HOST = "conference-service.example";
    static final String PASSWORD = "changeit";
    static final String OPTIONS = "ABCD";
    static final Gson GSON = new Gson();

    private final JsonArray programme;
    private final JsonArray questions;
    /** Votes counted per question id, one count per option letter. */
    private final Map<Long, int[]> votes = new HashMap<>();

    ConferenceService(JsonObject data) {
        programme = data.getAsJsonArray("programme");
        questions = data.getAsJsonArray("questions");
    }

    public static void main(String[] args) throws Exception {
        JsonObject data;
        try (InputStreamReader in = new InputStreamReader(new FileInputStream(args[0]), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(in).getAsJsonObject();
        }
        ConferenceService service = new ConferenceService(data);
        HttpsServer server = HttpsServer.create(
                new InetSocketAddress(args.length > 2 ? args[2] : "127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext(new File(args[1]))));
        server.createContext("/ARTHRO/GetArthro.svc/GetScientificProgram_AND",
                exchange -> reply(exchange, "GET", () -> service.programme()));
        server.createContext("/ARTHRO/GetArthro.svc/Getquestionlist",
                exchange -> reply(exchange, "GET", () -> service.openQuestions()));
        server.createContext("/ARTHRO/AddArthro.svc/AddQuestionAnswer", exchange -> reply(exchange, "POST",
                () -> service.addAnswer(new JsonParser().parse(
                        new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject())));
        server.start();
        System.out.println("ConferenceService serving " + args[0] + " on " + server.getAddress());
    }

    JsonObject programme() {
        JsonObject reply = result(0, "Success");
        reply.add("ScientificProgramList", programme);
        return reply;
    }

    JsonObject openQuestions() {
        JsonArray open = new JsonArray();
        for (JsonElement question : questions) {
            if (question.getAsJsonObject().get("Open").getAsBoolean()) {
                open.add(question);
            }
        }
        if (open.size() == 0) {
            return result(1, "Voting is closed: no question is open.");
        }
        JsonObject reply = result(0, "Success");
        reply.add("QuestionList", open);
        return reply;
    }

    synchronized JsonObject addAnswer(JsonObject vote) {
        long qId = vote.get("Qid").getAsLong();
        String answer = vote.has("Answer") ? vote.get("Answer").getAsString() : "";
        for (JsonElement element : questions) {
            JsonObject question = element.getAsJsonObject();
            if (question.get("Qid").getAsLong() != qId || !question.get("Open").getAsBoolean()) {
                continue;
            }
            int option = answer.length() == 1 ? OPTIONS.indexOf(answer) : -1;
            if (option < 0 || option >= question.get("AnswerCount").getAsInt()) {
                return result(3, "Answer " + answer + " is not an option of question " + qId + ".");
            }
            int count = ++votes.computeIfAbsent(qId, id -> new int[OPTIONS.length()])[option];
            return result(0, "Thank you: your answer " + answer + " is counted (" + count + " so far).");
        }
        return result(2, "Question " + qId + " is not open for voting.");
    }

    static JsonObject result(int code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("ErrorCode", code);
        reply.addProperty("ErrorMessage", message);
        return reply;
    }

    interface Handler {
        JsonObject handle() throws IOException;
    }

    static void reply(HttpExchange exchange, String method, Handler handler) throws IOException {
        int status = 200;
        String body;
        try {
            if (!method.equals(exchange.getRequestMethod())) {
                status = 405;
                body = GSON.toJson(result(4, method + " only."));
            } else {
                body = GSON.toJson(handler.handle());
            }
        } catch (RuntimeException e) {
            status = 400;
            body = GSON.toJson(result(5, "Bad request: " + e));
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Makes the key pair and the truststore on first start, then loads the key. */
    static SSLContext sslContext(File dir) throws Exception {
        File keyStore = new File(dir, "keystore.p12");
        if (!keyStore.exists()) {
            dir.mkdirs();
            File cert = new File(dir, "service.crt");
            keytool("-genkeypair", "-alias", "service", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=" + HOST, "-ext", "SAN=dns:" + HOST, "-storetype", "PKCS12",
                    "-keystore", keyStore.getPath(), "-storepass", PASSWORD);
            keytool("-exportcert", "-alias", "service", "-keystore", keyStore.getPath(), "-storepass", PASSWORD,
                    "-rfc", "-file", cert.getPath());
            Files.deleteIfExists(Path.of(dir.getPath(), "truststore.p12"));
            keytool("-importcert", "-noprompt", "-alias", "service", "-file", cert.getPath(), "-storetype", "PKCS12",
                    "-keystore", new File(dir, "truststore.p12").getPath(), "-storepass", PASSWORD);
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keyStore)) {
            store.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    static void keytool(String... args) throws Exception {
        String[] command = new String[args.length + 1];
        command[0] = System.getProperty("java.home") + "/bin/keytool";
        System.arraycopy(args, 0, command, 1, args.length);
        if (new ProcessBuilder(command).inheritIO().start().waitFor() != 0) {
            throw new IOException("keytool " + args[0] + " failed");
        }
    }
}
