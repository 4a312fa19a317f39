/*
 * Creates the SmallRye Reactive Messaging context and publishes it in the startup context.
 * deploy_0 passes four new, empty ArrayLists to createContext and stores the returned object under
 * a key, where later tasks can read it.
 */
package io.quarkus.runner.recorded;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class SmallRyeReactiveMessagingProcessor$build1916953529 implements StartupTask {

    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("SmallRyeReactiveMessagingProcessor.build");

        Object[] args$ = $quarkus$createArray();

        deploy_0(context, args$);
    }

    public void deploy_0(StartupContext context, Object[] args$) {
        io.quarkus.smallrye.reactivemessaging.runtime.SmallRyeReactiveMessagingRecorder smallRyeReactiveMessagingRecorder = new io.quarkus.smallrye.reactivemessaging.runtime.SmallRyeReactiveMessagingRecorder();
        // All four lists start empty and mutable. Their order matters only through createContext's
        // parameter order, which this code follows as first, second, third, fourth.
        java.util.ArrayList firstArrayList = new java.util.ArrayList();
        java.util.List firstList = (java.util.List)firstArrayList;
        java.util.ArrayList secondArrayList = new java.util.ArrayList();
        java.util.List secondList = (java.util.List)secondArrayList;
        java.util.ArrayList thirdArrayList = new java.util.ArrayList();
        java.util.List thirdList = (java.util.List)thirdArrayList;
        java.util.ArrayList fourthArrayList = new java.util.ArrayList();
        java.util.List fourthList = (java.util.List)fourthArrayList;
        Object contextProxy = smallRyeReactiveMessagingRecorder.createContext(firstList,secondList,thirdList,fourthList);
        // The context is stored as an Object. A task that reads it must cast it back, and must run
        // after this one for the key to be set.
        context.putValue("proxykey101", contextProxy);
    }

    public Object[] $quarkus$createArray() {

        return new Object[0];
    }
}
