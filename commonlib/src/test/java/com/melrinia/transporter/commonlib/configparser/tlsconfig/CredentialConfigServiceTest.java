/*
 * Builds CredentialConfigService from four SmallRye config mappings that read one in-memory
 * property source, then checks how each credential file path is resolved and validated. A path set
 * explicitly wins over the default file name under credential.directory.path. An unset path with
 * no directory throws when it is read. validateConfig reports a missing file only when
 * credential.validation.disabled is false.
 */
package com.melrinia.transporter.commonlib.configparser.tlsconfig;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.smallrye.config.PropertiesConfigSource;
import io.smallrye.config.SmallRyeConfig;
import io.smallrye.config.SmallRyeConfigBuilder;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class CredentialConfigServiceTest {

    /**
     * The four store passwords are always present, so each test supplies only what it varies. A
     * later pair with the same name overwrites an earlier one.
     */
    private static CredentialConfigService service(String... keyValues) {
        Map<String, String> props = new HashMap<>(Map.of(
                "kafkasecurity.truststore.password", "changeit",
                "kafkasecurity.client.keystore.password", "changeit",
                "apicuriorequest.truststore.password", "changeit",
                "apicuriorequest.client.keystore.password", "changeit"));
        for (int i = 0; i < keyValues.length; i += 2) {
            props.put(keyValues[i], keyValues[i + 1]);
        }
        // All four interfaces are registered on one builder so they share the single property
        // source.
        SmallRyeConfig config = new SmallRyeConfigBuilder()
                .withMapping(TLSDirConfig.class).withMapping(TLSConfig.class)
                .withMapping(ApicurioTLSConfig.class).withMapping(KafkaTLSConfig.class)
                .withSources(new PropertiesConfigSource(props, "test", 100))
                .build();
        return new CredentialConfigService(config.getConfigMapping(TLSDirConfig.class),
                config.getConfigMapping(TLSConfig.class), config.getConfigMapping(ApicurioTLSConfig.class),
                config.getConfigMapping(KafkaTLSConfig.class));
    }

    @Test
    void explicitPathsWinOverTheCredentialDirectory() {
        // Only the CA and Kafka trust store paths are set explicitly. Every other path falls back
        // to a fixed file name under /certs, such as client-key.pem or int.truststore.p12.
        CredentialConfigService service = service("credential.validation.disabled", "true",
                "credential.directory.path", "/certs", "tls.ca.path", "/other/ca.pem",
                "kafkasecurity.truststore.location", "/other/kafka.p12");
        assertEquals("/other/ca.pem", service.caPath());
        // Expected values are built with Path.of so the separator matches the platform running the
        // test.
        assertEquals(Path.of("/certs", "client-key.pem").toString(), service.privateKeyPath());
        assertEquals(Path.of("/certs", "client-cert.pem").toString(), service.certificatePath());
        assertEquals("/other/kafka.p12", service.kafkaTrustStoreLocation());
        assertEquals(Path.of("/certs", "client.keystore.p12").toString(), service.apicurioClientRequestKeyStoreLocation());
        assertEquals(Path.of("/certs", "int.truststore.p12").toString(), service.apicurioRequestTrustStoreLocation());
    }

    @Test
    void missingPathsAndFilesAreRefused() {
        CredentialConfigService unset = service("credential.validation.disabled", "true");
        // The error is raised when the path is read, not when the service is built.
        RuntimeException e = assertThrows(RuntimeException.class, unset::certificatePath);
        assertEquals("Client certificate path is not set.", e.getMessage());

        // With validation on, the CA certificate is checked before the other files, so its missing
        // file is the one named in the message.
        CredentialConfigService missingFiles = service("credential.validation.disabled", "false",
                "credential.directory.path", "/nonexistent-credentials");
        e = assertThrows(RuntimeException.class, missingFiles::validateConfig);
        assertTrue(e.getMessage().startsWith("CA certificate file does not exist"), e.getMessage());
        // With validation disabled, validateConfig returns normally even though no path is set at
        // all.
        unset.validateConfig();
    }
}
