/*
 * Keeps at most one ContextInstanceHandle for each of 56 fixed string identifiers, one slot per
 * identifier, numbered 0 to 55. The three string-keyed lookups switch on the identifier to a
 * numbered slot: computeIfAbsent goes to chK, which fills the slot once from a supplier;
 * getIfPresent does a plain volatile read; remove goes to rhK, which detaches the handle. Each
 * slot has its own ReentrantLock, created on first need by lazyLockK through a static field
 * updater, so work on one slot never waits on another slot's lock. getAllPresent and removeEach
 * visit all 56 slots in index order, the first without any lock and the second through each rhK in
 * turn. Identifiers outside the 56 cases throw IllegalArgumentException.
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

/**
 * The instanceK, lockK and LOCKK_UPDATER fields share an index K, and chK, rhK and lazyLockK each
 * touch only their own slot. Adding a slot therefore means adding all three fields, all three
 * methods and a case in each of the three switches. The case strings must be identical across the
 * switches so that one identifier maps to the same K everywhere.
 */
public class Default_jakarta_enterprise_context_ApplicationScoped_ContextInstances implements ContextInstances {

    /**
     * Slot 0's handle is null while the slot is empty. It is written under lock0, by ch0 when
     * filling and by rh0 when clearing. It is read without a lock by the fast paths, getIfPresent
     * and getAllPresent; volatile makes a handle stored by one thread visible to those readers in
     * other threads.
     */
    private volatile ContextInstanceHandle instance0;
    /**
     * Per-slot lock, null until lazyLock0 first runs. Once set it is never replaced or reset,
     * because its only write is the compareAndSet from null. Every later caller of ch0 and rh0
     * therefore contends on the same ReentrantLock object.
     */
    private volatile Lock lock0;
    /**
     * Static field updater that performs the compareAndSet on lock0 of a given instance, so one
     * updater serves every object of this class. newUpdater requires the named field to be
     * volatile and of type Lock and fails at class initialization otherwise, so any rename or type
     * change of lock0 must be matched here.
     */
    private static final AtomicReferenceFieldUpdater LOCK0_UPDATER = AtomicReferenceFieldUpdater.newUpdater(Default_jakarta_enterprise_context_ApplicationScoped_ContextInstances.class, Lock.class, "lock0");
    /**
     * Slot 1's handle, null until ch1 stores a result and again after rh1 clears it; it is written
     * only while lock1 is held.
     */
    private volatile ContextInstanceHandle instance1;
    private volatile Lock lock1;
    private static final AtomicReferenceFieldUpdater LOCK1_UPDATER = AtomicReferenceFieldUpdater.newUpdater(Default_jakarta_enterprise_context_ApplicationScoped_ContextInstances.class, Lock.class, "lock1");
    /**
     * Handle for slot 2, read without locking by getIfPresent and getAllPresent; lock2 and
     * LOCK2_UPDATER below serve this slot alone.
     */
    private volatile ContextInstanceHandle instance2;
    private volatile Lock lock2;
    private static final AtomicReferenceFieldUpdater LOCK2_UPDATER = AtomicReferenceFieldUpdater.newUpdater(Default_jakarta_enterprise_context_ApplicationScoped_ContextInstances.class, Lock.class, "lock2");
    /**
     * Slot 3's handle stays null until a ch3 supplier yields one, and lock3 stays null until
     * lazyLock3 first runs.
     */
    private volatile ContextInstanceHandle instance3;
    private volatile Lock lock3;
    private static final AtomicReferenceFieldUpdater LOCK3_UPDATER = AtomicReferenceFieldUpdater.newUpdater(Default_jakarta_enterprise_context_ApplicationScoped_ContextInstances.class, Lock.class, "lock3");
    /**
     * Current handle for slot 4, volatile so that a store made under lock4 is seen by lock-free
     * readers in other threads.
     */
    private volatile ContextInstanceHandle instance4;
    private volatile Lock lock4;
    private static final AtomicReferenceFieldUpdater LOCK4_UPDATER = AtomicReferenceFieldUpdater.newUpdater(Default_jakarta_enterprise_context_ApplicationScoped_ContextInstances.class, Lock.class, "lock4");
    /**
     * Slot 5's handle, null until ch5 stores a result and again after rh5 clears it; it is written
     * only while lock5 is held.
     */
    private volatile ContextInstanceHandle instance5;
    private volatile Lock lock5;
    private static final AtomicReferenceFieldUpdater LOCK5_UPDATER = AtomicReferenceFieldUpdater.newUpdater(Default_jakarta_enterprise_context_ApplicationScoped_ContextInstances.class, Lock.class, "lock5");
    /**
     * Handle for slot 6, read without locking by getIfPresent and getAllPresent; lock6 and
     * LOCK6_UPDATER below serve this slot alone.
     */
    private volatile ContextInstanceHandle instance6;
    private volatile Lock lock6;
    private static final AtomicReferenceFieldUpdater LOCK6_UPDATER = AtomicReferenceFieldUpdater.newUpdater(Default_jakarta_enterprise_context_ApplicationScoped_ContextInstances.class, Lock.class, "lock6");
    /**
     * Slot 7's handle stays null until a ch7 supplier yields one, and lock7 stays null until
     * lazyLock7 first runs.
     */
    private volatile ContextInstanceHandle instance7;
    private volatile Lock lock7;
    private static final AtomicReferenceFieldUpdater LOCK7_UPDATER = AtomicReferenceFieldUpdater.newUpdater(Default_jakarta_enterprise_context_ApplicationScoped_ContextInstances.class, Lock.class, "lock7");
    /**
     * Current handle for slot 8, volatile so that a store made under lock8 is seen by lock-free
     * readers in other threads.
     */
    private volatile ContextInstanceHandle instance8;
    private volatile Lock lock8;
    private static final AtomicReferenceFieldUpdater LOCK8_UPDATER = AtomicReferenceFieldUpdater.newUpdater(Default_jakarta_enterprise_context_ApplicationScoped_ContextInstances.class, Lock.class, "lock8");
    /**
     * Slot 9's handle, null until ch9 stores a result and again after rh9 clears it; it is written
     * only while lock9 is held.
     */
    private volatile ContextInstanceHandle instance9;
    private volatile Lock lock9;
    private static final AtomicReferenceFieldUpdater LOCK9_UPDATER = AtomicReferenceFieldUpdater.newUpdater(Default_jakarta_enterprise_context_ApplicationScoped_ContextInstances.class, Lock.class, "lock9");
    /**
     * Handle for slot 10, read without locking by getIfPresent and getAllPresent; lock10 and
     * LOCK10_UPDATER below serve this slot alone.
     */
    private volatile ContextInstanceHandle instance10;
    private volatile Lock lock10;
    private static final AtomicReferenceFieldUpdater LOCK10_UPDATER = AtomicReferenceFieldUpdater.newUpdater(Default_jakarta_enterprise_context_ApplicationScoped_ContextInstances.class, Lock.class, "lock10");
    /**
     * Slot 11's handle stays null until a ch11 supplier yields one, and lock11 stays null until
     * lazyLock11 first runs.
     */
    private volatile ContextInstanceHandle instance11;
    private volatile Lock lock11;
    private static final AtomicReferenceFieldUpdater LOCK11_UPDATER = AtomicReferenceFieldUpdater.newUpdater(Default_jakarta_enterprise_context_ApplicationScoped_ContextInstances.class, Lock.class, "lock11");
    /**
     * Current handle for slot 12, volatile so that a store made under lock12 is seen by lock-free
     * readers in other threads.
     */
    private volatile ContextInstanceHandle instance12;
    private volatile Lock lock12;
    private static final AtomicReferenceFieldUpdater LOCK12_UPDATER = AtomicReferenceFieldUpdater.newUpdater(Default_jakarta_enterprise_context_ApplicationScoped_ContextInstances.class, Lock.class, "lock12");
    /**
     * Slot 13's handle, null until ch13 stores a result and again after rh13 clears it; it is
     * written only while lock13 is held.
     */
    private volatile ContextInstanceHandle instance13;
    private volatile Lock lock13;
    private static final AtomicReferenceFieldUpdater LOCK13_UPDATER = AtomicReferenceFieldUpdater.newUpdater(Default_jakarta_enterprise_context_ApplicationScoped_ContextInstances.class, Lock.class, "lock13");
    /**
     * Handle for slot 14, read without locking by getIfPresent and getAllPresent; lock14 and
     * LOCK14_UPDATER below serve this slot alone.
     */
    private volatile ContextInstanceHandle instance14;
    private volatile Lock lock14;
    private static final AtomicReferenceFieldUpdater LOCK14_UPDATER = AtomicReferenceFieldUpdater.newUpdater(Default_jakarta_enterprise_context_ApplicationScoped_ContextInstances.class, Lock.class, "lock14");
    /**
     * Slot 15's handle stays null until a ch15 supplier yields one, and lock15 stays null until
     * lazyLock15 first runs.
     */
    private volatile ContextInstanceHandle instance15;
    private volatile Lock lock15;
    private static final AtomicReferenceFieldUpdater LOCK15_UPDATER = AtomicReferenceFieldUpdater.newUpdater(Default_jakarta_enterprise_context_ApplicationScoped_ContextInstances.class, Lock.class, "lock15");
    /**
     * Current handle for slot 16, volatile so that a store made under lock16 is seen by lock-free
     * readers in other threads.
     */
    private volatile ContextInstanceHandle instance16;
    private volatile Lock lock16;
    private static final AtomicReferenceFieldUpdater LOCK16_UPDATER = AtomicReferenceFieldUpdater.newUpdater(Default_jakarta_enterprise_context_ApplicationScoped_ContextInstances.class, Lock.class, "lock16");
    /**
     * Slot 17's handle, null until ch17 stores a result and again after rh17 clears it; it is
     * written only while lock17 is held.
     */
    private volatile ContextInstanceHandle instance17;
    private volatile Lock lock17;
    private static final AtomicReferenceFieldUpdater LOCK17_UPDATER = AtomicReferenceFieldUpdater.newUpdater(Default_jakarta_enterprise_context_ApplicationScoped_ContextInstances.class, Lock.class, "lock17");
    /**
     * Handle for slot 18, read without locking by getIfPresent and getAllPresent; lock18 and
     * LOCK18_UPDATER below serve this slot alone.
     */
    private volatile ContextInstanceHandle instance18;
    private volatile Lock lock18;
    private static final AtomicReferenceFieldUpdater LOCK18_UPDATER = AtomicReferenceFieldUpdater.newUpdater(Default_jakarta_enterprise_context_ApplicationScoped_ContextInstances.class, Lock.class, "lock18");
    /**
     * Slot 19's handle stays null until a ch19 supplier yields one, and lock19 stays null until
     * lazyLock19 first runs.
     */
    private volatile ContextInstanceHandle instance19;
    private volatile Lock lock19;
    private static final AtomicReferenceFieldUpdater LOCK19_UPDATER = AtomicReferenceFieldUpdater.newUpdater(Default_jakarta_enterprise_context_ApplicationScoped_ContextInstances.class, Lock.class, "lock19");
    /**
     * Current handle for slot 20, volatile so that a store made under lock20 is seen by lock-free
     * readers in other threads.
     */
    private volatile ContextInstanceHandle instance20;
    private volatile Lock lock20;
    private static final AtomicReferenceFieldUpdater LOCK20_UPDATER = AtomicReferenceFieldUpdater.newUpdater(Default_jakarta_enterprise_context_ApplicationScoped_ContextInstances.class, Lock.class, "lock20");
    /**
     * Slot 21's handle, null until ch21 stores a result and again after rh21 clears it; it is
     * written only while lock21 is held.
     */
    private volatile ContextInstanceHandle instance21;
    private volatile Lock lock21;
    private static final AtomicReferenceFieldUpdater LOCK21_UPDATER = AtomicReferenceFieldUpdater.newUpdater(Default_jakarta_enterprise_context_ApplicationScoped_ContextInstances.class, Lock.class, "lock21");
    /**
     * Handle for slot 22, read without locking by getIfPresent and getAllPresent; lock22 and
     * LOCK22_UPDATER below serve this slot alone.
     */
    private volatile ContextInstanceHandle instance22;
    private volatile Lock lock22;
    private static final AtomicReferenceFieldUpdater LOCK22_UPDATER = AtomicReferenceFieldUpdater.newUpdater(Default_jakarta_enterprise_context_ApplicationScoped_ContextInstances.class, Lock.class, "lock22");
    /**
     * Slot 23's handle stays null until a ch23 supplier yields one, and lock23 stays null until
     * lazyLock23 first runs.
     */
    private volatile ContextInstanceHandle instance23;
    private volatile Lock lock23;
    private static final AtomicReferenceFieldUpdater LOCK23_UPDATER = AtomicReferenceFieldUpdater.newUpdater(Default_jakarta_enterprise_context_ApplicationScoped_ContextInstances.class, Lock.class, "lock23");
    /**
     * Current handle for slot 24, volatile so that a store made under lock24 is seen by lock-free
     * readers in other threads.
     */
    private volatile ContextInstanceHandle instance24;
    private volatile Lock lock24;
    private static final AtomicReferenceFieldUpdater LOCK24_UPDATER = AtomicReferenceFieldUpdater.newUpdater(Default_jakarta_enterprise_context_ApplicationScoped_ContextInstances.class, Lock.class, "lock24");
    /**
     * Slot 25's handle, null until ch25 stores a result and again after rh25 clears it; it is
     * written only while lock25 is held.
     */
    private volatile ContextInstanceHandle instance25;
    private volatile Lock lock25;
    private static final AtomicReferenceFieldUpdater LOCK25_UPDATER = AtomicReferenceFieldUpdater.newUpdater(Default_jakarta_enterprise_context_ApplicationScoped_ContextInstances.class, Lock.class, "lock25");
    /**
     * Handle for slot 26, read without locking by getIfPresent and getAllPresent; lock26 and
     * LOCK26_UPDATER below serve this slot alone.
     */
    private volatile ContextInstanceHandle instance26;
    private volatile Lock lock26;
    private static final AtomicReferenceFieldUpdater LOCK26_UPDATER = AtomicReferenceFieldUpdater.newUpdater(Default_jakarta_enterprise_context_ApplicationScoped_ContextInstances.class, Lock.class, "lock26");
    /**
     * Slot 27's handle stays null until a ch27 supplier yields one, and lock27 stays null until
     * lazyLock27 first runs.
     */
    private volatile ContextInstanceHandle instance27;
    private volatile Lock lock27;
    private static final AtomicReferenceFieldUpdater LOCK27_UPDATER = AtomicReferenceFieldUpdater.newUpdater(Default_jakarta_enterprise_context_ApplicationScoped_ContextInstances.class, Lock.class, "lock27");
    /**
     * Current handle for slot 28, volatile so that a store made under lock28 is seen by lock-free
     * readers in other threads.
     */
    private volatile ContextInstanceHandle instance28;
    private volatile Lock lock28;
    private static final AtomicReferenceFieldUpdater LOCK28_UPDATER = AtomicReferenceFieldUpdater.newUpdater(Default_jakarta_enterprise_context_ApplicationScoped_ContextInstances.class, Lock.class, "lock28");
    /**
     * Slot 29's handle, null until ch29 stores a result and again after rh29 clears it; it is
     * written only while lock29 is held.
     */
    private volatile ContextInstanceHandle instance29;
    private volatile Lock lock29;
    private static final AtomicReferenceFieldUpdater LOCK29_UPDATER = AtomicReferenceFieldUpdater.newUpdater(Default_jakarta_enterprise_context_ApplicationScoped_ContextInstances.class, Lock.class, "lock29");
    /**
     * Handle for slot 30, read without locking by getIfPresent and getAllPresent; lock30 and
     * LOCK30_UPDATER below serve this slot alone.
     */
    private volatile ContextInstanceHandle instance30;
    private volatile Lock lock30;
    private static final AtomicReferenceFieldUpdater LOCK30_UPDATER = AtomicReferenceFieldUpdater.newUpdater(Default_jakarta_enterprise_context_ApplicationScoped_ContextInstances.class, Lock.class, "lock30");
    /**
     * Slot 31's handle stays null until a ch31 supplier yields one, and lock31 stays null until
     * lazyLock31 first runs.
     */
    private volatile ContextInstanceHandle instance31;
    private volatile Lock lock31;
    private static final AtomicReferenceFieldUpdater LOCK31_UPDATER = AtomicReferenceFieldUpdater.newUpdater(Default_jakarta_enterprise_context_ApplicationScoped_ContextInstances.class, Lock.class, "lock31");
    /**
     * Current handle for slot 32, volatile so that a store made under lock32 is seen by lock-free
     * readers in other threads.
     */
    private volatile ContextInstanceHandle instance32;
    private volatile Lock lock32;
    private static final AtomicReferenceFieldUpdater LOCK32_UPDATER = AtomicReferenceFieldUpdater.newUpdater(Default_jakarta_enterprise_context_ApplicationScoped_ContextInstances.class, Lock.class, "lock32");
    /**
     * Slot 33's handle, null until ch33 stores a result and again after rh33 clears it; it is
     * written only while lock33 is held.
     */
    private volatile ContextInstanceHandle instance33;
    private volatile Lock lock33;
    private static final AtomicReferenceFieldUpdater LOCK33_UPDATER = AtomicReferenceFieldUpdater.newUpdater(Default_jakarta_enterprise_context_ApplicationScoped_ContextInstances.class, Lock.class, "lock33");
    /**
     * Handle for slot 34, read without locking by getIfPresent and getAllPresent; lock34 and
     * LOCK34_UPDATER below serve this slot alone.
     */
    private volatile ContextInstanceHandle instance34;
    private volatile Lock lock34;
    private static final AtomicReferenceFieldUpdater LOCK34_UPDATER = AtomicReferenceFieldUpdater.newUpdater(Default_jakarta_enterprise_context_ApplicationScoped_ContextInstances.class, Lock.class, "lock34");
    /**
     * Slot 35's handle stays null until a ch35 supplier yields one, and lock35 stays null until
     * lazyLock35 first runs.
     */
    private volatile ContextInstanceHandle instance35;
    private volatile Lock lock35;
    private static final AtomicReferenceFieldUpdater LOCK35_UPDATER = AtomicReferenceFieldUpdater.newUpdater(Default_jakarta_enterprise_context_ApplicationScoped_ContextInstances.class, Lock.class, "lock35");
    /**
     * Current handle for slot 36, volatile so that a store made under lock36 is seen by lock-free
     * readers in other threads.
     */
    private volatile ContextInstanceHandle instance36;
    private volatile Lock lock36;
    private static final AtomicReferenceFieldUpdater LOCK36_UPDATER = AtomicReferenceFieldUpdater.newUpdater(Default_jakarta_enterprise_context_ApplicationScoped_ContextInstances.class, Lock.class, "lock36");
    /**
     * Slot 37's handle, null until ch37 stores a result and again after rh37 clears it; it is
     * written only while lock37 is held.
     */
    private volatile ContextInstanceHandle instance37;
    private volatile Lock lock37;
    private static final AtomicReferenceFieldUpdater LOCK37_UPDATER = AtomicReferenceFieldUpdater.newUpdater(Default_jakarta_enterprise_context_ApplicationScoped_ContextInstances.class, Lock.class, "lock37");
    /**
     * Handle for slot 38, read without locking by getIfPresent and getAllPresent; lock38 and
     * LOCK38_UPDATER below serve this slot alone.
     */
    private volatile ContextInstanceHandle instance38;
    private volatile Lock lock38;
    private static final AtomicReferenceFieldUpdater LOCK38_UPDATER = AtomicReferenceFieldUpdater.newUpdater(Default_jakarta_enterprise_context_ApplicationScoped_ContextInstances.class, Lock.class, "lock38");
    /**
     * Slot 39's handle stays null until a ch39 supplier yields one, and lock39 stays null until
     * lazyLock39 first runs.
     */
    private volatile ContextInstanceHandle instance39;
    private volatile Lock lock39;
    private static final AtomicReferenceFieldUpdater LOCK39_UPDATER = AtomicReferenceFieldUpdater.newUpdater(Default_jakarta_enterprise_context_ApplicationScoped_ContextInstances.class, Lock.class, "lock39");
    /**
     * Current handle for slot 40, volatile so that a store made under lock40 is seen by lock-free
     * readers in other threads.
     */
    private volatile ContextInstanceHandle instance40;
    private volatile Lock lock40;
    private static final AtomicReferenceFieldUpdater LOCK40_UPDATER = AtomicReferenceFieldUpdater.newUpdater(Default_jakarta_enterprise_context_ApplicationScoped_ContextInstances.class, Lock.class, "lock40");
    /**
     * Slot 41's handle, null until ch41 stores a result and again after rh41 clears it; it is
     * written only while lock41 is held.
     */
    private volatile ContextInstanceHandle instance41;
    private volatile Lock lock41;
    private static final AtomicReferenceFieldUpdater LOCK41_UPDATER = AtomicReferenceFieldUpdater.newUpdater(Default_jakarta_enterprise_context_ApplicationScoped_ContextInstances.class, Lock.class, "lock41");
    /**
     * Handle for slot 42, read without locking by getIfPresent and getAllPresent; lock42 and
     * LOCK42_UPDATER below serve this slot alone.
     */
    private volatile ContextInstanceHandle instance42;
    private volatile Lock lock42;
    private static final AtomicReferenceFieldUpdater LOCK42_UPDATER = AtomicReferenceFieldUpdater.newUpdater(Default_jakarta_enterprise_context_ApplicationScoped_ContextInstances.class, Lock.class, "lock42");
    /**
     * Slot 43's handle stays null until a ch43 supplier yields one, and lock43 stays null until
     * lazyLock43 first runs.
     */
    private volatile ContextInstanceHandle instance43;
    private volatile Lock lock43;
    private static final AtomicReferenceFieldUpdater LOCK43_UPDATER = AtomicReferenceFieldUpdater.newUpdater(Default_jakarta_enterprise_context_ApplicationScoped_ContextInstances.class, Lock.class, "lock43");
    /**
     * Current handle for slot 44, volatile so that a store made under lock44 is seen by lock-free
     * readers in other threads.
     */
    private volatile ContextInstanceHandle instance44;
    private volatile Lock lock44;
    private static final AtomicReferenceFieldUpdater LOCK44_UPDATER = AtomicReferenceFieldUpdater.newUpdater(Default_jakarta_enterprise_context_ApplicationScoped_ContextInstances.class, Lock.class, "lock44");
    /**
     * Slot 45's handle, null until ch45 stores a result and again after rh45 clears it; it is
     * written only while lock45 is held.
     */
    private volatile ContextInstanceHandle instance45;
    private volatile Lock lock45;
    private static final AtomicReferenceFieldUpdater LOCK45_UPDATER = AtomicReferenceFieldUpdater.newUpdater(Default_jakarta_enterprise_context_ApplicationScoped_ContextInstances.class, Lock.class, "lock45");
    /**
     * Handle for slot 46, read without locking by getIfPresent and getAllPresent; lock46 and
     * LOCK46_UPDATER below serve this slot alone.
     */
    private volatile ContextInstanceHandle instance46;
    private volatile Lock lock46;
    private static final AtomicReferenceFieldUpdater LOCK46_UPDATER = AtomicReferenceFieldUpdater.newUpdater(Default_jakarta_enterprise_context_ApplicationScoped_ContextInstances.class, Lock.class, "lock46");
    /**
     * Slot 47's handle stays null until a ch47 supplier yields one, and lock47 stays null until
     * lazyLock47 first runs.
     */
    private volatile ContextInstanceHandle instance47;
    private volatile Lock lock47;
    private static final AtomicReferenceFieldUpdater LOCK47_UPDATER = AtomicReferenceFieldUpdater.newUpdater(Default_jakarta_enterprise_context_ApplicationScoped_ContextInstances.class, Lock.class, "lock47");
    /**
     * Current handle for slot 48, volatile so that a store made under lock48 is seen by lock-free
     * readers in other threads.
     */
    private volatile ContextInstanceHandle instance48;
    private volatile Lock lock48;
    private static final AtomicReferenceFieldUpdater LOCK48_UPDATER = AtomicReferenceFieldUpdater.newUpdater(Default_jakarta_enterprise_context_ApplicationScoped_ContextInstances.class, Lock.class, "lock48");
    /**
     * Slot 49's handle, null until ch49 stores a result and again after rh49 clears it; it is
     * written only while lock49 is held.
     */
    private volatile ContextInstanceHandle instance49;
    private volatile Lock lock49;
    private static final AtomicReferenceFieldUpdater LOCK49_UPDATER = AtomicReferenceFieldUpdater.newUpdater(Default_jakarta_enterprise_context_ApplicationScoped_ContextInstances.class, Lock.class, "lock49");
    /**
     * Handle for slot 50, read without locking by getIfPresent and getAllPresent; lock50 and
     * LOCK50_UPDATER below serve this slot alone.
     */
    private volatile ContextInstanceHandle instance50;
    private volatile Lock lock50;
    private static final AtomicReferenceFieldUpdater LOCK50_UPDATER = AtomicReferenceFieldUpdater.newUpdater(Default_jakarta_enterprise_context_ApplicationScoped_ContextInstances.class, Lock.class, "lock50");
    /**
     * Slot 51's handle stays null until a ch51 supplier yields one, and lock51 stays null until
     * lazyLock51 first runs.
     */
    private volatile ContextInstanceHandle instance51;
    private volatile Lock lock51;
    private static final AtomicReferenceFieldUpdater LOCK51_UPDATER = AtomicReferenceFieldUpdater.newUpdater(Default_jakarta_enterprise_context_ApplicationScoped_ContextInstances.class, Lock.class, "lock51");
    /**
     * Current handle for slot 52, volatile so that a store made under lock52 is seen by lock-free
     * readers in other threads.
     */
    private volatile ContextInstanceHandle instance52;
    private volatile Lock lock52;
    private static final AtomicReferenceFieldUpdater LOCK52_UPDATER = AtomicReferenceFieldUpdater.newUpdater(Default_jakarta_enterprise_context_ApplicationScoped_ContextInstances.class, Lock.class, "lock52");
    /**
     * Slot 53's handle, null until ch53 stores a result and again after rh53 clears it; it is
     * written only while lock53 is held.
     */
    private volatile ContextInstanceHandle instance53;
    private volatile Lock lock53;
    private static final AtomicReferenceFieldUpdater LOCK53_UPDATER = AtomicReferenceFieldUpdater.newUpdater(Default_jakarta_enterprise_context_ApplicationScoped_ContextInstances.class, Lock.class, "lock53");
    /**
     * Handle for slot 54, read without locking by getIfPresent and getAllPresent; lock54 and
     * LOCK54_UPDATER below serve this slot alone.
     */
    private volatile ContextInstanceHandle instance54;
    private volatile Lock lock54;
    private static final AtomicReferenceFieldUpdater LOCK54_UPDATER = AtomicReferenceFieldUpdater.newUpdater(Default_jakarta_enterprise_context_ApplicationScoped_ContextInstances.class, Lock.class, "lock54");
    /**
     * Slot 55, the highest index: its handle stays null until a ch55 supplier yields one, and
     * lock55 stays null until lazyLock55 first runs.
     */
    private volatile ContextInstanceHandle instance55;
    private volatile Lock lock55;
    private static final AtomicReferenceFieldUpdater LOCK55_UPDATER = AtomicReferenceFieldUpdater.newUpdater(Default_jakarta_enterprise_context_ApplicationScoped_ContextInstances.class, Lock.class, "lock55");

    /**
     * Returns the single lock for slot 0, creating it on the first call. ch0 and rh0 call this
     * before locking, so a slot that is never filled needs no lock object.
     */
    private Lock lazyLock0() {
        // A single volatile read; once any thread has installed the lock, this returns it without
        // allocating or doing any atomic operation.
        Lock ret = lock0;
        if (ret != null) {
            return ret;
        }
        // Several threads can reach this point at once while lock0 is null, and each builds its
        // own candidate; only one candidate survives the next step.
        ret = new ReentrantLock();
        // Atomically sets lock0 from null to this thread's candidate, and true means this thread
        // installed it. Example: threads A and B both read null; A's compareAndSet succeeds and A
        // returns its lock, while B's fails because lock0 is no longer null.
        if (LOCK0_UPDATER.compareAndSet(this, null, ret)) {
            return ret;
        } else {
            // The compareAndSet failed, so another thread's lock is already in lock0. Returning
            // lock0 instead of the local candidate makes thread B in the example lock the same
            // object as A; B's unused candidate is simply discarded.
            return lock0;
        }
    }

    /**
     * Returns lock1, installing a new ReentrantLock through LOCK1_UPDATER on first use; a thread
     * that loses that race returns the winner's lock.
     */
    private Lock lazyLock1() {
        Lock ret = lock1;
        if (ret != null) {
            return ret;
        }
        ret = new ReentrantLock();
        if (LOCK1_UPDATER.compareAndSet(this, null, ret)) {
            return ret;
        } else {
            return lock1;
        }
    }

    /**
     * Shared lock for ch2 and rh2: a stored lock is returned directly; otherwise a compareAndSet
     * from null decides whose new lock survives.
     */
    private Lock lazyLock2() {
        Lock ret = lock2;
        if (ret != null) {
            return ret;
        }
        ret = new ReentrantLock();
        if (LOCK2_UPDATER.compareAndSet(this, null, ret)) {
            return ret;
        } else {
            return lock2;
        }
    }

    /**
     * Creates lock3 once; concurrent first callers may each allocate a candidate, but all of them
     * return the single lock in the field.
     */
    private Lock lazyLock3() {
        Lock ret = lock3;
        if (ret != null) {
            return ret;
        }
        ret = new ReentrantLock();
        if (LOCK3_UPDATER.compareAndSet(this, null, ret)) {
            return ret;
        } else {
            return lock3;
        }
    }

    /**
     * Sets up slot 4's lock without locking; after a failed compareAndSet, lock4 is reread so the
     * caller never uses its discarded candidate.
     */
    private Lock lazyLock4() {
        Lock ret = lock4;
        if (ret != null) {
            return ret;
        }
        ret = new ReentrantLock();
        if (LOCK4_UPDATER.compareAndSet(this, null, ret)) {
            return ret;
        } else {
            return lock4;
        }
    }

    /**
     * Returns lock5, installing a new ReentrantLock through LOCK5_UPDATER on first use; a thread
     * that loses that race returns the winner's lock.
     */
    private Lock lazyLock5() {
        Lock ret = lock5;
        if (ret != null) {
            return ret;
        }
        ret = new ReentrantLock();
        if (LOCK5_UPDATER.compareAndSet(this, null, ret)) {
            return ret;
        } else {
            return lock5;
        }
    }

    /**
     * Shared lock for ch6 and rh6: a stored lock is returned directly; otherwise a compareAndSet
     * from null decides whose new lock survives.
     */
    private Lock lazyLock6() {
        Lock ret = lock6;
        if (ret != null) {
            return ret;
        }
        ret = new ReentrantLock();
        if (LOCK6_UPDATER.compareAndSet(this, null, ret)) {
            return ret;
        } else {
            return lock6;
        }
    }

    /**
     * Creates lock7 once; concurrent first callers may each allocate a candidate, but all of them
     * return the single lock in the field.
     */
    private Lock lazyLock7() {
        Lock ret = lock7;
        if (ret != null) {
            return ret;
        }
        ret = new ReentrantLock();
        if (LOCK7_UPDATER.compareAndSet(this, null, ret)) {
            return ret;
        } else {
            return lock7;
        }
    }

    /**
     * Sets up slot 8's lock without locking; after a failed compareAndSet, lock8 is reread so the
     * caller never uses its discarded candidate.
     */
    private Lock lazyLock8() {
        Lock ret = lock8;
        if (ret != null) {
            return ret;
        }
        ret = new ReentrantLock();
        if (LOCK8_UPDATER.compareAndSet(this, null, ret)) {
            return ret;
        } else {
            return lock8;
        }
    }

    /**
     * Returns lock9, installing a new ReentrantLock through LOCK9_UPDATER on first use; a thread
     * that loses that race returns the winner's lock.
     */
    private Lock lazyLock9() {
        Lock ret = lock9;
        if (ret != null) {
            return ret;
        }
        ret = new ReentrantLock();
        if (LOCK9_UPDATER.compareAndSet(this, null, ret)) {
            return ret;
        } else {
            return lock9;
        }
    }

    /**
     * Shared lock for ch10 and rh10: a stored lock is returned directly; otherwise a compareAndSet
     * from null decides whose new lock survives.
     */
    private Lock lazyLock10() {
        Lock ret = lock10;
        if (ret != null) {
            return ret;
        }
        ret = new ReentrantLock();
        if (LOCK10_UPDATER.compareAndSet(this, null, ret)) {
            return ret;
        } else {
            return lock10;
        }
    }

    /**
     * Creates lock11 once; concurrent first callers may each allocate a candidate, but all of them
     * return the single lock in the field.
     */
    private Lock lazyLock11() {
        Lock ret = lock11;
        if (ret != null) {
            return ret;
        }
        ret = new ReentrantLock();
        if (LOCK11_UPDATER.compareAndSet(this, null, ret)) {
            return ret;
        } else {
            return lock11;
        }
    }

    /**
     * Sets up slot 12's lock without locking; after a failed compareAndSet, lock12 is reread so
     * the caller never uses its discarded candidate.
     */
    private Lock lazyLock12() {
        Lock ret = lock12;
        if (ret != null) {
            return ret;
        }
        ret = new ReentrantLock();
        if (LOCK12_UPDATER.compareAndSet(this, null, ret)) {
            return ret;
        } else {
            return lock12;
        }
    }

    /**
     * Returns lock13, installing a new ReentrantLock through LOCK13_UPDATER on first use; a thread
     * that loses that race returns the winner's lock.
     */
    private Lock lazyLock13() {
        Lock ret = lock13;
        if (ret != null) {
            return ret;
        }
        ret = new ReentrantLock();
        if (LOCK13_UPDATER.compareAndSet(this, null, ret)) {
            return ret;
        } else {
            return lock13;
        }
    }

    /**
     * Shared lock for ch14 and rh14: a stored lock is returned directly; otherwise a compareAndSet
     * from null decides whose new lock survives.
     */
    private Lock lazyLock14() {
        Lock ret = lock14;
        if (ret != null) {
            return ret;
        }
        ret = new ReentrantLock();
        if (LOCK14_UPDATER.compareAndSet(this, null, ret)) {
            return ret;
        } else {
            return lock14;
        }
    }

    /**
     * Creates lock15 once; concurrent first callers may each allocate a candidate, but all of them
     * return the single lock in the field.
     */
    private Lock lazyLock15() {
        Lock ret = lock15;
        if (ret != null) {
            return ret;
        }
        ret = new ReentrantLock();
        if (LOCK15_UPDATER.compareAndSet(this, null, ret)) {
            return ret;
        } else {
            return lock15;
        }
    }

    /**
     * Sets up slot 16's lock without locking; after a failed compareAndSet, lock16 is reread so
     * the caller never uses its discarded candidate.
     */
    private Lock lazyLock16() {
        Lock ret = lock16;
        if (ret != null) {
            return ret;
        }
        ret = new ReentrantLock();
        if (LOCK16_UPDATER.compareAndSet(this, null, ret)) {
            return ret;
        } else {
            return lock16;
        }
    }

    /**
     * Returns lock17, installing a new ReentrantLock through LOCK17_UPDATER on first use; a thread
     * that loses that race returns the winner's lock.
     */
    private Lock lazyLock17() {
        Lock ret = lock17;
        if (ret != null) {
            return ret;
        }
        ret = new ReentrantLock();
        if (LOCK17_UPDATER.compareAndSet(this, null, ret)) {
            return ret;
        } else {
            return lock17;
        }
    }

    /**
     * Shared lock for ch18 and rh18: a stored lock is returned directly; otherwise a compareAndSet
     * from null decides whose new lock survives.
     */
    private Lock lazyLock18() {
        Lock ret = lock18;
        if (ret != null) {
            return ret;
        }
        ret = new ReentrantLock();
        if (LOCK18_UPDATER.compareAndSet(this, null, ret)) {
            return ret;
        } else {
            return lock18;
        }
    }

    /**
     * Creates lock19 once; concurrent first callers may each allocate a candidate, but all of them
     * return the single lock in the field.
     */
    private Lock lazyLock19() {
        Lock ret = lock19;
        if (ret != null) {
            return ret;
        }
        ret = new ReentrantLock();
        if (LOCK19_UPDATER.compareAndSet(this, null, ret)) {
            return ret;
        } else {
            return lock19;
        }
    }

    /**
     * Sets up slot 20's lock without locking; after a failed compareAndSet, lock20 is reread so
     * the caller never uses its discarded candidate.
     */
    private Lock lazyLock20() {
        Lock ret = lock20;
        if (ret != null) {
            return ret;
        }
        ret = new ReentrantLock();
        if (LOCK20_UPDATER.compareAndSet(this, null, ret)) {
            return ret;
        } else {
            return lock20;
        }
    }

    /**
     * Returns lock21, installing a new ReentrantLock through LOCK21_UPDATER on first use; a thread
     * that loses that race returns the winner's lock.
     */
    private Lock lazyLock21() {
        Lock ret = lock21;
        if (ret != null) {
            return ret;
        }
        ret = new ReentrantLock();
        if (LOCK21_UPDATER.compareAndSet(this, null, ret)) {
            return ret;
        } else {
            return lock21;
        }
    }

    /**
     * Shared lock for ch22 and rh22: a stored lock is returned directly; otherwise a compareAndSet
     * from null decides whose new lock survives.
     */
    private Lock lazyLock22() {
        Lock ret = lock22;
        if (ret != null) {
            return ret;
        }
        ret = new ReentrantLock();
        if (LOCK22_UPDATER.compareAndSet(this, null, ret)) {
            return ret;
        } else {
            return lock22;
        }
    }

    /**
     * Creates lock23 once; concurrent first callers may each allocate a candidate, but all of them
     * return the single lock in the field.
     */
    private Lock lazyLock23() {
        Lock ret = lock23;
        if (ret != null) {
            return ret;
        }
        ret = new ReentrantLock();
        if (LOCK23_UPDATER.compareAndSet(this, null, ret)) {
            return ret;
        } else {
            return lock23;
        }
    }

    /**
     * Sets up slot 24's lock without locking; after a failed compareAndSet, lock24 is reread so
     * the caller never uses its discarded candidate.
     */
    private Lock lazyLock24() {
        Lock ret = lock24;
        if (ret != null) {
            return ret;
        }
        ret = new ReentrantLock();
        if (LOCK24_UPDATER.compareAndSet(this, null, ret)) {
            return ret;
        } else {
            return lock24;
        }
    }

    /**
     * Returns lock25, installing a new ReentrantLock through LOCK25_UPDATER on first use; a thread
     * that loses that race returns the winner's lock.
     */
    private Lock lazyLock25() {
        Lock ret = lock25;
        if (ret != null) {
            return ret;
        }
        ret = new ReentrantLock();
        if (LOCK25_UPDATER.compareAndSet(this, null, ret)) {
            return ret;
        } else {
            return lock25;
        }
    }

    /**
     * Shared lock for ch26 and rh26: a stored lock is returned directly; otherwise a compareAndSet
     * from null decides whose new lock survives.
     */
    private Lock lazyLock26() {
        Lock ret = lock26;
        if (ret != null) {
            return ret;
        }
        ret = new ReentrantLock();
        if (LOCK26_UPDATER.compareAndSet(this, null, ret)) {
            return ret;
        } else {
            return lock26;
        }
    }

    /**
     * Creates lock27 once; concurrent first callers may each allocate a candidate, but all of them
     * return the single lock in the field.
     */
    private Lock lazyLock27() {
        Lock ret = lock27;
        if (ret != null) {
            return ret;
        }
        ret = new ReentrantLock();
        if (LOCK27_UPDATER.compareAndSet(this, null, ret)) {
            return ret;
        } else {
            return lock27;
        }
    }

    /**
     * Sets up slot 28's lock without locking; after a failed compareAndSet, lock28 is reread so
     * the caller never uses its discarded candidate.
     */
    private Lock lazyLock28() {
        Lock ret = lock28;
        if (ret != null) {
            return ret;
        }
        ret = new ReentrantLock();
        if (LOCK28_UPDATER.compareAndSet(this, null, ret)) {
            return ret;
        } else {
            return lock28;
        }
    }

    /**
     * Returns lock29, installing a new ReentrantLock through LOCK29_UPDATER on first use; a thread
     * that loses that race returns the winner's lock.
     */
    private Lock lazyLock29() {
        Lock ret = lock29;
        if (ret != null) {
            return ret;
        }
        ret = new ReentrantLock();
        if (LOCK29_UPDATER.compareAndSet(this, null, ret)) {
            return ret;
        } else {
            return lock29;
        }
    }

    /**
     * Shared lock for ch30 and rh30: a stored lock is returned directly; otherwise a compareAndSet
     * from null decides whose new lock survives.
     */
    private Lock lazyLock30() {
        Lock ret = lock30;
        if (ret != null) {
            return ret;
        }
        ret = new ReentrantLock();
        if (LOCK30_UPDATER.compareAndSet(this, null, ret)) {
            return ret;
        } else {
            return lock30;
        }
    }

    /**
     * Creates lock31 once; concurrent first callers may each allocate a candidate, but all of them
     * return the single lock in the field.
     */
    private Lock lazyLock31() {
        Lock ret = lock31;
        if (ret != null) {
            return ret;
        }
        ret = new ReentrantLock();
        if (LOCK31_UPDATER.compareAndSet(this, null, ret)) {
            return ret;
        } else {
            return lock31;
        }
    }

    /**
     * Sets up slot 32's lock without locking; after a failed compareAndSet, lock32 is reread so
     * the caller never uses its discarded candidate.
     */
    private Lock lazyLock32() {
        Lock ret = lock32;
        if (ret != null) {
            return ret;
        }
        ret = new ReentrantLock();
        if (LOCK32_UPDATER.compareAndSet(this, null, ret)) {
            return ret;
        } else {
            return lock32;
        }
    }

    /**
     * Returns lock33, installing a new ReentrantLock through LOCK33_UPDATER on first use; a thread
     * that loses that race returns the winner's lock.
     */
    private Lock lazyLock33() {
        Lock ret = lock33;
        if (ret != null) {
            return ret;
        }
        ret = new ReentrantLock();
        if (LOCK33_UPDATER.compareAndSet(this, null, ret)) {
            return ret;
        } else {
            return lock33;
        }
    }

    /**
     * Shared lock for ch34 and rh34: a stored lock is returned directly; otherwise a compareAndSet
     * from null decides whose new lock survives.
     */
    private Lock lazyLock34() {
        Lock ret = lock34;
        if (ret != null) {
            return ret;
        }
        ret = new ReentrantLock();
        if (LOCK34_UPDATER.compareAndSet(this, null, ret)) {
            return ret;
        } else {
            return lock34;
        }
    }

    /**
     * Creates lock35 once; concurrent first callers may each allocate a candidate, but all of them
     * return the single lock in the field.
     */
    private Lock lazyLock35() {
        Lock ret = lock35;
        if (ret != null) {
            return ret;
        }
        ret = new ReentrantLock();
        if (LOCK35_UPDATER.compareAndSet(this, null, ret)) {
            return ret;
        } else {
            return lock35;
        }
    }

    /**
     * Sets up slot 36's lock without locking; after a failed compareAndSet, lock36 is reread so
     * the caller never uses its discarded candidate.
     */
    private Lock lazyLock36() {
        Lock ret = lock36;
        if (ret != null) {
            return ret;
        }
        ret = new ReentrantLock();
        if (LOCK36_UPDATER.compareAndSet(this, null, ret)) {
            return ret;
        } else {
            return lock36;
        }
    }

    /**
     * Returns lock37, installing a new ReentrantLock through LOCK37_UPDATER on first use; a thread
     * that loses that race returns the winner's lock.
     */
    private Lock lazyLock37() {
        Lock ret = lock37;
        if (ret != null) {
            return ret;
        }
        ret = new ReentrantLock();
        if (LOCK37_UPDATER.compareAndSet(this, null, ret)) {
            return ret;
        } else {
            return lock37;
        }
    }

    /**
     * Shared lock for ch38 and rh38: a stored lock is returned directly; otherwise a compareAndSet
     * from null decides whose new lock survives.
     */
    private Lock lazyLock38() {
        Lock ret = lock38;
        if (ret != null) {
            return ret;
        }
        ret = new ReentrantLock();
        if (LOCK38_UPDATER.compareAndSet(this, null, ret)) {
            return ret;
        } else {
            return lock38;
        }
    }

    /**
     * Creates lock39 once; concurrent first callers may each allocate a candidate, but all of them
     * return the single lock in the field.
     */
    private Lock lazyLock39() {
        Lock ret = lock39;
        if (ret != null) {
            return ret;
        }
        ret = new ReentrantLock();
        if (LOCK39_UPDATER.compareAndSet(this, null, ret)) {
            return ret;
        } else {
            return lock39;
        }
    }

    /**
     * Sets up slot 40's lock without locking; after a failed compareAndSet, lock40 is reread so
     * the caller never uses its discarded candidate.
     */
    private Lock lazyLock40() {
        Lock ret = lock40;
        if (ret != null) {
            return ret;
        }
        ret = new ReentrantLock();
        if (LOCK40_UPDATER.compareAndSet(this, null, ret)) {
            return ret;
        } else {
            return lock40;
        }
    }

    /**
     * Returns lock41, installing a new ReentrantLock through LOCK41_UPDATER on first use; a thread
     * that loses that race returns the winner's lock.
     */
    private Lock lazyLock41() {
        Lock ret = lock41;
        if (ret != null) {
            return ret;
        }
        ret = new ReentrantLock();
        if (LOCK41_UPDATER.compareAndSet(this, null, ret)) {
            return ret;
        } else {
            return lock41;
        }
    }

    /**
     * Shared lock for ch42 and rh42: a stored lock is returned directly; otherwise a compareAndSet
     * from null decides whose new lock survives.
     */
    private Lock lazyLock42() {
        Lock ret = lock42;
        if (ret != null) {
            return ret;
        }
        ret = new ReentrantLock();
        if (LOCK42_UPDATER.compareAndSet(this, null, ret)) {
            return ret;
        } else {
            return lock42;
        }
    }

    /**
     * Creates lock43 once; concurrent first callers may each allocate a candidate, but all of them
     * return the single lock in the field.
     */
    private Lock lazyLock43() {
        Lock ret = lock43;
        if (ret != null) {
            return ret;
        }
        ret = new ReentrantLock();
        if (LOCK43_UPDATER.compareAndSet(this, null, ret)) {
            return ret;
        } else {
            return lock43;
        }
    }

    /**
     * Sets up slot 44's lock without locking; after a failed compareAndSet, lock44 is reread so
     * the caller never uses its discarded candidate.
     */
    private Lock lazyLock44() {
        Lock ret = lock44;
        if (ret != null) {
            return ret;
        }
        ret = new ReentrantLock();
        if (LOCK44_UPDATER.compareAndSet(this, null, ret)) {
            return ret;
        } else {
            return lock44;
        }
    }

    /**
     * Returns lock45, installing a new ReentrantLock through LOCK45_UPDATER on first use; a thread
     * that loses that race returns the winner's lock.
     */
    private Lock lazyLock45() {
        Lock ret = lock45;
        if (ret != null) {
            return ret;
        }
        ret = new ReentrantLock();
        if (LOCK45_UPDATER.compareAndSet(this, null, ret)) {
            return ret;
        } else {
            return lock45;
        }
    }

    /**
     * Shared lock for ch46 and rh46: a stored lock is returned directly; otherwise a compareAndSet
     * from null decides whose new lock survives.
     */
    private Lock lazyLock46() {
        Lock ret = lock46;
        if (ret != null) {
            return ret;
        }
        ret = new ReentrantLock();
        if (LOCK46_UPDATER.compareAndSet(this, null, ret)) {
            return ret;
        } else {
            return lock46;
        }
    }

    /**
     * Creates lock47 once; concurrent first callers may each allocate a candidate, but all of them
     * return the single lock in the field.
     */
    private Lock lazyLock47() {
        Lock ret = lock47;
        if (ret != null) {
            return ret;
        }
        ret = new ReentrantLock();
        if (LOCK47_UPDATER.compareAndSet(this, null, ret)) {
            return ret;
        } else {
            return lock47;
        }
    }

    /**
     * Sets up slot 48's lock without locking; after a failed compareAndSet, lock48 is reread so
     * the caller never uses its discarded candidate.
     */
    private Lock lazyLock48() {
        Lock ret = lock48;
        if (ret != null) {
            return ret;
        }
        ret = new ReentrantLock();
        if (LOCK48_UPDATER.compareAndSet(this, null, ret)) {
            return ret;
        } else {
            return lock48;
        }
    }

    /**
     * Returns lock49, installing a new ReentrantLock through LOCK49_UPDATER on first use; a thread
     * that loses that race returns the winner's lock.
     */
    private Lock lazyLock49() {
        Lock ret = lock49;
        if (ret != null) {
            return ret;
        }
        ret = new ReentrantLock();
        if (LOCK49_UPDATER.compareAndSet(this, null, ret)) {
            return ret;
        } else {
            return lock49;
        }
    }

    /**
     * Shared lock for ch50 and rh50: a stored lock is returned directly; otherwise a compareAndSet
     * from null decides whose new lock survives.
     */
    private Lock lazyLock50() {
        Lock ret = lock50;
        if (ret != null) {
            return ret;
        }
        ret = new ReentrantLock();
        if (LOCK50_UPDATER.compareAndSet(this, null, ret)) {
            return ret;
        } else {
            return lock50;
        }
    }

    /**
     * Creates lock51 once; concurrent first callers may each allocate a candidate, but all of them
     * return the single lock in the field.
     */
    private Lock lazyLock51() {
        Lock ret = lock51;
        if (ret != null) {
            return ret;
        }
        ret = new ReentrantLock();
        if (LOCK51_UPDATER.compareAndSet(this, null, ret)) {
            return ret;
        } else {
            return lock51;
        }
    }

    /**
     * Sets up slot 52's lock without locking; after a failed compareAndSet, lock52 is reread so
     * the caller never uses its discarded candidate.
     */
    private Lock lazyLock52() {
        Lock ret = lock52;
        if (ret != null) {
            return ret;
        }
        ret = new ReentrantLock();
        if (LOCK52_UPDATER.compareAndSet(this, null, ret)) {
            return ret;
        } else {
            return lock52;
        }
    }

    /**
     * Returns lock53, installing a new ReentrantLock through LOCK53_UPDATER on first use; a thread
     * that loses that race returns the winner's lock.
     */
    private Lock lazyLock53() {
        Lock ret = lock53;
        if (ret != null) {
            return ret;
        }
        ret = new ReentrantLock();
        if (LOCK53_UPDATER.compareAndSet(this, null, ret)) {
            return ret;
        } else {
            return lock53;
        }
    }

    /**
     * Shared lock for ch54 and rh54: a stored lock is returned directly; otherwise a compareAndSet
     * from null decides whose new lock survives.
     */
    private Lock lazyLock54() {
        Lock ret = lock54;
        if (ret != null) {
            return ret;
        }
        ret = new ReentrantLock();
        if (LOCK54_UPDATER.compareAndSet(this, null, ret)) {
            return ret;
        } else {
            return lock54;
        }
    }

    /**
     * Creates lock55, the last slot's lock, once; concurrent first callers may each allocate a
     * candidate, but all of them return the single lock in the field.
     */
    private Lock lazyLock55() {
        Lock ret = lock55;
        if (ret != null) {
            return ret;
        }
        ret = new ReentrantLock();
        if (LOCK55_UPDATER.compareAndSet(this, null, ret)) {
            return ret;
        } else {
            return lock55;
        }
    }

    /**
     * Returns slot 0's handle, creating it from the supplier only when the slot is empty. A call
     * that reads a handle returns it without touching the lock, so only calls that read null take
     * lock0. A null supplier argument causes a NullPointerException only when a call reaches
     * supplier.get with the slot still empty.
     */
    public ContextInstanceHandle ch0(Supplier supplier) {
        // Fast path: read the instance
        ContextInstanceHandle instance = instance0;
        // A non-null read is final for this call: even if rh0 clears the slot right afterwards,
        // this caller still gets the handle it read.
        if (instance != null) {
            return instance;
        }
        // Creates lock0 on the first miss. Concurrent first misses all receive the same lock from
        // lazyLock0, so they fill the slot one at a time.
        Lock lock = lazyLock0();
        // The lock is acquired before the try block, so the finally below only unlocks a lock this
        // thread actually holds. ReentrantLock.lock waits without responding to interruption.
        lock.lock();
        try {
            // Slow path: again, to make sure that we read the correct value
            instance = instance0;
            // Re-checking under the lock prevents a second supplier run: if thread A filled the
            // slot while thread B waited for the lock, B now reads A's handle and returns it.
            if (instance == null) {
                // The supplier runs while lock0 is held, so other callers of ch0 and rh0 wait
                // until it returns. If it throws, instance0 stays null and the exception reaches
                // the caller after the finally releases the lock. The result is cast, so a
                // supplier that returns another type fails here with ClassCastException.
                instance = (ContextInstanceHandle) supplier.get();
                // The volatile write publishes the handle to lock-free readers. If the supplier
                // returned null, the slot stays empty and the next call runs a supplier again.
                instance0 = instance;
            }
            // Returns either the handle another thread stored first or the one just created, never
            // both.
            return instance;
        } finally {
            // Released on every exit, including a supplier exception, so one failed creation does
            // not block later attempts on slot 0.
            lock.unlock();
        }
    }

    /**
     * Get-or-create for slot 1: if instance1 is set it returns at once; otherwise lock1 serializes
     * the re-check and the supplier call.
     */
    public ContextInstanceHandle ch1(Supplier supplier) {
        // Fast path: read the instance
        ContextInstanceHandle instance = instance1;
        if (instance != null) {
            return instance;
        }
        Lock lock = lazyLock1();
        lock.lock();
        try {
            // Slow path: again, to make sure that we read the correct value
            instance = instance1;
            if (instance == null) {
                instance = (ContextInstanceHandle) supplier.get();
                instance1 = instance;
            }
            return instance;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Runs the supplier only while holding lock2 and only if instance2 is still null, so callers
     * that waited reuse the first non-null result.
     */
    public ContextInstanceHandle ch2(Supplier supplier) {
        // Fast path: read the instance
        ContextInstanceHandle instance = instance2;
        if (instance != null) {
            return instance;
        }
        Lock lock = lazyLock2();
        lock.lock();
        try {
            // Slow path: again, to make sure that we read the correct value
            instance = instance2;
            if (instance == null) {
                instance = (ContextInstanceHandle) supplier.get();
                instance2 = instance;
            }
            return instance;
        } finally {
            lock.unlock();
        }
    }

    /**
     * A null or throwing supplier leaves slot 3 empty, and lock3 is still released by the finally,
     * so a later call can retry.
     */
    public ContextInstanceHandle ch3(Supplier supplier) {
        // Fast path: read the instance
        ContextInstanceHandle instance = instance3;
        if (instance != null) {
            return instance;
        }
        Lock lock = lazyLock3();
        lock.lock();
        try {
            // Slow path: again, to make sure that we read the correct value
            instance = instance3;
            if (instance == null) {
                instance = (ContextInstanceHandle) supplier.get();
                instance3 = instance;
            }
            return instance;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Fills slot 4 once per non-null result; a null supplier argument fails only when a call
     * reaches supplier.get with instance4 still null.
     */
    public ContextInstanceHandle ch4(Supplier supplier) {
        // Fast path: read the instance
        ContextInstanceHandle instance = instance4;
        if (instance != null) {
            return instance;
        }
        Lock lock = lazyLock4();
        lock.lock();
        try {
            // Slow path: again, to make sure that we read the correct value
            instance = instance4;
            if (instance == null) {
                instance = (ContextInstanceHandle) supplier.get();
                instance4 = instance;
            }
            return instance;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Get-or-create for slot 5: if instance5 is set it returns at once; otherwise lock5 serializes
     * the re-check and the supplier call.
     */
    public ContextInstanceHandle ch5(Supplier supplier) {
        // Fast path: read the instance
        ContextInstanceHandle instance = instance5;
        if (instance != null) {
            return instance;
        }
        Lock lock = lazyLock5();
        lock.lock();
        try {
            // Slow path: again, to make sure that we read the correct value
            instance = instance5;
            if (instance == null) {
                instance = (ContextInstanceHandle) supplier.get();
                instance5 = instance;
            }
            return instance;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Runs the supplier only while holding lock6 and only if instance6 is still null, so callers
     * that waited reuse the first non-null result.
     */
    public ContextInstanceHandle ch6(Supplier supplier) {
        // Fast path: read the instance
        ContextInstanceHandle instance = instance6;
        if (instance != null) {
            return instance;
        }
        Lock lock = lazyLock6();
        lock.lock();
        try {
            // Slow path: again, to make sure that we read the correct value
            instance = instance6;
            if (instance == null) {
                instance = (ContextInstanceHandle) supplier.get();
                instance6 = instance;
            }
            return instance;
        } finally {
            lock.unlock();
        }
    }

    /**
     * A null or throwing supplier leaves slot 7 empty, and lock7 is still released by the finally,
     * so a later call can retry.
     */
    public ContextInstanceHandle ch7(Supplier supplier) {
        // Fast path: read the instance
        ContextInstanceHandle instance = instance7;
        if (instance != null) {
            return instance;
        }
        Lock lock = lazyLock7();
        lock.lock();
        try {
            // Slow path: again, to make sure that we read the correct value
            instance = instance7;
            if (instance == null) {
                instance = (ContextInstanceHandle) supplier.get();
                instance7 = instance;
            }
            return instance;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Fills slot 8 once per non-null result; a null supplier argument fails only when a call
     * reaches supplier.get with instance8 still null.
     */
    public ContextInstanceHandle ch8(Supplier supplier) {
        // Fast path: read the instance
        ContextInstanceHandle instance = instance8;
        if (instance != null) {
            return instance;
        }
        Lock lock = lazyLock8();
        lock.lock();
        try {
            // Slow path: again, to make sure that we read the correct value
            instance = instance8;
            if (instance == null) {
                instance = (ContextInstanceHandle) supplier.get();
                instance8 = instance;
            }
            return instance;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Get-or-create for slot 9: if instance9 is set it returns at once; otherwise lock9 serializes
     * the re-check and the supplier call.
     */
    public ContextInstanceHandle ch9(Supplier supplier) {
        // Fast path: read the instance
        ContextInstanceHandle instance = instance9;
        if (instance != null) {
            return instance;
        }
        Lock lock = lazyLock9();
        lock.lock();
        try {
            // Slow path: again, to make sure that we read the correct value
            instance = instance9;
            if (instance == null) {
                instance = (ContextInstanceHandle) supplier.get();
                instance9 = instance;
            }
            return instance;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Runs the supplier only while holding lock10 and only if instance10 is still null, so callers
     * that waited reuse the first non-null result.
     */
    public ContextInstanceHandle ch10(Supplier supplier) {
        // Fast path: read the instance
        ContextInstanceHandle instance = instance10;
        if (instance != null) {
            return instance;
        }
        Lock lock = lazyLock10();
        lock.lock();
        try {
            // Slow path: again, to make sure that we read the correct value
            instance = instance10;
            if (instance == null) {
                instance = (ContextInstanceHandle) supplier.get();
                instance10 = instance;
            }
            return instance;
        } finally {
            lock.unlock();
        }
    }

    /**
     * A null or throwing supplier leaves slot 11 empty, and lock11 is still released by the
     * finally, so a later call can retry.
     */
    public ContextInstanceHandle ch11(Supplier supplier) {
        // Fast path: read the instance
        ContextInstanceHandle instance = instance11;
        if (instance != null) {
            return instance;
        }
        Lock lock = lazyLock11();
        lock.lock();
        try {
            // Slow path: again, to make sure that we read the correct value
            instance = instance11;
            if (instance == null) {
                instance = (ContextInstanceHandle) supplier.get();
                instance11 = instance;
            }
            return instance;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Fills slot 12 once per non-null result; a null supplier argument fails only when a call
     * reaches supplier.get with instance12 still null.
     */
    public ContextInstanceHandle ch12(Supplier supplier) {
        // Fast path: read the instance
        ContextInstanceHandle instance = instance12;
        if (instance != null) {
            return instance;
        }
        Lock lock = lazyLock12();
        lock.lock();
        try {
            // Slow path: again, to make sure that we read the correct value
            instance = instance12;
            if (instance == null) {
                instance = (ContextInstanceHandle) supplier.get();
                instance12 = instance;
            }
            return instance;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Get-or-create for slot 13: if instance13 is set it returns at once; otherwise lock13
     * serializes the re-check and the supplier call.
     */
    public ContextInstanceHandle ch13(Supplier supplier) {
        // Fast path: read the instance
        ContextInstanceHandle instance = instance13;
        if (instance != null) {
            return instance;
        }
        Lock lock = lazyLock13();
        lock.lock();
        try {
            // Slow path: again, to make sure that we read the correct value
            instance = instance13;
            if (instance == null) {
                instance = (ContextInstanceHandle) supplier.get();
                instance13 = instance;
            }
            return instance;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Runs the supplier only while holding lock14 and only if instance14 is still null, so callers
     * that waited reuse the first non-null result.
     */
    public ContextInstanceHandle ch14(Supplier supplier) {
        // Fast path: read the instance
        ContextInstanceHandle instance = instance14;
        if (instance != null) {
            return instance;
        }
        Lock lock = lazyLock14();
        lock.lock();
        try {
            // Slow path: again, to make sure that we read the correct value
            instance = instance14;
            if (instance == null) {
                instance = (ContextInstanceHandle) supplier.get();
                instance14 = instance;
            }
            return instance;
        } finally {
            lock.unlock();
        }
    }

    /**
     * A null or throwing supplier leaves slot 15 empty, and lock15 is still released by the
     * finally, so a later call can retry.
     */
    public ContextInstanceHandle ch15(Supplier supplier) {
        // Fast path: read the instance
        ContextInstanceHandle instance = instance15;
        if (instance != null) {
            return instance;
        }
        Lock lock = lazyLock15();
        lock.lock();
        try {
            // Slow path: again, to make sure that we read the correct value
            instance = instance15;
            if (instance == null) {
                instance = (ContextInstanceHandle) supplier.get();
                instance15 = instance;
            }
            return instance;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Fills slot 16 once per non-null result; a null supplier argument fails only when a call
     * reaches supplier.get with instance16 still null.
     */
    public ContextInstanceHandle ch16(Supplier supplier) {
        // Fast path: read the instance
        ContextInstanceHandle instance = instance16;
        if (instance != null) {
            return instance;
        }
        Lock lock = lazyLock16();
        lock.lock();
        try {
            // Slow path: again, to make sure that we read the correct value
            instance = instance16;
            if (instance == null) {
                instance = (ContextInstanceHandle) supplier.get();
                instance16 = instance;
            }
            return instance;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Get-or-create for slot 17: if instance17 is set it returns at once; otherwise lock17
     * serializes the re-check and the supplier call.
     */
    public ContextInstanceHandle ch17(Supplier supplier) {
        // Fast path: read the instance
        ContextInstanceHandle instance = instance17;
        if (instance != null) {
            return instance;
        }
        Lock lock = lazyLock17();
        lock.lock();
        try {
            // Slow path: again, to make sure that we read the correct value
            instance = instance17;
            if (instance == null) {
                instance = (ContextInstanceHandle) supplier.get();
                instance17 = instance;
            }
            return instance;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Runs the supplier only while holding lock18 and only if instance18 is still null, so callers
     * that waited reuse the first non-null result.
     */
    public ContextInstanceHandle ch18(Supplier supplier) {
        // Fast path: read the instance
        ContextInstanceHandle instance = instance18;
        if (instance != null) {
            return instance;
        }
        Lock lock = lazyLock18();
        lock.lock();
        try {
            // Slow path: again, to make sure that we read the correct value
            instance = instance18;
            if (instance == null) {
                instance = (ContextInstanceHandle) supplier.get();
                instance18 = instance;
            }
            return instance;
        } finally {
            lock.unlock();
        }
    }

    /**
     * A null or throwing supplier leaves slot 19 empty, and lock19 is still released by the
     * finally, so a later call can retry.
     */
    public ContextInstanceHandle ch19(Supplier supplier) {
        // Fast path: read the instance
        ContextInstanceHandle instance = instance19;
        if (instance != null) {
            return instance;
        }
        Lock lock = lazyLock19();
        lock.lock();
        try {
            // Slow path: again, to make sure that we read the correct value
            instance = instance19;
            if (instance == null) {
                instance = (ContextInstanceHandle) supplier.get();
                instance19 = instance;
            }
            return instance;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Fills slot 20 once per non-null result; a null supplier argument fails only when a call
     * reaches supplier.get with instance20 still null.
     */
    public ContextInstanceHandle ch20(Supplier supplier) {
        // Fast path: read the instance
        ContextInstanceHandle instance = instance20;
        if (instance != null) {
            return instance;
        }
        Lock lock = lazyLock20();
        lock.lock();
        try {
            // Slow path: again, to make sure that we read the correct value
            instance = instance20;
            if (instance == null) {
                instance = (ContextInstanceHandle) supplier.get();
                instance20 = instance;
            }
            return instance;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Get-or-create for slot 21: if instance21 is set it returns at once; otherwise lock21
     * serializes the re-check and the supplier call.
     */
    public ContextInstanceHandle ch21(Supplier supplier) {
        // Fast path: read the instance
        ContextInstanceHandle instance = instance21;
        if (instance != null) {
            return instance;
        }
        Lock lock = lazyLock21();
        lock.lock();
        try {
            // Slow path: again, to make sure that we read the correct value
            instance = instance21;
            if (instance == null) {
                instance = (ContextInstanceHandle) supplier.get();
                instance21 = instance;
            }
            return instance;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Runs the supplier only while holding lock22 and only if instance22 is still null, so callers
     * that waited reuse the first non-null result.
     */
    public ContextInstanceHandle ch22(Supplier supplier) {
        // Fast path: read the instance
        ContextInstanceHandle instance = instance22;
        if (instance != null) {
            return instance;
        }
        Lock lock = lazyLock22();
        lock.lock();
        try {
            // Slow path: again, to make sure that we read the correct value
            instance = instance22;
            if (instance == null) {
                instance = (ContextInstanceHandle) supplier.get();
                instance22 = instance;
            }
            return instance;
        } finally {
            lock.unlock();
        }
    }

    /**
     * A null or throwing supplier leaves slot 23 empty, and lock23 is still released by the
     * finally, so a later call can retry.
     */
    public ContextInstanceHandle ch23(Supplier supplier) {
        // Fast path: read the instance
        ContextInstanceHandle instance = instance23;
        if (instance != null) {
            return instance;
        }
        Lock lock = lazyLock23();
        lock.lock();
        try {
            // Slow path: again, to make sure that we read the correct value
            instance = instance23;
            if (instance == null) {
                instance = (ContextInstanceHandle) supplier.get();
                instance23 = instance;
            }
            return instance;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Fills slot 24 once per non-null result; a null supplier argument fails only when a call
     * reaches supplier.get with instance24 still null.
     */
    public ContextInstanceHandle ch24(Supplier supplier) {
        // Fast path: read the instance
        ContextInstanceHandle instance = instance24;
        if (instance != null) {
            return instance;
        }
        Lock lock = lazyLock24();
        lock.lock();
        try {
            // Slow path: again, to make sure that we read the correct value
            instance = instance24;
            if (instance == null) {
                instance = (ContextInstanceHandle) supplier.get();
                instance24 = instance;
            }
            return instance;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Get-or-create for slot 25: if instance25 is set it returns at once; otherwise lock25
     * serializes the re-check and the supplier call.
     */
    public ContextInstanceHandle ch25(Supplier supplier) {
        // Fast path: read the instance
        ContextInstanceHandle instance = instance25;
        if (instance != null) {
            return instance;
        }
        Lock lock = lazyLock25();
        lock.lock();
        try {
            // Slow path: again, to make sure that we read the correct value
            instance = instance25;
            if (instance == null) {
                instance = (ContextInstanceHandle) supplier.get();
                instance25 = instance;
            }
            return instance;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Runs the supplier only while holding lock26 and only if instance26 is still null, so callers
     * that waited reuse the first non-null result.
     */
    public ContextInstanceHandle ch26(Supplier supplier) {
        // Fast path: read the instance
        ContextInstanceHandle instance = instance26;
        if (instance != null) {
            return instance;
        }
        Lock lock = lazyLock26();
        lock.lock();
        try {
            // Slow path: again, to make sure that we read the correct value
            instance = instance26;
            if (instance == null) {
                instance = (ContextInstanceHandle) supplier.get();
                instance26 = instance;
            }
            return instance;
        } finally {
            lock.unlock();
        }
    }

    /**
     * A null or throwing supplier leaves slot 27 empty, and lock27 is still released by the
     * finally, so a later call can retry.
     */
    public ContextInstanceHandle ch27(Supplier supplier) {
        // Fast path: read the instance
        ContextInstanceHandle instance = instance27;
        if (instance != null) {
            return instance;
        }
        Lock lock = lazyLock27();
        lock.lock();
        try {
            // Slow path: again, to make sure that we read the correct value
            instance = instance27;
            if (instance == null) {
                instance = (ContextInstanceHandle) supplier.get();
                instance27 = instance;
            }
            return instance;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Fills slot 28 once per non-null result; a null supplier argument fails only when a call
     * reaches supplier.get with instance28 still null.
     */
    public ContextInstanceHandle ch28(Supplier supplier) {
        // Fast path: read the instance
        ContextInstanceHandle instance = instance28;
        if (instance != null) {
            return instance;
        }
        Lock lock = lazyLock28();
        lock.lock();
        try {
            // Slow path: again, to make sure that we read the correct value
            instance = instance28;
            if (instance == null) {
                instance = (ContextInstanceHandle) supplier.get();
                instance28 = instance;
            }
            return instance;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Get-or-create for slot 29: if instance29 is set it returns at once; otherwise lock29
     * serializes the re-check and the supplier call.
     */
    public ContextInstanceHandle ch29(Supplier supplier) {
        // Fast path: read the instance
        ContextInstanceHandle instance = instance29;
        if (instance != null) {
            return instance;
        }
        Lock lock = lazyLock29();
        lock.lock();
        try {
            // Slow path: again, to make sure that we read the correct value
            instance = instance29;
            if (instance == null) {
                instance = (ContextInstanceHandle) supplier.get();
                instance29 = instance;
            }
            return instance;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Runs the supplier only while holding lock30 and only if instance30 is still null, so callers
     * that waited reuse the first non-null result.
     */
    public ContextInstanceHandle ch30(Supplier supplier) {
        // Fast path: read the instance
        ContextInstanceHandle instance = instance30;
        if (instance != null) {
            return instance;
        }
        Lock lock = lazyLock30();
        lock.lock();
        try {
            // Slow path: again, to make sure that we read the correct value
            instance = instance30;
            if (instance == null) {
                instance = (ContextInstanceHandle) supplier.get();
                instance30 = instance;
            }
            return instance;
        } finally {
            lock.unlock();
        }
    }

    /**
     * A null or throwing supplier leaves slot 31 empty, and lock31 is still released by the
     * finally, so a later call can retry.
     */
    public ContextInstanceHandle ch31(Supplier supplier) {
        // Fast path: read the instance
        ContextInstanceHandle instance = instance31;
        if (instance != null) {
            return instance;
        }
        Lock lock = lazyLock31();
        lock.lock();
        try {
            // Slow path: again, to make sure that we read the correct value
            instance = instance31;
            if (instance == null) {
                instance = (ContextInstanceHandle) supplier.get();
                instance31 = instance;
            }
            return instance;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Fills slot 32 once per non-null result; a null supplier argument fails only when a call
     * reaches supplier.get with instance32 still null.
     */
    public ContextInstanceHandle ch32(Supplier supplier) {
        // Fast path: read the instance
        ContextInstanceHandle instance = instance32;
        if (instance != null) {
            return instance;
        }
        Lock lock = lazyLock32();
        lock.lock();
        try {
            // Slow path: again, to make sure that we read the correct value
            instance = instance32;
            if (instance == null) {
                instance = (ContextInstanceHandle) supplier.get();
                instance32 = instance;
            }
            return instance;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Get-or-create for slot 33: if instance33 is set it returns at once; otherwise lock33
     * serializes the re-check and the supplier call.
     */
    public ContextInstanceHandle ch33(Supplier supplier) {
        // Fast path: read the instance
        ContextInstanceHandle instance = instance33;
        if (instance != null) {
            return instance;
        }
        Lock lock = lazyLock33();
        lock.lock();
        try {
            // Slow path: again, to make sure that we read the correct value
            instance = instance33;
            if (instance == null) {
                instance = (ContextInstanceHandle) supplier.get();
                instance33 = instance;
            }
            return instance;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Runs the supplier only while holding lock34 and only if instance34 is still null, so callers
     * that waited reuse the first non-null result.
     */
    public ContextInstanceHandle ch34(Supplier supplier) {
        // Fast path: read the instance
        ContextInstanceHandle instance = instance34;
        if (instance != null) {
            return instance;
        }
        Lock lock = lazyLock34();
        lock.lock();
        try {
            // Slow path: again, to make sure that we read the correct value
            instance = instance34;
            if (instance == null) {
                instance = (ContextInstanceHandle) supplier.get();
                instance34 = instance;
            }
            return instance;
        } finally {
            lock.unlock();
        }
    }

    /**
     * A null or throwing supplier leaves slot 35 empty, and lock35 is still released by the
     * finally, so a later call can retry.
     */
    public ContextInstanceHandle ch35(Supplier supplier) {
        // Fast path: read the instance
        ContextInstanceHandle instance = instance35;
        if (instance != null) {
            return instance;
        }
        Lock lock = lazyLock35();
        lock.lock();
        try {
            // Slow path: again, to make sure that we read the correct value
            instance = instance35;
            if (instance == null) {
                instance = (ContextInstanceHandle) supplier.get();
                instance35 = instance;
            }
            return instance;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Fills slot 36 once per non-null result; a null supplier argument fails only when a call
     * reaches supplier.get with instance36 still null.
     */
    public ContextInstanceHandle ch36(Supplier supplier) {
        // Fast path: read the instance
        ContextInstanceHandle instance = instance36;
        if (instance != null) {
            return instance;
        }
        Lock lock = lazyLock36();
        lock.lock();
        try {
            // Slow path: again, to make sure that we read the correct value
            instance = instance36;
            if (instance == null) {
                instance = (ContextInstanceHandle) supplier.get();
                instance36 = instance;
            }
            return instance;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Get-or-create for slot 37: if instance37 is set it returns at once; otherwise lock37
     * serializes the re-check and the supplier call.
     */
    public ContextInstanceHandle ch37(Supplier supplier) {
        // Fast path: read the instance
        ContextInstanceHandle instance = instance37;
        if (instance != null) {
            return instance;
        }
        Lock lock = lazyLock37();
        lock.lock();
        try {
            // Slow path: again, to make sure that we read the correct value
            instance = instance37;
            if (instance == null) {
                instance = (ContextInstanceHandle) supplier.get();
                instance37 = instance;
            }
            return instance;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Runs the supplier only while holding lock38 and only if instance38 is still null, so callers
     * that waited reuse the first non-null result.
     */
    public ContextInstanceHandle ch38(Supplier supplier) {
        // Fast path: read the instance
        ContextInstanceHandle instance = instance38;
        if (instance != null) {
            return instance;
        }
        Lock lock = lazyLock38();
        lock.lock();
        try {
            // Slow path: again, to make sure that we read the correct value
            instance = instance38;
            if (instance == null) {
                instance = (ContextInstanceHandle) supplier.get();
                instance38 = instance;
            }
            return instance;
        } finally {
            lock.unlock();
        }
    }

    /**
     * A null or throwing supplier leaves slot 39 empty, and lock39 is still released by the
     * finally, so a later call can retry.
     */
    public ContextInstanceHandle ch39(Supplier supplier) {
        // Fast path: read the instance
        ContextInstanceHandle instance = instance39;
        if (instance != null) {
            return instance;
        }
        Lock lock = lazyLock39();
        lock.lock();
        try {
            // Slow path: again, to make sure that we read the correct value
            instance = instance39;
            if (instance == null) {
                instance = (ContextInstanceHandle) supplier.get();
                instance39 = instance;
            }
            return instance;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Fills slot 40 once per non-null result; a null supplier argument fails only when a call
     * reaches supplier.get with instance40 still null.
     */
    public ContextInstanceHandle ch40(Supplier supplier) {
        // Fast path: read the instance
        ContextInstanceHandle instance = instance40;
        if (instance != null) {
            return instance;
        }
        Lock lock = lazyLock40();
        lock.lock();
        try {
            // Slow path: again, to make sure that we read the correct value
            instance = instance40;
            if (instance == null) {
                instance = (ContextInstanceHandle) supplier.get();
                instance40 = instance;
            }
            return instance;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Get-or-create for slot 41: if instance41 is set it returns at once; otherwise lock41
     * serializes the re-check and the supplier call.
     */
    public ContextInstanceHandle ch41(Supplier supplier) {
        // Fast path: read the instance
        ContextInstanceHandle instance = instance41;
        if (instance != null) {
            return instance;
        }
        Lock lock = lazyLock41();
        lock.lock();
        try {
            // Slow path: again, to make sure that we read the correct value
            instance = instance41;
            if (instance == null) {
                instance = (ContextInstanceHandle) supplier.get();
                instance41 = instance;
            }
            return instance;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Runs the supplier only while holding lock42 and only if instance42 is still null, so callers
     * that waited reuse the first non-null result.
     */
    public ContextInstanceHandle ch42(Supplier supplier) {
        // Fast path: read the instance
        ContextInstanceHandle instance = instance42;
        if (instance != null) {
            return instance;
        }
        Lock lock = lazyLock42();
        lock.lock();
        try {
            // Slow path: again, to make sure that we read the correct value
            instance = instance42;
            if (instance == null) {
                instance = (ContextInstanceHandle) supplier.get();
                instance42 = instance;
            }
            return instance;
        } finally {
            lock.unlock();
        }
    }

    /**
     * A null or throwing supplier leaves slot 43 empty, and lock43 is still released by the
     * finally, so a later call can retry.
     */
    public ContextInstanceHandle ch43(Supplier supplier) {
        // Fast path: read the instance
        ContextInstanceHandle instance = instance43;
        if (instance != null) {
            return instance;
        }
        Lock lock = lazyLock43();
        lock.lock();
        try {
            // Slow path: again, to make sure that we read the correct value
            instance = instance43;
            if (instance == null) {
                instance = (ContextInstanceHandle) supplier.get();
                instance43 = instance;
            }
            return instance;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Fills slot 44 once per non-null result; a null supplier argument fails only when a call
     * reaches supplier.get with instance44 still null.
     */
    public ContextInstanceHandle ch44(Supplier supplier) {
        // Fast path: read the instance
        ContextInstanceHandle instance = instance44;
        if (instance != null) {
            return instance;
        }
        Lock lock = lazyLock44();
        lock.lock();
        try {
            // Slow path: again, to make sure that we read the correct value
            instance = instance44;
            if (instance == null) {
                instance = (ContextInstanceHandle) supplier.get();
                instance44 = instance;
            }
            return instance;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Get-or-create for slot 45: if instance45 is set it returns at once; otherwise lock45
     * serializes the re-check and the supplier call.
     */
    public ContextInstanceHandle ch45(Supplier supplier) {
        // Fast path: read the instance
        ContextInstanceHandle instance = instance45;
        if (instance != null) {
            return instance;
        }
        Lock lock = lazyLock45();
        lock.lock();
        try {
            // Slow path: again, to make sure that we read the correct value
            instance = instance45;
            if (instance == null) {
                instance = (ContextInstanceHandle) supplier.get();
                instance45 = instance;
            }
            return instance;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Runs the supplier only while holding lock46 and only if instance46 is still null, so callers
     * that waited reuse the first non-null result.
     */
    public ContextInstanceHandle ch46(Supplier supplier) {
        // Fast path: read the instance
        ContextInstanceHandle instance = instance46;
        if (instance != null) {
            return instance;
        }
        Lock lock = lazyLock46();
        lock.lock();
        try {
            // Slow path: again, to make sure that we read the correct value
            instance = instance46;
            if (instance == null) {
                instance = (ContextInstanceHandle) supplier.get();
                instance46 = instance;
            }
            return instance;
        } finally {
            lock.unlock();
        }
    }

    /**
     * A null or throwing supplier leaves slot 47 empty, and lock47 is still released by the
     * finally, so a later call can retry.
     */
    public ContextInstanceHandle ch47(Supplier supplier) {
        // Fast path: read the instance
        ContextInstanceHandle instance = instance47;
        if (instance != null) {
            return instance;
        }
        Lock lock = lazyLock47();
        lock.lock();
        try {
            // Slow path: again, to make sure that we read the correct value
            instance = instance47;
            if (instance == null) {
                instance = (ContextInstanceHandle) supplier.get();
                instance47 = instance;
            }
            return instance;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Fills slot 48 once per non-null result; a null supplier argument fails only when a call
     * reaches supplier.get with instance48 still null.
     */
    public ContextInstanceHandle ch48(Supplier supplier) {
        // Fast path: read the instance
        ContextInstanceHandle instance = instance48;
        if (instance != null) {
            return instance;
        }
        Lock lock = lazyLock48();
        lock.lock();
        try {
            // Slow path: again, to make sure that we read the correct value
            instance = instance48;
            if (instance == null) {
                instance = (ContextInstanceHandle) supplier.get();
                instance48 = instance;
            }
            return instance;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Get-or-create for slot 49: if instance49 is set it returns at once; otherwise lock49
     * serializes the re-check and the supplier call.
     */
    public ContextInstanceHandle ch49(Supplier supplier) {
        // Fast path: read the instance
        ContextInstanceHandle instance = instance49;
        if (instance != null) {
            return instance;
        }
        Lock lock = lazyLock49();
        lock.lock();
        try {
            // Slow path: again, to make sure that we read the correct value
            instance = instance49;
            if (instance == null) {
                instance = (ContextInstanceHandle) supplier.get();
                instance49 = instance;
            }
            return instance;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Runs the supplier only while holding lock50 and only if instance50 is still null, so callers
     * that waited reuse the first non-null result.
     */
    public ContextInstanceHandle ch50(Supplier supplier) {
        // Fast path: read the instance
        ContextInstanceHandle instance = instance50;
        if (instance != null) {
            return instance;
        }
        Lock lock = lazyLock50();
        lock.lock();
        try {
            // Slow path: again, to make sure that we read the correct value
            instance = instance50;
            if (instance == null) {
                instance = (ContextInstanceHandle) supplier.get();
                instance50 = instance;
            }
            return instance;
        } finally {
            lock.unlock();
        }
    }

    /**
     * A null or throwing supplier leaves slot 51 empty, and lock51 is still released by the
     * finally, so a later call can retry.
     */
    public ContextInstanceHandle ch51(Supplier supplier) {
        // Fast path: read the instance
        ContextInstanceHandle instance = instance51;
        if (instance != null) {
            return instance;
        }
        Lock lock = lazyLock51();
        lock.lock();
        try {
            // Slow path: again, to make sure that we read the correct value
            instance = instance51;
            if (instance == null) {
                instance = (ContextInstanceHandle) supplier.get();
                instance51 = instance;
            }
            return instance;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Fills slot 52 once per non-null result; a null supplier argument fails only when a call
     * reaches supplier.get with instance52 still null.
     */
    public ContextInstanceHandle ch52(Supplier supplier) {
        // Fast path: read the instance
        ContextInstanceHandle instance = instance52;
        if (instance != null) {
            return instance;
        }
        Lock lock = lazyLock52();
        lock.lock();
        try {
            // Slow path: again, to make sure that we read the correct value
            instance = instance52;
            if (instance == null) {
                instance = (ContextInstanceHandle) supplier.get();
                instance52 = instance;
            }
            return instance;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Get-or-create for slot 53: if instance53 is set it returns at once; otherwise lock53
     * serializes the re-check and the supplier call.
     */
    public ContextInstanceHandle ch53(Supplier supplier) {
        // Fast path: read the instance
        ContextInstanceHandle instance = instance53;
        if (instance != null) {
            return instance;
        }
        Lock lock = lazyLock53();
        lock.lock();
        try {
            // Slow path: again, to make sure that we read the correct value
            instance = instance53;
            if (instance == null) {
                instance = (ContextInstanceHandle) supplier.get();
                instance53 = instance;
            }
            return instance;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Runs the supplier only while holding lock54 and only if instance54 is still null, so callers
     * that waited reuse the first non-null result.
     */
    public ContextInstanceHandle ch54(Supplier supplier) {
        // Fast path: read the instance
        ContextInstanceHandle instance = instance54;
        if (instance != null) {
            return instance;
        }
        Lock lock = lazyLock54();
        lock.lock();
        try {
            // Slow path: again, to make sure that we read the correct value
            instance = instance54;
            if (instance == null) {
                instance = (ContextInstanceHandle) supplier.get();
                instance54 = instance;
            }
            return instance;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Get-or-create for the last slot, 55. A null or throwing supplier leaves instance55 empty,
     * and lock55 is still released by the finally, so a later call can retry.
     */
    public ContextInstanceHandle ch55(Supplier supplier) {
        // Fast path: read the instance
        ContextInstanceHandle instance = instance55;
        if (instance != null) {
            return instance;
        }
        Lock lock = lazyLock55();
        lock.lock();
        try {
            // Slow path: again, to make sure that we read the correct value
            instance = instance55;
            if (instance == null) {
                instance = (ContextInstanceHandle) supplier.get();
                instance55 = instance;
            }
            return instance;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Maps an identifier to its slot and delegates to that slot's chK, passing the supplier
     * through untouched; the supplier runs only if that slot is empty. Example: the identifier in
     * the first case goes to ch0, and the one in the last case goes to ch55.
     */
    @Override
    public ContextInstanceHandle computeIfAbsent(String identifier, Supplier supplier) {
        // A string switch compares with equals, so matching is exact and case-sensitive. A null
        // identifier throws NullPointerException here, before any case is tried.
        switch (identifier) {
            case "03q8etatKT6eGml66KQsuFTo8Uk": return ch0(supplier);
            case "0wi88W9XZ3x1f4JVI9ZRjPmtA1I": return ch1(supplier);
            case "1nUS_b9ujcEDSDOioGx9HL0xCYU": return ch2(supplier);
            case "7tHOuVHOAPat0mr1PpbSpFL3tm4": return ch3(supplier);
            case "83v3mgZs1bc75ou7lAXNtJCAcLA": return ch4(supplier);
            case "9bVjYWLULMfRPeC6lttKVMWYC5M": return ch5(supplier);
            case "A5MXmZq84WpdGDzwXrBfMdDdilc": return ch6(supplier);
            case "AC1UBKHrqZgKlKzdTVdHX4x6aKI": return ch7(supplier);
            case "C3J15DPD_IFVZwljBEIfxUi7ZEc": return ch8(supplier);
            case "Cb-dVRL4y3zZpQjdroy9G-Lck_M": return ch9(supplier);
            case "EBmFWlelz8TU5T5aHQ2gFY5LDCE": return ch10(supplier);
            case "GmZEhoO7TWfgjaVOAj3fHO9IsnA": return ch11(supplier);
            case "HOzzIaOTcUZnenLMAFcniIitiwc": return ch12(supplier);
            case "JNVfX4lRGRarn4a1Qg54X2kQsM0": return ch13(supplier);
            case "MDHmTztlPqFm6aGAS0zF4i4D9_c": return ch14(supplier);
            case "Mf2T1S_aAp8dkmrhsVkgDrOmkDs": return ch15(supplier);
            case "NJ9OS8kKFdKx_nEH1fDCsTqigSs": return ch16(supplier);
            case "NskVqDxLWIi9s0ZgEkstx4Me5qo": return ch17(supplier);
            case "OKXuj_7tNjBHf1OF2pXOfaoefDE": return ch18(supplier);
            case "RcEgOlmsJmKhMI1vtDGypedIO8I": return ch19(supplier);
            case "Rvl3qoLlYr-MRuNZ--wJVM6uNKk": return ch20(supplier);
            case "S3ZWLO95uLLE0bhFRd7IMLQZE4U": return ch21(supplier);
            case "THrvHQ1j-zV63pFyOJjR8VGLsgo": return ch22(supplier);
            case "Uyu9mq0-D6ixYFVFJgrT7Hx29ew": return ch23(supplier);
            case "W7VXp_OGiKfutlAxPLB87LWnyWA": return ch24(supplier);
            case "WJuZ7nuwjHLPcOMorj5s-Avd4-Q": return ch25(supplier);
            case "YmnSA_hgfXYexKRqW9iw5BfXGYQ": return ch26(supplier);
            case "ZN-L62TURLjuS7jmS_IQiLhXhM4": return ch27(supplier);
            case "_PWmLz_zaz1sbVE9bXeZ48ywWus": return ch28(supplier);
            case "aJdzat-EQrhGXtF_SVPzHBPraV8": return ch29(supplier);
            case "bpC3m57_wcOmJxPtpxa4MZfCqIo": return ch30(supplier);
            case "cbhH2pzZ6E-hwk-QJdn4F4MS0kw": return ch31(supplier);
            case "fx83MsIhoRXttb48UprZQfHsyro": return ch32(supplier);
            case "goeSQ4k_T1kOnvRHOsFeQN_e1_Y": return ch33(supplier);
            case "hHkvlriVgWNqyoqIfm-YMVHlxSU": return ch34(supplier);
            case "hmZrm43o5wbF8guI6n-HSWrigc4": return ch35(supplier);
            case "iZGYwDBf1UldOm0SA3hiOVDTbQo": return ch36(supplier);
            case "jPbbx6J2d1u3ZaQF2T7lSOoIufc": return ch37(supplier);
            case "k60Zh-iFUil8S8RSXJeQCHHp7bE": return ch38(supplier);
            case "kl7qHjKUjkpSn3PKckrUuWppy9s": return ch39(supplier);
            case "lmEKIG6swx5tqVnzBfhCqyhD0w0": return ch40(supplier);
            case "o1MBHElR4vQecZ_8g0oN6JNfaq0": return ch41(supplier);
            case "ou2f3xgO1wuSgp_WNxOwuvnb9VU": return ch42(supplier);
            case "p350JTiOonEhCJWAGSbPVZ_loB8": return ch43(supplier);
            case "pTNAmNPIHQqeSJEwN0Mi9O9xk_I": return ch44(supplier);
            case "q1EQ-irdKggmsA5A6E-2uHOXPic": return ch45(supplier);
            case "sS9PGkyJhsvgDMe8UrN2Bu-6n_A": return ch46(supplier);
            case "tU9uQTc-JBRNPlFglBPEHSNymeU": return ch47(supplier);
            case "uxWm7sedaWIqnM30xDDGMZNGxFY": return ch48(supplier);
            case "v5kkXsY5xY_aYUFm9rd84GZBv98": return ch49(supplier);
            case "vcmN6BPUa6-eWquhreiTWbImJDQ": return ch50(supplier);
            case "wSCUtUqFeD_yXgzZhAmN1N5RwlU": return ch51(supplier);
            case "xCLCDU8snsCILE1gjeVwq51pNh8": return ch52(supplier);
            case "xaNdynf9XBlcUeBvYYVbDNUYGsA": return ch53(supplier);
            case "yQPuaVGAsOmeWZUVUSCYcICRdaQ": return ch54(supplier);
            case "yVLr9lYYYBfTnJLfCEsg3cutLME": return ch55(supplier);
        }
        // Reached only when no case matched, since each of the 56 cases returns; a known
        // identifier never falls through to this throw.
        throw new IllegalArgumentException("Unknown bean identifier");
    }

    /**
     * Lock-free lookup that returns the slot's current handle or null. It never calls a supplier
     * or creates a lock, so it can report null while another thread is inside chK creating that
     * slot's handle.
     */
    @Override
    public ContextInstanceHandle getIfPresent(String identifier) {
        // These case strings must stay identical to those in computeIfAbsent and remove; a
        // mismatch would make this method read a different slot from the one the other two write.
        switch (identifier) {
            case "03q8etatKT6eGml66KQsuFTo8Uk": return instance0;
            case "0wi88W9XZ3x1f4JVI9ZRjPmtA1I": return instance1;
            case "1nUS_b9ujcEDSDOioGx9HL0xCYU": return instance2;
            case "7tHOuVHOAPat0mr1PpbSpFL3tm4": return instance3;
            case "83v3mgZs1bc75ou7lAXNtJCAcLA": return instance4;
            case "9bVjYWLULMfRPeC6lttKVMWYC5M": return instance5;
            case "A5MXmZq84WpdGDzwXrBfMdDdilc": return instance6;
            case "AC1UBKHrqZgKlKzdTVdHX4x6aKI": return instance7;
            case "C3J15DPD_IFVZwljBEIfxUi7ZEc": return instance8;
            case "Cb-dVRL4y3zZpQjdroy9G-Lck_M": return instance9;
            case "EBmFWlelz8TU5T5aHQ2gFY5LDCE": return instance10;
            case "GmZEhoO7TWfgjaVOAj3fHO9IsnA": return instance11;
            case "HOzzIaOTcUZnenLMAFcniIitiwc": return instance12;
            case "JNVfX4lRGRarn4a1Qg54X2kQsM0": return instance13;
            case "MDHmTztlPqFm6aGAS0zF4i4D9_c": return instance14;
            case "Mf2T1S_aAp8dkmrhsVkgDrOmkDs": return instance15;
            case "NJ9OS8kKFdKx_nEH1fDCsTqigSs": return instance16;
            case "NskVqDxLWIi9s0ZgEkstx4Me5qo": return instance17;
            case "OKXuj_7tNjBHf1OF2pXOfaoefDE": return instance18;
            case "RcEgOlmsJmKhMI1vtDGypedIO8I": return instance19;
            case "Rvl3qoLlYr-MRuNZ--wJVM6uNKk": return instance20;
            case "S3ZWLO95uLLE0bhFRd7IMLQZE4U": return instance21;
            case "THrvHQ1j-zV63pFyOJjR8VGLsgo": return instance22;
            case "Uyu9mq0-D6ixYFVFJgrT7Hx29ew": return instance23;
            case "W7VXp_OGiKfutlAxPLB87LWnyWA": return instance24;
            case "WJuZ7nuwjHLPcOMorj5s-Avd4-Q": return instance25;
            case "YmnSA_hgfXYexKRqW9iw5BfXGYQ": return instance26;
            case "ZN-L62TURLjuS7jmS_IQiLhXhM4": return instance27;
            case "_PWmLz_zaz1sbVE9bXeZ48ywWus": return instance28;
            case "aJdzat-EQrhGXtF_SVPzHBPraV8": return instance29;
            case "bpC3m57_wcOmJxPtpxa4MZfCqIo": return instance30;
            case "cbhH2pzZ6E-hwk-QJdn4F4MS0kw": return instance31;
            case "fx83MsIhoRXttb48UprZQfHsyro": return instance32;
            case "goeSQ4k_T1kOnvRHOsFeQN_e1_Y": return instance33;
            case "hHkvlriVgWNqyoqIfm-YMVHlxSU": return instance34;
            case "hmZrm43o5wbF8guI6n-HSWrigc4": return instance35;
            case "iZGYwDBf1UldOm0SA3hiOVDTbQo": return instance36;
            case "jPbbx6J2d1u3ZaQF2T7lSOoIufc": return instance37;
            case "k60Zh-iFUil8S8RSXJeQCHHp7bE": return instance38;
            case "kl7qHjKUjkpSn3PKckrUuWppy9s": return instance39;
            case "lmEKIG6swx5tqVnzBfhCqyhD0w0": return instance40;
            case "o1MBHElR4vQecZ_8g0oN6JNfaq0": return instance41;
            case "ou2f3xgO1wuSgp_WNxOwuvnb9VU": return instance42;
            case "p350JTiOonEhCJWAGSbPVZ_loB8": return instance43;
            case "pTNAmNPIHQqeSJEwN0Mi9O9xk_I": return instance44;
            case "q1EQ-irdKggmsA5A6E-2uHOXPic": return instance45;
            case "sS9PGkyJhsvgDMe8UrN2Bu-6n_A": return instance46;
            case "tU9uQTc-JBRNPlFglBPEHSNymeU": return instance47;
            case "uxWm7sedaWIqnM30xDDGMZNGxFY": return instance48;
            case "v5kkXsY5xY_aYUFm9rd84GZBv98": return instance49;
            case "vcmN6BPUa6-eWquhreiTWbImJDQ": return instance50;
            case "wSCUtUqFeD_yXgzZhAmN1N5RwlU": return instance51;
            case "xCLCDU8snsCILE1gjeVwq51pNh8": return instance52;
            case "xaNdynf9XBlcUeBvYYVbDNUYGsA": return instance53;
            case "yQPuaVGAsOmeWZUVUSCYcICRdaQ": return instance54;
            case "yVLr9lYYYBfTnJLfCEsg3cutLME": return instance55;
        }
        // An identifier outside the 56 cases is rejected rather than reported as absent, so
        // callers can tell an unknown identifier from an empty slot.
        throw new IllegalArgumentException("Unknown bean identifier");
    }

    /**
     * Builds a new HashSet holding every non-null handle across the 56 slots, without taking any
     * lock. The result is a fresh object the caller may change without affecting the slots, and it
     * is empty when no slot is filled.
     */
    @Override
    public Set getAllPresent() {
        // Each volatile field is read exactly once into a local of the same name, which shadows
        // the field; the null check and the add below then both use that single read.
        ContextInstanceHandle instance0 = this.instance0;
        ContextInstanceHandle instance1 = this.instance1;
        ContextInstanceHandle instance2 = this.instance2;
        ContextInstanceHandle instance3 = this.instance3;
        ContextInstanceHandle instance4 = this.instance4;
        ContextInstanceHandle instance5 = this.instance5;
        ContextInstanceHandle instance6 = this.instance6;
        ContextInstanceHandle instance7 = this.instance7;
        ContextInstanceHandle instance8 = this.instance8;
        ContextInstanceHandle instance9 = this.instance9;
        ContextInstanceHandle instance10 = this.instance10;
        ContextInstanceHandle instance11 = this.instance11;
        ContextInstanceHandle instance12 = this.instance12;
        ContextInstanceHandle instance13 = this.instance13;
        ContextInstanceHandle instance14 = this.instance14;
        ContextInstanceHandle instance15 = this.instance15;
        ContextInstanceHandle instance16 = this.instance16;
        ContextInstanceHandle instance17 = this.instance17;
        ContextInstanceHandle instance18 = this.instance18;
        ContextInstanceHandle instance19 = this.instance19;
        ContextInstanceHandle instance20 = this.instance20;
        ContextInstanceHandle instance21 = this.instance21;
        ContextInstanceHandle instance22 = this.instance22;
        ContextInstanceHandle instance23 = this.instance23;
        ContextInstanceHandle instance24 = this.instance24;
        ContextInstanceHandle instance25 = this.instance25;
        ContextInstanceHandle instance26 = this.instance26;
        ContextInstanceHandle instance27 = this.instance27;
        ContextInstanceHandle instance28 = this.instance28;
        ContextInstanceHandle instance29 = this.instance29;
        ContextInstanceHandle instance30 = this.instance30;
        ContextInstanceHandle instance31 = this.instance31;
        ContextInstanceHandle instance32 = this.instance32;
        ContextInstanceHandle instance33 = this.instance33;
        ContextInstanceHandle instance34 = this.instance34;
        ContextInstanceHandle instance35 = this.instance35;
        ContextInstanceHandle instance36 = this.instance36;
        ContextInstanceHandle instance37 = this.instance37;
        ContextInstanceHandle instance38 = this.instance38;
        ContextInstanceHandle instance39 = this.instance39;
        ContextInstanceHandle instance40 = this.instance40;
        ContextInstanceHandle instance41 = this.instance41;
        ContextInstanceHandle instance42 = this.instance42;
        ContextInstanceHandle instance43 = this.instance43;
        ContextInstanceHandle instance44 = this.instance44;
        ContextInstanceHandle instance45 = this.instance45;
        ContextInstanceHandle instance46 = this.instance46;
        ContextInstanceHandle instance47 = this.instance47;
        ContextInstanceHandle instance48 = this.instance48;
        ContextInstanceHandle instance49 = this.instance49;
        ContextInstanceHandle instance50 = this.instance50;
        ContextInstanceHandle instance51 = this.instance51;
        ContextInstanceHandle instance52 = this.instance52;
        ContextInstanceHandle instance53 = this.instance53;
        ContextInstanceHandle instance54 = this.instance54;
        ContextInstanceHandle instance55 = this.instance55;
        // HashSet membership depends on the handles' equals and hashCode, so two slots holding
        // equal handles contribute one element, and iteration order does not follow slot order.
        Set ret = new HashSet();
        // Null means the slot was empty when it was read above; only filled slots are added, and
        // the same check repeats for slots 1 to 55.
        if (instance0 != null) {
            ret.add(instance0);
        }
        if (instance1 != null) {
            ret.add(instance1);
        }
        if (instance2 != null) {
            ret.add(instance2);
        }
        if (instance3 != null) {
            ret.add(instance3);
        }
        if (instance4 != null) {
            ret.add(instance4);
        }
        if (instance5 != null) {
            ret.add(instance5);
        }
        if (instance6 != null) {
            ret.add(instance6);
        }
        if (instance7 != null) {
            ret.add(instance7);
        }
        if (instance8 != null) {
            ret.add(instance8);
        }
        if (instance9 != null) {
            ret.add(instance9);
        }
        if (instance10 != null) {
            ret.add(instance10);
        }
        if (instance11 != null) {
            ret.add(instance11);
        }
        if (instance12 != null) {
            ret.add(instance12);
        }
        if (instance13 != null) {
            ret.add(instance13);
        }
        if (instance14 != null) {
            ret.add(instance14);
        }
        if (instance15 != null) {
            ret.add(instance15);
        }
        if (instance16 != null) {
            ret.add(instance16);
        }
        if (instance17 != null) {
            ret.add(instance17);
        }
        if (instance18 != null) {
            ret.add(instance18);
        }
        if (instance19 != null) {
            ret.add(instance19);
        }
        if (instance20 != null) {
            ret.add(instance20);
        }
        if (instance21 != null) {
            ret.add(instance21);
        }
        if (instance22 != null) {
            ret.add(instance22);
        }
        if (instance23 != null) {
            ret.add(instance23);
        }
        if (instance24 != null) {
            ret.add(instance24);
        }
        if (instance25 != null) {
            ret.add(instance25);
        }
        if (instance26 != null) {
            ret.add(instance26);
        }
        if (instance27 != null) {
            ret.add(instance27);
        }
        if (instance28 != null) {
            ret.add(instance28);
        }
        if (instance29 != null) {
            ret.add(instance29);
        }
        if (instance30 != null) {
            ret.add(instance30);
        }
        if (instance31 != null) {
            ret.add(instance31);
        }
        if (instance32 != null) {
            ret.add(instance32);
        }
        if (instance33 != null) {
            ret.add(instance33);
        }
        if (instance34 != null) {
            ret.add(instance34);
        }
        if (instance35 != null) {
            ret.add(instance35);
        }
        if (instance36 != null) {
            ret.add(instance36);
        }
        if (instance37 != null) {
            ret.add(instance37);
        }
        if (instance38 != null) {
            ret.add(instance38);
        }
        if (instance39 != null) {
            ret.add(instance39);
        }
        if (instance40 != null) {
            ret.add(instance40);
        }
        if (instance41 != null) {
            ret.add(instance41);
        }
        if (instance42 != null) {
            ret.add(instance42);
        }
        if (instance43 != null) {
            ret.add(instance43);
        }
        if (instance44 != null) {
            ret.add(instance44);
        }
        if (instance45 != null) {
            ret.add(instance45);
        }
        if (instance46 != null) {
            ret.add(instance46);
        }
        if (instance47 != null) {
            ret.add(instance47);
        }
        if (instance48 != null) {
            ret.add(instance48);
        }
        if (instance49 != null) {
            ret.add(instance49);
        }
        if (instance50 != null) {
            ret.add(instance50);
        }
        if (instance51 != null) {
            ret.add(instance51);
        }
        if (instance52 != null) {
            ret.add(instance52);
        }
        if (instance53 != null) {
            ret.add(instance53);
        }
        if (instance54 != null) {
            ret.add(instance54);
        }
        if (instance55 != null) {
            ret.add(instance55);
        }
        // A slot filled or cleared after its local was read is not reflected; each entry matches
        // that slot's single read.
        return ret;
    }

    /**
     * Detaches slot 0's handle and returns it, or returns null if the slot is empty. The handle
     * itself is not acted on here; it is only dropped from this object and handed to the caller.
     */
    public ContextInstanceHandle rh0() {
        // An unlocked empty check skips the lock entirely. Because instance0 is set only inside
        // ch0 after lazyLock0 has run, a non-null read means lock0 already exists, and the call
        // below just reads it.
        if (instance0 == null) {
            return null;
        }
        Lock lock = lazyLock0();
        // Waiting on lock0 orders this clear after any ch0 critical section already in progress,
        // so the read below sees that call's store.
        lock.lock();
        try {
            // Re-read under the lock: if another rh0, for example from remove or removeEach,
            // emptied the slot after the unlocked check, ret is null and null is returned.
            ContextInstanceHandle ret = instance0;
            // Clearing the field lets the next ch0 call run its supplier again and makes
            // getIfPresent and getAllPresent report slot 0 as empty.
            instance0 = null;
            return ret;
        } finally {
            // Released whether or not the slot held a handle, so later ch0 calls are never left
            // waiting after a removal.
            lock.unlock();
        }
    }

    /**
     * Detaches slot 1's handle under lock1 and returns it; an empty slot returns null without
     * taking the lock.
     */
    public ContextInstanceHandle rh1() {
        if (instance1 == null) {
            return null;
        }
        Lock lock = lazyLock1();
        lock.lock();
        try {
            ContextInstanceHandle ret = instance1;
            instance1 = null;
            return ret;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Clears instance2 so the next ch2 call creates a new handle; returns null if the slot was
     * empty or another removal got there first.
     */
    public ContextInstanceHandle rh2() {
        if (instance2 == null) {
            return null;
        }
        Lock lock = lazyLock2();
        lock.lock();
        try {
            ContextInstanceHandle ret = instance2;
            instance2 = null;
            return ret;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Reads and clears slot 3 inside lock3, so this cannot interleave with a ch3 store; used by
     * remove and removeEach.
     */
    public ContextInstanceHandle rh3() {
        if (instance3 == null) {
            return null;
        }
        Lock lock = lazyLock3();
        lock.lock();
        try {
            ContextInstanceHandle ret = instance3;
            instance3 = null;
            return ret;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Returns the handle slot 4 held and drops this object's reference to it; a non-null read
     * implies lock4 already exists.
     */
    public ContextInstanceHandle rh4() {
        if (instance4 == null) {
            return null;
        }
        Lock lock = lazyLock4();
        lock.lock();
        try {
            ContextInstanceHandle ret = instance4;
            instance4 = null;
            return ret;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Detaches slot 5's handle under lock5 and returns it; an empty slot returns null without
     * taking the lock.
     */
    public ContextInstanceHandle rh5() {
        if (instance5 == null) {
            return null;
        }
        Lock lock = lazyLock5();
        lock.lock();
        try {
            ContextInstanceHandle ret = instance5;
            instance5 = null;
            return ret;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Clears instance6 so the next ch6 call creates a new handle; returns null if the slot was
     * empty or another removal got there first.
     */
    public ContextInstanceHandle rh6() {
        if (instance6 == null) {
            return null;
        }
        Lock lock = lazyLock6();
        lock.lock();
        try {
            ContextInstanceHandle ret = instance6;
            instance6 = null;
            return ret;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Reads and clears slot 7 inside lock7, so this cannot interleave with a ch7 store; used by
     * remove and removeEach.
     */
    public ContextInstanceHandle rh7() {
        if (instance7 == null) {
            return null;
        }
        Lock lock = lazyLock7();
        lock.lock();
        try {
            ContextInstanceHandle ret = instance7;
            instance7 = null;
            return ret;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Returns the handle slot 8 held and drops this object's reference to it; a non-null read
     * implies lock8 already exists.
     */
    public ContextInstanceHandle rh8() {
        if (instance8 == null) {
            return null;
        }
        Lock lock = lazyLock8();
        lock.lock();
        try {
            ContextInstanceHandle ret = instance8;
            instance8 = null;
            return ret;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Detaches slot 9's handle under lock9 and returns it; an empty slot returns null without
     * taking the lock.
     */
    public ContextInstanceHandle rh9() {
        if (instance9 == null) {
            return null;
        }
        Lock lock = lazyLock9();
        lock.lock();
        try {
            ContextInstanceHandle ret = instance9;
            instance9 = null;
            return ret;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Clears instance10 so the next ch10 call creates a new handle; returns null if the slot was
     * empty or another removal got there first.
     */
    public ContextInstanceHandle rh10() {
        if (instance10 == null) {
            return null;
        }
        Lock lock = lazyLock10();
        lock.lock();
        try {
            ContextInstanceHandle ret = instance10;
            instance10 = null;
            return ret;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Reads and clears slot 11 inside lock11, so this cannot interleave with a ch11 store; used by
     * remove and removeEach.
     */
    public ContextInstanceHandle rh11() {
        if (instance11 == null) {
            return null;
        }
        Lock lock = lazyLock11();
        lock.lock();
        try {
            ContextInstanceHandle ret = instance11;
            instance11 = null;
            return ret;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Returns the handle slot 12 held and drops this object's reference to it; a non-null read
     * implies lock12 already exists.
     */
    public ContextInstanceHandle rh12() {
        if (instance12 == null) {
            return null;
        }
        Lock lock = lazyLock12();
        lock.lock();
        try {
            ContextInstanceHandle ret = instance12;
            instance12 = null;
            return ret;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Detaches slot 13's handle under lock13 and returns it; an empty slot returns null without
     * taking the lock.
     */
    public ContextInstanceHandle rh13() {
        if (instance13 == null) {
            return null;
        }
        Lock lock = lazyLock13();
        lock.lock();
        try {
            ContextInstanceHandle ret = instance13;
            instance13 = null;
            return ret;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Clears instance14 so the next ch14 call creates a new handle; returns null if the slot was
     * empty or another removal got there first.
     */
    public ContextInstanceHandle rh14() {
        if (instance14 == null) {
            return null;
        }
        Lock lock = lazyLock14();
        lock.lock();
        try {
            ContextInstanceHandle ret = instance14;
            instance14 = null;
            return ret;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Reads and clears slot 15 inside lock15, so this cannot interleave with a ch15 store; used by
     * remove and removeEach.
     */
    public ContextInstanceHandle rh15() {
        if (instance15 == null) {
            return null;
        }
        Lock lock = lazyLock15();
        lock.lock();
        try {
            ContextInstanceHandle ret = instance15;
            instance15 = null;
            return ret;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Returns the handle slot 16 held and drops this object's reference to it; a non-null read
     * implies lock16 already exists.
     */
    public ContextInstanceHandle rh16() {
        if (instance16 == null) {
            return null;
        }
        Lock lock = lazyLock16();
        lock.lock();
        try {
            ContextInstanceHandle ret = instance16;
            instance16 = null;
            return ret;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Detaches slot 17's handle under lock17 and returns it; an empty slot returns null without
     * taking the lock.
     */
    public ContextInstanceHandle rh17() {
        if (instance17 == null) {
            return null;
        }
        Lock lock = lazyLock17();
        lock.lock();
        try {
            ContextInstanceHandle ret = instance17;
            instance17 = null;
            return ret;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Clears instance18 so the next ch18 call creates a new handle; returns null if the slot was
     * empty or another removal got there first.
     */
    public ContextInstanceHandle rh18() {
        if (instance18 == null) {
            return null;
        }
        Lock lock = lazyLock18();
        lock.lock();
        try {
            ContextInstanceHandle ret = instance18;
            instance18 = null;
            return ret;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Reads and clears slot 19 inside lock19, so this cannot interleave with a ch19 store; used by
     * remove and removeEach.
     */
    public ContextInstanceHandle rh19() {
        if (instance19 == null) {
            return null;
        }
        Lock lock = lazyLock19();
        lock.lock();
        try {
            ContextInstanceHandle ret = instance19;
            instance19 = null;
            return ret;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Returns the handle slot 20 held and drops this object's reference to it; a non-null read
     * implies lock20 already exists.
     */
    public ContextInstanceHandle rh20() {
        if (instance20 == null) {
            return null;
        }
        Lock lock = lazyLock20();
        lock.lock();
        try {
            ContextInstanceHandle ret = instance20;
            instance20 = null;
            return ret;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Detaches slot 21's handle under lock21 and returns it; an empty slot returns null without
     * taking the lock.
     */
    public ContextInstanceHandle rh21() {
        if (instance21 == null) {
            return null;
        }
        Lock lock = lazyLock21();
        lock.lock();
        try {
            ContextInstanceHandle ret = instance21;
            instance21 = null;
            return ret;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Clears instance22 so the next ch22 call creates a new handle; returns null if the slot was
     * empty or another removal got there first.
     */
    public ContextInstanceHandle rh22() {
        if (instance22 == null) {
            return null;
        }
        Lock lock = lazyLock22();
        lock.lock();
        try {
            ContextInstanceHandle ret = instance22;
            instance22 = null;
            return ret;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Reads and clears slot 23 inside lock23, so this cannot interleave with a ch23 store; used by
     * remove and removeEach.
     */
    public ContextInstanceHandle rh23() {
        if (instance23 == null) {
            return null;
        }
        Lock lock = lazyLock23();
        lock.lock();
        try {
            ContextInstanceHandle ret = instance23;
            instance23 = null;
            return ret;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Returns the handle slot 24 held and drops this object's reference to it; a non-null read
     * implies lock24 already exists.
     */
    public ContextInstanceHandle rh24() {
        if (instance24 == null) {
            return null;
        }
        Lock lock = lazyLock24();
        lock.lock();
        try {
            ContextInstanceHandle ret = instance24;
            instance24 = null;
            return ret;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Detaches slot 25's handle under lock25 and returns it; an empty slot returns null without
     * taking the lock.
     */
    public ContextInstanceHandle rh25() {
        if (instance25 == null) {
            return null;
        }
        Lock lock = lazyLock25();
        lock.lock();
        try {
            ContextInstanceHandle ret = instance25;
            instance25 = null;
            return ret;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Clears instance26 so the next ch26 call creates a new handle; returns null if the slot was
     * empty or another removal got there first.
     */
    public ContextInstanceHandle rh26() {
        if (instance26 == null) {
            return null;
        }
        Lock lock = lazyLock26();
        lock.lock();
        try {
            ContextInstanceHandle ret = instance26;
            instance26 = null;
            return ret;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Reads and clears slot 27 inside lock27, so this cannot interleave with a ch27 store; used by
     * remove and removeEach.
     */
    public ContextInstanceHandle rh27() {
        if (instance27 == null) {
            return null;
        }
        Lock lock = lazyLock27();
        lock.lock();
        try {
            ContextInstanceHandle ret = instance27;
            instance27 = null;
            return ret;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Returns the handle slot 28 held and drops this object's reference to it; a non-null read
     * implies lock28 already exists.
     */
    public ContextInstanceHandle rh28() {
        if (instance28 == null) {
            return null;
        }
        Lock lock = lazyLock28();
        lock.lock();
        try {
            ContextInstanceHandle ret = instance28;
            instance28 = null;
            return ret;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Detaches slot 29's handle under lock29 and returns it; an empty slot returns null without
     * taking the lock.
     */
    public ContextInstanceHandle rh29() {
        if (instance29 == null) {
            return null;
        }
        Lock lock = lazyLock29();
        lock.lock();
        try {
            ContextInstanceHandle ret = instance29;
            instance29 = null;
            return ret;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Clears instance30 so the next ch30 call creates a new handle; returns null if the slot was
     * empty or another removal got there first.
     */
    public ContextInstanceHandle rh30() {
        if (instance30 == null) {
            return null;
        }
        Lock lock = lazyLock30();
        lock.lock();
        try {
            ContextInstanceHandle ret = instance30;
            instance30 = null;
            return ret;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Reads and clears slot 31 inside lock31, so this cannot interleave with a ch31 store; used by
     * remove and removeEach.
     */
    public ContextInstanceHandle rh31() {
        if (instance31 == null) {
            return null;
        }
        Lock lock = lazyLock31();
        lock.lock();
        try {
            ContextInstanceHandle ret = instance31;
            instance31 = null;
            return ret;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Returns the handle slot 32 held and drops this object's reference to it; a non-null read
     * implies lock32 already exists.
     */
    public ContextInstanceHandle rh32() {
        if (instance32 == null) {
            return null;
        }
        Lock lock = lazyLock32();
        lock.lock();
        try {
            ContextInstanceHandle ret = instance32;
            instance32 = null;
            return ret;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Detaches slot 33's handle under lock33 and returns it; an empty slot returns null without
     * taking the lock.
     */
    public ContextInstanceHandle rh33() {
        if (instance33 == null) {
            return null;
        }
        Lock lock = lazyLock33();
        lock.lock();
        try {
            ContextInstanceHandle ret = instance33;
            instance33 = null;
            return ret;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Clears instance34 so the next ch34 call creates a new handle; returns null if the slot was
     * empty or another removal got there first.
     */
    public ContextInstanceHandle rh34() {
        if (instance34 == null) {
            return null;
        }
        Lock lock = lazyLock34();
        lock.lock();
        try {
            ContextInstanceHandle ret = instance34;
            instance34 = null;
            return ret;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Reads and clears slot 35 inside lock35, so this cannot interleave with a ch35 store; used by
     * remove and removeEach.
     */
    public ContextInstanceHandle rh35() {
        if (instance35 == null) {
            return null;
        }
        Lock lock = lazyLock35();
        lock.lock();
        try {
            ContextInstanceHandle ret = instance35;
            instance35 = null;
            return ret;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Returns the handle slot 36 held and drops this object's reference to it; a non-null read
     * implies lock36 already exists.
     */
    public ContextInstanceHandle rh36() {
        if (instance36 == null) {
            return null;
        }
        Lock lock = lazyLock36();
        lock.lock();
        try {
            ContextInstanceHandle ret = instance36;
            instance36 = null;
            return ret;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Detaches slot 37's handle under lock37 and returns it; an empty slot returns null without
     * taking the lock.
     */
    public ContextInstanceHandle rh37() {
        if (instance37 == null) {
            return null;
        }
        Lock lock = lazyLock37();
        lock.lock();
        try {
            ContextInstanceHandle ret = instance37;
            instance37 = null;
            return ret;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Clears instance38 so the next ch38 call creates a new handle; returns null if the slot was
     * empty or another removal got there first.
     */
    public ContextInstanceHandle rh38() {
        if (instance38 == null) {
            return null;
        }
        Lock lock = lazyLock38();
        lock.lock();
        try {
            ContextInstanceHandle ret = instance38;
            instance38 = null;
            return ret;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Reads and clears slot 39 inside lock39, so this cannot interleave with a ch39 store; used by
     * remove and removeEach.
     */
    public ContextInstanceHandle rh39() {
        if (instance39 == null) {
            return null;
        }
        Lock lock = lazyLock39();
        lock.lock();
        try {
            ContextInstanceHandle ret = instance39;
            instance39 = null;
            return ret;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Returns the handle slot 40 held and drops this object's reference to it; a non-null read
     * implies lock40 already exists.
     */
    public ContextInstanceHandle rh40() {
        if (instance40 == null) {
            return null;
        }
        Lock lock = lazyLock40();
        lock.lock();
        try {
            ContextInstanceHandle ret = instance40;
            instance40 = null;
            return ret;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Detaches slot 41's handle under lock41 and returns it; an empty slot returns null without
     * taking the lock.
     */
    public ContextInstanceHandle rh41() {
        if (instance41 == null) {
            return null;
        }
        Lock lock = lazyLock41();
        lock.lock();
        try {
            ContextInstanceHandle ret = instance41;
            instance41 = null;
            return ret;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Clears instance42 so the next ch42 call creates a new handle; returns null if the slot was
     * empty or another removal got there first.
     */
    public ContextInstanceHandle rh42() {
        if (instance42 == null) {
            return null;
        }
        Lock lock = lazyLock42();
        lock.lock();
        try {
            ContextInstanceHandle ret = instance42;
            instance42 = null;
            return ret;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Reads and clears slot 43 inside lock43, so this cannot interleave with a ch43 store; used by
     * remove and removeEach.
     */
    public ContextInstanceHandle rh43() {
        if (instance43 == null) {
            return null;
        }
        Lock lock = lazyLock43();
        lock.lock();
        try {
            ContextInstanceHandle ret = instance43;
            instance43 = null;
            return ret;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Returns the handle slot 44 held and drops this object's reference to it; a non-null read
     * implies lock44 already exists.
     */
    public ContextInstanceHandle rh44() {
        if (instance44 == null) {
            return null;
        }
        Lock lock = lazyLock44();
        lock.lock();
        try {
            ContextInstanceHandle ret = instance44;
            instance44 = null;
            return ret;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Detaches slot 45's handle under lock45 and returns it; an empty slot returns null without
     * taking the lock.
     */
    public ContextInstanceHandle rh45() {
        if (instance45 == null) {
            return null;
        }
        Lock lock = lazyLock45();
        lock.lock();
        try {
            ContextInstanceHandle ret = instance45;
            instance45 = null;
            return ret;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Clears instance46 so the next ch46 call creates a new handle; returns null if the slot was
     * empty or another removal got there first.
     */
    public ContextInstanceHandle rh46() {
        if (instance46 == null) {
            return null;
        }
        Lock lock = lazyLock46();
        lock.lock();
        try {
            ContextInstanceHandle ret = instance46;
            instance46 = null;
            return ret;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Reads and clears slot 47 inside lock47, so this cannot interleave with a ch47 store; used by
     * remove and removeEach.
     */
    public ContextInstanceHandle rh47() {
        if (instance47 == null) {
            return null;
        }
        Lock lock = lazyLock47();
        lock.lock();
        try {
            ContextInstanceHandle ret = instance47;
            instance47 = null;
            return ret;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Returns the handle slot 48 held and drops this object's reference to it; a non-null read
     * implies lock48 already exists.
     */
    public ContextInstanceHandle rh48() {
        if (instance48 == null) {
            return null;
        }
        Lock lock = lazyLock48();
        lock.lock();
        try {
            ContextInstanceHandle ret = instance48;
            instance48 = null;
            return ret;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Detaches slot 49's handle under lock49 and returns it; an empty slot returns null without
     * taking the lock.
     */
    public ContextInstanceHandle rh49() {
        if (instance49 == null) {
            return null;
        }
        Lock lock = lazyLock49();
        lock.lock();
        try {
            ContextInstanceHandle ret = instance49;
            instance49 = null;
            return ret;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Clears instance50 so the next ch50 call creates a new handle; returns null if the slot was
     * empty or another removal got there first.
     */
    public ContextInstanceHandle rh50() {
        if (instance50 == null) {
            return null;
        }
        Lock lock = lazyLock50();
        lock.lock();
        try {
            ContextInstanceHandle ret = instance50;
            instance50 = null;
            return ret;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Reads and clears slot 51 inside lock51, so this cannot interleave with a ch51 store; used by
     * remove and removeEach.
     */
    public ContextInstanceHandle rh51() {
        if (instance51 == null) {
            return null;
        }
        Lock lock = lazyLock51();
        lock.lock();
        try {
            ContextInstanceHandle ret = instance51;
            instance51 = null;
            return ret;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Returns the handle slot 52 held and drops this object's reference to it; a non-null read
     * implies lock52 already exists.
     */
    public ContextInstanceHandle rh52() {
        if (instance52 == null) {
            return null;
        }
        Lock lock = lazyLock52();
        lock.lock();
        try {
            ContextInstanceHandle ret = instance52;
            instance52 = null;
            return ret;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Detaches slot 53's handle under lock53 and returns it; an empty slot returns null without
     * taking the lock.
     */
    public ContextInstanceHandle rh53() {
        if (instance53 == null) {
            return null;
        }
        Lock lock = lazyLock53();
        lock.lock();
        try {
            ContextInstanceHandle ret = instance53;
            instance53 = null;
            return ret;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Clears instance54 so the next ch54 call creates a new handle; returns null if the slot was
     * empty or another removal got there first.
     */
    public ContextInstanceHandle rh54() {
        if (instance54 == null) {
            return null;
        }
        Lock lock = lazyLock54();
        lock.lock();
        try {
            ContextInstanceHandle ret = instance54;
            instance54 = null;
            return ret;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Reads and clears the last slot, 55, inside lock55, so this cannot interleave with a ch55
     * store; it is the final rh call that removeEach makes.
     */
    public ContextInstanceHandle rh55() {
        if (instance55 == null) {
            return null;
        }
        Lock lock = lazyLock55();
        lock.lock();
        try {
            ContextInstanceHandle ret = instance55;
            instance55 = null;
            return ret;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Maps the identifier to rhK and returns the detached handle, or null if that slot was already
     * empty; a known identifier for an empty slot is not an error.
     */
    @Override
    public ContextInstanceHandle remove(String identifier) {
        // The same 56 strings, in the same order as in computeIfAbsent, each routed to the rhK
        // with the matching K. A null identifier throws NullPointerException from the switch.
        switch (identifier) {
            case "03q8etatKT6eGml66KQsuFTo8Uk": return rh0();
            case "0wi88W9XZ3x1f4JVI9ZRjPmtA1I": return rh1();
            case "1nUS_b9ujcEDSDOioGx9HL0xCYU": return rh2();
            case "7tHOuVHOAPat0mr1PpbSpFL3tm4": return rh3();
            case "83v3mgZs1bc75ou7lAXNtJCAcLA": return rh4();
            case "9bVjYWLULMfRPeC6lttKVMWYC5M": return rh5();
            case "A5MXmZq84WpdGDzwXrBfMdDdilc": return rh6();
            case "AC1UBKHrqZgKlKzdTVdHX4x6aKI": return rh7();
            case "C3J15DPD_IFVZwljBEIfxUi7ZEc": return rh8();
            case "Cb-dVRL4y3zZpQjdroy9G-Lck_M": return rh9();
            case "EBmFWlelz8TU5T5aHQ2gFY5LDCE": return rh10();
            case "GmZEhoO7TWfgjaVOAj3fHO9IsnA": return rh11();
            case "HOzzIaOTcUZnenLMAFcniIitiwc": return rh12();
            case "JNVfX4lRGRarn4a1Qg54X2kQsM0": return rh13();
            case "MDHmTztlPqFm6aGAS0zF4i4D9_c": return rh14();
            case "Mf2T1S_aAp8dkmrhsVkgDrOmkDs": return rh15();
            case "NJ9OS8kKFdKx_nEH1fDCsTqigSs": return rh16();
            case "NskVqDxLWIi9s0ZgEkstx4Me5qo": return rh17();
            case "OKXuj_7tNjBHf1OF2pXOfaoefDE": return rh18();
            case "RcEgOlmsJmKhMI1vtDGypedIO8I": return rh19();
            case "Rvl3qoLlYr-MRuNZ--wJVM6uNKk": return rh20();
            case "S3ZWLO95uLLE0bhFRd7IMLQZE4U": return rh21();
            case "THrvHQ1j-zV63pFyOJjR8VGLsgo": return rh22();
            case "Uyu9mq0-D6ixYFVFJgrT7Hx29ew": return rh23();
            case "W7VXp_OGiKfutlAxPLB87LWnyWA": return rh24();
            case "WJuZ7nuwjHLPcOMorj5s-Avd4-Q": return rh25();
            case "YmnSA_hgfXYexKRqW9iw5BfXGYQ": return rh26();
            case "ZN-L62TURLjuS7jmS_IQiLhXhM4": return rh27();
            case "_PWmLz_zaz1sbVE9bXeZ48ywWus": return rh28();
            case "aJdzat-EQrhGXtF_SVPzHBPraV8": return rh29();
            case "bpC3m57_wcOmJxPtpxa4MZfCqIo": return rh30();
            case "cbhH2pzZ6E-hwk-QJdn4F4MS0kw": return rh31();
            case "fx83MsIhoRXttb48UprZQfHsyro": return rh32();
            case "goeSQ4k_T1kOnvRHOsFeQN_e1_Y": return rh33();
            case "hHkvlriVgWNqyoqIfm-YMVHlxSU": return rh34();
            case "hmZrm43o5wbF8guI6n-HSWrigc4": return rh35();
            case "iZGYwDBf1UldOm0SA3hiOVDTbQo": return rh36();
            case "jPbbx6J2d1u3ZaQF2T7lSOoIufc": return rh37();
            case "k60Zh-iFUil8S8RSXJeQCHHp7bE": return rh38();
            case "kl7qHjKUjkpSn3PKckrUuWppy9s": return rh39();
            case "lmEKIG6swx5tqVnzBfhCqyhD0w0": return rh40();
            case "o1MBHElR4vQecZ_8g0oN6JNfaq0": return rh41();
            case "ou2f3xgO1wuSgp_WNxOwuvnb9VU": return rh42();
            case "p350JTiOonEhCJWAGSbPVZ_loB8": return rh43();
            case "pTNAmNPIHQqeSJEwN0Mi9O9xk_I": return rh44();
            case "q1EQ-irdKggmsA5A6E-2uHOXPic": return rh45();
            case "sS9PGkyJhsvgDMe8UrN2Bu-6n_A": return rh46();
            case "tU9uQTc-JBRNPlFglBPEHSNymeU": return rh47();
            case "uxWm7sedaWIqnM30xDDGMZNGxFY": return rh48();
            case "v5kkXsY5xY_aYUFm9rd84GZBv98": return rh49();
            case "vcmN6BPUa6-eWquhreiTWbImJDQ": return rh50();
            case "wSCUtUqFeD_yXgzZhAmN1N5RwlU": return rh51();
            case "xCLCDU8snsCILE1gjeVwq51pNh8": return rh52();
            case "xaNdynf9XBlcUeBvYYVbDNUYGsA": return rh53();
            case "yQPuaVGAsOmeWZUVUSCYcICRdaQ": return rh54();
            case "yVLr9lYYYBfTnJLfCEsg3cutLME": return rh55();
        }
        // Unknown identifiers throw instead of returning null, so a null result means a known but
        // empty slot.
        throw new IllegalArgumentException("Unknown bean identifier");
    }

    /**
     * Empties every slot, then passes each handle that was present to the consumer in slot order,
     * 0 to 55; with a null consumer, the slots are only cleared.
     */
    @Override
    public void removeEach(Consumer consumer) {
        // All 56 removals happen before any consumer call, so the consumer runs with no slot lock
        // held and this object no longer holds these handles. Each rhK takes and releases its own
        // lock in turn, so no two locks are ever held at once.
        ContextInstanceHandle ret0 = rh0();
        ContextInstanceHandle ret1 = rh1();
        ContextInstanceHandle ret2 = rh2();
        ContextInstanceHandle ret3 = rh3();
        ContextInstanceHandle ret4 = rh4();
        ContextInstanceHandle ret5 = rh5();
        ContextInstanceHandle ret6 = rh6();
        ContextInstanceHandle ret7 = rh7();
        ContextInstanceHandle ret8 = rh8();
        ContextInstanceHandle ret9 = rh9();
        ContextInstanceHandle ret10 = rh10();
        ContextInstanceHandle ret11 = rh11();
        ContextInstanceHandle ret12 = rh12();
        ContextInstanceHandle ret13 = rh13();
        ContextInstanceHandle ret14 = rh14();
        ContextInstanceHandle ret15 = rh15();
        ContextInstanceHandle ret16 = rh16();
        ContextInstanceHandle ret17 = rh17();
        ContextInstanceHandle ret18 = rh18();
        ContextInstanceHandle ret19 = rh19();
        ContextInstanceHandle ret20 = rh20();
        ContextInstanceHandle ret21 = rh21();
        ContextInstanceHandle ret22 = rh22();
        ContextInstanceHandle ret23 = rh23();
        ContextInstanceHandle ret24 = rh24();
        ContextInstanceHandle ret25 = rh25();
        ContextInstanceHandle ret26 = rh26();
        ContextInstanceHandle ret27 = rh27();
        ContextInstanceHandle ret28 = rh28();
        ContextInstanceHandle ret29 = rh29();
        ContextInstanceHandle ret30 = rh30();
        ContextInstanceHandle ret31 = rh31();
        ContextInstanceHandle ret32 = rh32();
        ContextInstanceHandle ret33 = rh33();
        ContextInstanceHandle ret34 = rh34();
        ContextInstanceHandle ret35 = rh35();
        ContextInstanceHandle ret36 = rh36();
        ContextInstanceHandle ret37 = rh37();
        ContextInstanceHandle ret38 = rh38();
        ContextInstanceHandle ret39 = rh39();
        ContextInstanceHandle ret40 = rh40();
        ContextInstanceHandle ret41 = rh41();
        ContextInstanceHandle ret42 = rh42();
        ContextInstanceHandle ret43 = rh43();
        ContextInstanceHandle ret44 = rh44();
        ContextInstanceHandle ret45 = rh45();
        ContextInstanceHandle ret46 = rh46();
        ContextInstanceHandle ret47 = rh47();
        ContextInstanceHandle ret48 = rh48();
        ContextInstanceHandle ret49 = rh49();
        ContextInstanceHandle ret50 = rh50();
        ContextInstanceHandle ret51 = rh51();
        ContextInstanceHandle ret52 = rh52();
        ContextInstanceHandle ret53 = rh53();
        ContextInstanceHandle ret54 = rh54();
        ContextInstanceHandle ret55 = rh55();
        // With a null consumer, the removed handles are simply dropped from this object and
        // nothing else is done with them.
        if (consumer != null) {
            // Slots that were empty give null from their rh call and are skipped, so the consumer
            // receives only actual handles, each once. If the consumer throws, later handles are
            // not passed on, although they were already removed above.
            if (ret0 != null) {
                consumer.accept(ret0);
            }
            if (ret1 != null) {
                consumer.accept(ret1);
            }
            if (ret2 != null) {
                consumer.accept(ret2);
            }
            if (ret3 != null) {
                consumer.accept(ret3);
            }
            if (ret4 != null) {
                consumer.accept(ret4);
            }
            if (ret5 != null) {
                consumer.accept(ret5);
            }
            if (ret6 != null) {
                consumer.accept(ret6);
            }
            if (ret7 != null) {
                consumer.accept(ret7);
            }
            if (ret8 != null) {
                consumer.accept(ret8);
            }
            if (ret9 != null) {
                consumer.accept(ret9);
            }
            if (ret10 != null) {
                consumer.accept(ret10);
            }
            if (ret11 != null) {
                consumer.accept(ret11);
            }
            if (ret12 != null) {
                consumer.accept(ret12);
            }
            if (ret13 != null) {
                consumer.accept(ret13);
            }
            if (ret14 != null) {
                consumer.accept(ret14);
            }
            if (ret15 != null) {
                consumer.accept(ret15);
            }
            if (ret16 != null) {
                consumer.accept(ret16);
            }
            if (ret17 != null) {
                consumer.accept(ret17);
            }
            if (ret18 != null) {
                consumer.accept(ret18);
            }
            if (ret19 != null) {
                consumer.accept(ret19);
            }
            if (ret20 != null) {
                consumer.accept(ret20);
            }
            if (ret21 != null) {
                consumer.accept(ret21);
            }
            if (ret22 != null) {
                consumer.accept(ret22);
            }
            if (ret23 != null) {
                consumer.accept(ret23);
            }
            if (ret24 != null) {
                consumer.accept(ret24);
            }
            if (ret25 != null) {
                consumer.accept(ret25);
            }
            if (ret26 != null) {
                consumer.accept(ret26);
            }
            if (ret27 != null) {
                consumer.accept(ret27);
            }
            if (ret28 != null) {
                consumer.accept(ret28);
            }
            if (ret29 != null) {
                consumer.accept(ret29);
            }
            if (ret30 != null) {
                consumer.accept(ret30);
            }
            if (ret31 != null) {
                consumer.accept(ret31);
            }
            if (ret32 != null) {
                consumer.accept(ret32);
            }
            if (ret33 != null) {
                consumer.accept(ret33);
            }
            if (ret34 != null) {
                consumer.accept(ret34);
            }
            if (ret35 != null) {
                consumer.accept(ret35);
            }
            if (ret36 != null) {
                consumer.accept(ret36);
            }
            if (ret37 != null) {
                consumer.accept(ret37);
            }
            if (ret38 != null) {
                consumer.accept(ret38);
            }
            if (ret39 != null) {
                consumer.accept(ret39);
            }
            if (ret40 != null) {
                consumer.accept(ret40);
            }
            if (ret41 != null) {
                consumer.accept(ret41);
            }
            if (ret42 != null) {
                consumer.accept(ret42);
            }
            if (ret43 != null) {
                consumer.accept(ret43);
            }
            if (ret44 != null) {
                consumer.accept(ret44);
            }
            if (ret45 != null) {
                consumer.accept(ret45);
            }
            if (ret46 != null) {
                consumer.accept(ret46);
            }
            if (ret47 != null) {
                consumer.accept(ret47);
            }
            if (ret48 != null) {
                consumer.accept(ret48);
            }
            if (ret49 != null) {
                consumer.accept(ret49);
            }
            if (ret50 != null) {
                consumer.accept(ret50);
            }
            if (ret51 != null) {
                consumer.accept(ret51);
            }
            if (ret52 != null) {
                consumer.accept(ret52);
            }
            if (ret53 != null) {
                consumer.accept(ret53);
            }
            if (ret54 != null) {
                consumer.accept(ret54);
            }
            if (ret55 != null) {
                consumer.accept(ret55);
            }
        }
    }
}
