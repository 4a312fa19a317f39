/*
 * Forwards every call made on a DefaultApi-typed reference to the one application-scoped
 * DefaultApi instance kept by the Quarkus ArC container, so callers can hold this object as if it
 * were the client itself. The constructor resolves the bean metadata from an identifier, and the
 * first context of that bean's scope, once. Each overridden method then checks the bean field and,
 * when it is set, fetches the live instance through arc$delegate() and calls the same-named method
 * with the same arguments in the same order. Return values and ApiException throws come back
 * unchanged, because no method catches or wraps anything. The only state held here is the two
 * final fields. Client settings such as the base URL, host index and ApiClient live on the shared
 * delegate, not on this object.
 */
package org.melrinia.transporter_rw_service;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;

import java.io.File;
import java.util.List;

import org.melrinia.ApiCallback;
import org.melrinia.ApiClient;
import org.melrinia.ApiException;
import org.melrinia.ApiResponse;
import org.openapitools.client.model.ConnectorStatus;
import org.openapitools.client.model.CredentialGet200Response;
import org.openapitools.client.model.DbInfo;
import org.openapitools.client.model.DeltaTableInfo;
import org.openapitools.client.model.DiscoveryInfo;
import org.openapitools.client.model.MigrationPortalProject;
import org.openapitools.client.model.MigrationProgress;
import org.openapitools.client.model.MigrationStatus;
import org.openapitools.client.model.MinioGetObjectCredential;
import org.openapitools.client.model.MinioPutObjectCredential;
import org.openapitools.client.model.ReadyGet200Response;
import org.openapitools.client.model.RegisterInfo;
import org.openapitools.client.model.ServiceConfig;

/**
 * Subclasses DefaultApi so it can be assigned wherever a DefaultApi is expected, and implements
 * ClientProxy so ArC can reach the bean and the instance behind it. Building this object runs
 * DefaultApi's no-arg constructor through the implicit super() call. That gives it inherited
 * superclass behaviour, which only the bean == null branches ever reach.
 */
public class RWServiceClientFactory_ProducerMethod_defaultRWServiceClient_JN_Co2JWOSJzGc7uNZX066_Cm6I_ClientProxy
        extends DefaultApi implements ClientProxy {

    /**
     * Bean metadata for the proxied client. After the constructor it is never null, because
     * getScope() has already been called on the same reference. That is why, once construction
     * ends, every method takes the delegate branch.
     */
    private final InjectableBean bean;
    /**
     * Context of the bean's scope, fixed at construction. arc$delegate() asks this context for the
     * instance, so the proxy never picks a different context later.
     */
    private final InjectableContext context;

    /**
     * arg0 is the identifier the container knows the bean by. It must name a registered bean,
     * because the result of the lookup is dereferenced at once through getScope().
     */
    public RWServiceClientFactory_ProducerMethod_defaultRWServiceClient_JN_Co2JWOSJzGc7uNZX066_Cm6I_ClientProxy(
            String arg0) {
        // Requires a running ArC container. Constructing the proxy outside a started application
        // fails here, before any field is assigned.
        ArcContainer arcContainer = Arc.requireContainer();
        InjectableBean localbean = arcContainer.bean(arg0);
        // The field is assigned only after the implicit super() has returned. If DefaultApi's
        // constructor calls any overridden method, that call still sees bean == null and runs the
        // superclass code instead of the delegate.
        this.bean = localbean;
        // Takes the first context registered for the bean's scope. If the list for that scope were
        // empty, get(0) would throw and construction would fail. The cast is needed because the
        // list is read without a declared element type.
        this.context = (InjectableContext) arcContainer.getContexts(localbean.getScope()).get(0);
    }

    // Resolves the application-scoped instance behind this proxy
    private DefaultApi arc$delegate() {
        // No instance is cached in the proxy. Each forwarded call asks the context again, so the
        // context alone decides which single instance is used and whether it must be created
        // first.
        DefaultApi bean = (DefaultApi) ClientProxies.getApplicationScopedDelegate(context, this.bean);
        return bean;
    }

    /**
     * Part of ClientProxy: hands ArC or other code the real instance behind the proxy. Code that
     * needs the unwrapped client, for example to compare identity, should use this rather than the
     * proxy reference.
     */
    @Override
    public Object arc_contextualInstance() {
        return arc$delegate();
    }

    /**
     * Exposes the metadata resolved in the constructor. It does not touch the context and does not
     * create the instance.
     */
    public InjectableBean arc_bean() {
        return bean;
    }

    /**
     * Every forwarding method follows this pattern. bean is null only while the superclass
     * constructor is still running, and then the superclass's own implementation answers.
     * Otherwise the call goes to the shared instance. In the second case the _callback reference
     * passes through untouched and the okhttp3.Call returned is the delegate's object, not a new
     * one.
     */
    public okhttp3.Call readerIdPostCall(String readerId, RegisterInfo registerInfo,
            ApiCallback _callback) throws ApiException {
        return this.bean == null
                ? super.readerIdPostCall(readerId, registerInfo, _callback)
                : arc$delegate()
                        .readerIdPostCall(readerId, registerInfo, _callback);
    }

    /**
     * The fileKeys list reaches the delegate as the same reference. The proxy neither copies it
     * nor checks for null or emptiness, so [] or null arrive exactly as the caller passed them.
     */
    public MinioPutObjectCredential presignedUrlPutObjectGet(List<String> fileKeys)
            throws ApiException {
        return this.bean == null
                ? super.presignedUrlPutObjectGet(fileKeys)
                : arc$delegate()
                        .presignedUrlPutObjectGet(fileKeys);
    }

    /**
     * Async variant that takes a typed ApiCallback<Object>. The callback is handed over unchanged,
     * so any later invocation of it comes from the delegate's side, not from this proxy.
     */
    public okhttp3.Call beaconMigrationIdRegisterPostAsync(String migrationId,
            DeltaTableInfo deltaTableInfo, ApiCallback<Object> _callback)
            throws ApiException {
        return this.bean == null
                ? super.beaconMigrationIdRegisterPostAsync(migrationId, deltaTableInfo, _callback)
                : arc$delegate()
                        .beaconMigrationIdRegisterPostAsync(migrationId, deltaTableInfo, _callback);
    }

    /**
     * Reads the host index from the shared instance, so a value set through any reference to this
     * bean is the value read here.
     */
    public int getHostIndex() {
        return this.bean == null ? super.getHostIndex() : arc$delegate().getHostIndex();
    }

    /**
     * migrationId and migrationProgress keep their positions when forwarded. Changing the order in
     * either branch would send the progress body under the wrong parameter.
     */
    public okhttp3.Call migrationMigrationIdProgressPostAsync(String migrationId,
            MigrationProgress migrationProgress, ApiCallback<Object> _callback)
            throws ApiException {
        return this.bean == null
                ? super.migrationMigrationIdProgressPostAsync(migrationId, migrationProgress, _callback)
                : arc$delegate()
                        .migrationMigrationIdProgressPostAsync(migrationId, migrationProgress, _callback);
    }

    /**
     * The callback type, MinioGetObjectCredential, matches the synchronous
     * presignedUrlGetObjectGet further down. Both end up on the same delegate.
     */
    public okhttp3.Call presignedUrlGetObjectGetAsync(List<String> fileKeys,
            ApiCallback<MinioGetObjectCredential> _callback) throws ApiException {
        return this.bean == null
                ? super.presignedUrlGetObjectGetAsync(fileKeys, _callback)
                : arc$delegate()
                        .presignedUrlGetObjectGetAsync(fileKeys, _callback);
    }

    /**
     * Synchronous form: the caller's thread waits for the delegate's result. An ApiException the
     * delegate throws propagates straight out, because nothing here catches it.
     */
    public Object migrationMigrationIdProgressPost(String migrationId, MigrationProgress migrationProgress)
            throws ApiException {
        return this.bean == null
                ? super.migrationMigrationIdProgressPost(migrationId, migrationProgress)
                : arc$delegate()
                        .migrationMigrationIdProgressPost(migrationId, migrationProgress);
    }

    /**
     * Four request values plus a callback are forwarded in declared order. includedTables and
     * excludedTables share the type List<String>, so swapping them would still compile while
     * silently reversing the filter, so keep the order aligned in both branches.
     */
    public okhttp3.Call migrationMigrationIdSchemaGetCall(String migrationId, Integer schemaVersion,
            List<String> includedTables, List<String> excludedTables, ApiCallback _callback)
            throws ApiException {
        return this.bean == null
                ? super.migrationMigrationIdSchemaGetCall(migrationId, schemaVersion, includedTables, excludedTables,
                        _callback)
                : arc$delegate()
                        .migrationMigrationIdSchemaGetCall(migrationId, schemaVersion, includedTables, excludedTables,
                                _callback);
    }

    /**
     * Reads a ServiceConfig for the given reader id from the shared instance. The string is not
     * checked here, so a null or empty id reaches the delegate as is.
     */
    public ServiceConfig readerIdConfigGet(String readerId) throws ApiException {
        return this.bean == null
                ? super.readerIdConfigGet(readerId)
                : arc$delegate()
                        .readerIdConfigGet(readerId);
    }

    /**
     * Writer counterpart of readerIdPostCall, with the same argument shape. Edits to one should be
     * mirrored in the other when both are kept in step.
     */
    public okhttp3.Call writerIdPostCall(String writerId, RegisterInfo registerInfo,
            ApiCallback _callback) throws ApiException {
        return this.bean == null
                ? super.writerIdPostCall(writerId, registerInfo, _callback)
                : arc$delegate()
                        .writerIdPostCall(writerId, registerInfo, _callback);
    }

    /**
     * The callback type carries a List<MigrationPortalProject>, the same element type that
     * beaconMigrationIdMpProjectIdsGet returns synchronously.
     */
    public okhttp3.Call beaconMigrationIdMpProjectIdsGetAsync(String migrationId,
            ApiCallback<List<MigrationPortalProject>> _callback)
            throws ApiException {
        return this.bean == null
                ? super.beaconMigrationIdMpProjectIdsGetAsync(migrationId, _callback)
                : arc$delegate()
                        .beaconMigrationIdMpProjectIdsGetAsync(migrationId, _callback);
    }

    /**
     * Returns whatever File the delegate produces. The proxy does not read, copy or remove that
     * file, so its lifetime is the caller's concern.
     */
    public File migrationMigrationIdSchemaGet(String migrationId, Integer schemaVersion,
            List<String> includedTables, List<String> excludedTables) throws ApiException {
        return this.bean == null
                ? super.migrationMigrationIdSchemaGet(migrationId, schemaVersion, includedTables, excludedTables)
                : arc$delegate()
                        .migrationMigrationIdSchemaGet(migrationId, schemaVersion, includedTables, excludedTables);
    }

    /**
     * WithHttpInfo variants return the delegate's ApiResponse wrapper rather than the bare body.
     * The proxy does not alter or unwrap it.
     */
    public ApiResponse<File> migrationMigrationIdSchemaGetWithHttpInfo(String migrationId,
            Integer schemaVersion, List<String> includedTables, List<String> excludedTables)
            throws ApiException {
        return this.bean == null
                ? super.migrationMigrationIdSchemaGetWithHttpInfo(migrationId, schemaVersion, includedTables,
                        excludedTables)
                : arc$delegate()
                        .migrationMigrationIdSchemaGetWithHttpInfo(migrationId, schemaVersion, includedTables,
                                excludedTables);
    }

    /**
     * migrationStatus travels with migrationId in the same order. The Object result is whatever
     * the delegate returns, passed back without a cast.
     */
    public Object migrationMigrationIdStatusPost(String migrationId, MigrationStatus migrationStatus)
            throws ApiException {
        return this.bean == null
                ? super.migrationMigrationIdStatusPost(migrationId, migrationStatus)
                : arc$delegate()
                        .migrationMigrationIdStatusPost(migrationId, migrationStatus);
    }

    /**
     * Same request as migrationMigrationIdStatusPost, but it returns the ApiResponse<Object> from
     * the delegate instead of only the body.
     */
    public ApiResponse<Object> migrationMigrationIdStatusPostWithHttpInfo(String migrationId,
            MigrationStatus migrationStatus) throws ApiException {
        return this.bean == null
                ? super.migrationMigrationIdStatusPostWithHttpInfo(migrationId, migrationStatus)
                : arc$delegate()
                        .migrationMigrationIdStatusPostWithHttpInfo(migrationId, migrationStatus);
    }

    /**
     * Takes no request values, only the callback, which is forwarded as given.
     */
    public okhttp3.Call readyGetAsync(ApiCallback<ReadyGet200Response> _callback)
            throws ApiException {
        return this.bean == null
                ? super.readyGetAsync(_callback)
                : arc$delegate()
                        .readyGetAsync(_callback);
    }

    /**
     * The dbInfo list is forwarded by reference together with readerId. The raw ApiCallback type
     * here differs from the typed ApiCallback<Object> used by readerIdDbInfoPostAsync.
     */
    public okhttp3.Call readerIdDbInfoPostCall(String readerId, List<DbInfo> dbInfo,
            ApiCallback _callback) throws ApiException {
        return this.bean == null
                ? super.readerIdDbInfoPostCall(readerId, dbInfo, _callback)
                : arc$delegate()
                        .readerIdDbInfoPostCall(readerId, dbInfo, _callback);
    }

    /**
     * Takes no arguments, so the only thing that decides where the call lands is the bean check.
     */
    public ApiResponse<CredentialGet200Response> credentialGetWithHttpInfo() throws ApiException {
        return this.bean == null
                ? super.credentialGetWithHttpInfo()
                : arc$delegate()
                        .credentialGetWithHttpInfo();
    }

    /**
     * Synchronous writer registration. A failure thrown by the delegate surfaces directly to the
     * caller as ApiException.
     */
    public Object writerIdPost(String writerId, RegisterInfo registerInfo) throws ApiException {
        return this.bean == null
                ? super.writerIdPost(writerId, registerInfo)
                : arc$delegate()
                        .writerIdPost(writerId, registerInfo);
    }

    /**
     * Raw ApiCallback in, okhttp3.Call out, both passed straight between the caller and the
     * delegate.
     */
    public okhttp3.Call credentialGetCall(ApiCallback _callback) throws ApiException {
        return this.bean == null
                ? super.credentialGetCall(_callback)
                : arc$delegate()
                        .credentialGetCall(_callback);
    }

    public okhttp3.Call readerIdConfigGetCall(String readerId, ApiCallback _callback)
            throws ApiException {
        return this.bean == null
                ? super.readerIdConfigGetCall(readerId, _callback)
                : arc$delegate()
                        .readerIdConfigGetCall(readerId, _callback);
    }

    /**
     * connectorStatus is a list handed over by reference. Changes the caller makes to it after
     * this call are visible to whatever the delegate still holds.
     */
    public okhttp3.Call writerIdStatusPostCall(String writerId,
            List<ConnectorStatus> connectorStatus, ApiCallback _callback) throws ApiException {
        return this.bean == null
                ? super.writerIdStatusPostCall(writerId, connectorStatus, _callback)
                : arc$delegate()
                        .writerIdStatusPostCall(writerId, connectorStatus, _callback);
    }

    /**
     * Synchronous form of beaconMigrationIdRegisterPostAsync above. Both reach the same
     * application-scoped instance.
     */
    public Object beaconMigrationIdRegisterPost(String migrationId, DeltaTableInfo deltaTableInfo)
            throws ApiException {
        return this.bean == null
                ? super.beaconMigrationIdRegisterPost(migrationId, deltaTableInfo)
                : arc$delegate()
                        .beaconMigrationIdRegisterPost(migrationId, deltaTableInfo);
    }

    /**
     * Written as if/else rather than a ternary because the method returns void. The new base URL
     * is stored on the shared instance, so it affects every caller using this bean, not just the
     * one holding this reference.
     */
    public void setCustomBaseUrl(String customBaseUrl) {
        if (this.bean == null) {
            super.setCustomBaseUrl(customBaseUrl);
        } else {
            arc$delegate().setCustomBaseUrl(customBaseUrl);
        }
    }

    /**
     * Returns the delegate's ApiResponse<Object> for a reader status post. The list argument is
     * not copied.
     */
    public ApiResponse<Object> readerIdStatusPostWithHttpInfo(String readerId,
            List<ConnectorStatus> connectorStatus) throws ApiException {
        return this.bean == null
                ? super.readerIdStatusPostWithHttpInfo(readerId, connectorStatus)
                : arc$delegate()
                        .readerIdStatusPostWithHttpInfo(readerId, connectorStatus);
    }

    /**
     * Swaps the ApiClient on the shared instance. Every later call through any reference to this
     * bean uses the new client, so set it before issuing requests that depend on it.
     */
    public void setApiClient(ApiClient apiClient) {
        if (this.bean == null) {
            super.setApiClient(apiClient);
        } else {
            arc$delegate().setApiClient(apiClient);
        }
    }

    /**
     * Wrapper form of presignedUrlGetObjectGet. It keeps the delegate's response metadata next to
     * the MinioGetObjectCredential body.
     */
    public ApiResponse<MinioGetObjectCredential> presignedUrlGetObjectGetWithHttpInfo(
            List<String> fileKeys) throws ApiException {
        return this.bean == null
                ? super.presignedUrlGetObjectGetWithHttpInfo(fileKeys)
                : arc$delegate()
                        .presignedUrlGetObjectGetWithHttpInfo(fileKeys);
    }

    /**
     * Returns the delegate's list object itself. The proxy does not copy it, so the caller
     * receives exactly what the delegate produced.
     */
    public List<MigrationPortalProject> beaconMigrationIdMpProjectIdsGet(String migrationId)
            throws ApiException {
        return this.bean == null
                ? super.beaconMigrationIdMpProjectIdsGet(migrationId)
                : arc$delegate()
                        .beaconMigrationIdMpProjectIdsGet(migrationId);
    }

    /**
     * Typed-callback async form of readerIdPostCall. The RegisterInfo body is forwarded unchanged.
     */
    public okhttp3.Call readerIdPostAsync(String readerId, RegisterInfo registerInfo,
            ApiCallback<Object> _callback) throws ApiException {
        return this.bean == null
                ? super.readerIdPostAsync(readerId, registerInfo, _callback)
                : arc$delegate()
                        .readerIdPostAsync(readerId, registerInfo, _callback);
    }

    /**
     * Raw-callback form of the beacon registration. Its arguments match
     * beaconMigrationIdRegisterPost plus the callback.
     */
    public okhttp3.Call beaconMigrationIdRegisterPostCall(String migrationId,
            DeltaTableInfo deltaTableInfo, ApiCallback _callback) throws ApiException {
        return this.bean == null
                ? super.beaconMigrationIdRegisterPostCall(migrationId, deltaTableInfo, _callback)
                : arc$delegate()
                        .beaconMigrationIdRegisterPostCall(migrationId, deltaTableInfo, _callback);
    }

    public okhttp3.Call writerIdPostAsync(String writerId, RegisterInfo registerInfo,
            ApiCallback<Object> _callback) throws ApiException {
        return this.bean == null
                ? super.writerIdPostAsync(writerId, registerInfo, _callback)
                : arc$delegate()
                        .writerIdPostAsync(writerId, registerInfo, _callback);
    }

    /**
     * Wrapper result for the reader dbInfo post. Both arguments keep their order on the delegate
     * call.
     */
    public ApiResponse<Object> readerIdDbInfoPostWithHttpInfo(String readerId, List<DbInfo> dbInfo)
            throws ApiException {
        return this.bean == null
                ? super.readerIdDbInfoPostWithHttpInfo(readerId, dbInfo)
                : arc$delegate()
                        .readerIdDbInfoPostWithHttpInfo(readerId, dbInfo);
    }

    /**
     * Writer-side dbInfo post returning the bare Object body from the delegate.
     */
    public Object writerIdDbInfoPost(String writerId, List<DbInfo> dbInfo) throws ApiException {
        return this.bean == null
                ? super.writerIdDbInfoPost(writerId, dbInfo)
                : arc$delegate()
                        .writerIdDbInfoPost(writerId, dbInfo);
    }

    /**
     * Reads back the ApiClient from the shared instance. After setApiClient(x) through any
     * reference to this bean, this returns whatever the delegate now holds.
     */
    public ApiClient getApiClient() {
        return this.bean == null ? super.getApiClient() : arc$delegate().getApiClient();
    }

    /**
     * Async schema fetch delivering a File through the callback. The same ordering caution as the
     * Call form applies to the two table lists.
     */
    public okhttp3.Call migrationMigrationIdSchemaGetAsync(String migrationId,
            Integer schemaVersion, List<String> includedTables, List<String> excludedTables,
            ApiCallback<File> _callback) throws ApiException {
        return this.bean == null
                ? super.migrationMigrationIdSchemaGetAsync(migrationId, schemaVersion, includedTables, excludedTables,
                        _callback)
                : arc$delegate()
                        .migrationMigrationIdSchemaGetAsync(migrationId, schemaVersion, includedTables, excludedTables,
                                _callback);
    }

    /**
     * Wrapper form of the progress post, returning ApiResponse<Object> from the delegate.
     */
    public ApiResponse<Object> migrationMigrationIdProgressPostWithHttpInfo(String migrationId,
            MigrationProgress migrationProgress) throws ApiException {
        return this.bean == null
                ? super.migrationMigrationIdProgressPostWithHttpInfo(migrationId, migrationProgress)
                : arc$delegate()
                        .migrationMigrationIdProgressPostWithHttpInfo(migrationId, migrationProgress);
    }

    /**
     * Like the other setters, this writes to the one shared instance. Code that changes the host
     * index affects every user of the bean at once.
     */
    public void setHostIndex(int hostIndex) {
        if (this.bean == null) {
            super.setHostIndex(hostIndex);
        } else {
            arc$delegate().setHostIndex(hostIndex);
        }
    }

    /**
     * Wrapper form of readerIdPost. The proxy adds no extra information to the response.
     */
    public ApiResponse<Object> readerIdPostWithHttpInfo(String readerId, RegisterInfo registerInfo)
            throws ApiException {
        return this.bean == null
                ? super.readerIdPostWithHttpInfo(readerId, registerInfo)
                : arc$delegate()
                        .readerIdPostWithHttpInfo(readerId, registerInfo);
    }

    /**
     * Wrapper form of the beacon registration. An exception from the delegate propagates
     * unchanged.
     */
    public ApiResponse<Object> beaconMigrationIdRegisterPostWithHttpInfo(String migrationId,
            DeltaTableInfo deltaTableInfo) throws ApiException {
        return this.bean == null
                ? super.beaconMigrationIdRegisterPostWithHttpInfo(migrationId, deltaTableInfo)
                : arc$delegate()
                        .beaconMigrationIdRegisterPostWithHttpInfo(migrationId, deltaTableInfo);
    }

    /**
     * Typed-callback async form of the writer status post. The list and callback pass by
     * reference.
     */
    public okhttp3.Call writerIdStatusPostAsync(String writerId,
            List<ConnectorStatus> connectorStatus, ApiCallback<Object> _callback)
            throws ApiException {
        return this.bean == null
                ? super.writerIdStatusPostAsync(writerId, connectorStatus, _callback)
                : arc$delegate()
                        .writerIdStatusPostAsync(writerId, connectorStatus, _callback);
    }

    /**
     * Raw-callback Call form for presigned GET credentials. fileKeys is forwarded without
     * inspection.
     */
    public okhttp3.Call presignedUrlGetObjectGetCall(List<String> fileKeys, ApiCallback _callback)
            throws ApiException {
        return this.bean == null
                ? super.presignedUrlGetObjectGetCall(fileKeys, _callback)
                : arc$delegate()
                        .presignedUrlGetObjectGetCall(fileKeys, _callback);
    }

    /**
     * Typed-callback async form of migrationMigrationIdStatusPost.
     */
    public okhttp3.Call migrationMigrationIdStatusPostAsync(String migrationId,
            MigrationStatus migrationStatus, ApiCallback<Object> _callback) throws ApiException {
        return this.bean == null
                ? super.migrationMigrationIdStatusPostAsync(migrationId, migrationStatus, _callback)
                : arc$delegate()
                        .migrationMigrationIdStatusPostAsync(migrationId, migrationStatus, _callback);
    }

    /**
     * Wrapper form of writerIdPost, returning the delegate's ApiResponse<Object>.
     */
    public ApiResponse<Object> writerIdPostWithHttpInfo(String writerId,
            RegisterInfo registerInfo) throws ApiException {
        return this.bean == null
                ? super.writerIdPostWithHttpInfo(writerId, registerInfo)
                : arc$delegate()
                        .writerIdPostWithHttpInfo(writerId, registerInfo);
    }

    /**
     * Synchronous readiness query. The result object comes straight from the delegate.
     */
    public ReadyGet200Response readyGet() throws ApiException {
        return this.bean == null ? super.readyGet() : arc$delegate().readyGet();
    }

    /**
     * Synchronous reader registration, the counterpart of writerIdPost above.
     */
    public Object readerIdPost(String readerId, RegisterInfo registerInfo) throws ApiException {
        return this.bean == null
                ? super.readerIdPost(readerId, registerInfo)
                : arc$delegate()
                        .readerIdPost(readerId, registerInfo);
    }

    /**
     * Raw-callback Call form of the progress post. Argument order matches the other progress
     * methods.
     */
    public okhttp3.Call migrationMigrationIdProgressPostCall(String migrationId,
            MigrationProgress migrationProgress, ApiCallback _callback) throws ApiException {
        return this.bean == null
                ? super.migrationMigrationIdProgressPostCall(migrationId, migrationProgress, _callback)
                : arc$delegate()
                        .migrationMigrationIdProgressPostCall(migrationId, migrationProgress, _callback);
    }

    /**
     * Raw-callback Call form for presigned PUT credentials, the counterpart of
     * presignedUrlGetObjectGetCall.
     */
    public okhttp3.Call presignedUrlPutObjectGetCall(List<String> fileKeys, ApiCallback _callback)
            throws ApiException {
        return this.bean == null
                ? super.presignedUrlPutObjectGetCall(fileKeys, _callback)
                : arc$delegate()
                        .presignedUrlPutObjectGetCall(fileKeys, _callback);
    }

    /**
     * Synchronous reader dbInfo post. The list reference is passed through unchanged.
     */
    public Object readerIdDbInfoPost(String readerId, List<DbInfo> dbInfo) throws ApiException {
        return this.bean == null
                ? super.readerIdDbInfoPost(readerId, dbInfo)
                : arc$delegate()
                        .readerIdDbInfoPost(readerId, dbInfo);
    }

    /**
     * Typed-callback async form of the writer dbInfo post.
     */
    public okhttp3.Call writerIdDbInfoPostAsync(String writerId, List<DbInfo> dbInfo,
            ApiCallback<Object> _callback) throws ApiException {
        return this.bean == null
                ? super.writerIdDbInfoPostAsync(writerId, dbInfo, _callback)
                : arc$delegate()
                        .writerIdDbInfoPostAsync(writerId, dbInfo, _callback);
    }

    /**
     * Raw-callback Call form for fetching writer configuration.
     */
    public okhttp3.Call writerIdConfigGetCall(String writerId, ApiCallback _callback)
            throws ApiException {
        return this.bean == null
                ? super.writerIdConfigGetCall(writerId, _callback)
                : arc$delegate()
                        .writerIdConfigGetCall(writerId, _callback);
    }

    /**
     * Wrapper form of readerIdConfigGet, carrying a ServiceConfig body.
     */
    public ApiResponse<ServiceConfig> readerIdConfigGetWithHttpInfo(String readerId)
            throws ApiException {
        return this.bean == null
                ? super.readerIdConfigGetWithHttpInfo(readerId)
                : arc$delegate()
                        .readerIdConfigGetWithHttpInfo(readerId);
    }

    /**
     * Three strings and a boxed Boolean are forwarded in order. Because removePrivacyHostname is a
     * Boolean, a null value reaches the delegate rather than failing in this proxy. hostType,
     * cspType and region share a type, so positional mix-ups would not be caught by the compiler.
     */
    public ApiResponse<DiscoveryInfo> hostTypeCspTypeRegionDiscoveryGetWithHttpInfo(
            String hostType, String cspType, String region, Boolean removePrivacyHostname)
            throws ApiException {
        return this.bean == null
                ? super.hostTypeCspTypeRegionDiscoveryGetWithHttpInfo(hostType, cspType, region,
                        removePrivacyHostname)
                : arc$delegate()
                        .hostTypeCspTypeRegionDiscoveryGetWithHttpInfo(hostType, cspType, region, removePrivacyHostname);
    }

    /**
     * Bare-body form of the discovery lookup. It forwards the same four values as the wrapper
     * form.
     */
    public DiscoveryInfo hostTypeCspTypeRegionDiscoveryGet(String hostType, String cspType,
            String region, Boolean removePrivacyHostname) throws ApiException {
        return this.bean == null
                ? super.hostTypeCspTypeRegionDiscoveryGet(hostType, cspType, region, removePrivacyHostname)
                : arc$delegate()
                        .hostTypeCspTypeRegionDiscoveryGet(hostType, cspType, region, removePrivacyHostname);
    }

    /**
     * Typed-callback async form of readerIdConfigGet.
     */
    public okhttp3.Call readerIdConfigGetAsync(String readerId,
            ApiCallback<ServiceConfig> _callback) throws ApiException {
        return this.bean == null
                ? super.readerIdConfigGetAsync(readerId, _callback)
                : arc$delegate()
                        .readerIdConfigGetAsync(readerId, _callback);
    }

    /**
     * Writer counterpart of readerIdConfigGet, returning the delegate's ServiceConfig.
     */
    public ServiceConfig writerIdConfigGet(String writerId) throws ApiException {
        return this.bean == null
                ? super.writerIdConfigGet(writerId)
                : arc$delegate()
                        .writerIdConfigGet(writerId);
    }

    /**
     * Raw-callback Call form of the discovery lookup, with the callback appended after the four
     * request values.
     */
    public okhttp3.Call hostTypeCspTypeRegionDiscoveryGetCall(String hostType, String cspType,
            String region, Boolean removePrivacyHostname, ApiCallback _callback)
            throws ApiException {
        return this.bean == null
                ? super.hostTypeCspTypeRegionDiscoveryGetCall(hostType, cspType, region, removePrivacyHostname,
                        _callback)
                : arc$delegate()
                        .hostTypeCspTypeRegionDiscoveryGetCall(hostType, cspType, region, removePrivacyHostname,
                                _callback);
    }

    /**
     * Raw-callback Call form of the migration status post.
     */
    public okhttp3.Call migrationMigrationIdStatusPostCall(String migrationId,
            MigrationStatus migrationStatus, ApiCallback _callback) throws ApiException {
        return this.bean == null
                ? super.migrationMigrationIdStatusPostCall(migrationId, migrationStatus, _callback)
                : arc$delegate()
                        .migrationMigrationIdStatusPostCall(migrationId, migrationStatus, _callback);
    }

    /**
     * Typed-callback async form for presigned PUT credentials.
     */
    public okhttp3.Call presignedUrlPutObjectGetAsync(List<String> fileKeys,
            ApiCallback<MinioPutObjectCredential> _callback) throws ApiException {
        return this.bean == null
                ? super.presignedUrlPutObjectGetAsync(fileKeys, _callback)
                : arc$delegate()
                        .presignedUrlPutObjectGetAsync(fileKeys, _callback);
    }

    /**
     * Raw-callback Call form of the reader status post.
     */
    public okhttp3.Call readerIdStatusPostCall(String readerId,
            List<ConnectorStatus> connectorStatus, ApiCallback _callback) throws ApiException {
        return this.bean == null
                ? super.readerIdStatusPostCall(readerId, connectorStatus, _callback)
                : arc$delegate()
                        .readerIdStatusPostCall(readerId, connectorStatus, _callback);
    }

    /**
     * Raw-callback Call form of the writer dbInfo post.
     */
    public okhttp3.Call writerIdDbInfoPostCall(String writerId, List<DbInfo> dbInfo,
            ApiCallback _callback) throws ApiException {
        return this.bean == null
                ? super.writerIdDbInfoPostCall(writerId, dbInfo, _callback)
                : arc$delegate()
                        .writerIdDbInfoPostCall(writerId, dbInfo, _callback);
    }

    /**
     * Synchronous writer status post, returning the delegate's Object body.
     */
    public Object writerIdStatusPost(String writerId, List<ConnectorStatus> connectorStatus)
            throws ApiException {
        return this.bean == null
                ? super.writerIdStatusPost(writerId, connectorStatus)
                : arc$delegate()
                        .writerIdStatusPost(writerId, connectorStatus);
    }

    /**
     * Synchronous credential fetch with no arguments. The response object is the delegate's own.
     */
    public CredentialGet200Response credentialGet() throws ApiException {
        return this.bean == null ? super.credentialGet() : arc$delegate().credentialGet();
    }

    /**
     * Synchronous reader status post, the counterpart of writerIdStatusPost.
     */
    public Object readerIdStatusPost(String readerId, List<ConnectorStatus> connectorStatus)
            throws ApiException {
        return this.bean == null
                ? super.readerIdStatusPost(readerId, connectorStatus)
                : arc$delegate()
                        .readerIdStatusPost(readerId, connectorStatus);
    }

    /**
     * Wrapper form of writerIdConfigGet.
     */
    public ApiResponse<ServiceConfig> writerIdConfigGetWithHttpInfo(String writerId)
            throws ApiException {
        return this.bean == null
                ? super.writerIdConfigGetWithHttpInfo(writerId)
                : arc$delegate()
                        .writerIdConfigGetWithHttpInfo(writerId);
    }

    /**
     * Typed-callback async form of writerIdConfigGet.
     */
    public okhttp3.Call writerIdConfigGetAsync(String writerId,
            ApiCallback<ServiceConfig> _callback) throws ApiException {
        return this.bean == null
                ? super.writerIdConfigGetAsync(writerId, _callback)
                : arc$delegate()
                        .writerIdConfigGetAsync(writerId, _callback);
    }

    /**
     * Wrapper form of presignedUrlPutObjectGet.
     */
    public ApiResponse<MinioPutObjectCredential> presignedUrlPutObjectGetWithHttpInfo(
            List<String> fileKeys) throws ApiException {
        return this.bean == null
                ? super.presignedUrlPutObjectGetWithHttpInfo(fileKeys)
                : arc$delegate()
                        .presignedUrlPutObjectGetWithHttpInfo(fileKeys);
    }

    /**
     * Typed-callback async form of the reader dbInfo post.
     */
    public okhttp3.Call readerIdDbInfoPostAsync(String readerId, List<DbInfo> dbInfo,
            ApiCallback<Object> _callback) throws ApiException {
        return this.bean == null
                ? super.readerIdDbInfoPostAsync(readerId, dbInfo, _callback)
                : arc$delegate()
                        .readerIdDbInfoPostAsync(readerId, dbInfo, _callback);
    }

    /**
     * Wrapper form of readyGet.
     */
    public ApiResponse<ReadyGet200Response> readyGetWithHttpInfo() throws ApiException {
        return this.bean == null
                ? super.readyGetWithHttpInfo()
                : arc$delegate().readyGetWithHttpInfo();
    }

    /**
     * Wrapper form of writerIdDbInfoPost.
     */
    public ApiResponse<Object> writerIdDbInfoPostWithHttpInfo(String writerId,
            List<DbInfo> dbInfo) throws ApiException {
        return this.bean == null
                ? super.writerIdDbInfoPostWithHttpInfo(writerId, dbInfo)
                : arc$delegate()
                        .writerIdDbInfoPostWithHttpInfo(writerId, dbInfo);
    }

    /**
     * Wrapper form of writerIdStatusPost.
     */
    public ApiResponse<Object> writerIdStatusPostWithHttpInfo(String writerId,
            List<ConnectorStatus> connectorStatus) throws ApiException {
        return this.bean == null
                ? super.writerIdStatusPostWithHttpInfo(writerId, connectorStatus)
                : arc$delegate()
                        .writerIdStatusPostWithHttpInfo(writerId, connectorStatus);
    }

    /**
     * Wrapper form of beaconMigrationIdMpProjectIdsGet, with a list body inside the ApiResponse.
     */
    public ApiResponse<List<MigrationPortalProject>> beaconMigrationIdMpProjectIdsGetWithHttpInfo(
            String migrationId) throws ApiException {
        return this.bean == null
                ? super.beaconMigrationIdMpProjectIdsGetWithHttpInfo(migrationId)
                : arc$delegate()
                        .beaconMigrationIdMpProjectIdsGetWithHttpInfo(migrationId);
    }

    /**
     * Raw-callback Call form of the readiness query.
     */
    public okhttp3.Call readyGetCall(ApiCallback _callback) throws ApiException {
        return this.bean == null
                ? super.readyGetCall(_callback)
                : arc$delegate()
                        .readyGetCall(_callback);
    }

    /**
     * Synchronous presigned GET credential fetch. The fileKeys reference goes through as given.
     */
    public MinioGetObjectCredential presignedUrlGetObjectGet(List<String> fileKeys)
            throws ApiException {
        return this.bean == null
                ? super.presignedUrlGetObjectGet(fileKeys)
                : arc$delegate()
                        .presignedUrlGetObjectGet(fileKeys);
    }

    /**
     * Raw-callback Call form of the project-id lookup.
     */
    public okhttp3.Call beaconMigrationIdMpProjectIdsGetCall(String migrationId,
            ApiCallback _callback) throws ApiException {
        return this.bean == null
                ? super.beaconMigrationIdMpProjectIdsGetCall(migrationId, _callback)
                : arc$delegate()
                        .beaconMigrationIdMpProjectIdsGetCall(migrationId, _callback);
    }

    /**
     * Typed-callback async credential fetch, the last of the credential variants.
     */
    public okhttp3.Call credentialGetAsync(ApiCallback<CredentialGet200Response> _callback)
            throws ApiException {
        return this.bean == null
                ? super.credentialGetAsync(_callback)
                : arc$delegate().credentialGetAsync(_callback);
    }

    /**
     * toString is the only Object method overridden here, so printing the proxy shows the
     * delegate's text. equals and hashCode are not redirected by this class.
     */
    public String toString() {
        return this.bean == null ? super.toString() : arc$delegate().toString();
    }

    /**
     * Reads the base URL from the shared instance, reflecting the last setCustomBaseUrl made
     * through any reference to this bean.
     */
    public String getCustomBaseUrl() {
        return this.bean == null ? super.getCustomBaseUrl() : arc$delegate().getCustomBaseUrl();
    }

    /**
     * Typed-callback async discovery lookup. The callback receives DiscoveryInfo, the same type
     * the synchronous form returns.
     */
    public okhttp3.Call hostTypeCspTypeRegionDiscoveryGetAsync(String hostType, String cspType,
            String region, Boolean removePrivacyHostname, ApiCallback<DiscoveryInfo> _callback)
            throws ApiException {
        return this.bean == null
                ? super.hostTypeCspTypeRegionDiscoveryGetAsync(hostType, cspType, region, removePrivacyHostname,
                        _callback)
                : arc$delegate()
                        .hostTypeCspTypeRegionDiscoveryGetAsync(hostType, cspType, region, removePrivacyHostname,
                                _callback);
    }

    /**
     * Typed-callback async reader status post. Like every method above, it adds no logic beyond
     * the bean check and forwarding.
     */
    public okhttp3.Call readerIdStatusPostAsync(String readerId,
            List<ConnectorStatus> connectorStatus, ApiCallback<Object> _callback)
            throws ApiException {
        return this.bean == null
                ? super.readerIdStatusPostAsync(readerId, connectorStatus, _callback)
                : arc$delegate()
                        .readerIdStatusPostAsync(readerId, connectorStatus, _callback);
    }
}
