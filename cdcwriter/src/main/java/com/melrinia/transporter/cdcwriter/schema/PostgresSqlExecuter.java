package com.melrinia.transporter.cdcwriter.schema;

import com.melrinia.transporter.cdcwriter.db.DatabaseManager;

import jakarta.enterprise.context.ApplicationScoped;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.openapitools.client.model.DdlObject;

@ApplicationScoped
@RequiredArgsConstructor
@Slf4j
public class PostgresSqlExecuter implements SqlExecuter {

  private static final String ERROR_DUPLICATE_SCHEMA = "42P06";
  private static final String ERROR_DUPLICATE_RELATION = "42P07";
  private static final String ERROR_DUPLICATE_OBJECT = "42710";
  private static final String ERROR_DUPLICATE_FUNCTION = "42723"; // Function already exists.
  private static final String ERROR_INVALID_TABLE_DEFINITION =
      "42P16"; // Invalid table definition; treated as already applied.

  private static final String ERROR_PACKAGE_COMPILE =
      "42601"; // syntax error, e.g. in package body
  private static final String ERROR_UNDEFINED_TABLE =
      "42P01"; // object dependency. relation does not exist
  private static final String ERROR_UNDEFINED_OBJECT =
      "42704"; // User-defined type/object not found
  private static final String ERROR_INVALID_FOREIGN_KEY = "42830"; // FK references missing table/PK
  private static final String ERROR_UNDEFINED_FUNCTION =
      "42883"; // Operator/function not found (dep on function)

  private final DatabaseManager databaseManager;

  @Override
  public List<DdlObject> executeStatements(
      String dbName, List<DdlObject> ddlObjects, DeferMode deferMode, boolean preserveSchemaCase)
      throws SQLException {
    Connection dbConnection = databaseManager.getDb(dbName).getConnection();
    List<DdlObject> deferred = new ArrayList<>();
    String currentSearchPath = null;

    try (Statement statement = dbConnection.createStatement()) {

      for (DdlObject ddlObject : ddlObjects) {
        // Never execute a DDL object marked as not passed; the skip is logged so the drop
        // stays visible.
        if (Boolean.FALSE.equals(ddlObject.getIsPassed())) {
          log.warn(
              "Skipping DDL object that did not pass validation: type={}, schema={}, object={}, errors={}",
              ddlObject.getDdlObjectType(),
              ddlObject.getSchemaName(),
              ddlObject.getObjectName(),
              ddlObject.getErrors());
          continue;
        }
        // Lazy search_path — avoid issuing the SET every iteration
        String targetSchema = ddlObject.getSchemaName();
        if (targetSchema != null && !targetSchema.equals(currentSearchPath)) {
          try {
            setSearchPath(dbConnection, targetSchema, preserveSchemaCase);
            currentSearchPath = targetSchema;
          } catch (SQLException e) {
            DdlExecutionException ddlException =
                new DdlExecutionException(
                    e, "SCHEMA", targetSchema, targetSchema, buildSearchPathSql(targetSchema, preserveSchemaCase));
            log.error(ddlException.getMessage());
            throw ddlException;
          }
        }

        try {
          executeStatementsIdempotently(statement, ddlObject.getDdlStatement());
        } catch (SQLException e) {
          if (deferMode != DeferMode.NONE && isDeferrable(e, deferMode)) {
            log.info(
                "Deferring DDL due to dependency error (sqlState={}, will retry after stage): {} — {}",
                e.getSQLState(),
                ddlObject.getObjectName(),
                e.getMessage());
            deferred.add(ddlObject);
            continue;
          }
          DdlExecutionException ddlException =
              new DdlExecutionException(
                  e,
                  ddlObject.getDdlObjectType(),
                  ddlObject.getSchemaName(),
                  ddlObject.getObjectName(),
                  ddlObject.getDdlStatement());
          log.error(ddlException.getMessage());
          throw ddlException;
        }
      }
    }

    return deferred;
  }

  private void setSearchPath(Connection connection, String schemaName, boolean preserveSchemaCase)
      throws SQLException {
    String stmtSql = buildSearchPathSql(schemaName, preserveSchemaCase);
    try (Statement stmt = connection.createStatement()) {
      stmt.execute(stmtSql);
    }
  }

  /**
   * Builds the {@code SET search_path} statement for {@code schemaName}, falling back to {@code
   * public} when the name is null or empty. With {@code preserveSchemaCase} the name is quoted so
   * its exact case is kept.
   */
  private static String buildSearchPathSql(String schemaName, boolean preserveSchemaCase) {
    String searchPath = (schemaName != null && !schemaName.isEmpty()) ? schemaName : DEFAULT_SEARCH_PATH;
    return "SET search_path = " + (preserveSchemaCase ? quoteIdentifier(searchPath) : searchPath);
  }

  private static final String DEFAULT_SEARCH_PATH = "public";

  private static String quoteIdentifier(String identifier) {
    return "\"" + identifier.replace("\"", "\"\"") + "\"";
  }

  /**
   * Routes a SQLException to the defer queue if it matches a dependency-error pattern; missing
   * foreign key targets are only deferred in the finalize phase.
   */
  private boolean isDeferrable(SQLException e, DeferMode mode) {
    String sqlState = e.getSQLState();
    boolean base =
        ERROR_UNDEFINED_TABLE.equals(sqlState)
            || ERROR_UNDEFINED_OBJECT.equals(sqlState)
            || ERROR_UNDEFINED_FUNCTION.equals(sqlState)
            || ERROR_PACKAGE_COMPILE.equals(sqlState);
    if (mode == DeferMode.FINALIZE_PHASE) {
      return base || ERROR_INVALID_FOREIGN_KEY.equals(sqlState);
    }
    return base;
  }

  private void executeStatementsIdempotently(Statement statement, String ddl) throws SQLException {
    try {
      statement.execute(ddl);
    } catch (SQLException e) {
      String sqlState = e.getSQLState();
      if (ERROR_DUPLICATE_SCHEMA.equals(sqlState)
          || ERROR_DUPLICATE_RELATION.equals(sqlState)
          || ERROR_DUPLICATE_OBJECT.equals(sqlState)
          || ERROR_DUPLICATE_FUNCTION.equals(sqlState)
          || ERROR_INVALID_TABLE_DEFINITION.equals(sqlState)) {
        log.info("Object already exists (sqlState={}), skipping DDL: {}", sqlState, ddl);
      } else {
        throw e;
      }
    }
  }
}
