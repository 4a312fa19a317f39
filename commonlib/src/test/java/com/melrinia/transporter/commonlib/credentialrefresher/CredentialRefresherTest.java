/*
 * Tests CredentialRefresherFactory selection, then runs ApplianceCredentialRefresher end to end
 * against a local JDK HttpServer that stands in for the RW service. The stub records each
 * request's path and decoded query values. It answers credential requests with fixed keys and a
 * token, and pre-signed URL requests with one URL per requested key. The assertions check the
 * system properties set for each object storage type, the object key inside an upload URL, and
 * that download URLs are fetched per batch and fetched again when a key falls outside the batch.
 */
package com.melrinia.transporter.commonlib.credentialrefresher;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melrinia.transporter.commonlib.configparser.RWServiceConfig;
import com.melrinia.transporter.commonlib.data.DiscoveryInfo;
import com.melrinia.transporter.commonlib.obsconfig.ObjectStorageFileNameHelper;
import com.melrinia.transporter.commonlib.rwserviceclient.RWServiceClientFactory;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.melrinia.transporter_rw_service.DefaultApi;
import org.openapitools.client.model.DiscoveryInfo.ObjectStorageTypeEnum;

class CredentialRefresherTest {

    /**
     * Every property these tests can set. tearDown clears them so values do not carry over to
     * other tests in the same JVM.
     */
    private static final List<String> PROPERTIES = List.of("aws.accessKeyId", "aws.secretAccessKey",
            "aws.sessionToken", "gcp.oauth2Token", "gcp.oauth2Token.expiration");

    private HttpServer server;

    @AfterEach
    void tearDown() {
        PROPERTIES.forEach(System::clearProperty);
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    void factoryChoosesRefresherByCloudProvider() {
        // Nulls are enough here because the factory only compares provider strings and returns the
        // instances it was given.
        AwsCredentialRefresher aws = new AwsCredentialRefresher(null, null);
        ApplianceCredentialRefresher appliance = new ApplianceCredentialRefresher(null, null);
        CredentialRefresherFactory factory = new CredentialRefresherFactory(aws, appliance);
        assertSame(aws, factory.getCredentialRefresher("aws"));
        assertSame(appliance, factory.getCredentialRefresher("appliance"));
        assertSame(appliance, factory.getCredentialRefresher("local"));
        assertThrows(IllegalArgumentException.class, () -> factory.getCredentialRefresher("mock"));
    }

    @Test
    void applianceRefresherGetsCredentialsAndPresignedUrlsFromTheRwService() throws Exception {
        List<String> requests = new CopyOnWriteArrayList<>();
        // Port 0 lets the OS pick a free port, which is read back later through getAddress().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/v1/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            List<String> fileKeys = new ArrayList<>();
            // Each query parameter's value is URL-decoded and kept in request order, whatever its
            // name, so the recorded list shows the keys as the client sent them.
            String query = exchange.getRequestURI().getRawQuery();
            if (query != null) {
                for (String param : query.split("&")) {
                    fileKeys.add(URLDecoder.decode(param.substring(param.indexOf('=') + 1), StandardCharsets.UTF_8));
                }
            }
            requests.add(path + " " + fileKeys);
            // Each requested key maps to a path-style URL ending in /bucket/<key>, so
            // getFullFileNameFromUrl turns the URL back into that key.
            String body = path.endsWith("/credential")
                    ? "{\"accessKeyId\":\"AK\",\"secretAccessKey\":\"SK\",\"sessionToken\":\"ST\","
                    + "\"oauth2Token\":\"TOKEN\",\"oauth2TokenExpiration\":1893456000000}"
                    : fileKeys.stream()
                            .map(key -> "\"" + key + "\":\"http://127.0.0.1:9000/bucket/" + key + "?X-Amz-Signature=s\"")
                            .collect(Collectors.joining(",", "{\"urls\":{", "}}"));
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // The exact byte length is declared as the content length, and the body is then
            // written in full before the stream closes.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();

        RWServiceConfig rwServiceConfig = new RWServiceConfig();
        // The private host field is set by reflection because RWServiceConfig is created without
        // config injection. The http URL makes the factory skip mutual TLS, so the null
        // CredentialConfigService is never used.
        var hostField = RWServiceConfig.class.getDeclaredField("rwServiceHost");
        hostField.setAccessible(true);
        hostField.set(rwServiceConfig, "http://127.0.0.1:" + server.getAddress().getPort());
        DefaultApi api = new RWServiceClientFactory(null, rwServiceConfig).defaultRWServiceClient();
        DiscoveryInfo discoveryInfo = new DiscoveryInfo();
        ApplianceCredentialRefresher refresher = new ApplianceCredentialRefresher(api, discoveryInfo);

        discoveryInfo.setObjectStorageType(ObjectStorageTypeEnum.S3);
        // With S3 only the three aws properties are set, and the GCP token stays unset.
        refresher.fetchTemporaryCredential();
        assertEquals(List.of("AK", "SK", "ST"), List.of(System.getProperty("aws.accessKeyId"),
                System.getProperty("aws.secretAccessKey"), System.getProperty("aws.sessionToken")));
        assertNull(System.getProperty("gcp.oauth2Token"));

        discoveryInfo.setObjectStorageType(ObjectStorageTypeEnum.GCS);
        // With GCS the token and its expiration are published, the expiration as the decimal
        // string of the millisecond value from the response.
        refresher.fetchTemporaryCredential();
        assertEquals("TOKEN", System.getProperty("gcp.oauth2Token"));
        assertEquals(1893456000000L, Long.parseLong(System.getProperty("gcp.oauth2Token.expiration")));

        // This is request index 2, after the two credential calls. The key is the migration id
        // plus a 36-character UUID with .avro, and it is also the single query value the server
        // received.
        String key = ObjectStorageFileNameHelper.getFullFileNameFromUrl(refresher.fetchPresignedUploadUrl("migration-1"));
        assertTrue(key.matches("migration-1/[0-9a-f-]{36}\\.avro"), key);
        assertEquals("/api/v1/presignedUrl/putObject [" + key + "]", requests.get(2));

        List<String> batch = List.of("migration-1/a.avro", "migration-1/b.avro");
        // The first call for b requests the whole batch, and a is then served from that response
        // without another request. c is outside the batch, so a second request sends the batch
        // with c appended, giving exactly two getObject requests.
        assertTrue(refresher.fetchPresignedDownloadUrl("migration-1/b.avro", batch).contains("/bucket/migration-1/b.avro?"));
        assertTrue(refresher.fetchPresignedDownloadUrl("migration-1/a.avro", batch).contains("/bucket/migration-1/a.avro?"));
        assertTrue(refresher.fetchPresignedDownloadUrl("migration-1/c.avro", batch).contains("/bucket/migration-1/c.avro?"));
        assertEquals(List.of("/api/v1/presignedUrl/getObject " + batch,
                        "/api/v1/presignedUrl/getObject [migration-1/a.avro, migration-1/b.avro, migration-1/c.avro]"),
                requests.subList(3, requests.size()));
    }
}
