/*
 * Defers building the real scheduleMetricsEmit invoker, and so its bean lookup, until the first
 * invoke; every call then forwards target and arguments to that shared instance.
 */
package com.melrinia.transporter.cdcwriter.task;

import jakarta.enterprise.invoke.Invoker;

/**
 * Delegates to the lazily created scheduleMetricsEmit invoker.
 */
public class MetricsTask_scheduleMetricsEmit_LazyInvoker_cLuBNUn8rPoskmRSt_zqJKHF1cs implements Invoker {

	/*
	 * ########################################################
	 * Invoker implementation
	 * ########################################################
	 */
	@Override
	public Object invoke(Object target, Object[] arguments) throws Exception {
		return MetricsTask_scheduleMetricsEmit_Invoker_cLuBNUn8rPoskmRSt_zqJKHF1cs.get().invoke(target, arguments);
	}
}
