/*
 * Runs schema migration DDL against a target database in three stages, each gated on the
 * migration's overall progress and scope. createSchema builds pre-table objects and then tables,
 * rediscovers the database and posts its info. concurrentFinalizeSchema and finalizeSchema add
 * indexes, constraints, views and the like. Every stage pulls DDL batches per portal project
 * through DdlReceiver and runs them with the SqlExecuter for the database. It gathers the
 * statements the executer hands back as deferred and runs those once more with DeferMode.NONE.
 * Each stage ends by posting a progress value that decides which stage, if any, the next call
 * runs.
 */
package com.melrinia.transporter.cdcwriter.schema;

import static com.melrinia.transporter.cdcwriter.schema.DdlReceiver.SchemaObjectType.*;

import com.melrinia.transporter.cdcwriter.db.DatabaseManager;
import com.melrinia.transporter.cdcwriter.schema.DdlReceiver.SchemaObjectType;
import com.melrinia.transporter.cdcwriter.schema.SqlExecuter.DeferMode;
import com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConfig;
import com.melrinia.transporter.commonlib.data.DbInfoManager;
import com.melrinia.transporter.commonlib.util.MigrationConfigHelper;
import com.melrinia.transporter.commonlib.util.RetryUtil;

import jakarta.enterprise.context.ApplicationScoped;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import lombok.NoArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.melrinia.transporter_rw_service.DefaultApi;
import org.openapitools.client.model.ConnectorConfig;
import org.openapitools.client.model.DbInfo;
import org.openapitools.client.model.DdlObject;
import org.openapitools.client.model.MigrationPortalProject;
import org.openapitools.client.model.MigrationProgress;
import org.openapitools.client.model.MigrationProgress.OverallProgressEnum;

@Slf4j
@ApplicationScoped
@NoArgsConstructor
public class SchemaManager {
    /**
     * Object types for the first createSchema pass, run in CREATE_PHASE so that statements the
     * executer defers can be retried once tables exist. Functions, procedures, aggregates and
     * packages appear here and again in both finalize lists.
     */
    List<SchemaObjectType> createSchemaPreTableTypes = List.of(SCHEMA_OBJECT_SCHEMA, SCHEMA_OBJECT_EXTENSION, SCHEMA_OBJECT_TYPE, SCHEMA_OBJECT_TYPE_BODY, SCHEMA_OBJECT_DOMAIN, SCHEMA_OBJECT_SEQUENCE, SCHEMA_OBJECT_FUNCTION, SCHEMA_OBJECT_PROCEDURE, SCHEMA_OBJECT_AGGREGATE, SCHEMA_OBJECT_PACKAGE);
    /**
     * Second createSchema pass; run with DeferMode.NONE, so nothing from it is deferred.
     */
    List<SchemaObjectType> createSchemaTableTypes = List.of(SCHEMA_OBJECT_TABLE);
    /**
     * Concurrent variant of finalizeSchemaObjectTypes: it uses the CONCURRENTLY index kinds and
     * adds foreign keys only as NOT VALID, leaving validation to
     * postConcurrentFinalizeSchemaObjectTypes.
     */
    List<SchemaObjectType> concurrentFinalizeSchemaObjectTypes = List.of(SCHEMA_OBJECT_PRIMARY_KEY_CONSTRAINT, SCHEMA_OBJECT_UNIQUE_INDEX_CONCURRENTLY, SCHEMA_OBJECT_NON_UNIQUE_INDEX_CONCURRENTLY,  SCHEMA_OBJECT_FOREIGN_KEY_CONSTRAINT_NOT_VALID, SCHEMA_OBJECT_UNIQUE_KEY_CONSTRAINT, SCHEMA_OBJECT_CHECK_CONSTRAINT, SCHEMA_OBJECT_NOT_NULL_CONSTRAINT, SCHEMA_OBJECT_PROCEDURE, SCHEMA_OBJECT_FUNCTION, SCHEMA_OBJECT_AGGREGATE, SCHEMA_OBJECT_MATERIALIZED_VIEW, SCHEMA_OBJECT_PACKAGE,  SCHEMA_OBJECT_PACKAGE_BODY, SCHEMA_OBJECT_SYNONYM, SCHEMA_OBJECT_TRIGGER, SCHEMA_OBJECT_VIEW);
    /**
     * Full list of 17 types used by finalizeSchema when no concurrent stage has finished; foreign
     * keys are added NOT VALID and then validated in the same stage.
     */
    List<SchemaObjectType> finalizeSchemaObjectTypes = List.of(SCHEMA_OBJECT_PRIMARY_KEY_CONSTRAINT, SCHEMA_OBJECT_UNIQUE_KEY_CONSTRAINT, SCHEMA_OBJECT_UNIQUE_INDEX, SCHEMA_OBJECT_NON_UNIQUE_INDEX, SCHEMA_OBJECT_CHECK_CONSTRAINT, SCHEMA_OBJECT_NOT_NULL_CONSTRAINT, SCHEMA_OBJECT_FOREIGN_KEY_CONSTRAINT_NOT_VALID, SCHEMA_OBJECT_FOREIGN_KEY_CONSTRAINT_VALIDATE, SCHEMA_OBJECT_PROCEDURE, SCHEMA_OBJECT_FUNCTION, SCHEMA_OBJECT_AGGREGATE, SCHEMA_OBJECT_MATERIALIZED_VIEW, SCHEMA_OBJECT_PACKAGE,  SCHEMA_OBJECT_PACKAGE_BODY, SCHEMA_OBJECT_SYNONYM, SCHEMA_OBJECT_TRIGGER, SCHEMA_OBJECT_VIEW);
    /**
     * Used by finalizeSchema only when progress is CONCURRENT_SCHEMA_FINALIZED, where every other
     * finalize type has already run.
     */
    List<SchemaObjectType> postConcurrentFinalizeSchemaObjectTypes = List.of(SCHEMA_OBJECT_FOREIGN_KEY_CONSTRAINT_VALIDATE);

    private DdlReceiver ddlReceiver;
    private DefaultApi apiInstance;
    private DatabaseManager databaseManager;
    private DatabaseConfig dbConfigService;
    private DbInfoManager dbInfoManager;
    private SqlParserFactory sqlParserFactory;

    /**
     * All collaborators are passed in here; Lombok's generated no-arg constructor leaves every one
     * of them null.
     */
    public SchemaManager(final DdlReceiver ddlReceiver, final DefaultApi apiInstance,
            final DatabaseManager databaseManager, final DatabaseConfig dbConfigService,
            final DbInfoManager dbInfoManager, final SqlParserFactory sqlParserFactory) {
        this.ddlReceiver = ddlReceiver;
        this.apiInstance = apiInstance;
        this.databaseManager = databaseManager;
        this.dbConfigService = dbConfigService;
        this.dbInfoManager = dbInfoManager;
        this.sqlParserFactory = sqlParserFactory;
    }

    /**
     * Runs only while progress is null, which means no stage has posted yet. Any exception before
     * the final post leaves progress null, so the next call redoes the whole creation.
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

        // The connector config may carry no projects yet, so the API is polled up to 10 times.
        // There is a 3000 ms sleep between attempts, giving at most 9 sleeps, about 27 s, before
        // giving up.
        if (migrationPortalProjects == null || migrationPortalProjects.isEmpty()) {
            int retryCount = 0;
            final int maxRetries = 10;

            while (retryCount < maxRetries) {   
                migrationPortalProjects = apiInstance.beaconMigrationIdMpProjectIdsGet(migrationId);

                if (migrationPortalProjects != null && !migrationPortalProjects.isEmpty()) {
                    break;
                }

                retryCount++;
                log.warn("mp project may not ready yet for ID: {}. Retry {}/{}", migrationId, retryCount, maxRetries);

                // No sleep after the tenth attempt, since the loop ends there anyway.
                if (retryCount < maxRetries) {
                    long waitMillis = 3000;
                    Thread.sleep(waitMillis);
                }
            }
        }

        // Covers both the config path and an exhausted poll; no DDL runs without projects.
        if (migrationPortalProjects == null || migrationPortalProjects.isEmpty()) {
            throw new Exception("MigrationPortalProjects is null or empty for ID: " + migrationId);
        }

        String dbName = connectorConfig.getDbName();
        // True only for a Postgres source, per the helper; the same flag goes to every executer
        // call in this stage.
        boolean preserveSchemaCase = MigrationConfigHelper.isPostgresSource(connectorConfig.getMigrationConfig());

        // Two-pass DDL execution: pre-table objects first (deferrable ones are
        // collected for later), then table DDL. After tables exist, deferred DDLs are retried.
        List<DdlObject> deferredDdls = new ArrayList<>();

        // The pre-table pass finishes for all projects before any project's tables are created,
        // and each project's deferred statements are added to one shared list.
        for (MigrationPortalProject migrationPortalProject : migrationPortalProjects) {
            deferredDdls.addAll(
                    getExecuteMpProjectSchemaDdl(migrationId, dbName,
                            migrationPortalProject.getMpProjectId(),
                            migrationPortalProject.getSchemas(),
                            createSchemaPreTableTypes,
                            DeferMode.CREATE_PHASE,
                            preserveSchemaCase));
        }

        // The deferred list returned here is ignored because DeferMode.NONE is passed.
        for (MigrationPortalProject migrationPortalProject : migrationPortalProjects) {
            getExecuteMpProjectSchemaDdl(migrationId, dbName,
                    migrationPortalProject.getMpProjectId(),
                    migrationPortalProject.getSchemas(),
                    createSchemaTableTypes,
                    DeferMode.NONE,
                    preserveSchemaCase);
        }

        // Deferred statements from every project are retried in a single call with DeferMode.NONE;
        // a SQLException is rethrown unchecked and progress is not advanced.
        if (!deferredDdls.isEmpty()) {
            log.info("Retrying {} deferred DDLs after table creation", deferredDdls.size());
            try {
                sqlParserFactory.getSqlExecuter(dbName).executeStatements(dbName, deferredDdls,
                        DeferMode.NONE, preserveSchemaCase);
            } catch (SQLException e) {
                throw new RuntimeException("Failed to execute deferred DDLs after retry: " + e.getMessage(), e);
            }
        }

        // Rediscover the db, since the tables were just created.
        databaseManager.getDb(connectorConfig.getDbName()).discover();
        // The db was rediscovered on the line above, so the info built here includes the new
        // tables. It is posted under this writer's config id through RetryUtil with 3 and 1000L.
        List<DbInfo> dbInfos = new ArrayList<>();
        dbInfos.add(dbInfoManager.getDbInfo(connectorConfig.getDbName()));
        RetryUtil.retry(() -> 
            apiInstance.writerIdDbInfoPost(dbConfigService.id(), dbInfos), 
            3, 1000L);

        // Posted last, so SNAPSHOT_RUNNING is only reported after all DDL and the db info post
        // have succeeded.
        MigrationProgress migrationProgress = new MigrationProgress()
            .overallProgress(OverallProgressEnum.SNAPSHOT_RUNNING);

        RetryUtil.retry(() -> 
            apiInstance.migrationMigrationIdProgressPost(migrationId, migrationProgress), 
            3, 1000L);
    }

    /**
     * Runs only while progress is CONCURRENT_SCHEMA_FINALIZING. Unlike createSchema, the project
     * list is fetched once with no polling.
     */
    public void concurrentFinalizeSchema(ConnectorConfig connectorConfig) throws Exception {
        if (!needConcurrentFinalizeSchema(connectorConfig)) {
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

        String dbName = connectorConfig.getDbName();
        boolean preserveSchemaCase = MigrationConfigHelper.isPostgresSource(connectorConfig.getMigrationConfig());

        // Collect deferred DDLs from concurrent finalize stage and retry them
        List<DdlObject> deferredDdls = new ArrayList<>();
        // FINALIZE_PHASE lets the executer defer statements here, and they are retried after every
        // project's batches have run.
        for (MigrationPortalProject migrationPortalProject : migrationPortalProjects) {
            deferredDdls.addAll(
                    getExecuteMpProjectSchemaDdl(migrationId, dbName,
                            migrationPortalProject.getMpProjectId(),
                            migrationPortalProject.getSchemas(),
                            concurrentFinalizeSchemaObjectTypes,
                            DeferMode.FINALIZE_PHASE,
                            preserveSchemaCase));
        }

        if (!deferredDdls.isEmpty()) {
            log.info("Retrying {} deferred DDLs after concurrent finalize stage", deferredDdls.size());
            try {
                sqlParserFactory.getSqlExecuter(dbName).executeStatements(dbName, deferredDdls,
                        DeferMode.NONE, preserveSchemaCase);
            } catch (SQLException e) {
                throw new RuntimeException("Failed to execute deferred DDLs after retry: " + e.getMessage(), e);
            }
        }

        // CONCURRENT_SCHEMA_FINALIZED makes the next finalizeSchema call pick the validate-only
        // type list.
        MigrationProgress migrationProgress = new MigrationProgress()
            .overallProgress(OverallProgressEnum.CONCURRENT_SCHEMA_FINALIZED);

        RetryUtil.retry(() -> 
            apiInstance.migrationMigrationIdProgressPost(migrationId, migrationProgress), 
            3, 1000L);
    }

    /**
     * Runs for any progress except SCHEMA_FINALIZED, null included. The progress picks the type
     * list: CONCURRENT_SCHEMA_FINALIZED gives the one-entry validate list, while SNAPSHOT_RUNNING
     * or null gives all 17 finalize types.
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

        List<SchemaObjectType> schemaObjectTypesInput;
        // Reference comparison is correct for enum constants.
        if (connectorConfig.getMigrationOverallProgress() == ConnectorConfig.MigrationOverallProgressEnum.CONCURRENT_SCHEMA_FINALIZED) {
            schemaObjectTypesInput = postConcurrentFinalizeSchemaObjectTypes;
        } else {
            schemaObjectTypesInput = finalizeSchemaObjectTypes;
        }

        String dbName = connectorConfig.getDbName();
        boolean preserveSchemaCase = MigrationConfigHelper.isPostgresSource(connectorConfig.getMigrationConfig());

        // Collect deferred DDLs from finalize stage and retry them
        List<DdlObject> deferredDdls = new ArrayList<>();
        for (MigrationPortalProject migrationPortalProject : migrationPortalProjects) {
            deferredDdls.addAll(
                    getExecuteMpProjectSchemaDdl(migrationId, dbName,
                            migrationPortalProject.getMpProjectId(),
                            migrationPortalProject.getSchemas(),
                            schemaObjectTypesInput,
                            DeferMode.FINALIZE_PHASE,
                            preserveSchemaCase));
        }

        // Same single retry as the other stages; a failure here stops before the sequence sync and
        // the progress post.
        if (!deferredDdls.isEmpty()) {
            log.info("Retrying {} deferred DDLs after finalize stage", deferredDdls.size());
            try {
                sqlParserFactory.getSqlExecuter(dbName).executeStatements(dbName, deferredDdls,
                        DeferMode.NONE, preserveSchemaCase);
            } catch (SQLException e) {
                throw new RuntimeException("Failed to execute deferred DDLs after retry: " + e.getMessage(), e);
            }
        }

        // Sequences are synced only when data was also migrated, using the table names from the
        // migration config. Any failure is wrapped and rethrown, so SCHEMA_FINALIZED is not
        // posted.
        if (connectorConfig.getMigrationScope() == ConnectorConfig.MigrationScopeEnum.SCHEMA_AND_DATA) {
            try {
                databaseManager.getDb(dbName)
                        .syncSequences(MigrationConfigHelper.getTableNames(connectorConfig.getMigrationConfig()));
            } catch (Exception e) {
                throw new RuntimeException("Failed to sync sequences while finalize schema: " + e.getMessage(), e);
            }
        }

        // After this post needFinalizeSchema returns false, so later calls return at once.
        MigrationProgress migrationProgress = new MigrationProgress()
            .overallProgress(OverallProgressEnum.SCHEMA_FINALIZED);

        RetryUtil.retry(() -> 
            apiInstance.migrationMigrationIdProgressPost(migrationId, migrationProgress), 
            3, 1000L);
    }

    /**
     * A null progress means no stage has posted yet.
     */
    private boolean needCreateSchema(ConnectorConfig connectorConfig) {
        return schemaMigrationEnableAndNotDataOnly(connectorConfig) &&
                connectorConfig.getMigrationOverallProgress() == null;
    }

    private boolean needConcurrentFinalizeSchema(ConnectorConfig connectorConfig) {
        return schemaMigrationEnableAndNotDataOnly(connectorConfig) &&
        connectorConfig.getMigrationOverallProgress() == ConnectorConfig.MigrationOverallProgressEnum.CONCURRENT_SCHEMA_FINALIZING;
    }

    /**
     * This also holds for null progress, so finalizeSchema can run before createSchema has posted
     * anything.
     */
    private boolean needFinalizeSchema(ConnectorConfig connectorConfig) {
        return schemaMigrationEnableAndNotDataOnly(connectorConfig) &&
                connectorConfig.getMigrationOverallProgress() != ConnectorConfig.MigrationOverallProgressEnum.SCHEMA_FINALIZED;
    }

    /**
     * False when schema migration is disabled, when the scope is null, or when the scope is
     * DATA_ONLY; every other scope passes.
     */
    private boolean schemaMigrationEnableAndNotDataOnly(ConnectorConfig connectorConfig) {
        if (!MigrationConfigHelper.isSchemaMigrationEnabled(connectorConfig.getMigrationConfig())) {
            return false;
        }

        ConnectorConfig.MigrationScopeEnum scope = connectorConfig.getMigrationScope();
        return scope != null && scope != ConnectorConfig.MigrationScopeEnum.DATA_ONLY;
    }

    /**
     * DdlReceiver calls the callback once per batch, and mpProjectId must parse as an int or
     * Integer.parseInt throws NumberFormatException. Statements run in the order the receiver
     * delivers batches.
     */
    private List<DdlObject> getExecuteMpProjectSchemaDdl(String migrationId, String dbName, String mpProjectId, 
        List<String> schemaList, List<SchemaObjectType> schemaObjectTypes, DeferMode deferMode, boolean preserveSchemaCase) {
        log.info("Start receiving and executing DDLs for migrationId {}", migrationId);
        final List<DdlObject> allDeferred = new ArrayList<>();

        // The executer is looked up for every batch, and a SQLException is rethrown unchecked so
        // it propagates out of the callback and stops processing.
        ddlReceiver.receiveAndProcessSchemaDdl(migrationId, Integer.parseInt(mpProjectId), schemaList, schemaObjectTypes, batch -> {
            log.debug("Executing a batch of {} DDL statements", batch.size());
            try {
                SqlExecuter sqlExecuter = sqlParserFactory.getSqlExecuter(dbName);
                List<DdlObject> deferred = sqlExecuter.executeStatements(dbName, batch, deferMode, preserveSchemaCase);
                // A null or empty result adds nothing, so allDeferred stays empty when the
                // executer defers nothing.
                if (deferred != null && !deferred.isEmpty()) {
                    allDeferred.addAll(deferred);
                }
            } catch (SQLException e) {
                throw new RuntimeException(e);
            }
        });

        if (allDeferred.isEmpty()) {
            log.info("Successfully finished executing all DDLs for migrationId {}", migrationId);
        } else {
            log.info("Finished processing DDLs for migrationId {}; deferred {} DDL(s) for retry", migrationId, allDeferred.size());
        }
        // Holds every batch's deferred statements in batch order; the caller decides when to retry
        // them.
        return allDeferred;
    }
}
