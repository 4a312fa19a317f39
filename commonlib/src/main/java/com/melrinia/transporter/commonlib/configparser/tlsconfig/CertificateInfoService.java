/*
 * Reads the client certificate at the path CredentialConfigService resolves, parses it as X.509
 * and returns the first OU found in its subject as the project ID. The result is computed on the
 * first getProjectId() call and then cached. Any failure is logged and rethrown as
 * RuntimeException, and since nothing is cached on failure, a later call tries again.
 */
package com.melrinia.transporter.commonlib.configparser.tlsconfig;

import jakarta.enterprise.context.ApplicationScoped;

import java.io.FileInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

@Slf4j
@ApplicationScoped
@RequiredArgsConstructor
public class CertificateInfoService {

    private final CredentialConfigService credentialConfigService;
    /**
     * volatile lets the double-checked locking in getProjectId publish the cached value to other
     * threads without each of them taking the lock.
     */
    private volatile String projectId;

    /**
     * Gets the project ID extracted from the client certificate
     * @return project ID
     */
    public String getProjectId() {
        if (projectId == null) {
            synchronized (this) {
                if (projectId == null) {
                    projectId = extractProjectIdFromCertificate();
                }
            }
        }
        return projectId;
    }

    private String extractProjectIdFromCertificate() {
        String certPath = credentialConfigService.certificatePath();
        try {
            try (FileInputStream fis = new FileInputStream(certPath)) {
                CertificateFactory cf = CertificateFactory.getInstance("X.509");
                X509Certificate cert = (X509Certificate) cf.generateCertificate(fis);

                // getRdns() lists RDNs in reverse of the string order, so if the subject holds
                // several OU values, the loop returns the rightmost one in the printed name.
                LdapName ldapName = new LdapName(cert.getSubjectX500Principal().getName());

                // Search for OU field 
                for (Rdn rdn : ldapName.getRdns()) {
                    if ("OU".equalsIgnoreCase(rdn.getType())) {
                        String ou = rdn.getValue().toString();
                        log.info("Extracted project ID from certificate OU: {}", ou);
                        return ou;
                    }
                }
                
                throw new RuntimeException("OU field not found in certificate subject");
            }   
        } catch (Exception e) {
            log.error("Failed to extract project ID from certificate: {}", certPath, e);
            throw new RuntimeException("Failed to extract project ID from certificate", e);
        }
    }
}
