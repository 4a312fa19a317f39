/*
 * Holds the three Parquet settings as an implementation of the ParquetConfig mapping, filled by
 * the context-taking constructor from keys under the context's current name prefix. The static
 * PROPERTIES map lists the same three relative keys. equals and hashCode both work on the three
 * values that were read.
 */
package com.melrinia.transporter.cdcwriter.config;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class ParquetConfig$$CMImpl implements io.smallrye.config.ConfigMappingObject, com.melrinia.transporter.cdcwriter.config.ParquetConfig {

  private int fileSize;
  private long handlerLingerTime;
  private int handlerNumber;
  /**
   * Relative keys known to this mapping, each with a null value; getProperties returns this same
   * static map.
   */
  private static final Map<String, String> PROPERTIES = new HashMap<>(5);

  static {
    PROPERTIES.put("handler.lingertime", null);
    PROPERTIES.put("file.size", null);
    PROPERTIES.put("handler.number", null);
  }

  /**
   * All three settings stay at zero.
   */
  public ParquetConfig$$CMImpl() {
  }

  public ParquetConfig$$CMImpl(final io.smallrye.config.ConfigMappingContext context) {
    StringBuilder nameBuilder = context.getNameBuilder();
    int len = nameBuilder.length();
    context.applyNamingStrategy(io.smallrye.config.ConfigMapping.NamingStrategy.KEBAB_CASE);
    context.applyBeanStyleGetters(false);
    context.propertyName();
    try {
      // The dot is added only under a non-empty prefix: with "parquet" in the builder the key
      // becomes "parquet.file.size", and with an empty builder it is just "file.size".
      if (nameBuilder.length() > 0) nameBuilder.append('.');
      nameBuilder.append("file.size");
      // A missing or unconvertible value throws here, including a NullPointerException when a null
      // Integer is unboxed. The catch reports it to the context so the remaining keys are still
      // read, and the field stays 0.
      fileSize = (Integer) io.smallrye.config.ConfigMappingContext.ObjectCreator.value(context, nameBuilder.toString(), java.lang.Integer.class, null);
    } catch (RuntimeException e) {
      context.reportProblem(e);
    }
    // The builder is cut back to the prefix so the next key is not appended onto "file.size".
    nameBuilder.setLength(len);
    try {
      if (nameBuilder.length() > 0) nameBuilder.append('.');
      nameBuilder.append("handler.lingertime");
      handlerLingerTime = (Long) io.smallrye.config.ConfigMappingContext.ObjectCreator.value(context, nameBuilder.toString(), java.lang.Long.class, null);
    } catch (RuntimeException e) {
      context.reportProblem(e);
    }
    nameBuilder.setLength(len);
    try {
      if (nameBuilder.length() > 0) nameBuilder.append('.');
      nameBuilder.append("handler.number");
      handlerNumber = (Integer) io.smallrye.config.ConfigMappingContext.ObjectCreator.value(context, nameBuilder.toString(), java.lang.Integer.class, null);
    } catch (RuntimeException e) {
      context.reportProblem(e);
    }
    nameBuilder.setLength(len);
  }

  public int fileSize() {
    return fileSize;
  }

  public long handlerLingerTime() {
    return handlerLingerTime;
  }

  public int handlerNumber() {
    return handlerNumber;
  }

  public static Map<String, String> getProperties() {
    return PROPERTIES;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    com.melrinia.transporter.cdcwriter.config.ParquetConfig$$CMImpl other =
        (com.melrinia.transporter.cdcwriter.config.ParquetConfig$$CMImpl) o;
    // The exact same class is required and all three values are compared; hashCode uses the same
    // three, so equal objects hash alike.
    return
        fileSize() == other.fileSize() &&
        handlerLingerTime() == other.handlerLingerTime() && 
        handlerNumber() == other.handlerNumber();
  }

  @Override
  public int hashCode() {
    return Objects.hash(fileSize, handlerLingerTime, handlerNumber);
  }
}
