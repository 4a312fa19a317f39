/*
 * Maps seven required long settings under the "taskinterval." prefix, such as
 * taskinterval.configtask. None is Optional, so a missing key fails the mapping at startup.
 */
package com.melrinia.transporter.commonlib.configparser;

import io.quarkus.runtime.annotations.StaticInitSafe;
import io.smallrye.config.ConfigMapping;
import io.smallrye.config.WithName;

@StaticInitSafe
@ConfigMapping(prefix = "taskinterval")
public interface TaskIntervalConfig {
    @WithName("configtask")
    long configTask();

    @WithName("dbinfotask")
    long dbInfoTask();

    @WithName("metricstask")
    long metricsTask();

    @WithName("statustask")
    long statusTask();

    @WithName("registertask")
    long registerTask();

    @WithName("maxstatustaskinterval")
    long maxStatusTaskInterval();

    @WithName("maxdbinfotaskinterval")
    long maxDbInfoTaskInterval();

}
