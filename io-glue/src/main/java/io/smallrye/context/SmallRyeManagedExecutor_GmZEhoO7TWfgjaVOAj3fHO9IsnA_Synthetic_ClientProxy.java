/*
 * Stands in for the application-scoped SmallRyeManagedExecutor bean: each overridden executor
 * method fetches the current contextual instance through the container context for the bean's
 * scope and calls the same method on it. The bean and context are resolved once, from the
 * identifier, when the proxy is built, and are then shared by every call. Every method falls back
 * to the superclass implementation while bean is still null, which happens during the superclass
 * constructor, before this class assigns its fields.
 */
package io.smallrye.context;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;
import io.smallrye.context.impl.ThreadContextProviderPlan;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.Supplier;

import org.eclipse.microprofile.context.ThreadContext;

public class SmallRyeManagedExecutor_GmZEhoO7TWfgjaVOAj3fHO9IsnA_Synthetic_ClientProxy
    extends SmallRyeManagedExecutor
  implements ClientProxy {
  private final InjectableBean bean;
  
  private final InjectableContext context;
  
  public SmallRyeManagedExecutor_GmZEhoO7TWfgjaVOAj3fHO9IsnA_Synthetic_ClientProxy(String identifier) {
    ArcContainer container = Arc.requireContainer();
    InjectableBean bean = container.bean(identifier);
    this.bean = bean;
    // Takes the first active context registered for the bean's scope; an empty list would throw
    // IndexOutOfBoundsException.
    this.context = (InjectableContext)container.getContexts(bean.getScope()).get(0);
  }
  
  /**
   * Resolved on every call rather than cached, so each call reaches whatever instance the context
   * holds at that moment, creating it through the bean if needed.
   */
  private SmallRyeManagedExecutor arc$delegate() {
    InjectableBean bean = this.bean;
    InjectableContext context = this.context;
    return 
      (SmallRyeManagedExecutor)ClientProxies.getApplicationScopedDelegate(context, bean);
  }
  
  public Object arc_contextualInstance() {
    return this.arc$delegate();
  }
  
  public InjectableBean arc_bean() {
    return this.bean;
  }
  
  public CompletableFuture runAsync(Runnable runnable) {
    // The null check covers calls made from the SmallRyeManagedExecutor constructor, which runs
    // before this.bean is set; those use the superclass code on the proxy itself.
    return this.bean == null ? super.runAsync(runnable) : this.arc$delegate().runAsync(runnable);
  }
  
  public List invokeAll(Collection tasks, long timeout, TimeUnit unit) throws InterruptedException {
    return this.bean == null ? super.invokeAll(tasks, timeout, unit) : this.arc$delegate()
      .invokeAll(tasks, timeout, unit);
  }
  
  public Object invokeAny(Collection tasks, long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
    return this.bean == null ? super.invokeAny(tasks, timeout, unit) : this.arc$delegate()
      .invokeAny(tasks, timeout, unit);
  }
  
  public List shutdownNow() {
    return this.bean == null ? super.shutdownNow() : this.arc$delegate().shutdownNow();
  }
  
  public String getInjectionPointName() {
    return this.bean == null ? super.getInjectionPointName() 
      : this.arc$delegate().getInjectionPointName();
  }
  
  public Future submit(Runnable runnable) {
    return this.bean == null ? super.submit(runnable) : this.arc$delegate()
      .submit(runnable);
  }
  
  public CompletableFuture supplyAsync(Supplier supplier) {
    return this.bean == null ? super.supplyAsync(supplier) : this.arc$delegate()
      .supplyAsync(supplier);
  }
  
  public CompletableFuture completedFuture(Object value) {
    return this.bean == null ? super.completedFuture(value) : this.arc$delegate()
      .completedFuture(value);
  }
  
  public boolean isTerminated() {
    return this.bean == null ? super.isTerminated() : this.arc$delegate().isTerminated();
  }
  
  public CompletionStage copy(CompletionStage stage) {
    return this.bean == null ? super.copy(stage) : this.arc$delegate()
      .copy(stage);
  }
  
  public ThreadContextProviderPlan getThreadContextProviderPlan() {
    return this.bean == null ? super.getThreadContextProviderPlan() 
      : this.arc$delegate().getThreadContextProviderPlan();
  }
  
  public int getMaxQueued() {
    return this.bean == null ? super.getMaxQueued() : this.arc$delegate().getMaxQueued();
  }
  
  public CompletionStage completedStage(Object value) {
    return this.bean == null ? super.completedStage(value) : this.arc$delegate()
      .completedStage(value);
  }
  
  public Future submit(Runnable runnable, Object result) {
    return this.bean == null ? super.submit(runnable, result) : this.arc$delegate()
      .submit(runnable, result);
  }
  
  public boolean isShutdown() {
    return this.bean == null ? super.isShutdown() : this.arc$delegate().isShutdown();
  }
  
  public CompletableFuture newIncompleteFuture() {
    return this.bean == null ? super.newIncompleteFuture() 
      : this.arc$delegate().newIncompleteFuture();
  }
  
  public CompletionStage failedStage(Throwable error) {
    return this.bean == null ? super.failedStage(error) : this.arc$delegate()
      .failedStage(error);
  }
  
  public int getMaxAsync() {
    return this.bean == null ? super.getMaxAsync() : this.arc$delegate().getMaxAsync();
  }
  
  public List invokeAll(Collection tasks) throws InterruptedException {
    return this.bean == null ? super.invokeAll(tasks) : this.arc$delegate().invokeAll(tasks);
  }
  
  /**
   * Runs the task on the contextual instance's executor, not on the proxy's own inherited state.
   */
  public void execute(Runnable runnable) {
    if (this.bean == null) {
      super.execute(runnable);
    } else {
      this.arc$delegate().execute(runnable);
    } 
  }
  
  public CompletableFuture failedFuture(Throwable error) {
    return this.bean == null ? super.failedFuture(error) : this.arc$delegate()
      .failedFuture(error);
  }
  
  public SmallRyeThreadContext getThreadContext() {
    return this.bean == null ? super.getThreadContext() 
      : this.arc$delegate().getThreadContext();
  }
  
  /**
   * Once built, the proxy prints as the contextual instance does, so log output does not reveal
   * the proxy.
   */
  public String toString() {
    return 
      (this.bean == null) ? super.toString() : this.arc$delegate()
      .toString();
  }
  
  public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
    return 
      (this.bean == null) ? super.awaitTermination(timeout, unit) : 
      this.arc$delegate().awaitTermination(timeout, unit);
  }
  
  public CompletableFuture copy(CompletableFuture future) {
    return this.bean == null ? super.copy(future) : this.arc$delegate()
      .copy(future);
  }
  
  public Future submit(Callable callable) {
    return this.bean == null ? super.submit(callable) : this.arc$delegate()
      .submit(callable);
  }
  
  /**
   * Narrows nothing: it calls the same getThreadContext as above and returns the result as a plain
   * ThreadContext.
   */
  public ThreadContext getThreadContext_2() {
    return this.bean == null ? super.getThreadContext() 
      : this.arc$delegate().getThreadContext();
  }
  
  public Object invokeAny(Collection tasks) throws InterruptedException, ExecutionException {
    return this.bean == null ? super.invokeAny(tasks) : this.arc$delegate()
      .invokeAny(tasks);
  }
  
  /**
   * Shuts down the shared contextual instance, so every holder of this proxy then sees a shut-down
   * executor.
   */
  public void shutdown() {
    if (this.bean == null) {
      super.shutdown();
    } else {
      this.arc$delegate().shutdown();
    } 
  }
}
