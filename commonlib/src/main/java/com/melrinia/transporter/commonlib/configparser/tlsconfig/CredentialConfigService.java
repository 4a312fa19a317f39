package com.melrinia.transporter.commonlib.configparser.tlsconfig;

import io.quarkus.runtime.Startup;

import jakarta.annotation.PostConstruct;
import jakarta.enterprise.context.ApplicationScoped;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import lombok.RequiredArgsConstructor;

@Startup
@ApplicationScoped
@RequiredArgsConstructor
public class CredentialConfigService {

    private final TLSDirConfig tlsDirConfig;

    private final TLSConfig tlsConfig;

    private final ApicurioTLSConfig apicurioTLSConfig;

    private final KafkaTLSConfig kafkaTLSConfig;

    /**
     * These file names are looked up in the TLS directory when no explicit path is configured.
     * Kafka and Apicurio share the same truststore and keystore names.
     */
    private static final String CA_CERT = "int.crt";
    private static final String PRIVATE_KEY = "client-key.pem";
    private static final String CLIENT_CERT = "client-cert.pem";
    private static final String TRUSTSTORE = "int.truststore.p12";
    private static final String KEYSTORE = "client.keystore.p12";

    @PostConstruct
    void validateConfig() {
        // This skips only the file checks. The path getters below still throw when neither an
        // explicit path nor a directory is configured.
        if (tlsDirConfig.validationDisabled()) {
            return;
        }

        // Each getter resolves its path before the check, so an unset path throws "not set" before
        // existence is tested.
        validateFileAccess(caPath(), "CA certificate");
        validateFileAccess(privateKeyPath(), "Private key");
        validateFileAccess(certificatePath(), "Client certificate");
        validateFileAccess(kafkaTrustStoreLocation(), "Kafka truststore");
        validateFileAccess(kafkaClientKeyStoreLocation(), "Kafka client keystore");
        validateFileAccess(apicurioRequestTrustStoreLocation(), "Apicurio request truststore");
        validateFileAccess(apicurioClientRequestKeyStoreLocation(), "Apicurio client keystore");
    }

    /*
     * Get CA Certificate Path
     * @return CA certificate path
     * @throws RuntimeException if CA certificate path is not available
     */
    public String caPath() {
        // An explicit path wins, and the directory is needed only when that path is absent.
        // Example: directory /etc/tls with no caPath gives /etc/tls/int.crt.
        if (tlsConfig.caPath().isEmpty() && tlsDirConfig.directoryPath().isEmpty()) {
            throw new RuntimeException("CA certificate path is not set.");
        }

        return tlsConfig.caPath().isPresent()
                ? tlsConfig.caPath().get()
                : getPath(tlsDirConfig.directoryPath().get(), CA_CERT);
    }

    /*
     * Get Private Key Path
     * @return Private key path
     * @throws RuntimeException if Private key path is not available
     */
    public String privateKeyPath() {
        if (tlsConfig.privateKeyPath().isEmpty() && tlsDirConfig.directoryPath().isEmpty()) {
            throw new RuntimeException("Private key path is not set.");
        }

        return tlsConfig.privateKeyPath().isPresent()
                ? tlsConfig.privateKeyPath().get()
                : getPath(tlsDirConfig.directoryPath().get(), PRIVATE_KEY);
    }

    /*
     * Get Client Certificate Path
     * @return Client certificate path
     * @throws RuntimeException if Client certificate path is not available
     */
    public String certificatePath() {
        if (tlsConfig.certificatePath().isEmpty() && tlsDirConfig.directoryPath().isEmpty()) {
            throw new RuntimeException("Client certificate path is not set.");
        }

        return tlsConfig.certificatePath().isPresent()
                ? tlsConfig.certificatePath().get()
                : getPath(tlsDirConfig.directoryPath().get(), CLIENT_CERT);
    }

    /*
     * Get Kafka Trust Store Location
     * @return Kafka trust store location
     * @throws RuntimeException if Kafka trust store location is not available
     */
    public String kafkaTrustStoreLocation() {
        if (kafkaTLSConfig.kafkaTrustStoreLocation().isEmpty() && tlsDirConfig.directoryPath().isEmpty()) {
            throw new RuntimeException("Kafka truststore location is not set.");
        }

        return kafkaTLSConfig.kafkaTrustStoreLocation().isPresent()
                ? kafkaTLSConfig.kafkaTrustStoreLocation().get()
                : getPath(tlsDirConfig.directoryPath().get(), TRUSTSTORE);
    }

    /*
     * Get Kafka Trust Store Password
     * @return Kafka trust store password
     */
    public String kafkaTrustStorePassword() {
        // The password comes straight from config, with no directory fallback.
        return kafkaTLSConfig.kafkaTrustStorePassword();
    }

    /*
     * Get Kafka Client Key Store Location
     * @return Kafka client key store location
     * @throws RuntimeException if Kafka client key store location is not available
     */
    public String kafkaClientKeyStoreLocation() {
        if (kafkaTLSConfig.kafkaClientKeyStoreLocation().isEmpty() && tlsDirConfig.directoryPath().isEmpty()) {
            throw new RuntimeException("Kafka client keystore location is not set.");
        }

        return kafkaTLSConfig.kafkaClientKeyStoreLocation().isPresent()
                ? kafkaTLSConfig.kafkaClientKeyStoreLocation().get()
                : getPath(tlsDirConfig.directoryPath().get(), KEYSTORE);
    }

    /*
     * Get Kafka Client Key Store Password
     * @return Kafka client key store password
     */
    public String kafkaClientKeyStorePassword() {
        return kafkaTLSConfig.kafkaClientKeyStorePassword();
    }

    /*
     * Get Apicurio Request Trust Store Location
     * @return Apicurio request trust store location
     * @throws RuntimeException if Apicurio request trust store location is not available
     */
    public String apicurioRequestTrustStoreLocation() {
        // This falls back to the same file as the Kafka truststore, so with only a directory
        // configured both clients read one truststore.
        if (apicurioTLSConfig.apicurioRequestTrustStoreLocation().isEmpty() && tlsDirConfig.directoryPath().isEmpty()) {
            throw new RuntimeException("Apicurio request truststore location is not set.");
        }

        return apicurioTLSConfig.apicurioRequestTrustStoreLocation().isPresent()
                ? apicurioTLSConfig.apicurioRequestTrustStoreLocation().get()
                : getPath(tlsDirConfig.directoryPath().get(), TRUSTSTORE);
    }

    /*
     * Get Apicurio Request Trust Store Password
     * @return Apicurio request trust store password
     */
    public String apicurioRequestTrustStorePassword() {
        return apicurioTLSConfig.apicurioRequestTrustStorePassword();
    }

    /*
     * Get Apicurio Client Request Key Store Location
     * @return Apicurio client request key store location
     * @throws RuntimeException if Apicurio client request key store location is not available
     */
    public String apicurioClientRequestKeyStoreLocation() {
        if (apicurioTLSConfig.apicurioClientRequestKeyStoreLocation().isEmpty() && tlsDirConfig.directoryPath().isEmpty()) {
            throw new RuntimeException("Apicurio client keystore location is not set.");
        }

        // This shares the Kafka client keystore file name when it falls back to the directory.
        return apicurioTLSConfig.apicurioClientRequestKeyStoreLocation().isPresent()
                ? apicurioTLSConfig.apicurioClientRequestKeyStoreLocation().get()
                : getPath(tlsDirConfig.directoryPath().get(), KEYSTORE);
    }

    /*
     * Get Apicurio Client Request Key Store Password
     * @return Apicurio client request key store password
     */
    public String apicurioClientRequestKeyStorePassword() {
        return apicurioTLSConfig.apicurioClientRequestKeyStorePassword();
    }

    /*
     * Get Path
     * @param directoryPath The directory path
     * @param fileName The file name
     * @return The full path
     */
    private String getPath(String directoryPath, String fileName) {
        return Paths.get(directoryPath, fileName).toString();
    }

    /**
     * Validates that a file exists and is readable.
     * 
     * @param filePath The path to the file
     * @param description A description of the file for error messages
     * @throws RuntimeException if the file doesn't exist or isn't readable
     */
    private void validateFileAccess(String filePath, String description) {
        Path path = Paths.get(filePath);
        
        // Existence and readability are checked separately so the message says which one failed.
        if (!Files.exists(path)) {
            throw new RuntimeException(description + " file does not exist: " + path);
        }
        
        if (!Files.isReadable(path)) {
            throw new RuntimeException(description + " file is not readable: " + path);
        }
    }
}
