package com.melrinia.transporter.commonlib.credentialrefresher;

import java.util.List;

/**
 * CredentialRefresherFactory picks an implementation per cloud provider. The AWS one supports only
 * fetchTemporaryCredential and throws on the URL methods.
 */
public interface CredentialRefresher {

    /**
     * Fetches a temporary credential and publishes it as the system properties the object storage clients read
     * (aws.accessKeyId, aws.secretAccessKey, aws.sessionToken, azure.oauth2Token[.expiration],
     * gcp.oauth2Token[.expiration]).
     */
    void fetchTemporaryCredential();

    /**
     * @param objectKey id (migration or project) the uploaded file belongs to
     * @return a pre-signed URL to PUT the file to
     */
    String fetchPresignedUploadUrl(String objectKey);

    /**
     * @param objectKey full object key of the file to download
     * @param parts     all object keys of the current batch, pre-signed in one request
     * @return a pre-signed URL to GET the file from
     */
    String fetchPresignedDownloadUrl(String objectKey, List<String> parts);
}
