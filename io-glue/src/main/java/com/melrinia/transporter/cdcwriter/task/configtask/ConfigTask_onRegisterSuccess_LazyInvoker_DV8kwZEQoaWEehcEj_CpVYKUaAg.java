/*
 * Builds the real invoker only on the first invoke, not when this object is constructed, and then
 * reuses the shared one.
 */
package com.melrinia.transporter.cdcwriter.task.configtask;

import jakarta.enterprise.invoke.Invoker;

public class ConfigTask_onRegisterSuccess_LazyInvoker_DV8kwZEQoaWEehcEj_CpVYKUaAg implements Invoker {

    @Override
    public Object invoke(Object target,
            Object[] arguments) throws Exception {
        return ConfigTask_onRegisterSuccess_Invoker_DV8kwZEQoaWEehcEj_CpVYKUaAg.get().invoke(target, arguments);
    }
}
