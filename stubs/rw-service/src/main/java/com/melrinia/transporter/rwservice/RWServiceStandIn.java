/*
 * Serves an HTTP control API under /api/v1, a small subset of the Apicurio Registry v2 API under
 * /apis/registry/v2, and /admin routes, all from in-memory state loaded once from a JSON input
 * file. Each request is dispatched by handle while holding the object's lock, so agent, registry
 * and admin calls share one state; unmatched routes give 404, and exceptions give 400 or 500.
 * Registrations, dbInfo, status and migration reports are logged per id and read back with GET
 * /admin/state, and GET config hands out each queued command once. Pre-signed S3 URLs are computed
 * locally with the AWS SDK presigner, signed with the input credential's keys.
 */
package com.melrinia.transporter.rwservice;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

import software.amazon.awssdk.auth.credentials.AwsBasicCredentials;
import software.amazon.awssdk.auth.credentials.StaticCredentialsProvider;
import software.amazon.awssdk.regions.Region;
import software.amazon.awssdk.services.s3.S3Configuration;
import software.amazon.awssdk.services.s3.presigner.S3Presigner;

/**
 * Stand-in for the maker's RW service (the control plane that drives the CDC reader and writer, API under /api/v1)
 * and for the Apicurio Registry v2 API that the RW service host also serves (/apis/registry/v2), as far as the
 * programs and the Apicurio 2.6 serde call them. Neither is available here. State is kept in memory: it starts from a
 * JSON input file (discovery info, the ServiceConfig of each reader/writer id, the projects and DDL of each
 * migration, a credential and an object-storage base URL) and can be changed and read back under /admin.
 * Pre-signed URLs are computed (AWS signature V4, AWS SDK presigner) for the S3 server and bucket of the
 * object-storage base URL, signed with the input credential's keys.
 *
 * Usage: java -jar rw-service.jar INPUT.json [PORT]   (listens on 127.0.0.1, default port 8085)
 */
public class RWServiceStandIn {

    private static final ObjectMapper MAPPER = new ObjectMapper();
    private static final JsonNodeFactory NODES = JsonNodeFactory.instance;

    // RW service state
    private JsonNode discovery = NODES.objectNode();
    private JsonNode credential = NODES.objectNode();
    private JsonNode signingCredential = NODES.objectNode();  // the input's keys, which sign the pre-signed URLs
    private String objectStorage = "";
    private final Map<String, ObjectNode> configs = new HashMap<>();
    private final Map<String, Deque<JsonNode>> commands = new HashMap<>();
    private final Map<String, JsonNode> migrations = new HashMap<>();
    private final ObjectNode registrations = NODES.objectNode();
    private final ObjectNode dbInfo = NODES.objectNode();
    private final ObjectNode status = NODES.objectNode();
    private final ObjectNode migrationStatus = NODES.objectNode();
    private final ObjectNode migrationProgress = NODES.objectNode();
    private final ObjectNode beaconRegister = NODES.objectNode();
    private final ObjectNode presignedUrls = NODES.objectNode();

    // schema registry state
    private final List<String> contents = new ArrayList<>();           // contentId - 1 -> content
    private final List<ObjectNode> versions = new ArrayList<>();       // globalId - 1 -> version metadata
    private final Map<String, List<ObjectNode>> artifacts = new HashMap<>(); // group/artifactId -> versions

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: java -jar rw-service.jar INPUT.json [PORT]");
            System.exit(2);
        }
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8085;
        RWServiceStandIn service = new RWServiceStandIn();
        service.load(MAPPER.readTree(new File(args[0])));

        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", service::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        System.out.println("RW service stand-in listening on http://127.0.0.1:" + port);
    }

    private synchronized void load(JsonNode input) {
        if (input.has("discovery")) {
            discovery = input.get("discovery");
        }
        if (input.has("credential")) {
            credential = input.get("credential");
            signingCredential = credential;
        }
        objectStorage = input.path("objectStorage").asText("");
        input.path("configs").fields().forEachRemaining(e -> setConfig(e.getKey(), e.getValue()));
        input.path("migrations").fields().forEachRemaining(e -> migrations.put(e.getKey(), e.getValue()));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        Reply reply;
        try {
            Map<String, List<String>> query = parseQuery(exchange.getRequestURI().getRawQuery());
            byte[] body = exchange.getRequestBody().readAllBytes();
            synchronized (this) {
                if (path.startsWith("/api/v1/")) {
                    reply = rwService(method, segments(path, "/api/v1/"), query, body);
                } else if (path.startsWith("/apis/registry/v2/")) {
                    reply = registry(exchange, segments(path, "/apis/registry/v2/"), query, body);
                } else if (path.startsWith("/admin/")) {
                    reply = admin(method, segments(path, "/admin/"), body);
                } else {
                    reply = null;
                }
            }
            if (reply == null) {
                reply = error(404, "NotFoundException", method + " " + path + " is not served");
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = error(e instanceof IOException ? 400 : 500, e.getClass().getSimpleName(), String.valueOf(e.getMessage()));
        }
        System.out.println(method + " " + exchange.getRequestURI() + " -> " + reply.code);
        try {
            exchange.getResponseHeaders().set("Content-Type", reply.contentType);
            exchange.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
            if (reply.body.length > 0) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(reply.body);
                }
            }
        } finally {
            exchange.close();
        }
    }

    // ---------------------------------------------------------------- RW service /api/v1

    private Reply rwService(String method, List<String> seg, Map<String, List<String>> query, byte[] body)
            throws IOException {
        String first = seg.get(0);
        boolean agent = first.equals("reader") || first.equals("writer");
        if (agent && seg.size() == 2 && method.equals("POST")) {
            registrations.set(first + "/" + seg.get(1), MAPPER.readTree(body));
            return ok();
        }
        if (agent && seg.size() == 3) {
            String key = first + "/" + seg.get(1);
            switch (method + " " + seg.get(2)) {
                case "GET config":
                    return json(200, takeConfig(key));
                case "POST dbInfo":
                    dbInfo.set(key, MAPPER.readTree(body));
                    return ok();
                case "POST status":
                    status.set(key, MAPPER.readTree(body));
                    return ok();
                default:
                    return null;
            }
        }
        if (seg.size() == 4 && seg.get(3).equals("discovery") && method.equals("GET")) {
            return json(200, discovery);
        }
        if (seg.size() == 3 && first.equals("migration")) {
            String migrationId = seg.get(1);
            switch (method + " " + seg.get(2)) {
                case "POST status":
                    record(migrationStatus, migrationId, body);
                    return ok();
                case "POST progress":
                    record(migrationProgress, migrationId, body);
                    return ok();
                case "GET schema":
                    return schema(migrationId, query);
                default:
                    return null;
            }
        }
        if (seg.size() == 3 && first.equals("beacon")) {
            String migrationId = seg.get(1);
            switch (method + " " + seg.get(2)) {
                case "GET mpProjectIds":
                    JsonNode migration = migrations.get(migrationId);
                    return json(200, migration == null ? NODES.arrayNode() : migration.path("projectIds"));
                case "POST register":
                    record(beaconRegister, migrationId, body);
                    return ok();
                default:
                    return null;
            }
        }
        if (!method.equals("GET")) {
            return null;
        }
        if (seg.equals(List.of("ready"))) {
            return json(200, NODES.objectNode().put("status", "UP"));
        }
        if (seg.equals(List.of("credential"))) {
            return json(200, credential);
        }
        if (seg.size() == 2 && first.equals("presignedUrl")
                && (seg.get(1).equals("putObject") || seg.get(1).equals("getObject"))) {
            ObjectNode urls = NODES.objectNode();
            for (String fileKey : query.getOrDefault("fileKeys", List.of())) {
                urls.put(fileKey, presign(seg.get(1), fileKey));
                record(presignedUrls, seg.get(1), MAPPER.writeValueAsBytes(fileKey));
            }
            ObjectNode answer = NODES.objectNode();
            answer.set("urls", urls);
            return json(200, answer);
        }
        return null;
    }

    /**
     * A pre-signed URL (15 minutes) to PUT or GET the object fileKey in the bucket of the object-storage base URL
     * (http://HOST:PORT/BUCKET, path style), for the region of the discovery info.
     */
    private String presign(String operation, String fileKey) {
        URI base = URI.create(objectStorage);
        String bucket = base.getPath().replaceAll("^/+|/+$", "");
        try (S3Presigner presigner = S3Presigner.builder()
                .endpointOverride(URI.create(base.getScheme() + "://" + base.getRawAuthority()))
                .region(Region.of(discovery.path("awsRegion").asText("us-east-1")))
                .credentialsProvider(StaticCredentialsProvider.create(AwsBasicCredentials.create(
                        signingCredential.path("accessKeyId").asText(),
                        signingCredential.path("secretAccessKey").asText())))
                .serviceConfiguration(S3Configuration.builder().pathStyleAccessEnabled(true).build())
                .build()) {
            Duration expiry = Duration.ofMinutes(15);
            return (operation.equals("putObject")
                    ? presigner.presignPutObject(r -> r.signatureDuration(expiry)
                            .putObjectRequest(o -> o.bucket(bucket).key(fileKey))).url()
                    : presigner.presignGetObject(r -> r.signatureDuration(expiry)
                            .getObjectRequest(o -> o.bucket(bucket).key(fileKey))).url()).toString();
        }
    }

    private void setConfig(String key, JsonNode config) {
        ObjectNode copy = config.deepCopy();
        Deque<JsonNode> queue = commands.computeIfAbsent(key, k -> new ArrayDeque<>());
        copy.path("command").forEach(queue::add);
        copy.remove("command");
        configs.put(key, copy);
    }

    /** The ServiceConfig of that id, with the pending commands handed out once. */
    private ObjectNode takeConfig(String key) {
        ObjectNode config = configs.getOrDefault(key, NODES.objectNode()).deepCopy();
        ArrayNode command = config.putArray("command");
        Deque<JsonNode> queue = commands.getOrDefault(key, new ArrayDeque<>());
        while (!queue.isEmpty()) {
            command.add(queue.poll());
        }
        if (!config.has("connectorConfigs") || config.get("connectorConfigs").isNull()) {
            config.putArray("connectorConfigs");
        }
        return config;
    }

    private static void record(ObjectNode log, String key, byte[] body) throws IOException {
        JsonNode value = MAPPER.readTree(body);
        if (!log.has(key)) {
            log.putArray(key);
        }
        ((ArrayNode) log.get(key)).add(value);
    }

    /**
     * NDJSON lines of the migration's DdlObjects, filtered by the query: mpProjectId (that project's schemas),
     * schemaList, schemaObjectType (also giving the order of the lines), includedTables/excludedTables.
     */
    private Reply schema(String migrationId, Map<String, List<String>> query) throws IOException {
        JsonNode migration = migrations.get(migrationId);
        if (migration == null) {
            return error(404, "NotFoundException", "No migration " + migrationId);
        }
        List<String> projectSchemas = null;
        if (query.containsKey("mpProjectId")) {
            for (JsonNode project : migration.path("projectIds")) {
                if (project.path("mpProjectId").asText().equals(query.get("mpProjectId").get(0))) {
                    projectSchemas = new ArrayList<>();
                    for (JsonNode s : project.path("schemas")) {
                        projectSchemas.add(s.asText());
                    }
                }
            }
        }
        List<String> schemas = query.get("schemaList");
        List<String> types = query.get("schemaObjectType");
        List<String> included = query.get("includedTables");
        List<String> excluded = query.get("excludedTables");

        List<JsonNode> lines = new ArrayList<>();
        for (JsonNode ddl : migration.path("ddl")) {
            String schema = ddl.path("schemaName").asText();
            String object = ddl.path("objectName").asText();
            if ((projectSchemas != null && !projectSchemas.contains(schema))
                    || (schemas != null && !schemas.contains(schema))
                    || (types != null && !types.contains(ddl.path("ddlObjectType").asText()))
                    || (included != null && !matchesTable(included, schema, object))
                    || (excluded != null && matchesTable(excluded, schema, object))) {
                continue;
            }
            lines.add(ddl);
        }
        if (types != null) {
            lines.sort((a, b) -> Integer.compare(types.indexOf(a.path("ddlObjectType").asText()),
                    types.indexOf(b.path("ddlObjectType").asText())));
        }
        StringBuilder out = new StringBuilder();
        for (JsonNode line : lines) {
            out.append(MAPPER.writeValueAsString(line)).append('\n');
        }
        return new Reply(200, "application/x-ndjson", out.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static boolean matchesTable(List<String> tables, String schema, String object) {
        return tables.contains(object) || tables.contains(schema + "." + object);
    }

    // ---------------------------------------------------------------- Apicurio Registry v2 subset

    private Reply registry(HttpExchange exchange, List<String> seg, Map<String, List<String>> query, byte[] body)
            throws IOException {
        String method = exchange.getRequestMethod();
        if (method.equals("POST") && seg.size() == 3 && seg.get(0).equals("groups") && seg.get(2).equals("artifacts")) {
            return createArtifact(exchange, seg.get(1), query, body);
        }
        if (method.equals("GET") && seg.size() >= 3 && seg.get(0).equals("ids") && seg.get(1).equals("globalIds")) {
            long globalId;
            try {
                globalId = Long.parseLong(seg.get(2));
            } catch (NumberFormatException e) {
                return error(400, "BadRequestException", "Not a globalId: " + seg.get(2));
            }
            if (globalId < 1 || globalId > versions.size()) {
                return error(404, "ArtifactNotFoundException", "No artifact with global ID '" + globalId + "' was found.");
            }
            if (seg.size() == 3) {
                String content = contents.get((int) versions.get((int) globalId - 1).get("contentId").asLong() - 1);
                return new Reply(200, "application/json", content.getBytes(StandardCharsets.UTF_8));
            }
            // The references of a version are always an empty array here, while Apicurio Registry
            // v2 returns the references registered with that version.
            if (seg.size() == 4 && seg.get(3).equals("references")) {
                return json(200, NODES.arrayNode());
            }
        }
        return null;
    }

    /** POST groups/{group}/artifacts: same content of the same artifact -> the same version and ids. */
    private Reply createArtifact(HttpExchange exchange, String group, Map<String, List<String>> query, byte[] body)
            throws IOException {
        String artifactId = exchange.getRequestHeaders().getFirst("X-Registry-ArtifactId");
        if (artifactId == null) {
            artifactId = UUID.randomUUID().toString();
        }
        String type = exchange.getRequestHeaders().getFirst("X-Registry-ArtifactType");
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        String content = new String(body, StandardCharsets.UTF_8);
        // Only the content field of an extended create body is kept and its references are
        // dropped, unlike Apicurio Registry v2, which stores the references given there.
        if (contentType != null && contentType.contains("create.extended")) {
            content = MAPPER.readTree(body).path("content").asText();
        }
        String ifExists = query.getOrDefault("ifExists", List.of("FAIL")).get(0);

        String key = group + "/" + artifactId;
        List<ObjectNode> artifactVersions = artifacts.get(key);
        if (artifactVersions != null) {
            if (ifExists.equals("FAIL")) {
                return error(409, "ArtifactAlreadyExistsException",
                        "An artifact with ID '" + artifactId + "' in group '" + group + "' already exists.");
            }
            if (ifExists.equals("RETURN")) {
                return json(200, artifactVersions.get(artifactVersions.size() - 1));
            }
            // Any ifExists value other than FAIL or RETURN reuses a version with identical content
            // and otherwise adds a new one, so UPDATE acts here like RETURN_OR_UPDATE rather than
            // always adding a version as in Apicurio Registry v2.
            for (ObjectNode version : artifactVersions) {
                if (contents.get((int) version.get("contentId").asLong() - 1).equals(content)) {
                    return json(200, version);
                }
            }
        } else {
            artifactVersions = new ArrayList<>();
            artifacts.put(key, artifactVersions);
        }

        int contentIndex = contents.indexOf(content);
        if (contentIndex < 0) {
            contents.add(content);
            contentIndex = contents.size() - 1;
        }
        ObjectNode version = NODES.objectNode();
        version.put("groupId", group);
        version.put("id", artifactId);
        String versionHeader = exchange.getRequestHeaders().getFirst("X-Registry-Version");
        version.put("version", versionHeader != null ? versionHeader : String.valueOf(artifactVersions.size() + 1));
        // Without an artifact type header the type is fixed to AVRO, whereas Apicurio Registry v2
        // infers the type from the content.
        version.put("type", type != null ? type : "AVRO");
        version.put("state", "ENABLED");
        version.put("globalId", versions.size() + 1);
        version.put("contentId", contentIndex + 1);
        version.putArray("references");
        versions.add(version);
        artifactVersions.add(version);
        return json(200, version);
    }

    // ---------------------------------------------------------------- admin

    private Reply admin(String method, List<String> seg, byte[] body) throws IOException {
        String route = method + " " + seg.get(0);
        if (route.equals("PUT config") && seg.size() == 3) {
            setConfig(seg.get(1) + "/" + seg.get(2), MAPPER.readTree(body));
            return ok();
        }
        if (route.equals("POST command") && seg.size() == 3) {
            commands.computeIfAbsent(seg.get(1) + "/" + seg.get(2), k -> new ArrayDeque<>()).add(MAPPER.readTree(body));
            return ok();
        }
        if (route.equals("PUT discovery") && seg.size() == 1) {
            discovery = MAPPER.readTree(body);
            return ok();
        }
        if (route.equals("PUT credential") && seg.size() == 1) {
            credential = MAPPER.readTree(body);
            return ok();
        }
        if (route.equals("PUT migration") && seg.size() == 2) {
            migrations.put(seg.get(1), MAPPER.readTree(body));
            return ok();
        }
        if (route.equals("GET state") && seg.size() == 1) {
            ObjectNode state = NODES.objectNode();
            state.set("registrations", registrations);
            state.set("dbInfo", dbInfo);
            state.set("status", status);
            state.set("migrationStatus", migrationStatus);
            state.set("migrationProgress", migrationProgress);
            state.set("beaconRegister", beaconRegister);
            state.set("presignedUrls", presignedUrls);
            return json(200, state);
        }
        return null;
    }

    // ---------------------------------------------------------------- plumbing

    private record Reply(int code, String contentType, byte[] body) {
    }

    private static Reply ok() throws IOException {
        return json(200, NODES.objectNode());
    }

    private static Reply json(int code, JsonNode node) throws IOException {
        return new Reply(code, "application/json", MAPPER.writeValueAsBytes(node));
    }

    private static Reply error(int code, String name, String message) {
        ObjectNode error = NODES.objectNode().put("error_code", code).put("message", message).put("name", name);
        try {
            return json(code, error);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<String> segments(String path, String prefix) {
        List<String> seg = new ArrayList<>();
        for (String s : path.substring(prefix.length()).split("/")) {
            if (!s.isEmpty()) {
                seg.add(URLDecoder.decode(s, StandardCharsets.UTF_8));
            }
        }
        if (seg.isEmpty()) {
            seg.add("");
        }
        return seg;
    }

    /** Repeated parameters and comma-separated values both give several values. */
    private static Map<String, List<String>> parseQuery(String rawQuery) {
        Map<String, List<String>> query = new LinkedHashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            List<String> values = query.computeIfAbsent(name, k -> new ArrayList<>());
            for (String v : value.split(",")) {
                values.add(URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }
        return query;
    }
}
