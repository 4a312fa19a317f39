/*
 * Binds the parquet.handler.number, parquet.file.size and parquet.handler.lingertime properties,
 * marked safe to read during Quarkus static initialization.
 */
package com.melrinia.transporter.cdcwriter.config;

import io.quarkus.runtime.annotations.StaticInitSafe;
import io.smallrye.config.ConfigMapping;
import io.smallrye.config.WithName;

@StaticInitSafe
@ConfigMapping(prefix = "parquet")
public interface ParquetConfig {
    @WithName("handler.number")
    int handlerNumber();
    @WithName("file.size")
    int fileSize();

    @WithName("handler.lingertime")
    long handlerLingerTime();
}
