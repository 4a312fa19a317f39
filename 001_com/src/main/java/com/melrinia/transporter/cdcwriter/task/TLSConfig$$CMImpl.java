/*
 * Holds three TLS file paths read from configuration. The context constructor reads each one under
 * the current name prefix with kebab-case naming. It adds a dot only when a prefix exists, and
 * cuts the builder back to its saved length after each property. A failed read is reported to the
 * context, not thrown, and leaves that field null, so all three reads are tried. Equality and
 * hashing compare the three paths.
 */
package com.melrinia.transporter.cdcwriter.task;

import io.smallrye.config.ConfigMapping;
import io.smallrye.config.ConfigMappingContext;
import io.smallrye.config.ConfigMappingObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * A Config Mapping class for the configured struct object.
 */
public class TLSConfig$$CMImpl implements ConfigMappingObject, TLSConfig {

  private String certificatePath;
  private String privateKeyPath;
  private String caPath;

  /**
   * Leaves all three paths null.
   */
  public TLSConfig$$CMImpl() {

  }

  public TLSConfig$$CMImpl(final ConfigMappingContext context) {

        StringBuilder nameBuilder = context.getNameBuilder();
        // The saved prefix length is restored after each property so names don't pile up. With
        // prefix tls, the names read are tls.certificate.path, then tls.private.key.path, then
        // tls.ca.path.
        int length = nameBuilder.length();
        context.applyNamingStrategy(ConfigMapping.NamingStrategy.KEBAB_CASE);
        context.applyBeanStyleGetters(false);
          context.propertyName();

    try {
    // With an empty prefix no dot is added, so the name is just certificate.path.
    if (nameBuilder.length() != 0) {
      nameBuilder.append('.');
    }
    nameBuilder.append("certificate.path");
    this.certificatePath = (String) ConfigMappingContext.ObjectCreator.value(context, nameBuilder.toString(), String.class, null);
    } catch (RuntimeException e) {
          // The problem is recorded and reading goes on, and certificatePath keeps its default of
          // null.
          context.reportProblem(e);
    }

    nameBuilder.setLength(length);
    try {
    if (nameBuilder.length() != 0) {
      nameBuilder.append('.');
    }
    nameBuilder.append("private.key.path");
    this.privateKeyPath = (String) ConfigMappingContext.ObjectCreator.value(context, nameBuilder.toString(), String.class, null);
    } catch (RuntimeException e) {
          context.reportProblem(e);
    }

    nameBuilder.setLength(length);
    try {
    if (nameBuilder.length() != 0) {
      nameBuilder.append('.');
    }
    nameBuilder.append("ca.path");
    this.caPath = (String) ConfigMappingContext.ObjectCreator.value(context, nameBuilder.toString(), String.class, null);
    } catch (RuntimeException e) {
          context.reportProblem(e);
    }

    // Leaves the builder as it was given, for whoever reads the next names through the same
    // context.
    nameBuilder.setLength(length);
  }



  public String certificatePath() {
    return certificatePath;
  }

  public String privateKeyPath() {
    return privateKeyPath;
  }

  public String caPath() {
    return caPath;
  }

  /**
   * Property names of this mapping.
   */
  public static Map<String, String> getProperties() {
    return PROPERTIES;
  }

  /**
   * Keys are the relative property names this mapping reads; every value is null.
   */
  private static final Map<String, String> PROPERTIES = new HashMap(5);

  static {
    PROPERTIES.put("certificate.path", null);
    PROPERTIES.put("private.key.path", null);
    PROPERTIES.put("ca.path", null);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // getClass is compared instead of using instanceof, so only objects of exactly this class can
    // be equal.
    if (o == null || getClass() != o.getClass()) return false;
    TLSConfig$$CMImpl that = (TLSConfig$$CMImpl) o;
    return Objects.equals(certificatePath(), that.certificatePath()) &&
        Objects.equals(privateKeyPath(), that.privateKeyPath()) &&
        Objects.equals(caPath(), that.caPath());
  }

  @Override
  public int hashCode() {
    return Objects.hash(certificatePath, privateKeyPath, caPath);
  }
}
