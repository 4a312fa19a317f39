/*
 * Adapts a ByteArrayOutputStream to Parquet's OutputFile so a writer can encode a file into
 * memory. Each create call returns a new stream over the same buffer, and that stream's position
 * is the buffer's size. Bytes from successive writers are therefore concatenated unless reset is
 * called between them. toByteArray returns a copy of everything written so far.
 */
package com.melrinia.transporter.cdcwriter.util.parquet.outputimpl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.apache.parquet.io.OutputFile;
import org.apache.parquet.io.PositionOutputStream;

public class ByteArrayOutput implements OutputFile {
    private final ByteArrayOutputStream out;

    public ByteArrayOutput(int initialCapacity) {
        this.out = new ByteArrayOutputStream(initialCapacity);
    }

    @Override
    public PositionOutputStream create(long blockSize) throws IOException {
        // blockSize is ignored here, and both create and createOrOverwrite append to the existing
        // buffer.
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

    public synchronized int size() {
        return out.size();
    }

    public synchronized byte[] toByteArray() {
        return out.toByteArray();
    }

    public void close() throws IOException {
        out.close();
    }

    public synchronized void reset() {
        out.reset();
    }

    private PositionOutputStream createPositionOutputStream() {
        return new PositionOutputStream() {
            @Override
            public long getPos() throws IOException {
                // The position equals the byte count in the buffer, and Parquet stores it as file
                // offsets. These offsets are correct only if the buffer was empty when the writer
                // started.
                return out.size();
            }

            @Override
            public void write(int b) throws IOException {
                out.write(b);
            }

            @Override
            public void flush() throws IOException {
                out.flush();
            }

            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                out.write(b, off, len);
            }

            @Override
            public void close() throws IOException {
                // Closing a ByteArrayOutputStream has no effect, so the buffer stays readable
                // after the Parquet writer closes its stream.
                out.close();
            }
        };
    }
}
