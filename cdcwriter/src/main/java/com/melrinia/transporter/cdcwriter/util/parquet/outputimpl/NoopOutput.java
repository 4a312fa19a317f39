/*
 * Implements Parquet's OutputFile as a sink that drops the bytes and only counts them, so a
 * writer's output size can be measured without storing anything. Every stream created here shares
 * the single byteCount, which is also the position it reports. reset sets the count back to zero.
 */
package com.melrinia.transporter.cdcwriter.util.parquet.outputimpl;

import java.io.IOException;

import org.apache.parquet.io.OutputFile;
import org.apache.parquet.io.PositionOutputStream;

public class NoopOutput implements OutputFile {
    private long byteCount = 0;

    @Override
    public PositionOutputStream create(long blockSize) throws IOException {
        return createPositionOutputStream();
    }

    @Override
    public PositionOutputStream createOrOverwrite(long blockSize) throws IOException {
        return createPositionOutputStream();
    }

    @Override
    public boolean supportsBlockSize() {
        return false;
    }

    @Override
    public long defaultBlockSize() {
        return 0;
    }

    public synchronized void reset() {
        byteCount = 0;
    }

    private PositionOutputStream createPositionOutputStream() {
        return new PositionOutputStream() {
            @Override
            public long getPos() throws IOException {
                // Parquet takes offsets from this position, and it matches the length a real file
                // would have at this point.
                return byteCount;
            }

            @Override
            public void write(int b) throws IOException {
                byteCount++;
            }

            @Override
            public void flush() throws IOException {
                // nothing to do
            }

            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                // Only len is added; the array contents are never read.
                byteCount += len;
            }
        };
    }
}
