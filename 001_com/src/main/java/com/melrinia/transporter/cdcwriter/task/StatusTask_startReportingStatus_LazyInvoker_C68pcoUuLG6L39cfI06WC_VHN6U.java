/*
 * Puts off creating the real invoker until the first call, then passes each call and its arguments
 * to that shared instance.
 */
package com.melrinia.transporter.cdcwriter.task;

import jakarta.enterprise.invoke.Invoker;

public class StatusTask_startReportingStatus_LazyInvoker_C68pcoUuLG6L39cfI06WC_VHN6U implements Invoker {

  @Override
  public java.lang.Object invoke(java.lang.Object instance, java.lang.Object[] args) {
    return StatusTask_startReportingStatus_Invoker_C68pcoUuLG6L39cfI06WC_VHN6U.get().invoke(instance, args);
  }
}
