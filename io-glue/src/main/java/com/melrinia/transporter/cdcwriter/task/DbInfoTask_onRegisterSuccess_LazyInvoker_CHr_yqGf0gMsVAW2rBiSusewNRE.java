/*
 * Builds the real onRegisterSuccess invoker only on first use, then forwards instance and args to
 * the shared one.
 */
package com.melrinia.transporter.cdcwriter.task;

public class DbInfoTask_onRegisterSuccess_LazyInvoker_CHr_yqGf0gMsVAW2rBiSusewNRE implements jakarta.enterprise.invoke.Invoker
{
  @Override
  public java.lang.Object invoke(java.lang.Object instance, java.lang.Object[] args) throws Exception {
    return com.melrinia.transporter.cdcwriter.task.DbInfoTask_onRegisterSuccess_Invoker_CHr_yqGf0gMsVAW2rBiSusewNRE.get().invoke(instance, args);
  }
}
