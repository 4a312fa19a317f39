/*
 * Holds the request-scoped instances of four beans, each in its own volatile slot with its own
 * lazily created lock. computeIfAbsent, getIfPresent and remove map an identifier to a slot by
 * switching on its hash and then confirming with equals, and throw IllegalArgumentException for
 * any other identifier. Creation uses double-checked locking, so the supplier runs only while the
 * slot is empty and under that slot's lock. Removal reads and clears a slot under the same lock,
 * and removeEach empties all four slots before handing the removed handles to the consumer.
 */
package io.quarkus.arc.generator;

import io.quarkus.arc.ContextInstanceHandle;
import io.quarkus.arc.impl.ContextInstances;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Consumer;
import java.util.function.Supplier;

public class Default_jakarta_enterprise_context_RequestScoped_ContextInstances implements ContextInstances {



   /**
    * Volatile, so the unlocked fast path in ch0 sees a handle only after it has been fully
    * published.
    */
   private volatile ContextInstanceHandle instance0;
   private volatile Lock lock0;
   /**
    * The updater installs lock0 with compare-and-set, without synchronizing on this object.
    */
   private static final AtomicReferenceFieldUpdater LOCK0_UPDATER = AtomicReferenceFieldUpdater.newUpdater(Default_jakarta_enterprise_context_RequestScoped_ContextInstances.class, Lock.class, "lock0");

   /**
    * If lock0 is already set it is returned; otherwise a new lock is CAS'd in over null. Example:
    * threads A and B both see null, A's CAS wins and returns its lock, B's CAS fails and B rereads
    * lock0, so both end up on A's lock.
    */
   private Lock lazyLock0() {
      Lock lock;
      return (lock = this.lock0) != null ? lock : LOCK0_UPDATER.compareAndSet(this, (Object)null, lock = new ReentrantLock()) ? lock : this.lock0;
   }

   /**
    * Fast path returns an existing handle without locking; only an empty slot leads to the lock.
    */
   public ContextInstanceHandle ch0(Supplier supplier) {
      ContextInstanceHandle handle = this.instance0;
      if (handle != null) {
         return handle;
      } else {
         Lock lock = this.lazyLock0();
         lock.lock();

         ContextInstanceHandle current;
         try {
            // Checked again under the lock because another thread may have filled the slot between
            // the unlocked read and taking the lock.
            if ((current =  instance0) != null) {
               handle = current;
            } else {
               // The supplier runs while the lock is held; if it throws, the slot stays null, the
               // finally block releases the lock and the exception reaches the caller.
               current = (ContextInstanceHandle)supplier.get();
               this.instance0 = current;
               handle = current;
            }
         } finally {
            lock.unlock();
         }

         return handle;
      }
   }

   private volatile ContextInstanceHandle instance1;
   private volatile Lock lock1;
   private static final AtomicReferenceFieldUpdater LOCK1_UPDATER = AtomicReferenceFieldUpdater.newUpdater(Default_jakarta_enterprise_context_RequestScoped_ContextInstances.class, Lock.class, "lock1");

   /**
    * Same lazy CAS lock installation as lazyLock0, for lock1.
    */
   private Lock lazyLock1() {
      Lock lock;
      return (lock = this.lock1) != null ? lock : LOCK1_UPDATER.compareAndSet(this, (Object)null, lock = new ReentrantLock()) ? lock : this.lock1;
   }

   /**
    * Same double-checked creation as ch0, for instance1 under lock1.
    */
   public ContextInstanceHandle ch1(Supplier supplier) {
      ContextInstanceHandle handle = this.instance1;
      if (handle != null) {
         return handle;
      } else {
         Lock lock = this.lazyLock1();
         lock.lock();

         ContextInstanceHandle current;
         try {
            if ((current =  instance1) != null) {
               handle = current;
            } else {
               current = (ContextInstanceHandle)supplier.get();
               this.instance1 = current;
               handle = current;
            }
         } finally {
            lock.unlock();
         }

         return handle;
      }
   }

   private volatile ContextInstanceHandle instance2;
   private volatile Lock lock2;
   private static final AtomicReferenceFieldUpdater LOCK2_UPDATER = AtomicReferenceFieldUpdater.newUpdater(Default_jakarta_enterprise_context_RequestScoped_ContextInstances.class, Lock.class, "lock2");

   /**
    * Same lazy CAS lock installation as lazyLock0, for lock2.
    */
   private Lock lazyLock2() {
      Lock lock;
      return (lock = this.lock2) != null ? lock : LOCK2_UPDATER.compareAndSet(this, (Object)null, lock = new ReentrantLock()) ? lock : this.lock2;
   }

   /**
    * Same double-checked creation as ch0, for instance2 under lock2.
    */
   public ContextInstanceHandle ch2(Supplier supplier) {
      ContextInstanceHandle handle = this.instance2;
      if (handle != null) {
         return handle;
      } else {
         Lock lock = this.lazyLock2();
         lock.lock();

         ContextInstanceHandle current;
         try {
            if ((current =  instance2) != null) {
               handle = current;
            } else {
               current = (ContextInstanceHandle)supplier.get();
               this.instance2 = current;
               handle = current;
            }
         } finally {
            lock.unlock();
         }

         return handle;
      }
   }

   private volatile ContextInstanceHandle instance3;
   private volatile Lock lock3;
   private static final AtomicReferenceFieldUpdater LOCK3_UPDATER = AtomicReferenceFieldUpdater.newUpdater(Default_jakarta_enterprise_context_RequestScoped_ContextInstances.class, Lock.class, "lock3");

   /**
    * Same lazy CAS lock installation as lazyLock0, for lock3.
    */
   private Lock lazyLock3() {
      Lock lock;
      return (lock = this.lock3) != null ? lock : LOCK3_UPDATER.compareAndSet(this, (Object)null, lock = new ReentrantLock()) ? lock : this.lock3;
   }

   /**
    * Same double-checked creation as ch0, for instance3 under lock3.
    */
   public ContextInstanceHandle ch3(Supplier supplier) {
      ContextInstanceHandle handle = this.instance3;
      if (handle != null) {
         return handle;
      } else {
         Lock lock = this.lazyLock3();
         lock.lock();

         ContextInstanceHandle current;
         try {
            if ((current =  instance3) != null) {
               handle = current;
            } else {
               current = (ContextInstanceHandle)supplier.get();
               this.instance3 = current;
               handle = current;
            }
         } finally {
            lock.unlock();
         }

         return handle;
      }
   }


   public ContextInstanceHandle computeIfAbsent(String identifier, Supplier supplier) {
      // The case labels are matched against identifier.hashCode(), and equals then guards against
      // a different string with the same hash: such a string breaks out of the switch and reaches
      // the throw.
      switch(identifier.hashCode()) {
      case 963878363:
         if (identifier.equals("B-Ula3shMCMDHaWGRCHMTrs1SVo")) {
            return this.ch0(supplier);
         }
         break;
      case -1028609224:
         if (identifier.equals("Eal2KzLEQkBmS8kZbPK6P5s6A0k")) {
            return this.ch1(supplier);
         }
         break;
      case -180405587:
         if (identifier.equals("MwQBdZVa7qXkttunPJUnI2rPEEI")) {
            return this.ch2(supplier);
         }
         break;
      case -1227376721:
         if (identifier.equals("ZMes0Yo6HsWixdWYNWZOvMsRHzQ")) {
            return this.ch3(supplier);
         }
      }

      throw new IllegalArgumentException("Unknown bean identifier");
   }


   /**
    * Returns null for a known identifier whose slot is empty, but throws for an unknown one; no
    * instance is created and no lock is taken.
    */
   public ContextInstanceHandle getIfPresent(String identifier) {
      switch(identifier.hashCode()) {
      case 963878363:
         if (identifier.equals("B-Ula3shMCMDHaWGRCHMTrs1SVo")) {
            return this.instance0;
         }
         break;
      case -1028609224:
         if (identifier.equals("Eal2KzLEQkBmS8kZbPK6P5s6A0k")) {
            return this.instance1;
         }
         break;
      case -180405587:
         if (identifier.equals("MwQBdZVa7qXkttunPJUnI2rPEEI")) {
            return this.instance2;
         }
         break;
      case -1227376721:
         if (identifier.equals("ZMes0Yo6HsWixdWYNWZOvMsRHzQ")) {
            return this.instance3;
         }
      }

      throw new IllegalArgumentException("Unknown bean identifier");
   }

   /**
    * Each volatile slot is read once, and the non-null handles go into a new set, which is empty
    * when nothing is stored. The four reads are not taken together, so a handle added or removed
    * concurrently may or may not be included.
    */
   public Set getAllPresent() {
      ContextInstanceHandle handle0 = this.instance0;
      ContextInstanceHandle handle1 = this.instance1;
      ContextInstanceHandle handle2 = this.instance2;
      ContextInstanceHandle handle3 = this.instance3;

      Set present = new HashSet();
      if (handle0 != null) {
         present.add(handle0);
      }

      if (handle1 != null) {
         present.add(handle1);
      }

      if (handle2 != null) {
         present.add(handle2);
      }

      if (handle3 != null) {
         present.add(handle3);
      }

      return present;
   }

   /**
    * An empty slot returns null before any lock is created. Otherwise the read and the clear
    * happen under lock0, so when two removals race, only one gets the handle and the other gets
    * null.
    */
   public ContextInstanceHandle rh0() {
      if(this.instance0 == null) {
         return null;
      }
      Lock lock = this.lazyLock0();
      ContextInstanceHandle handle;
      lock.lock();

      try {
         handle = this.instance0;
         this.instance0 = null;
      } finally {
         lock.unlock();
      }

      return handle;
   }

   /**
    * Same locked read-and-clear as rh0, for instance1.
    */
   public ContextInstanceHandle rh1() {
      if(this.instance1 == null) {
         return null;
      }
      Lock lock = this.lazyLock1();
      ContextInstanceHandle handle;
      lock.lock();

      try {
         handle = this.instance1;
         this.instance1 = null;
      } finally {
         lock.unlock();
      }

      return handle;
   }

   /**
    * Same locked read-and-clear as rh0, for instance2.
    */
   public ContextInstanceHandle rh2() {
      if(this.instance2 == null) {
         return null;
      }
      Lock lock = this.lazyLock2();
      ContextInstanceHandle handle;
      lock.lock();

      try {
         handle = this.instance2;
         this.instance2 = null;
      } finally {
         lock.unlock();
      }

      return handle;
   }

   /**
    * Same locked read-and-clear as rh0, for instance3.
    */
   public ContextInstanceHandle rh3() {
      if(this.instance3 == null) {
         return null;
      }
      Lock lock = this.lazyLock3();
      ContextInstanceHandle handle;
      lock.lock();

      try {
         handle = this.instance3;
         this.instance3 = null;
      } finally {
         lock.unlock();
      }

      return handle;
   }


   /**
    * Uses the same hash-then-equals dispatch as computeIfAbsent and returns null when the known
    * slot is already empty.
    */
   public ContextInstanceHandle remove(String identifier) {
      switch(identifier.hashCode()) {
      case 963878363:
         if (identifier.equals("B-Ula3shMCMDHaWGRCHMTrs1SVo")) {
            return this.rh0();
         }
         break;
      case -1028609224:
         if (identifier.equals("Eal2KzLEQkBmS8kZbPK6P5s6A0k")) {
            return this.rh1();
         }
         break;
      case -180405587:
         if (identifier.equals("MwQBdZVa7qXkttunPJUnI2rPEEI")) {
            return this.rh2();
         }
         break;
      case -1227376721:
         if (identifier.equals("ZMes0Yo6HsWixdWYNWZOvMsRHzQ")) {
            return this.rh3();
         }
      }

      throw new IllegalArgumentException("Unknown bean identifier");
   }

   /**
    * All four slots are cleared before the consumer sees any handle; with a null consumer the
    * handles are simply dropped. Non-null handles are passed in slot order 0 to 3.
    */
   public void removeEach(Consumer consumer) {
      ContextInstanceHandle handle0 = this.rh0();
      ContextInstanceHandle handle1 = this.rh1();
      ContextInstanceHandle handle2 = this.rh2();
      ContextInstanceHandle handle3 = this.rh3();
      if (consumer != null) {
         if(handle0 != null) {
            consumer.accept(handle0);
         }
         if(handle1 != null) {
            consumer.accept(handle1);
         }
         if(handle2 != null) {
            consumer.accept(handle2);
         }
         if(handle3 != null) {
            consumer.accept(handle3);
         }
      }
   }
}
