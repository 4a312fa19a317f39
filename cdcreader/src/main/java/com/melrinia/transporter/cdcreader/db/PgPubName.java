package com.melrinia.transporter.cdcreader.db;

import com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConfig;

import jakarta.enterprise.context.ApplicationScoped;

import lombok.RequiredArgsConstructor;

/**
 * All suffixes come from config.id(), so instances with different ids get different publication
 * and slot names.
 */
@RequiredArgsConstructor
@ApplicationScoped
public class PgPubName {
    private final DatabaseConfig config;

    /**
     * Hex representation of the string's hash code, padded to at least 8 characters.
     */
    public String hash(String value) {
        // hash has a fixed length so it cannot be used to guarantee uniqueness, but it
        // is good enough for our use case.
        int hash = value.hashCode();
        // Negative hashes give 8 hex digits and smaller ones fewer, e.g. 0x1a2b gives "1a2b",
        // padded to "1a2bpppp". 'p' is not a hex digit, so a padded result never equals an
        // unpadded one.
        String hex = Integer.toHexString(hash);
        while (hex.length() < 8) { // pad to 8 characters
            hex += "p";
        }
        return hex;
    }

    public String pgPublicationNameSuffix() {
        return "_" + hash(config.id());
    }

    /**
     * Returns the full publication name for the given replication ID.
     *
     * @return full publication name
     */
    public String pgPublicationName(String replid) {
        return replid + pgPublicationNameSuffix();
    }

    /**
     * Returns the publication name without the suffix.
     *
     * @param pubname Full publication name with suffix.
     * @return Publication name prefix.
     */
    public String pgPublicationPrefix(String pubname) {
        // The suffix is used as a regex, and "_" plus hex digits and 'p' has no metacharacters. If
        // the suffix is absent, the whole name is returned.
        return pubname.split(pgPublicationNameSuffix(), -1)[0];
    }

    /**
     * Returns the slot name for the given replication ID.
     *
     * @return slot name
     */
    public String pgSlotName(String replid) {
        String prefixHash = hash(config.id());
        String replHash = hash(replid);
        // The hash uses the unmodified replid, so ids differing only in "-" versus "_" still get
        // different slot names.
        String replaced = replid.replaceAll("-", "_");

        // slot name has a 63-char limit
        String humanReadable = replaced.length() > 45 ? replaced.substring(0, 44) : replaced;
        // The longest result is 45 + 1 + 8 + 1 + 8 = 63 characters. A longer replid is cut to 44,
        // which gives 62.
        return String.format("%s_%s_%s", humanReadable, replHash, prefixHash);
    }

    /**
     * Returns the slot name suffix that is used to identify transporter slots.
     *
     * @return slot name suffix
     */
    public String pgSlotNameSuffix() {
        // This must match the ending of pgSlotName, which uses the same hash of config.id().
        return String.format("_%s", hash(config.id()));
    }

    public String quoteTableName(String schema, String table) {
        // Quoting keeps the identifiers' case as given, e.g. "public"."Orders".
        return String.format("\"%s\".\"%s\"", schema, table);
    }
}
