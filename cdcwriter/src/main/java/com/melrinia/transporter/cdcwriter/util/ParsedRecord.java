/*
 * Holds one parsed change record: its key and value structs with their schemas, its op code, and
 * its statement; binding reads the identifier or value side per placeholder origin.
 */
package com.melrinia.transporter.cdcwriter.util;

import org.apache.kafka.connect.data.Schema;
import org.apache.kafka.connect.data.Struct;

public class ParsedRecord {

  public final NamedPreparedStatement statement;
  public final Struct identifier;
  public final Struct value;
  public final Schema identifierSchema;
  public final Schema valueSchema;
  /**
   * When upserts are counted by op code, "c" and "r" count as inserts and "u" as updates.
   */
  public final String op;

  public ParsedRecord(final NamedPreparedStatement stmt,
                      final Struct id,
                      final Schema idSchema,
                      final Struct val,
                      final Schema valSchema,
                      final String op) {
    this.statement = stmt;
    this.identifier = id;
    this.identifierSchema = idSchema;
    this.value = val;
    this.valueSchema = valSchema;
    this.op = op;
  }
}
