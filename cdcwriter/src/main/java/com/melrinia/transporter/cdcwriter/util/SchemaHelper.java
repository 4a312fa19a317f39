/*
 * Reports whether an Avro record's op field is "ref"; a null record gives false.
 */
package com.melrinia.transporter.cdcwriter.util;

import org.apache.avro.generic.GenericRecord;

public class SchemaHelper {

  public static boolean isFileReference(GenericRecord record) {
    return record != null && record.get("op").toString().equals("ref");
  }
}
