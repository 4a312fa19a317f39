/*
 * Defers building the real onRegisterSuccess invoker, along with its bean lookup, until the first
 * invoke, then forwards each call unchanged.
 */
package com.melrinia.transporter.cdcwriter.task.configtask;

import jakarta.enterprise.invoke.Invoker;

public class ConfigTask_onRegisterSuccess_LazyInvoker_ti5mkBXNi_334Df6ExqYdRvCDwc implements Invoker {
    @Override
    public Object invoke(Object instance, Object[] params) {
        return ConfigTask_onRegisterSuccess_Invoker_ti5mkBXNi_334Df6ExqYdRvCDwc.get().invoke(instance, params);
    }
}
