/*
 * Gets temporary credentials and pre-signed object URLs from the RW service through DefaultApi.
 * Credentials reach the rest of the process as system properties, and URLs come back as return
 * values. fetchTemporaryCredential branches on the storage type in the discovery info: ABS and GCS
 * publish an OAuth2 token and its expiry, and any other type takes AWS keys when the response has
 * them. Download URLs are fetched for a whole batch of part keys in one call and cached, so the
 * later parts need no call. A cached URL is removed when it is handed out. API failures are
 * rethrown as RuntimeException.
 */
package com.melrinia.transporter.commonlib.credentialrefresher;

import com.melrinia.transporter.commonlib.data.DiscoveryInfo;
import com.melrinia.transporter.commonlib.obsconfig.ObjectStorageFileNameHelper;

import io.debezium.util.Strings;

import jakarta.enterprise.context.ApplicationScoped;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.melrinia.ApiException;
import org.melrinia.transporter_rw_service.DefaultApi;
import org.openapitools.client.model.CredentialGet200Response;

/**
 * Credentials and pre-signed URLs handed out by the RW service (appliance and local runs).
 */
@Slf4j
@ApplicationScoped
@RequiredArgsConstructor
public class ApplianceCredentialRefresher implements CredentialRefresher {

    private final DefaultApi defaultApi;
    private final DiscoveryInfo discoveryInfo;

    // pre-signed download URLs fetched for a batch, each handed out once
    private final Map<String, String> downloadUrls = new ConcurrentHashMap<>();

    /**
     * A null response only logs, and any properties set by an earlier refresh stay as they are.
     */
    @Override
    public void fetchTemporaryCredential() {
        CredentialGet200Response credential;
        try {
            credential = defaultApi.credentialGet();
        } catch (ApiException e) {
            throw new RuntimeException("Failed to fetch temporary credential", e);
        }
        if (credential == null) {
            log.warn("RW service returned no temporary credential");
            return;
        }

        org.openapitools.client.model.DiscoveryInfo.ObjectStorageTypeEnum storageType = discoveryInfo.getObjectStorageType();
        if (storageType == org.openapitools.client.model.DiscoveryInfo.ObjectStorageTypeEnum.ABS) {
            // Azure and GCS read the same token fields of the response and differ only in the
            // property name they are published under.
            publishToken("azure.oauth2Token", credential);
        } else if (storageType == org.openapitools.client.model.DiscoveryInfo.ObjectStorageTypeEnum.GCS) {
            publishToken("gcp.oauth2Token", credential);
        } else if (!Strings.isNullOrBlank(credential.getAccessKeyId())) {
            System.setProperty("aws.accessKeyId", credential.getAccessKeyId());
            System.setProperty("aws.secretAccessKey", credential.getSecretAccessKey());
            if (!Strings.isNullOrBlank(credential.getSessionToken())) {
                System.setProperty("aws.sessionToken", credential.getSessionToken());
            }
            log.info("Temporary AWS credential refreshed, expiration: {}", credential.getExpiration());
        } else {
            // Nothing is set on this path, and later object access goes through pre-signed URLs.
            log.info("No temporary AWS credential, pre-signed urls will be used");
        }
    }

    /**
     * Both the token and its expiration are required; if either is missing it throws before
     * setting any property. Otherwise the expiry is stored under the property name plus
     * ".expiration" as its decimal string.
     */
    private void publishToken(String property, CredentialGet200Response credential) {
        if (Strings.isNullOrBlank(credential.getOauth2Token()) || credential.getOauth2TokenExpiration() == null) {
            throw new RuntimeException("RW service returned no oauth2 token for " + property);
        }
        System.setProperty(property, credential.getOauth2Token());
        System.setProperty(property + ".expiration", String.valueOf(credential.getOauth2TokenExpiration()));
        log.info("Temporary token {} refreshed, expiration: {}", property, credential.getOauth2TokenExpiration());
    }

    @Override
    public String fetchPresignedUploadUrl(String objectKey) {
        // Each call names a new object, a random UUID with .avro, which the helper combines with
        // objectKey; the response must hold a URL under that exact full name.
        String fullFileName = ObjectStorageFileNameHelper.getFullFileName(String.format("%s.avro", UUID.randomUUID()), objectKey);
        Map<String, String> urls;
        try {
            urls = defaultApi.presignedUrlPutObjectGet(List.of(fullFileName)).getUrls();
        } catch (ApiException e) {
            throw new RuntimeException("Failed to fetch pre-signed upload url", e);
        }
        return requireUrl(urls, fullFileName);
    }

    @Override
    public String fetchPresignedDownloadUrl(String objectKey, List<String> parts) {
        // On a cache hit the URL is returned and removed, so asking for the same key again goes to
        // the service.
        String url = downloadUrls.remove(objectKey);
        if (url != null) {
            return url;
        }
        // The parts are copied and objectKey is added if absent, so one call covers the whole
        // batch and always asks for the requested key.
        List<String> fileKeys = new ArrayList<>(parts);
        if (!fileKeys.contains(objectKey)) {
            fileKeys.add(objectKey);
        }
        Map<String, String> urls;
        try {
            urls = defaultApi.presignedUrlGetObjectGet(fileKeys).getUrls();
        } catch (ApiException e) {
            throw new RuntimeException("Failed to fetch pre-signed download url", e);
        }
        // The requested URL is checked before the cache is touched, so a failed lookup leaves the
        // previous cache intact.
        url = requireUrl(urls, objectKey);
        // keep only the current batch
        downloadUrls.clear();
        // Every URL but the one returned now is cached. For example, parts a, b and c requested
        // for a fetch all three, return a and cache b and c; a later call for b returns it from
        // the cache and leaves c.
        urls.forEach((key, value) -> {
            if (!key.equals(objectKey)) {
                downloadUrls.put(key, value);
            }
        });
        return url;
    }

    /**
     * A null map, or a missing or blank entry, throws with the key in the message.
     */
    private static String requireUrl(Map<String, String> urls, String fileKey) {
        String url = urls == null ? null : urls.get(fileKey);
        if (Strings.isNullOrBlank(url)) {
            throw new RuntimeException("RW service returned no pre-signed url for " + fileKey);
        }
        return url;
    }
}
