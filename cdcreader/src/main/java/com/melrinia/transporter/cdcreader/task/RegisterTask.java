/*
 * Registers this reader with the remote service at startup, sending its version and optional host,
 * CSP and region details. On success it publishes on the event bus, which DbInfoTask listens to. A
 * failed API call schedules another attempt after the configured delay. Each retry reschedules
 * itself on failure, forming a chain that ends at the first success.
 */
package com.melrinia.transporter.cdcreader.task;

import com.melrinia.transporter.commonlib.configparser.RegionConfig;
import com.melrinia.transporter.commonlib.configparser.TaskIntervalConfig;
import com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConfig;

import io.quarkus.runtime.StartupEvent;
import io.vertx.core.eventbus.EventBus;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.event.Observes;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.melrinia.ApiException;
import org.melrinia.transporter_rw_service.DefaultApi;
import org.openapitools.client.model.RegisterInfo;

/**
 * Registers the reader on startup, retrying at the configured interval until registration succeeds.
 */
@ApplicationScoped
@Slf4j
@RequiredArgsConstructor
public class RegisterTask {
    /**
     * Single thread for delayed retries only; the first attempt runs on the thread that delivers
     * the startup event.
     */
    private static final ScheduledExecutorService WORKING_POOL = Executors.newScheduledThreadPool(1);
    public static final String VERSION_PROPERTY_FILE = "melrinia-transporter-cdcreader-version.properties";
    /**
     * Address consumed by DbInfoTask to start its periodic database-info reporting.
     */
    public static final String REGISTER_TOPIC = "registerSuccess";
    private final DatabaseConfig config;
    private final RegionConfig regionConfig;
    private final TaskIntervalConfig taskIntervalConfig;
    private final DefaultApi apiInstance;
    private final EventBus bus;

    
    void onStart(@Observes final StartupEvent event) {
        register();
    }

    public void register() {
        try {
            final RegisterInfo registerInfo = createRegisterInfo();

            apiInstance.readerIdPost(config.id(), registerInfo);

            log.info("Register reader {} with version {} success", config.id(), registerInfo.getVersion());

            // Published only after the post returns without an exception.
            this.bus.publish(REGISTER_TOPIC, "");
        } catch (ApiException e) {
            log.error("Exception when calling readerIdPost", e);
            // Each retry runs once after registerTask seconds and, if it also fails, schedules the
            // next one, so attempts repeat at that interval.
            WORKING_POOL.schedule(this::register, taskIntervalConfig.registerTask(), TimeUnit.SECONDS);
        }
    }

    private RegisterInfo createRegisterInfo() {
    	final RegisterInfo registerInfo = new RegisterInfo();
        final String version = getReaderVersionString(VERSION_PROPERTY_FILE);

        registerInfo.setVersion(version);
        
        // Host and CSP types are set only when present and non-blank, converted through the
        // generated enums' fromValue. The region is copied whenever present, even if blank.
        regionConfig.hostType().ifPresent(hostType -> {
        	if (StringUtils.isNotBlank(hostType)) {
        		registerInfo.setHostType(RegisterInfo.HostTypeEnum.fromValue(hostType));
        	}
        });
        
        regionConfig.cspType().ifPresent(cspType -> {
        	if (StringUtils.isNotBlank(cspType)) {
        		registerInfo.setCspType(RegisterInfo.CspTypeEnum.fromValue(cspType));
        	}
        });
        
        regionConfig.region().ifPresent(registerInfo::setRegion);

        return registerInfo;
    }

    private String getReaderVersionString(String propertyFile) {
        try {
            // Getting the resource as a stream from the classpath
            ClassLoader classloader = Thread.currentThread().getContextClassLoader();
            InputStream inputStream = classloader.getResourceAsStream(propertyFile);

            // Loading properties from the InputStream
            Properties properties = new Properties();
            properties.load(inputStream);

            // skip the "v" of the version string
            String version = properties.getProperty("version").substring(1);
            // For a property value of v1.4.0, the version logged and returned is 1.4.0.
            log.info("Get version from property file in resource folder. {}", version);
            return version;
        } catch (IOException e) {
            // Read failures become unchecked exceptions that register does not catch, so they end
            // registration without retry.
            throw new RuntimeException(e);
        }
    }
}
