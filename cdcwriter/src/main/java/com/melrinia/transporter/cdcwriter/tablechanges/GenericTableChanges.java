package com.melrinia.transporter.cdcwriter.tablechanges;

/**
 * The tables a dialect watches for changes.
 */
public class GenericTableChanges {
}
