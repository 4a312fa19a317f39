/*
 * Registers this writer with the remote service as soon as the application starts. The request
 * carries the writer id, a version read from a classpath properties file, and the optional host
 * type, CSP type and region from the region config. On success an empty message is published on
 * the registerSuccess address. If the call throws ApiException, the same method is scheduled again
 * after the configured register interval, and this repeats until a call succeeds. Any other
 * exception, such as one from reading the version or mapping an enum value, propagates out of
 * register and is not retried.
 */
package com.melrinia.transporter.cdcwriter.task;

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

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.melrinia.ApiException;
import org.melrinia.transporter_rw_service.DefaultApi;
import org.openapitools.client.model.RegisterInfo;

@ApplicationScoped
@Slf4j
@AllArgsConstructor
public class RegisterTask {
  /**
   * A static single-thread scheduler used only for delayed registration retries, so retries run
   * one at a time and off the startup thread.
   */
  private static final ScheduledExecutorService WORKING_POOL = Executors
      .newScheduledThreadPool(1);

  public static final String VERSION_PROPERTY_FILE =
      "melrinia-transporter-cdcwriter-version.properties";
  public static final String REGISTER_TOPIC = "registerSuccess";

  private final DatabaseConfig dbConfigService;
  private final RegionConfig regionConfig;
  private final TaskIntervalConfig taskIntervalConfig;
  private final DefaultApi apiInstance;
  private final EventBus bus;

  /**
   * Quarkus fires StartupEvent once the application is up, and the first registration attempt runs
   * synchronously on that thread.
   */
  void onStart(@Observes final StartupEvent event) {
    register();
  }

  public void register() {
    try {
      RegisterInfo registerInfo = createRegisterInfo();
      apiInstance.writerIdPost(dbConfigService.id(), registerInfo);
      log.info("Register writer {} with version {} success", dbConfigService.id(),
          registerInfo.getVersion());
      // publish delivers to every consumer registered on the address; the payload is empty because
      // only the signal matters.
      bus.publish(REGISTER_TOPIC, "");
    } catch (ApiException e) {
      log.error("Exception when calling writerIdPost", e);
      // retry registration later
      WORKING_POOL.schedule(this::register, taskIntervalConfig.registerTask(), TimeUnit.SECONDS);
    }
  }

  /**
   * Host type and CSP type are set only when present and not blank, so an empty value leaves the
   * field unset instead of reaching fromValue. Region is copied whenever it is present, even if
   * blank.
   */
  private RegisterInfo createRegisterInfo() {
    RegisterInfo registerInfo = new RegisterInfo();
    registerInfo.setVersion(getWriterVersionString(VERSION_PROPERTY_FILE));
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

  /**
   * Loads the properties through the thread's context class loader and drops the first character
   * of the version value, so a stored value such as "v1.4.0" is returned as "1.4.0".
   */
  private String getWriterVersionString(String propertyFile) {
    try {
      ClassLoader classloader = Thread.currentThread().getContextClassLoader();
      InputStream inputStream = classloader.getResourceAsStream(propertyFile);

      Properties properties = new Properties();
      properties.load(inputStream);

      // strip the leading character of the version value
      String version = properties.getProperty("version").substring(1);
      log.info("Get version from property file in resource folder. {}", version);
      return version;
    } catch (IOException e) {
      // Wrapping the IOException in an unchecked exception lets it escape the ApiException catch
      // in register, so a read failure is not retried.
      throw new RuntimeException(e);
    }
  }
}
