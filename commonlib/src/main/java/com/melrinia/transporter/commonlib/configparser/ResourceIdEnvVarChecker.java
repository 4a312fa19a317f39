/*
 * At startup, scans environment variable names and logs a warning for each one matching the
 * DBCONFIG_DATABASES_<n>__RESOURCE_ID form, suggesting the __RESOURCEID spelling. Nothing is
 * changed or removed; only warnings are logged.
 */
package com.melrinia.transporter.commonlib.configparser;

import io.quarkus.runtime.StartupEvent;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.event.Observes;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import lombok.extern.slf4j.Slf4j;

@Slf4j
@ApplicationScoped
public class ResourceIdEnvVarChecker {

    /**
     * matches() needs the whole name to fit: DBCONFIG_DATABASES_0__RESOURCE_ID matches, while a
     * name without digits after DATABASES_ does not.
     */
    private static final Pattern TYPO_PATTERN =
            Pattern.compile("DBCONFIG_DATABASES_\\d+__RESOURCE_ID");

    void onStart(@Observes StartupEvent ev) {
        List<String> typos = findTypos(System.getenv().keySet());
        for (String typoKey : typos) {
            log.warn(
                    "Ignoring environment variable {} — did you mean {}? (no underscore before ID)",
                    typoKey,
                    typoKey.replace("__RESOURCE_ID", "__RESOURCEID")
            );
        }
    }

    public static List<String> findTypos(Set<String> envKeys) {
        List<String> typos = new ArrayList<>();
        for (String key : envKeys) {
            if (TYPO_PATTERN.matcher(key).matches()) {
                typos.add(key);
            }
        }
        return typos;
    }

}
