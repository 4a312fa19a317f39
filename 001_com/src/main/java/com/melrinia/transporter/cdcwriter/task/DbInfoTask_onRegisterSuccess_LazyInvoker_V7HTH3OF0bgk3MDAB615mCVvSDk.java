/*
 * Forwards each call to the shared onRegisterSuccess invoker, so that invoker and its container
 * lookup are built only on first use.
 */
package com.melrinia.transporter.cdcwriter.task;

import jakarta.enterprise.invoke.Invoker;

public class DbInfoTask_onRegisterSuccess_LazyInvoker_V7HTH3OF0bgk3MDAB615mCVvSDk implements Invoker {

    public Object invoke(Object param0, Object[] param1) {
        return DbInfoTask_onRegisterSuccess_Invoker_V7HTH3OF0bgk3MDAB615mCVvSDk.get().invoke(param0, param1);
    }

}
