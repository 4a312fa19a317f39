package com.melrinia.transporter.cdcwriter.schema;

import java.sql.SQLException;

/**
 * Raised when a single DDL statement fails during schema application. Wraps the underlying
 * {@link SQLException} with contextual information (object type, schema, object name) and a
 * <em>bounded</em> rendering of the offending DDL so that:
 *
 * <ul>
 *   <li>Logs identify the failing object from the message alone.
 *   <li>Oversized DDL does not produce oversized log lines.
 *   <li>Operators can identify the failed statement from the exception message alone.
 * </ul>
 *
 * <p>The full DDL is preserved on the object as {@link #getDdlStatement()} for callers that need it
 * programmatically — only the stringified message is bounded.
 */
public class DdlExecutionException extends SQLException {

  private static final int MAX_DDL_LENGTH = 1000;
  private static final int MAX_ERROR_LENGTH = 500;

  private final String objectType;
  private final String schemaName;
  private final String objectName;
  private final String ddlStatement;

  public DdlExecutionException(
      SQLException cause,
      String objectType,
      String schemaName,
      String objectName,
      String ddlStatement) {
    super(
        buildMessage(objectType, schemaName, objectName, cause, ddlStatement),
        cause.getSQLState(),
        cause);
    this.objectType = objectType;
    this.schemaName = schemaName;
    this.objectName = objectName;
    this.ddlStatement = ddlStatement;
  }

  public String getObjectType() {
    return objectType;
  }

  public String getSchemaName() {
    return schemaName;
  }

  public String getObjectName() {
    return objectName;
  }

  /** Raw DDL; not bounded. */
  public String getDdlStatement() {
    return ddlStatement;
  }

  private static String buildMessage(
      String objectType,
      String schemaName,
      String objectName,
      SQLException cause,
      String ddlStatement) {
    return "Failed to apply DDL: type="
        + nullSafe(objectType)
        + ", schema="
        + nullSafe(schemaName)
        + ", object="
        + nullSafe(objectName)
        + ", sqlState="
        + nullSafe(cause.getSQLState())
        + ", error="
        + quote(cause.getMessage(), MAX_ERROR_LENGTH)
        + ", ddl="
        + quote(ddlStatement, MAX_DDL_LENGTH);
  }

  private static String nullSafe(String s) {
    return s == null ? "" : collapse(s);
  }

  private static String collapse(String s) {
    return s.replace('\n', ' ').replace('\r', ' ');
  }

  /**
   * Collapses newlines (so the message stays single-line — no CR/LF injection into log streams),
   * truncates to {@code maxLen}, escapes embedded double quotes, and wraps in double quotes for log
   * readability.
   */
  private static String quote(String s, int maxLen) {
    if (s == null) {
      return "\"\"";
    }
    String v = collapse(s);
    if (v.length() > maxLen) {
      v = v.substring(0, maxLen) + "...";
    }
    return "\"" + v.replace("\"", "\\\"") + "\"";
  }
}
