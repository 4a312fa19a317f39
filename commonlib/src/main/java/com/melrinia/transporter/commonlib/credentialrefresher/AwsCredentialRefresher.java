/*
 * Gets temporary AWS credentials from IAM Roles Anywhere and publishes them as the
 * aws.accessKeyId, aws.secretAccessKey and aws.sessionToken system properties. It posts a
 * CreateSession request signed with the client certificate and private key. The steps run in
 * order: load the certificate and key, build a JSON body with the trust anchor, profile and role
 * ARNs from the discovery info, then build the canonical request, the string to sign, the
 * signature and the Authorization header. Both pre-signed URL methods throw
 * UnsupportedOperationException. Checked exceptions are wrapped, and RuntimeExceptions pass
 * through unchanged.
 */
package com.melrinia.transporter.commonlib.credentialrefresher;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.melrinia.transporter.commonlib.configparser.tlsconfig.CredentialConfigService;
import com.melrinia.transporter.commonlib.data.DiscoveryInfo;
import com.melrinia.transporter.commonlib.util.PemUtil;

import jakarta.enterprise.context.ApplicationScoped;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Temporary AWS credentials from IAM Roles Anywhere: CreateSession signed (SigV4 with X.509) by the client
 * certificate and key of CredentialConfigService, for the trust anchor, profile and role of the discovery info.
 */
@Slf4j
@ApplicationScoped
@RequiredArgsConstructor
public class AwsCredentialRefresher implements CredentialRefresher {

    private static final String SERVICE = "rolesanywhere";
    /**
     * These must be the headers named in the canonical request, lowercase, sorted and joined with
     * semicolons; changing one place without the other breaks the signature.
     */
    private static final String SIGNED_HEADERS = "content-type;host;x-amz-date;x-amz-x509";
    private static final MediaType JSON = MediaType.get("application/json");
    /**
     * UTC time in compact form: eight date digits, T, six time digits and Z. The first eight
     * characters also serve as the date in the credential scope.
     */
    private static final DateTimeFormatter AMZ_DATE = DateTimeFormatter.ofPattern("yyyyMMdd'T'HHmmss'Z'");
    private static final ObjectMapper MAPPER = new ObjectMapper();

    private final DiscoveryInfo discoveryInfo;
    private final CredentialConfigService credentialConfigService;

    /**
     * One HTTP client per bean, reused by every refresh.
     */
    private final OkHttpClient httpClient = new OkHttpClient();

    @Override
    public void fetchTemporaryCredential() {
        try {
            X509Certificate certificate = PemUtil.readCertificate(credentialConfigService.certificatePath());
            // The key algorithm comes from the certificate's public key, so the PEM key is read as
            // the same type; anything other than RSA is signed as ECDSA.
            String keyAlgorithm = certificate.getPublicKey().getAlgorithm();
            PrivateKey privateKey = PemUtil.readPrivateKey(credentialConfigService.privateKeyPath(), keyAlgorithm);
            boolean rsa = "RSA".equals(keyAlgorithm);

            String region = discoveryInfo.getAwsRegion();
            // The regional endpoint; for example, region us-east-1 gives
            // rolesanywhere.us-east-1.amazonaws.com.
            String host = SERVICE + "." + region + ".amazonaws.com";
            // Map.of rejects null values, so a missing region-independent ARN in the discovery
            // info throws NullPointerException here, which passes through unwrapped;
            // durationSeconds asks for 3600-second credentials.
            byte[] body = MAPPER.writeValueAsBytes(Map.of(
                    "durationSeconds", 3600,
                    "trustAnchorArn", discoveryInfo.getTrustAnchorArn(),
                    "profileArn", discoveryInfo.getProfileArn(),
                    "roleArn", discoveryInfo.getRoleArn()));

            // The time is taken once, so the header, the string to sign and the scope all carry
            // the same timestamp.
            ZonedDateTime now = ZonedDateTime.now(ZoneOffset.UTC);
            String amzDate = AMZ_DATE.format(now);
            String scope = amzDate.substring(0, 8) + "/" + region + "/" + SERVICE + "/aws4_request";
            String x509 = Base64.getEncoder().encodeToString(certificate.getEncoded());
            // Line by line: method, path, empty query string, the four headers as lowercase
            // name:value in sorted order, a blank line closing the headers, the signed header
            // list, then the hex SHA-256 of the body. The x-amz-date and x-amz-x509 values are the
            // ones sent as headers below.
            String canonicalRequest = String.join("\n",
                    "POST", "/sessions", "",
                    "content-type:application/json", "host:" + host, "x-amz-date:" + amzDate, "x-amz-x509:" + x509, "",
                    SIGNED_HEADERS, sha256Hex(body));
            String algorithm = rsa ? "AWS4-X509-RSA-SHA256" : "AWS4-X509-ECDSA-SHA256";
            // The string to sign is the algorithm, the timestamp, the scope and the hash of the
            // canonical request, one per line.
            String stringToSign = String.join("\n", algorithm, amzDate, scope,
                    sha256Hex(canonicalRequest.getBytes(StandardCharsets.UTF_8)));

            Signature signer = Signature.getInstance(rsa ? "SHA256withRSA" : "SHA256withECDSA");
            signer.initSign(privateKey);
            signer.update(stringToSign.getBytes(StandardCharsets.UTF_8));
            // The Credential part starts with the certificate's serial number in decimal, followed
            // by the same scope that was signed.
            String authorization = algorithm + " Credential=" + certificate.getSerialNumber() + "/" + scope
                    + ", SignedHeaders=" + SIGNED_HEADERS + ", Signature=" + HexFormat.of().formatHex(signer.sign());

            Request request = new Request.Builder()
                    .url("https://" + host + "/sessions")
                    .header("X-Amz-Date", amzDate)
                    .header("X-Amz-X509", x509)
                    .header("Authorization", authorization)
                    .post(RequestBody.create(body, JSON))
                    .build();
            // The response is closed by try-with-resources. Its body is read before the success
            // check so that a failure message includes what the service replied.
            try (Response response = httpClient.newCall(request).execute()) {
                String responseBody = response.body() == null ? "" : response.body().string();
                if (!response.isSuccessful()) {
                    throw new RuntimeException("CreateSession failed with " + response.code() + ": " + responseBody);
                }
                // path never returns null and asText on a missing node gives an empty string, so a
                // reply without these fields sets empty properties and does not throw.
                JsonNode credentials = MAPPER.readTree(responseBody).path("credentialSet").path(0).path("credentials");
                System.setProperty("aws.accessKeyId", credentials.path("accessKeyId").asText());
                System.setProperty("aws.secretAccessKey", credentials.path("secretAccessKey").asText());
                System.setProperty("aws.sessionToken", credentials.path("sessionToken").asText());
                log.info("Temporary AWS credential refreshed, expiration: {}", credentials.path("expiration").asText());
            }
        } catch (RuntimeException e) {
            // RuntimeExceptions, such as the CreateSession failure above, are rethrown as they
            // are, so they are not wrapped a second time.
            throw e;
        } catch (Exception e) {
            throw new RuntimeException("Failed to fetch temporary AWS credential", e);
        }
    }

    @Override
    public String fetchPresignedUploadUrl(String objectKey) {
        throw new UnsupportedOperationException("Pre-signed urls are only handed out by the RW service");
    }

    @Override
    public String fetchPresignedDownloadUrl(String objectKey, List<String> parts) {
        throw new UnsupportedOperationException("Pre-signed urls are only handed out by the RW service");
    }

    /**
     * The digest is printed as lowercase hex, the form both the canonical request and the string
     * to sign use.
     */
    private static String sha256Hex(byte[] data) throws Exception {
        return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(data));
    }
}
