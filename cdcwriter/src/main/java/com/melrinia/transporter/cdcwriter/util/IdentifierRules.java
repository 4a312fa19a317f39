package com.melrinia.transporter.cdcwriter.util;

import java.util.ArrayList;
import java.util.List;

/**
 * How a database delimits the parts of qualified names and quotes identifiers.
 */
public class IdentifierRules {

    /** ANSI rules: parts delimited by '.', identifiers quoted with '"'. */
    public static final IdentifierRules DEFAULT = new IdentifierRules(".", "\"", "\"");

    private final String identifierDelimiter;
    private final String leadingQuoteString;
    private final String trailingQuoteString;

    public IdentifierRules(final String identifierDelimiter, final String leadingQuoteString,
                           final String trailingQuoteString) {
        this.identifierDelimiter = identifierDelimiter;
        this.leadingQuoteString = leadingQuoteString;
        this.trailingQuoteString = trailingQuoteString;
    }

    public String identifierDelimiter() {
        return identifierDelimiter;
    }

    public String leadingQuoteString() {
        return leadingQuoteString;
    }

    public String trailingQuoteString() {
        return trailingQuoteString;
    }

    /**
     * Split a qualified name into its parts, removing quotes; a delimiter inside a quoted part and a
     * doubled trailing quote ({@code "a""b"}) are kept as part of the name.
     *
     * @param fqn the qualified name, e.g. {@code public."My.Table"}
     * @return the unquoted parts, e.g. {@code [public, My.Table]}
     */
    public List<String> parseQualifiedIdentifier(final String fqn) {
        // Single left-to-right scan. A delimiter splits the name only outside quotes.
        final List<String> parts = new ArrayList<>();
        final StringBuilder part = new StringBuilder();
        boolean quoted = false;
        int i = 0;
        while (i < fqn.length()) {
            if (quoted) {
                // The doubled quote must be tested before the single quote; otherwise the first
                // quote of a pair would end the quoted section.
                if (fqn.startsWith(trailingQuoteString + trailingQuoteString, i)) {
                    part.append(trailingQuoteString);
                    i += 2 * trailingQuoteString.length();
                } else if (fqn.startsWith(trailingQuoteString, i)) {
                    quoted = false;
                    i += trailingQuoteString.length();
                } else {
                    part.append(fqn.charAt(i++));
                }
            } else if (fqn.startsWith(leadingQuoteString, i)) {
                quoted = true;
                i += leadingQuoteString.length();
            } else if (fqn.startsWith(identifierDelimiter, i)) {
                parts.add(part.toString());
                part.setLength(0);
                i += identifierDelimiter.length();
            } else {
                part.append(fqn.charAt(i++));
            }
        }
        // The last part is always added. An empty name gives [""], "a." gives [a, ""], and an
        // unclosed quote keeps the rest as literal text.
        parts.add(part.toString());
        return parts;
    }
}
