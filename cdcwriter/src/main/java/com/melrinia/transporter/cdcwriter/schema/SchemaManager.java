/*
 * Runs a migration's schema DDL on the target database in phases, each gated by the overall
 * progress in the ConnectorConfig. createSchema runs pre-table objects and then tables,
 * concurrentFinalizeSchema and finalizeSchema run constraints, indexes and dependent objects. Each
 * phase does the same steps. It resolves the project list from the config or the API. It streams
 * DDL batches from DdlReceiver into the database's SqlExecuter and gathers the statements the
 * executer hands back as deferred. It reruns those once with DeferMode.NONE. Each phase ends by
 * posting a new progress value, which decides what the next gate check allows.
 */
package com.melrinia.transporter.cdcwriter.schema;

import com.melrinia.transporter.cdcwriter.db.DatabaseManager;
import com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConfig;
import com.melrinia.transporter.commonlib.data.DbInfoManager;
import com.melrinia.transporter.commonlib.util.MigrationConfigHelper;
import com.melrinia.transporter.commonlib.util.RetryUtil;

import jakarta.enterprise.context.ApplicationScoped;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.melrinia.transporter_rw_service.DefaultApi;
import org.openapitools.client.model.ConnectorConfig;
import org.openapitools.client.model.DbInfo;
import org.openapitools.client.model.DdlObject;
import org.openapitools.client.model.MigrationPortalProject;
import org.openapitools.client.model.MigrationProgress;

@ApplicationScoped
@Slf4j
@AllArgsConstructor
public class SchemaManager {

    /**
     * Object types created before tables, run with DeferMode.CREATE_PHASE; whatever the executer
     * returns is held and rerun only after the table pass below.
     */
    final List<DdlReceiver.SchemaObjectType> createSchemaPreTableTypes = List.of(
            DdlReceiver.SchemaObjectType.SCHEMA_OBJECT_SCHEMA,
            DdlReceiver.SchemaObjectType.SCHEMA_OBJECT_EXTENSION,
            DdlReceiver.SchemaObjectType.SCHEMA_OBJECT_TYPE,
            DdlReceiver.SchemaObjectType.SCHEMA_OBJECT_TYPE_BODY,
            DdlReceiver.SchemaObjectType.SCHEMA_OBJECT_DOMAIN,
            DdlReceiver.SchemaObjectType.SCHEMA_OBJECT_SEQUENCE,
            DdlReceiver.SchemaObjectType.SCHEMA_OBJECT_FUNCTION,
            DdlReceiver.SchemaObjectType.SCHEMA_OBJECT_PROCEDURE,
            DdlReceiver.SchemaObjectType.SCHEMA_OBJECT_AGGREGATE,
            DdlReceiver.SchemaObjectType.SCHEMA_OBJECT_PACKAGE);
    /**
     * Tables alone, run with DeferMode.NONE between the pre-table pass and the rerun of deferred
     * pre-table DDL.
     */
    final List<DdlReceiver.SchemaObjectType> createSchemaTableTypes = List.of(
            DdlReceiver.SchemaObjectType.SCHEMA_OBJECT_TABLE);
    /**
     * Used while progress is CONCURRENT_SCHEMA_FINALIZING: it has the CONCURRENTLY index variants
     * and NOT VALID foreign keys but no FOREIGN_KEY_CONSTRAINT_VALIDATE, which is left to
     * postConcurrentFinalizeSchemaObjectTypes.
     */
    final List<DdlReceiver.SchemaObjectType> concurrentFinalizeSchemaObjectTypes = List.of(
            DdlReceiver.SchemaObjectType.SCHEMA_OBJECT_PRIMARY_KEY_CONSTRAINT,
            DdlReceiver.SchemaObjectType.SCHEMA_OBJECT_UNIQUE_INDEX_CONCURRENTLY,
            DdlReceiver.SchemaObjectType.SCHEMA_OBJECT_NON_UNIQUE_INDEX_CONCURRENTLY,
            DdlReceiver.SchemaObjectType.SCHEMA_OBJECT_FOREIGN_KEY_CONSTRAINT_NOT_VALID,
            DdlReceiver.SchemaObjectType.SCHEMA_OBJECT_UNIQUE_KEY_CONSTRAINT,
            DdlReceiver.SchemaObjectType.SCHEMA_OBJECT_CHECK_CONSTRAINT,
            DdlReceiver.SchemaObjectType.SCHEMA_OBJECT_NOT_NULL_CONSTRAINT,
            DdlReceiver.SchemaObjectType.SCHEMA_OBJECT_PROCEDURE,
            DdlReceiver.SchemaObjectType.SCHEMA_OBJECT_FUNCTION,
            DdlReceiver.SchemaObjectType.SCHEMA_OBJECT_AGGREGATE,
            DdlReceiver.SchemaObjectType.SCHEMA_OBJECT_MATERIALIZED_VIEW,
            DdlReceiver.SchemaObjectType.SCHEMA_OBJECT_PACKAGE,
            DdlReceiver.SchemaObjectType.SCHEMA_OBJECT_PACKAGE_BODY,
            DdlReceiver.SchemaObjectType.SCHEMA_OBJECT_SYNONYM,
            DdlReceiver.SchemaObjectType.SCHEMA_OBJECT_TRIGGER,
            DdlReceiver.SchemaObjectType.SCHEMA_OBJECT_VIEW);
    /**
     * Full finalize list used when no concurrent stage has completed; unlike the concurrent list
     * it uses the plain index types and contains both the NOT VALID and the VALIDATE foreign key
     * steps.
     */
    final List<DdlReceiver.SchemaObjectType> finalizeSchemaObjectTypes = List.of(
            DdlReceiver.SchemaObjectType.SCHEMA_OBJECT_PRIMARY_KEY_CONSTRAINT,
            DdlReceiver.SchemaObjectType.SCHEMA_OBJECT_UNIQUE_KEY_CONSTRAINT,
            DdlReceiver.SchemaObjectType.SCHEMA_OBJECT_UNIQUE_INDEX,
            DdlReceiver.SchemaObjectType.SCHEMA_OBJECT_NON_UNIQUE_INDEX,
            DdlReceiver.SchemaObjectType.SCHEMA_OBJECT_CHECK_CONSTRAINT,
            DdlReceiver.SchemaObjectType.SCHEMA_OBJECT_NOT_NULL_CONSTRAINT,
            DdlReceiver.SchemaObjectType.SCHEMA_OBJECT_FOREIGN_KEY_CONSTRAINT_NOT_VALID,
            DdlReceiver.SchemaObjectType.SCHEMA_OBJECT_FOREIGN_KEY_CONSTRAINT_VALIDATE,
            DdlReceiver.SchemaObjectType.SCHEMA_OBJECT_PROCEDURE,
            DdlReceiver.SchemaObjectType.SCHEMA_OBJECT_FUNCTION,
            DdlReceiver.SchemaObjectType.SCHEMA_OBJECT_AGGREGATE,
            DdlReceiver.SchemaObjectType.SCHEMA_OBJECT_MATERIALIZED_VIEW,
            DdlReceiver.SchemaObjectType.SCHEMA_OBJECT_PACKAGE,
            DdlReceiver.SchemaObjectType.SCHEMA_OBJECT_PACKAGE_BODY,
            DdlReceiver.SchemaObjectType.SCHEMA_OBJECT_SYNONYM,
            DdlReceiver.SchemaObjectType.SCHEMA_OBJECT_TRIGGER,
            DdlReceiver.SchemaObjectType.SCHEMA_OBJECT_VIEW);
    /**
     * Only the foreign key validation step, chosen by finalizeSchema once the concurrent stage has
     * reported CONCURRENT_SCHEMA_FINALIZED.
     */
    final List<DdlReceiver.SchemaObjectType> postConcurrentFinalizeSchemaObjectTypes = List.of(
            DdlReceiver.SchemaObjectType.SCHEMA_OBJECT_FOREIGN_KEY_CONSTRAINT_VALIDATE);

    private final DdlReceiver ddlReceiver;
    /**
     * Remote API used for project lookups, the DbInfo post and every progress update.
     */
    private final DefaultApi apiInstance;
    private final DatabaseManager databaseManager;
    private final DatabaseConfig dbConfigService;
    private final DbInfoManager dbInfoManager;
    /**
     * Resolves the SqlExecuter from the database name on each call.
     */
    private final SqlParserFactory sqlParserFactory;

    /**
     * Runs only when schema migration is enabled, scope is not DATA_ONLY and no progress has been
     * recorded yet; otherwise logs and returns without touching the database.
     */
    public void createSchema(ConnectorConfig connectorConfig) throws Exception {
        if (!needCreateSchema(connectorConfig)) {
            log.info("No need to create schema for MigrationId: {} status: {} Scope: {}",
                    connectorConfig.getMigrationId(),
                    connectorConfig.getMigrationOverallProgress(),
                    connectorConfig.getMigrationScope());
            return;
        }

        String migrationId = connectorConfig.getMigrationId();
        List<MigrationPortalProject> migrationPortalProjects = connectorConfig.getMigrationPortalProject();
        if (migrationPortalProjects == null || migrationPortalProjects.isEmpty()) {
            // The projects may not be available yet, so poll a limited number of times
            int retryCount = 0;
            int maxRetries = 10;

            while (retryCount < maxRetries) {
                migrationPortalProjects = apiInstance.beaconMigrationIdMpProjectIdsGet(migrationId);

                if (migrationPortalProjects != null && !migrationPortalProjects.isEmpty()) {
                    break; // Exit the loop if we got a valid response
                }

                retryCount++;
                log.warn("mp project may not ready yet for ID: {}. Retry {}/{}", migrationId, retryCount, maxRetries);

                // Sleeps only between attempts, so 10 empty answers mean 10 calls and 9 sleeps,
                // about 27 seconds, before the check below throws.
                if (retryCount < maxRetries) {
                    // Wait before retrying (3 seconds)
                    long waitMillis = 3000;
                    Thread.sleep(waitMillis);
                }
            }
        }
        if (migrationPortalProjects == null || migrationPortalProjects.isEmpty()) {
            throw new Exception("MigrationPortalProjects is null or empty for ID: " + migrationId);
        }

        String dbName = connectorConfig.getDbName();
        // check if source db is postgres for the case preservation
        final boolean preserveSchemaCase = MigrationConfigHelper.isPostgresSource(connectorConfig.getMigrationConfig());

        // Deferred statements from every project's pre-table pass are pooled here and rerun
        // together after all tables exist.
        List<DdlObject> deferredDdls = new ArrayList<>();

        // All projects' pre-table DDL runs before any project's tables, so a table may depend on a
        // type or sequence from another project.
        for (MigrationPortalProject project : migrationPortalProjects) {
            deferredDdls.addAll(
                    getExecuteMpProjectSchemaDdl(
                            migrationId,
                            dbName,
                            project.getMpProjectId(),
                            project.getSchemas(),
                            createSchemaPreTableTypes,
                            SqlExecuter.DeferMode.CREATE_PHASE,
                            preserveSchemaCase));
        }

        // The returned list is ignored because DeferMode.NONE is passed for tables.
        for (MigrationPortalProject project : migrationPortalProjects) {
            getExecuteMpProjectSchemaDdl(
                    migrationId,
                    dbName,
                    project.getMpProjectId(),
                    project.getSchemas(),
                    createSchemaTableTypes,
                    SqlExecuter.DeferMode.NONE,
                    preserveSchemaCase);
        }

        // A single rerun with DeferMode.NONE; an SQLException becomes a RuntimeException, so
        // discovery and the progress posts below are skipped.
        if (!deferredDdls.isEmpty()) {
            log.info("Retrying {} deferred DDLs after table creation", deferredDdls.size());
            try {
                sqlParserFactory.getSqlExecuter(dbName).executeStatements(
                        dbName,
                        deferredDdls,
                        SqlExecuter.DeferMode.NONE,
                        preserveSchemaCase);
            } catch (SQLException e) {
                throw new RuntimeException("Failed to execute deferred DDLs after retry: " + e.getMessage(), e);
            }
        }

        // Runs discovery on the target database after all DDL, then reads its DbInfo and posts it
        // under this writer's id.
        databaseManager.getDb(connectorConfig.getDbName()).discover();
        ArrayList<DbInfo> dbInfos = new ArrayList<>();
        dbInfos.add(dbInfoManager.getDbInfo(connectorConfig.getDbName()));
        RetryUtil.retry(() -> apiInstance.writerIdDbInfoPost(dbConfigService.id(), dbInfos), 3, 1000);
        MigrationProgress migrationProgress = new MigrationProgress()
                .overallProgress(MigrationProgress.OverallProgressEnum.SNAPSHOT_RUNNING);
        // SNAPSHOT_RUNNING is posted last, so it is only sent after all DDL and the DbInfo post
        // returned without an exception.
        RetryUtil.retry(() -> apiInstance.migrationMigrationIdProgressPost(migrationId, migrationProgress), 3, 1000);
    }

    /**
     * Runs only at progress CONCURRENT_SCHEMA_FINALIZING and with the same enablement and scope
     * rules as createSchema.
     */
    public void concurrentFinalizeSchema(ConnectorConfig connectorConfig) throws Exception {
        if (!needConcurrentFinalizeSchema(connectorConfig)) {
            return;
        }

        String migrationId = connectorConfig.getMigrationId();
        List<MigrationPortalProject> migrationPortalProjects = connectorConfig.getMigrationPortalProject();
        if (migrationPortalProjects == null || migrationPortalProjects.isEmpty()) {
            // A single lookup with no polling, unlike createSchema; an empty answer fails at once
            // below.
            migrationPortalProjects = apiInstance.beaconMigrationIdMpProjectIdsGet(migrationId);
        }

        if (migrationPortalProjects == null || migrationPortalProjects.isEmpty()) {
            throw new Exception("MigrationPortalProjects is null or empty for ID: " + migrationId);
        }

        String dbName = connectorConfig.getDbName();
        final boolean preserveSchemaCase = MigrationConfigHelper.isPostgresSource(connectorConfig.getMigrationConfig());

        // Executed with DeferMode.FINALIZE_PHASE; deferred statements from all projects are rerun
        // together after the loop.
        List<DdlObject> deferredDdls = new ArrayList<>();
        for (MigrationPortalProject project : migrationPortalProjects) {
            deferredDdls.addAll(
                    getExecuteMpProjectSchemaDdl(
                            migrationId,
                            dbName,
                            project.getMpProjectId(),
                            project.getSchemas(),
                            concurrentFinalizeSchemaObjectTypes,
                            SqlExecuter.DeferMode.FINALIZE_PHASE,
                            preserveSchemaCase));
        }

        if (!deferredDdls.isEmpty()) {
            log.info("Retrying {} deferred DDLs after concurrent finalize stage", deferredDdls.size());
            try {
                sqlParserFactory.getSqlExecuter(dbName).executeStatements(
                        dbName,
                        deferredDdls,
                        SqlExecuter.DeferMode.NONE,
                        preserveSchemaCase);
            } catch (SQLException e) {
                throw new RuntimeException("Failed to execute deferred DDLs after retry: " + e.getMessage(), e);
            }
        }

        // finalizeSchema checks for this value to run only the foreign key validation step.
        MigrationProgress progress = new MigrationProgress()
                .overallProgress(MigrationProgress.OverallProgressEnum.CONCURRENT_SCHEMA_FINALIZED);
        RetryUtil.retry(() -> apiInstance.migrationMigrationIdProgressPost(migrationId, progress), 3, 1000);
    }

    /**
     * Runs for every progress value except SCHEMA_FINALIZED, so a repeat call after success
     * returns at once.
     */
    public void finalizeSchema(ConnectorConfig connectorConfig) throws Exception {
        if (!needFinalizeSchema(connectorConfig)) {
            return;
        }

        String migrationId = connectorConfig.getMigrationId();
        List<MigrationPortalProject> migrationPortalProjects = connectorConfig.getMigrationPortalProject();
        if (migrationPortalProjects == null || migrationPortalProjects.isEmpty()) {
            migrationPortalProjects = apiInstance.beaconMigrationIdMpProjectIdsGet(migrationId);
        }

        if (migrationPortalProjects == null || migrationPortalProjects.isEmpty()) {
            throw new Exception("MigrationPortalProjects is null or empty for ID: " + migrationId);
        }

        List<DdlReceiver.SchemaObjectType> schemaObjectTypesInput;
        // Example: progress CONCURRENT_SCHEMA_FINALIZED selects only
        // FOREIGN_KEY_CONSTRAINT_VALIDATE; any other value, SNAPSHOT_RUNNING or null included,
        // selects the full finalizeSchemaObjectTypes list.
        if (connectorConfig
                .getMigrationOverallProgress() == ConnectorConfig.MigrationOverallProgressEnum.CONCURRENT_SCHEMA_FINALIZED) {
            schemaObjectTypesInput = postConcurrentFinalizeSchemaObjectTypes;
        } else {
            schemaObjectTypesInput = finalizeSchemaObjectTypes;
        }

        String dbName = connectorConfig.getDbName();
        final boolean preserveSchemaCase = MigrationConfigHelper.isPostgresSource(connectorConfig.getMigrationConfig());

        List<DdlObject> deferredDdls = new ArrayList<>();
        for (MigrationPortalProject project : migrationPortalProjects) {
            deferredDdls.addAll(
                    getExecuteMpProjectSchemaDdl(
                            migrationId,
                            dbName,
                            project.getMpProjectId(),
                            project.getSchemas(),
                            schemaObjectTypesInput,
                            SqlExecuter.DeferMode.FINALIZE_PHASE,
                            preserveSchemaCase));
        }

        if (!deferredDdls.isEmpty()) {
            log.info("Retrying {} deferred DDLs after finalize stage", deferredDdls.size());
            try {
                sqlParserFactory.getSqlExecuter(dbName).executeStatements(
                        dbName,
                        deferredDdls,
                        SqlExecuter.DeferMode.NONE,
                        preserveSchemaCase);
            } catch (SQLException e) {
                throw new RuntimeException("Failed to execute deferred DDLs after retry: " + e.getMessage(), e);
            }
        }

        // Sequences are synced only for SCHEMA_AND_DATA scope, over the table names from the
        // migration config; any failure is rethrown unchecked and SCHEMA_FINALIZED is not posted.
        if (connectorConfig.getMigrationScope() == ConnectorConfig.MigrationScopeEnum.SCHEMA_AND_DATA) {
            try {
                databaseManager.getDb(dbName).syncSequences(
                        MigrationConfigHelper.getTableNames(connectorConfig.getMigrationConfig()));
            } catch (Exception e) {
                throw new RuntimeException("Failed to sync sequences while finalize schema: " + e.getMessage(), e);
            }
        }

        // Posting SCHEMA_FINALIZED makes needFinalizeSchema false from then on.
        MigrationProgress migrationProgress = new MigrationProgress()
                .overallProgress(MigrationProgress.OverallProgressEnum.SCHEMA_FINALIZED);
        RetryUtil.retry(() -> apiInstance.migrationMigrationIdProgressPost(migrationId, migrationProgress), 3, 1000);
    }

    /**
     * A null progress means no phase has been recorded, the only state in which tables are
     * created.
     */
    private boolean needCreateSchema(ConnectorConfig connectorConfig) {
        return schemaMigrationEnableAndNotDataOnly(connectorConfig)
                && connectorConfig.getMigrationOverallProgress() == null;
    }

    private boolean needConcurrentFinalizeSchema(ConnectorConfig connectorConfig) {
        return schemaMigrationEnableAndNotDataOnly(connectorConfig)
                && connectorConfig
                        .getMigrationOverallProgress() == ConnectorConfig.MigrationOverallProgressEnum.CONCURRENT_SCHEMA_FINALIZING;
    }

    /**
     * True for every progress value other than SCHEMA_FINALIZED, including null and
     * CONCURRENT_SCHEMA_FINALIZING.
     */
    private boolean needFinalizeSchema(ConnectorConfig connectorConfig) {
        return schemaMigrationEnableAndNotDataOnly(connectorConfig)
                && connectorConfig
                        .getMigrationOverallProgress() != ConnectorConfig.MigrationOverallProgressEnum.SCHEMA_FINALIZED;
    }

    /**
     * False when schema migration is disabled, when the scope is null, or when it is DATA_ONLY.
     */
    private boolean schemaMigrationEnableAndNotDataOnly(ConnectorConfig connectorConfig) {
        boolean schemaMigrationEnabled = MigrationConfigHelper.isSchemaMigrationEnabled(
                connectorConfig.getMigrationConfig());
        if (!schemaMigrationEnabled) {
            return false;
        }

        ConnectorConfig.MigrationScopeEnum scope = connectorConfig.getMigrationScope();
        return scope != null && scope != ConnectorConfig.MigrationScopeEnum.DATA_ONLY;
    }

    /**
     * Asks DdlReceiver for the given schemas and object types of one project and runs each batch
     * it delivers through the database's executer. It returns the statements deferred across all
     * batches, as an empty list when there are none and never as null. mpProjectId must parse as
     * an int, or Integer.parseInt throws NumberFormatException before anything runs.
     */
    private List<DdlObject> getExecuteMpProjectSchemaDdl(
            String migrationId,
            String dbName,
            String mpProjectId,
            List<String> schemaList,
            List<DdlReceiver.SchemaObjectType> schemaObjectTypes,
            SqlExecuter.DeferMode deferMode,
            boolean preserveSchemaCase) {
        log.info("Start receiving and executing DDLs for migrationId {}", migrationId);

        // Filled from inside the callback, so the list reference is never reassigned.
        List<DdlObject> allDeferred = new ArrayList<>();
        ddlReceiver.receiveAndProcessSchemaDdl(
                migrationId,
                Integer.parseInt(mpProjectId),
                schemaList,
                schemaObjectTypes,
                ddl -> {
                    log.debug("Executing a batch of {} DDL statements", ddl.size());
                    try {
                        List<DdlObject> deferred = sqlParserFactory.getSqlExecuter(dbName)
                                .executeStatements(dbName, ddl, deferMode, preserveSchemaCase);
                        // A null or empty result from the executer adds nothing.
                        if (deferred != null && !deferred.isEmpty()) {
                            allDeferred.addAll(deferred);
                        }
                    } catch (SQLException e) {
                        // The SQLException is rethrown unchecked from inside the callback, so
                        // later batches are not executed from this point.
                        throw new RuntimeException(e);
                    }
                });

        if (allDeferred.isEmpty()) {
            log.info("Successfully finished executing all DDLs for migrationId {}", migrationId);
        } else {
            log.info(
                    "Finished processing DDLs for migrationId {}; deferred {} DDL(s) for retry",
                    migrationId,
                    allDeferred.size());
        }
        return allDeferred;
    }
}
