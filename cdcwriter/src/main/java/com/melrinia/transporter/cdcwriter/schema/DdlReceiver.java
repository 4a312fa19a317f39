package com.melrinia.transporter.cdcwriter.schema;

import jakarta.enterprise.context.ApplicationScoped;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.eclipse.microprofile.config.inject.ConfigProperty;
import org.melrinia.JSON;
import org.melrinia.transporter_rw_service.DefaultApi;
import org.openapitools.client.model.DdlObject;

@ApplicationScoped
@RequiredArgsConstructor
@Slf4j
public class DdlReceiver {

  private final DefaultApi apiInstance;
  // Number of DDL objects collected before handing them to the batch processor.
  @ConfigProperty(name = "ddl.execute.batch.size", defaultValue = "1000")
  int responseExecuteSize;

  @ConfigProperty(name = "ddl.request.schema.size", defaultValue = "50")
  int requestChunkSize;

  public void receiveAndProcessSchemaDdl(
      String migrationId,
      int mpProjectId,
      List<String> schemaList,
      List<SchemaObjectType> schemaObjectTypes,
      Consumer<List<DdlObject>> batchProcessor) {

    List<DdlObject> executeBatch = new ArrayList<>(responseExecuteSize);

    // 1. Chunkiamo la lista degli schemi
    for (int i = 0; i < schemaList.size(); i += requestChunkSize) {
      List<String> schemaChunk =
          schemaList.subList(i, Math.min(schemaList.size(), i + requestChunkSize));

      // 2. Generazione URL per il chunk corrente
      String url = getSchemaUrl(migrationId, mpProjectId, schemaChunk, schemaObjectTypes);

      Request request = new Request.Builder().url(url).build();

      try (Response response = getHttpClient().newCall(request).execute()) {
        if (!response.isSuccessful()) {
          String errorBody = response.body() != null ? response.body().string() : "unknown error";
          log.error("Failed to receive DDL chunk. Status: {}, Body: {}", response.code(), errorBody);
          throw new SchemaReceiveException("Failed to receive schema Ddl chunk: " + response.code());
        }

        // 3. Parsing NDJSON dello stream
        ResponseBody body = response.body();
        if (body != null) {
          try (BufferedReader reader =
              new BufferedReader(
                  new InputStreamReader(body.byteStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
              if (line.trim().isEmpty()) continue;
              DdlObject obj;
              try {
                obj = JSON.deserialize(line, DdlObject.class);
              } catch (RuntimeException e) {
                throw new SchemaReceiveException(
                    "Failed to parse schema Ddl from stream: " + e.getMessage(), e);
              }

              executeBatch.add(obj);

              // 4. Flush batch esecuzione
              if (executeBatch.size() >= responseExecuteSize) {
                batchProcessor.accept(executeBatch);
                executeBatch.clear();
              }
            }
          }
        }
        // 5. Flush finale per i residui del chunk corrente
        if (!executeBatch.isEmpty()) {
          batchProcessor.accept(executeBatch);
          executeBatch.clear();
        }
      } catch (IOException e) {
        log.error("Error processing NDJSON stream for migrationId: {} on schema chunk", migrationId, e);
        throw new SchemaReceiveException("Error when receiving schema Ddl: " + e.getMessage(), e);
      }
    }
  }

  private OkHttpClient getHttpClient() {
    return apiInstance.getApiClient().getHttpClient();
  }

  private String getSchemaUrl(
      String migrationId,
      int mpProjectId,
      List<String> schemaList,
      List<SchemaObjectType> schemaObjectTypes) {
    // Manual URL building; list values are sent as repeated query parameters
    StringBuilder urlBuilder =
        new StringBuilder(apiInstance.getApiClient().getBasePath())
            .append("/migration/")
            .append(migrationId)
            .append("/schema")
            .append("?mpProjectId=")
            .append(mpProjectId);

    for (String schema : schemaList) {
      urlBuilder
          .append("&schemaList=")
          .append(URLEncoder.encode(schema, StandardCharsets.UTF_8));
    }

    for (SchemaObjectType type : schemaObjectTypes) {
      urlBuilder.append("&schemaObjectType=").append(type.name());
    }

    return urlBuilder.toString();
  }
  public enum SchemaObjectType {
    SCHEMA_OBJECT_SCHEMA,
    SCHEMA_OBJECT_TYPE,
    SCHEMA_OBJECT_TYPE_BODY,
    SCHEMA_OBJECT_SEQUENCE,
    SCHEMA_OBJECT_TABLE,
    SCHEMA_OBJECT_PRIMARY_KEY_CONSTRAINT,
    SCHEMA_OBJECT_UNIQUE_KEY_CONSTRAINT,
    SCHEMA_OBJECT_UNIQUE_INDEX,
    SCHEMA_OBJECT_NON_UNIQUE_INDEX,
    SCHEMA_OBJECT_CHECK_CONSTRAINT,
    SCHEMA_OBJECT_NOT_NULL_CONSTRAINT,
    SCHEMA_OBJECT_FOREIGN_KEY_CONSTRAINT,
    SCHEMA_OBJECT_PROCEDURE,
    SCHEMA_OBJECT_FUNCTION,
    SCHEMA_OBJECT_MATERIALIZED_VIEW,
    SCHEMA_OBJECT_PACKAGE,
    SCHEMA_OBJECT_PACKAGE_BODY,
    SCHEMA_OBJECT_SYNONYM,
    SCHEMA_OBJECT_TRIGGER,
    SCHEMA_OBJECT_VIEW,
    SCHEMA_OBJECT_FOREIGN_KEY_CONSTRAINT_NOT_VALID,
    SCHEMA_OBJECT_FOREIGN_KEY_CONSTRAINT_VALIDATE,
    SCHEMA_OBJECT_UNIQUE_INDEX_CONCURRENTLY,
    SCHEMA_OBJECT_NON_UNIQUE_INDEX_CONCURRENTLY,
    SCHEMA_OBJECT_EXTENSION,
    SCHEMA_OBJECT_DOMAIN,
    SCHEMA_OBJECT_RULE,
    SCHEMA_OBJECT_POLICY,
    SCHEMA_OBJECT_STATISTICS,
    SCHEMA_OBJECT_COMMENT,
    SCHEMA_OBJECT_OWNER,
    SCHEMA_OBJECT_GRANT,
    SCHEMA_OBJECT_DEFAULT_PRIVILEGES,
    SCHEMA_OBJECT_ROW_LEVEL_SECURITY,
    SCHEMA_OBJECT_AGGREGATE
  }
}
