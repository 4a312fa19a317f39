package com.melrinia.transporter.commonlib.util;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

/**
 * Reads the PEM files named by CredentialConfigService (CA certificate, client certificate, PKCS#8 private key).
 */
public class PemUtil {

    private PemUtil() {
    }

    /**
     * Returns a single certificate. Any read or parse failure propagates to the caller.
     */
    public static X509Certificate readCertificate(String path) throws IOException, GeneralSecurityException {
        try (InputStream in = Files.newInputStream(Paths.get(path))) {
            return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in);
        }
    }

    /**
     * @param algorithm key algorithm, the one of the matching certificate's public key (RSA or EC)
     */
    public static PrivateKey readPrivateKey(String path, String algorithm) throws IOException, GeneralSecurityException {
        String pem = Files.readString(Paths.get(path));
        // Strips only the PKCS#8 armor lines and all whitespace. Any other armor, such as a "BEGIN
        // RSA PRIVATE KEY" line, leaves "-----" behind, and the next check rejects it.
        String base64 = pem.replaceAll("-----(BEGIN|END) PRIVATE KEY-----", "").replaceAll("\\s", "");
        if (base64.contains("-----")) {
            throw new GeneralSecurityException("Only PKCS#8 (BEGIN PRIVATE KEY) keys are supported: " + path);
        }
        // The algorithm must match the key itself, or KeyFactory rejects the spec. Stray
        // non-Base64 characters make the decoder throw IllegalArgumentException.
        return KeyFactory.getInstance(algorithm).generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(base64)));
    }
}
