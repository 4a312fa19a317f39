/*
 * Builds descriptors for beans that are absent at run time and appends them to a caller-supplied
 * list. Each entry pairs a kind (producer method, synthetic, or null), an optional descriptor
 * string, a set of bean types and an optional set of qualifier annotation literals. The types are
 * resolved through the caller's map, which serves as a cache keyed by strings such as "CLASS:",
 * "PARAMETERIZED_TYPE:" and "TYPE_VARIABLE:" plus a name. Every lookup checks the map first and
 * stores what it builds, so the addRemovedBeansN methods reuse one another's Type objects when
 * they share a map. A type that fails to resolve is reported and left out of its set, but its bean
 * is still appended.
 */
package io.quarkus.arc.setup;

import static io.quarkus.arc.ComponentsProvider.unableToLoadRemovedBeanType;
import static io.quarkus.arc.InjectableBean.Kind.PRODUCER_METHOD;
import static io.quarkus.arc.InjectableBean.Kind.SYNTHETIC;

import io.quarkus.arc.impl.ParameterizedTypeImpl;
import io.quarkus.arc.impl.RemovedBeanImpl;
import io.quarkus.arc.impl.TypeVariableImpl;
import io.quarkus.virtual.threads.VirtualThreads_ArcAnnotationLiteral;
import io.smallrye.health.api.Wellness_ArcAnnotationLiteral;

import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.lang.constant.Constable;
import java.lang.constant.ConstantDesc;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.OptionalInt;
import java.util.OptionalLong;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

import org.eclipse.microprofile.config.inject.ConfigProperty_ArcAnnotationLiteral;
import org.eclipse.microprofile.health.Liveness_ArcAnnotationLiteral;
import org.eclipse.microprofile.health.Readiness_ArcAnnotationLiteral;
import org.eclipse.microprofile.health.Startup_ArcAnnotationLiteral;

/**
 * Holds only static methods and no fields. The methods share nothing except the two arguments, so
 * any sharing of types between calls flows through the map the caller passes in.
 */
public final class Default_ComponentsProvider_addRemovedBeans0 {

    /**
     * Appends five records in this order: two producer-method beans with one type each, two
     * synthetic beans, then a producer bean with three parameterized types and one qualifier. A
     * null list throws NullPointerException at the first add, which sits outside every try. A null
     * map only throws inside the try blocks, where it is caught and reported, so each record is
     * then added with an empty type set.
     */
    public static void addRemovedBeans0(List removedBeans, Map types) {
        // Read once per method and used by every Class.forName call below. JDK types use class
        // literals and never touch it. With a null context loader, forName falls back to the
        // bootstrap loader, so application classes would fail to load and go through the catch
        // path.
        final ClassLoader cl = Thread.currentThread().getContextClassLoader();

        // Each record gets a fresh set, so types added for one record never reach another record's
        // set in this method. Because it is a HashSet, a duplicate type added twice is kept once,
        // and iteration order is not insertion order.
        Set<Type> types_1 = new HashSet<>();
        // Class type: org.jboss.resteasy.spi.HttpRequest
        try {
            // Keys are "CLASS:" plus the binary class name. The cast throws ClassCastException if
            // the map holds a non-Type under this key, and the catch below takes that path like a
            // load failure.
            Type cls = (Type) types.get("CLASS:org.jboss.resteasy.spi.HttpRequest");
            if (cls == null) {
                // Passing false loads and links the class without running its static initializers.
                // ClassNotFoundException, LinkageError and any other Throwable from loading all
                // land in the catch below.
                cls = Class.forName("org.jboss.resteasy.spi.HttpRequest", false, cl);
                // The class is stored only after forName succeeds. A failed load is never cached,
                // so a later block or method asking for the same key tries the loader again.
                types.put("CLASS:org.jboss.resteasy.spi.HttpRequest", cls);
            }
            types_1.add(cls);
        } catch (Throwable ignored) {
            // Hands the readable type name and the throwable to unableToLoadRemovedBeanType. If
            // that call returns normally, execution falls through to the add below. For example,
            // if this class cannot be loaded, types_1 stays empty and the record is added with
            // zero types.
            unableToLoadRemovedBeanType("org.jboss.resteasy.spi.HttpRequest", ignored);
        }
        // The descriptor has the form declaring class, "#", method name and "()". A null fourth
        // argument means no qualifier set is passed for this bean.
        removedBeans.add(new RemovedBeanImpl(PRODUCER_METHOD, "org.jboss.resteasy.cdi.ContextProducers#httpRequest()", types_1, null));

        Set<Type> types_2 = new HashSet<>();
        // Class type: jakarta.ws.rs.sse.Sse
        try {
            Type cls = (Type) types.get("CLASS:jakarta.ws.rs.sse.Sse");
            if (cls == null) {
                cls = Class.forName("jakarta.ws.rs.sse.Sse", false, cl);
                types.put("CLASS:jakarta.ws.rs.sse.Sse", cls);
            }
            types_2.add(cls);
        } catch (Throwable ignored) {
            unableToLoadRemovedBeanType("jakarta.ws.rs.sse.Sse", ignored);
        }
        // Same shape as the record above: a single resolved type, a producer descriptor, and no
        // qualifiers.
        removedBeans.add(new RemovedBeanImpl(PRODUCER_METHOD, "org.jboss.resteasy.cdi.ContextProducers#sse()", types_2, null));

        Set<Type> types_3 = new HashSet<>();
        // Class type: io.quarkus.runtime.init.InitRuntimeConfig
        try {
            Type cls = (Type) types.get("CLASS:io.quarkus.runtime.init.InitRuntimeConfig");
            if (cls == null) {
                cls = Class.forName("io.quarkus.runtime.init.InitRuntimeConfig", false, cl);
                types.put("CLASS:io.quarkus.runtime.init.InitRuntimeConfig", cls);
            }
            types_3.add(cls);
        } catch (Throwable ignored) {
            unableToLoadRemovedBeanType("io.quarkus.runtime.init.InitRuntimeConfig", ignored);
        }
        // Synthetic records pass null as the descriptor. In this file only producer-method records
        // carry a descriptor string.
        removedBeans.add(new RemovedBeanImpl(SYNTHETIC, null, types_3, null));

        Set<Type> types_4 = new HashSet<>();
        // Class type: io.quarkus.vertx.http.runtime.VertxHttpConfig
        try {
            Type cls = (Type) types.get("CLASS:io.quarkus.vertx.http.runtime.VertxHttpConfig");
            if (cls == null) {
                cls = Class.forName("io.quarkus.vertx.http.runtime.VertxHttpConfig", false, cl);
                types.put("CLASS:io.quarkus.vertx.http.runtime.VertxHttpConfig", cls);
            }
            types_4.add(cls);
        } catch (Throwable ignored) {
            unableToLoadRemovedBeanType("io.quarkus.vertx.http.runtime.VertxHttpConfig", ignored);
        }
        // One config-style class type, synthetic kind, and no descriptor or qualifiers.
        removedBeans.add(new RemovedBeanImpl(SYNTHETIC, null, types_4, null));

        // Unlike the sets above, this one collects three parameterized types for a single record.
        // Each is resolved in its own try block, so one failure does not stop the other two from
        // being added.
        Set<Type> types_5 = new HashSet<>();
        // Parameterized type: java.lang.Iterable<T>
        try {
            // Resolution runs outermost first: the whole parameterized type, then its type
            // variable, then the variable's bound. Once the full type is cached, any later request
            // for it skips the inner lookups entirely.
            Type pt = (Type) types.get("PARAMETERIZED_TYPE:java.lang.Iterable<T>");
            if (pt == null) {
                // The key holds only the variable's name, so one "T" instance is shared by
                // Iterable<T>, Collection<T>, Set<T> and the List<T> built in addRemovedBeans1.
                // Any variable named T in this map gets the Object bound created here.
                Type tv = (Type) types.get("TYPE_VARIABLE:T");
                if (tv == null) {
                    Type bound = (Type) types.get("CLASS:java.lang.Object");
                    if (bound == null) {
                        // A class literal, so no class loader is involved, and the result is
                        // cached under the same "CLASS:" key scheme used for loaded classes.
                        bound = Object.class;
                        types.put("CLASS:java.lang.Object", bound);
                    }
                    // Creates a variable named T with a single upper bound, Object, given as a
                    // one-element array.
                    tv = new TypeVariableImpl("T", new Type[]{bound});
                    types.put("TYPE_VARIABLE:T", tv);
                }
                // The raw type is a class literal and the argument array holds the single shared
                // T. The parameterized type is then cached so later blocks can reuse it.
                pt = new ParameterizedTypeImpl(Iterable.class, new Type[]{tv}, null);
                // Stored only after every step above has succeeded. If an exception occurs midway,
                // some inner entries such as the bound or T may already be cached, but this key is
                // not.
                types.put("PARAMETERIZED_TYPE:java.lang.Iterable<T>", pt);
            }
            types_5.add(pt);
        } catch (Throwable ignored) {
            unableToLoadRemovedBeanType("java.lang.Iterable<T>", ignored);
        }
        // Parameterized type: java.util.Collection<T>
        try {
            Type pt = (Type) types.get("PARAMETERIZED_TYPE:java.util.Collection<T>");
            if (pt == null) {
                // T is normally already cached by the Iterable<T> block. It is rebuilt here only
                // if that block failed before storing it.
                Type tv = (Type) types.get("TYPE_VARIABLE:T");
                if (tv == null) {
                    Type bound = (Type) types.get("CLASS:java.lang.Object");
                    if (bound == null) {
                        bound = Object.class;
                        types.put("CLASS:java.lang.Object", bound);
                    }
                    tv = new TypeVariableImpl("T", new Type[]{bound});
                    types.put("TYPE_VARIABLE:T", tv);
                }
                pt = new ParameterizedTypeImpl(Collection.class, new Type[]{tv}, null);
                types.put("PARAMETERIZED_TYPE:java.util.Collection<T>", pt);
            }
            // The Collection<T> type joins the same set as Iterable<T>, so this record's set can
            // hold two or three entries depending on which blocks succeeded.
            types_5.add(pt);
        } catch (Throwable ignored) {
            unableToLoadRemovedBeanType("java.util.Collection<T>", ignored);
        }
        // Parameterized type: java.util.Set<T>
        try {
            Type pt = (Type) types.get("PARAMETERIZED_TYPE:java.util.Set<T>");
            if (pt == null) {
                Type tv = (Type) types.get("TYPE_VARIABLE:T");
                if (tv == null) {
                    Type bound = (Type) types.get("CLASS:java.lang.Object");
                    if (bound == null) {
                        bound = Object.class;
                        types.put("CLASS:java.lang.Object", bound);
                    }
                    tv = new TypeVariableImpl("T", new Type[]{bound});
                    types.put("TYPE_VARIABLE:T", tv);
                }
                // Set<T> is the third and last parameterized type for this record. It shares the
                // cached T with the two types above.
                pt = new ParameterizedTypeImpl(Set.class, new Type[]{tv}, null);
                types.put("PARAMETERIZED_TYPE:java.util.Set<T>", pt);
            }
            types_5.add(pt);
        } catch (Throwable ignored) {
            unableToLoadRemovedBeanType("java.util.Set<T>", ignored);
        }
        // Qualifiers are gathered in a separate set, and unlike the types they are built outside
        // any try block. An exception while constructing a literal would therefore leave this
        // method without adding the record.
        Set<Annotation> annotations_5 = new HashSet<>();
        // org.eclipse.microprofile.config.inject.ConfigProperty_ArcAnnotationLiteral
        Annotation ann_6 = new ConfigProperty_ArcAnnotationLiteral("", "org.eclipse.microprofile.config.configproperty.unconfigureddvalue");
        annotations_5.add(ann_6);
        // If all three types resolved, this record carries Iterable<T>, Collection<T> and Set<T>
        // with one qualifier. If every resolution failed, the record is still added with an empty
        // type set.
        removedBeans.add(new RemovedBeanImpl(PRODUCER_METHOD, "io.smallrye.config.inject.ConfigProducer#producesSetConfigProperty()", types_5, annotations_5));
    }

    /**
     * Appends five records: a List-based config producer, a synthetic bean, a producer typed as
     * Long with six types, another synthetic bean, and a producer typed as Character with four
     * types. The three producers share one qualifier literal object.
     */
    public static void addRemovedBeans1(List removedBeans, Map types) {
        final ClassLoader cl = Thread.currentThread().getContextClassLoader();

        Set<Type> types_1 = new HashSet<>();
        // Parameterized type: java.lang.Iterable<T>
        try {
            // When addRemovedBeans0 has already run with the same map, this key and Collection<T>
            // come straight from the cache, and only List<T> is built fresh in this method.
            Type pt = (Type) types.get("PARAMETERIZED_TYPE:java.lang.Iterable<T>");
            if (pt == null) {
                Type tv = (Type) types.get("TYPE_VARIABLE:T");
                if (tv == null) {
                    Type bound = (Type) types.get("CLASS:java.lang.Object");
                    if (bound == null) {
                        bound = Object.class;
                        types.put("CLASS:java.lang.Object", bound);
                    }
                    tv = new TypeVariableImpl("T", new Type[]{bound});
                    types.put("TYPE_VARIABLE:T", tv);
                }
                pt = new ParameterizedTypeImpl(Iterable.class, new Type[]{tv}, null);
                types.put("PARAMETERIZED_TYPE:java.lang.Iterable<T>", pt);
            }
            types_1.add(pt);
        } catch (Throwable ignored) {
            unableToLoadRemovedBeanType("java.lang.Iterable<T>", ignored);
        }
        // Parameterized type: java.util.Collection<T>
        try {
            Type pt = (Type) types.get("PARAMETERIZED_TYPE:java.util.Collection<T>");
            if (pt == null) {
                // T is found in the cache unless every earlier attempt to create it failed. In
                // that case each block tries to create and store it again.
                Type tv = (Type) types.get("TYPE_VARIABLE:T");
                if (tv == null) {
                    Type bound = (Type) types.get("CLASS:java.lang.Object");
                    if (bound == null) {
                        bound = Object.class;
                        types.put("CLASS:java.lang.Object", bound);
                    }
                    tv = new TypeVariableImpl("T", new Type[]{bound});
                    types.put("TYPE_VARIABLE:T", tv);
                }
                pt = new ParameterizedTypeImpl(Collection.class, new Type[]{tv}, null);
                types.put("PARAMETERIZED_TYPE:java.util.Collection<T>", pt);
            }
            types_1.add(pt);
        } catch (Throwable ignored) {
            unableToLoadRemovedBeanType("java.util.Collection<T>", ignored);
        }
        // Parameterized type: java.util.List<T>
        try {
            // List<T> has its own cache key but reuses the cached T. All four collection types
            // built in this file therefore share one type variable object.
            Type pt = (Type) types.get("PARAMETERIZED_TYPE:java.util.List<T>");
            if (pt == null) {
                Type tv = (Type) types.get("TYPE_VARIABLE:T");
                if (tv == null) {
                    Type bound = (Type) types.get("CLASS:java.lang.Object");
                    if (bound == null) {
                        bound = Object.class;
                        types.put("CLASS:java.lang.Object", bound);
                    }
                    tv = new TypeVariableImpl("T", new Type[]{bound});
                    types.put("TYPE_VARIABLE:T", tv);
                }
                pt = new ParameterizedTypeImpl(List.class, new Type[]{tv}, null);
                types.put("PARAMETERIZED_TYPE:java.util.List<T>", pt);
            }
            // The List record's set ends up as {Iterable<T>, Collection<T>, List<T>} when all
            // three blocks succeed.
            types_1.add(pt);
        } catch (Throwable ignored) {
            unableToLoadRemovedBeanType("java.util.List<T>", ignored);
        }
        Set<Annotation> annotations_1 = new HashSet<>();

        // Built once and then added to three qualifier sets in this method (annotations_1,
        // annotations_4, annotations_6), so the same literal object belongs to three records.
        Annotation ann_2 = new ConfigProperty_ArcAnnotationLiteral("", "org.eclipse.microprofile.config.configproperty.unconfigureddvalue");
        annotations_1.add(ann_2);
        removedBeans.add(new RemovedBeanImpl(PRODUCER_METHOD, "io.smallrye.config.inject.ConfigProducer#producesListConfigProperty()", types_1, annotations_1));

        // A fresh set for the next record. The numbering of these locals skips values because the
        // annotation locals take numbers from the same sequence.
        Set<Type> types_3 = new HashSet<>();
        // Class type: io.quarkus.vertx.core.runtime.config.VertxConfiguration
        try {
            Type cls = (Type) types.get("CLASS:io.quarkus.vertx.core.runtime.config.VertxConfiguration");
            if (cls == null) {
                // Loaded through the context loader captured at the top of this method.
                cls = Class.forName("io.quarkus.vertx.core.runtime.config.VertxConfiguration", false, cl);
                types.put("CLASS:io.quarkus.vertx.core.runtime.config.VertxConfiguration", cls);
            }
            types_3.add(cls);
        } catch (Throwable ignored) {
            unableToLoadRemovedBeanType("io.quarkus.vertx.core.runtime.config.VertxConfiguration", ignored);
        }
        removedBeans.add(new RemovedBeanImpl(SYNTHETIC, null, types_3, null));

        // Collects six types for one producer record: Number, Serializable, Comparable<Long>,
        // ConstantDesc, Constable and Long, each resolved in its own try block.
        Set<Type> types_4 = new HashSet<>();
        // Class type: java.lang.Number
        try {
            Type cls = (Type) types.get("CLASS:java.lang.Number");
            if (cls == null) {
                // Number is a class literal, so the catch path is reached here only if the cast of
                // a cached value fails.
                cls = Number.class;
                types.put("CLASS:java.lang.Number", cls);
            }
            types_4.add(cls);
        } catch (Throwable ignored) {
            unableToLoadRemovedBeanType("java.lang.Number", ignored);
        }

        // Class type: java.io.Serializable
        try {
            Type cls = (Type) types.get("CLASS:java.io.Serializable");
            if (cls == null) {
                cls = Serializable.class;
                types.put("CLASS:java.io.Serializable", cls);
            }
            types_4.add(cls);
        } catch (Throwable ignored) {
            unableToLoadRemovedBeanType("java.io.Serializable", ignored);
        }

        // Parameterized type: java.lang.Comparable<java.lang.Long>
        try {
            // The key includes the full type argument, so Comparable<Long>, Comparable<Character>
            // and the other Comparable types each have their own cache entry.
            Type pt = (Type) types.get("PARAMETERIZED_TYPE:java.lang.Comparable<java.lang.Long>");
            if (pt == null) {
                // The type argument is resolved through the same "CLASS:" cache. Storing Long here
                // means the plain Long block further down finds it already cached.
                Type arg = (Type) types.get("CLASS:java.lang.Long");
                if (arg == null) {
                    arg = Long.class;
                    types.put("CLASS:java.lang.Long", arg);
                }
                // Builds Comparable with exactly one argument, the cached Long class.
                pt = new ParameterizedTypeImpl(Comparable.class, new Type[]{arg}, null);
                types.put("PARAMETERIZED_TYPE:java.lang.Comparable<java.lang.Long>", pt);
            }
            types_4.add(pt);
        } catch (Throwable ignored) {
            unableToLoadRemovedBeanType("java.lang.Comparable<java.lang.Long>", ignored);
        }
        // Class type: java.lang.constant.ConstantDesc
        try {
            Type cls = (Type) types.get("CLASS:java.lang.constant.ConstantDesc");
            if (cls == null) {
                cls = ConstantDesc.class;
                types.put("CLASS:java.lang.constant.ConstantDesc", cls);
            }
            types_4.add(cls);
        } catch (Throwable ignored) {
            unableToLoadRemovedBeanType("java.lang.constant.ConstantDesc", ignored);
        }

        // Class type: java.lang.constant.Constable
        try {
            Type cls = (Type) types.get("CLASS:java.lang.constant.Constable");
            if (cls == null) {
                cls = Constable.class;
                types.put("CLASS:java.lang.constant.Constable", cls);
            }
            types_4.add(cls);
        } catch (Throwable ignored) {
            unableToLoadRemovedBeanType("java.lang.constant.Constable", ignored);
        }

        // Class type: java.lang.Long
        try {
            // Normally a cache hit, because the Comparable<Long> block stored this key a few lines
            // earlier.
            Type cls = (Type) types.get("CLASS:java.lang.Long");
            if (cls == null) {
                cls = Long.class;
                types.put("CLASS:java.lang.Long", cls);
            }
            types_4.add(cls);
        } catch (Throwable ignored) {
            unableToLoadRemovedBeanType("java.lang.Long", ignored);
        }

        Set<Annotation> annotations_4 = new HashSet<>();

        // Adds the shared ann_2 instance rather than building a new literal, so this record's
        // qualifier set holds the same object as the List record's set.
        annotations_4.add(ann_2);
        // With every block successful, this record holds six types and one qualifier. A failed
        // block only shrinks the type set.
        removedBeans.add(new RemovedBeanImpl(PRODUCER_METHOD, "io.smallrye.config.inject.ConfigProducer#getLongValue()", types_4, annotations_4));

        Set<Type> types_5 = new HashSet<>();
        // Class type: io.quarkus.runtime.LaunchConfig
        try {
            Type cls = (Type) types.get("CLASS:io.quarkus.runtime.LaunchConfig");
            if (cls == null) {
                // Loaded without static initialization, like every other application class in this
                // file.
                cls = Class.forName("io.quarkus.runtime.LaunchConfig", false, cl);
                types.put("CLASS:io.quarkus.runtime.LaunchConfig", cls);
            }
            types_5.add(cls);
        } catch (Throwable ignored) {
            unableToLoadRemovedBeanType("io.quarkus.runtime.LaunchConfig", ignored);
        }
        removedBeans.add(new RemovedBeanImpl(SYNTHETIC, null, types_5, null));

        // Four types for the Character producer: Serializable, Comparable<Character>, Character
        // and Constable. Unlike the Long record, neither Number nor ConstantDesc is included.
        Set<Type> types_6 = new HashSet<>();
        // Class type: java.io.Serializable
        try {
            Type cls = (Type) types.get("CLASS:java.io.Serializable");
            if (cls == null) {
                cls = Serializable.class;
                types.put("CLASS:java.io.Serializable", cls);
            }
            types_6.add(cls);
        } catch (Throwable ignored) {
            unableToLoadRemovedBeanType("java.io.Serializable", ignored);
        }

        // Parameterized type: java.lang.Comparable<java.lang.Character>
        try {
            // Building this type caches both Comparable<Character> and Character, so the following
            // Character block is a cache hit.
            Type pt = (Type) types.get("PARAMETERIZED_TYPE:java.lang.Comparable<java.lang.Character>");
            if (pt == null) {
                Type arg = (Type) types.get("CLASS:java.lang.Character");
                if (arg == null) {
                    arg = Character.class;
                    types.put("CLASS:java.lang.Character", arg);
                }
                pt = new ParameterizedTypeImpl(Comparable.class, new Type[]{arg}, null);
                types.put("PARAMETERIZED_TYPE:java.lang.Comparable<java.lang.Character>", pt);
            }
            types_6.add(pt);
        } catch (Throwable ignored) {
            unableToLoadRemovedBeanType("java.lang.Comparable<java.lang.Character>", ignored);
        }
        // Class type: java.lang.Character
        try {
            Type cls = (Type) types.get("CLASS:java.lang.Character");
            if (cls == null) {
                cls = Character.class;
                types.put("CLASS:java.lang.Character", cls);
            }
            types_6.add(cls);
        } catch (Throwable ignored) {
            unableToLoadRemovedBeanType("java.lang.Character", ignored);
        }

        // Class type: java.lang.constant.Constable
        try {
            Type cls = (Type) types.get("CLASS:java.lang.constant.Constable");
            if (cls == null) {
                cls = Constable.class;
                types.put("CLASS:java.lang.constant.Constable", cls);
            }
            types_6.add(cls);
        } catch (Throwable ignored) {
            unableToLoadRemovedBeanType("java.lang.constant.Constable", ignored);
        }

        Set<Annotation> annotations_6 = new HashSet<>();

        // The third record in this method that shares ann_2.
        annotations_6.add(ann_2);
        removedBeans.add(new RemovedBeanImpl(PRODUCER_METHOD, "io.smallrye.config.inject.ConfigProducer#produceCharacterConfigProperty()", types_6, annotations_6));
    }

    /**
     * Appends five records: a producer typed as SecurityContext, two synthetic beans, a record
     * whose kind is null, and a health-registry producer qualified by a Liveness literal.
     */
    public static void addRemovedBeans2(List removedBeans, Map types) {
        final ClassLoader cl = Thread.currentThread().getContextClassLoader();

        Set<Type> types_1 = new HashSet<>();
        // Class type: jakarta.ws.rs.core.SecurityContext
        try {
            Type cls = (Type) types.get("CLASS:jakarta.ws.rs.core.SecurityContext");
            if (cls == null) {
                // A failure here leaves types_1 empty, but the SecurityContext producer record is
                // still added below.
                cls = Class.forName("jakarta.ws.rs.core.SecurityContext", false, cl);
                types.put("CLASS:jakarta.ws.rs.core.SecurityContext", cls);
            }
            types_1.add(cls);
        } catch (Throwable ignored) {
            unableToLoadRemovedBeanType("jakarta.ws.rs.core.SecurityContext", ignored);
        }
        removedBeans.add(new RemovedBeanImpl(PRODUCER_METHOD, "org.jboss.resteasy.cdi.ContextProducers#securityContext()", types_1, null));

        Set<Type> types_2 = new HashSet<>();
        // Class type: io.quarkus.vertx.http.runtime.management.ManagementInterfaceBuildTimeConfig
        try {
            // The key is the full class name, which is long but needs no special handling. Every
            // "CLASS:" key is simply the prefix plus the name passed to forName.
            Type cls = (Type) types.get("CLASS:io.quarkus.vertx.http.runtime.management.ManagementInterfaceBuildTimeConfig");
            if (cls == null) {
                cls = Class.forName("io.quarkus.vertx.http.runtime.management.ManagementInterfaceBuildTimeConfig", false, cl);
                types.put("CLASS:io.quarkus.vertx.http.runtime.management.ManagementInterfaceBuildTimeConfig", cls);
            }
            types_2.add(cls);
        } catch (Throwable ignored) {
            unableToLoadRemovedBeanType("io.quarkus.vertx.http.runtime.management.ManagementInterfaceBuildTimeConfig", ignored);
        }
        removedBeans.add(new RemovedBeanImpl(SYNTHETIC, null, types_2, null));

        Set<Type> types_3 = new HashSet<>();
        // Class type: TopicPartitionStatistic
        try {
            // The cache key, the forName argument and the name passed to the failure handler all
            // use the fully qualified name, even though the comment line above shows only the
            // simple name.
            Type cls = (Type) types.get("CLASS:com.melrinia.transporter.cdcwriter.data.TopicPartitionStatistic");
            if (cls == null) {
                cls = Class.forName("com.melrinia.transporter.cdcwriter.data.TopicPartitionStatistic", false, cl);
                types.put("CLASS:com.melrinia.transporter.cdcwriter.data.TopicPartitionStatistic", cls);
            }
            types_3.add(cls);
        } catch (Throwable ignored) {
            unableToLoadRemovedBeanType("com.melrinia.transporter.cdcwriter.data.TopicPartitionStatistic", ignored);
        }
        // Both kind and descriptor are null, and only the type set is supplied. This file has
        // three such records.
        removedBeans.add(new RemovedBeanImpl(null, null, types_3, null));

        Set<Type> types_4 = new HashSet<>();
        // Class type: io.quarkus.virtual.threads.VirtualThreadsConfig
        try {
            Type cls = (Type) types.get("CLASS:io.quarkus.virtual.threads.VirtualThreadsConfig");
            if (cls == null) {
                cls = Class.forName("io.quarkus.virtual.threads.VirtualThreadsConfig", false, cl);
                types.put("CLASS:io.quarkus.virtual.threads.VirtualThreadsConfig", cls);
            }
            types_4.add(cls);
        } catch (Throwable ignored) {
            unableToLoadRemovedBeanType("io.quarkus.virtual.threads.VirtualThreadsConfig", ignored);
        }
        removedBeans.add(new RemovedBeanImpl(SYNTHETIC, null, types_4, null));

        Set<Type> types_5 = new HashSet<>();
        // Class type: io.smallrye.health.api.HealthRegistry
        try {
            // HealthRegistry is cached under one key, so the four health records in this file
            // reuse whichever instance was loaded first, as long as they share a map.
            Type cls = (Type) types.get("CLASS:io.smallrye.health.api.HealthRegistry");
            if (cls == null) {
                cls = Class.forName("io.smallrye.health.api.HealthRegistry", false, cl);
                types.put("CLASS:io.smallrye.health.api.HealthRegistry", cls);
            }
            types_5.add(cls);
        } catch (Throwable ignored) {
            unableToLoadRemovedBeanType("io.smallrye.health.api.HealthRegistry", ignored);
        }
        Set<Annotation> annotations_5 = new HashSet<>();
        // org.eclipse.microprofile.health.Liveness_ArcAnnotationLiteral
        Annotation ann_6 = Liveness_ArcAnnotationLiteral.INSTANCE;
        annotations_5.add(ann_6);
        // The type set is {HealthRegistry}. What sets this record apart from the other
        // health-registry records is its qualifier.
        removedBeans.add(new RemovedBeanImpl(PRODUCER_METHOD, "io.smallrye.health.registry.HealthRegistries#getLivenessRegistry()", types_5, annotations_5));
    }

    /**
     * Appends six records: three synthetic beans, a qualified OptionalInt producer, a producer
     * typed as UriInfo, and a health-registry producer qualified by a Readiness literal.
     */
    public static void addRemovedBeans3(List removedBeans, Map types) {
        final ClassLoader cl = Thread.currentThread().getContextClassLoader();

        Set<Type> types_1 = new HashSet<>();
        // Class type: io.quarkus.runtime.DebugRuntimeConfig
        try {
            Type cls = (Type) types.get("CLASS:io.quarkus.runtime.DebugRuntimeConfig");
            if (cls == null) {
                cls = Class.forName("io.quarkus.runtime.DebugRuntimeConfig", false, cl);
                types.put("CLASS:io.quarkus.runtime.DebugRuntimeConfig", cls);
            }
            types_1.add(cls);
        } catch (Throwable ignored) {
            unableToLoadRemovedBeanType("io.quarkus.runtime.DebugRuntimeConfig", ignored);
        }
        removedBeans.add(new RemovedBeanImpl(SYNTHETIC, null, types_1, null));

        Set<Type> types_2 = new HashSet<>();
        // Class type: java.util.OptionalInt
        try {
            Type cls = (Type) types.get("CLASS:java.util.OptionalInt");
            if (cls == null) {
                // OptionalInt is the record's only type, and it is resolved from a literal.
                cls = OptionalInt.class;
                types.put("CLASS:java.util.OptionalInt", cls);
            }
            types_2.add(cls);
        } catch (Throwable ignored) {
            unableToLoadRemovedBeanType("java.util.OptionalInt", ignored);
        }

        Set<Annotation> annotations_2 = new HashSet<>();
        // org.eclipse.microprofile.config.inject.ConfigProperty_ArcAnnotationLiteral
        Annotation ann_3 = new ConfigProperty_ArcAnnotationLiteral("", "org.eclipse.microprofile.config.configproperty.unconfigureddvalue");
        annotations_2.add(ann_3);
        removedBeans.add(new RemovedBeanImpl(PRODUCER_METHOD, "io.smallrye.config.inject.ConfigProducer#produceOptionalIntConfigProperty()", types_2, annotations_2));

        Set<Type> types_4 = new HashSet<>();
        // Class type: io.quarkus.resteasy.common.runtime.ResteasyCommonConfig
        try {
            Type cls = (Type) types.get("CLASS:io.quarkus.resteasy.common.runtime.ResteasyCommonConfig");
            if (cls == null) {
                cls = Class.forName("io.quarkus.resteasy.common.runtime.ResteasyCommonConfig", false, cl);
                types.put("CLASS:io.quarkus.resteasy.common.runtime.ResteasyCommonConfig", cls);
            }
            types_4.add(cls);
        } catch (Throwable ignored) {
            unableToLoadRemovedBeanType("io.quarkus.resteasy.common.runtime.ResteasyCommonConfig", ignored);
        }
        removedBeans.add(new RemovedBeanImpl(SYNTHETIC, null, types_4, null));

        Set<Type> types_5 = new HashSet<>();
        // Class type: jakarta.ws.rs.core.UriInfo
        try {
            Type cls = (Type) types.get("CLASS:jakarta.ws.rs.core.UriInfo");
            if (cls == null) {
                cls = Class.forName("jakarta.ws.rs.core.UriInfo", false, cl);
                types.put("CLASS:jakarta.ws.rs.core.UriInfo", cls);
            }
            types_5.add(cls);
        } catch (Throwable ignored) {
            unableToLoadRemovedBeanType("jakarta.ws.rs.core.UriInfo", ignored);
        }
        // This producer passes null qualifiers, unlike the config producers, which always carry
        // the ConfigProperty literal.
        removedBeans.add(new RemovedBeanImpl(PRODUCER_METHOD, "org.jboss.resteasy.cdi.ContextProducers#uriInfo()", types_5, null));

        Set<Type> types_6 = new HashSet<>();
        // Class type: io.smallrye.health.api.HealthRegistry
        try {
            // If addRemovedBeans2 ran earlier with the same map, this is a cache hit and no second
            // load takes place.
            Type cls = (Type) types.get("CLASS:io.smallrye.health.api.HealthRegistry");
            if (cls == null) {
                cls = Class.forName("io.smallrye.health.api.HealthRegistry", false, cl);
                types.put("CLASS:io.smallrye.health.api.HealthRegistry", cls);
            }
            types_6.add(cls);
        } catch (Throwable ignored) {
            unableToLoadRemovedBeanType("io.smallrye.health.api.HealthRegistry", ignored);
        }
        Set<Annotation> annotations_6 = new HashSet<>();
        // org.eclipse.microprofile.health.Readiness_ArcAnnotationLiteral
        Annotation ann_7 = Readiness_ArcAnnotationLiteral.INSTANCE;
        annotations_6.add(ann_7);
        // Second of four HealthRegistry records. Each one has the same single type and differs
        // from the others only in its qualifier literal.
        removedBeans.add(new RemovedBeanImpl(PRODUCER_METHOD, "io.smallrye.health.registry.HealthRegistries#getReadinessRegistry()", types_6, annotations_6));
    }

    /**
     * Appends six records: a producer typed as Configuration, three synthetic beans (one of them
     * an executor bean carrying a qualifier), a Startup-qualified health-registry producer, and a
     * logging config synthetic bean.
     */
    public static void addRemovedBeans4(List removedBeans, Map types) {
        final ClassLoader cl = Thread.currentThread().getContextClassLoader();

        Set<Type> types_1 = new HashSet<>();
        // Class type: jakarta.ws.rs.core.Configuration
        try {
            Type cls = (Type) types.get("CLASS:jakarta.ws.rs.core.Configuration");
            if (cls == null) {
                cls = Class.forName("jakarta.ws.rs.core.Configuration", false, cl);
                types.put("CLASS:jakarta.ws.rs.core.Configuration", cls);
            }
            types_1.add(cls);
        } catch (Throwable ignored) {
            unableToLoadRemovedBeanType("jakarta.ws.rs.core.Configuration", ignored);
        }
        removedBeans.add(new RemovedBeanImpl(PRODUCER_METHOD, "org.jboss.resteasy.cdi.ContextProducers#configuration()", types_1, null));

        Set<Type> types_2 = new HashSet<>();
        // Class type: io.quarkus.vertx.http.runtime.DefaultAuthConfig
        try {
            Type cls = (Type) types.get("CLASS:io.quarkus.vertx.http.runtime.DefaultAuthConfig");
            if (cls == null) {
                cls = Class.forName("io.quarkus.vertx.http.runtime.DefaultAuthConfig", false, cl);
                types.put("CLASS:io.quarkus.vertx.http.runtime.DefaultAuthConfig", cls);
            }
            types_2.add(cls);
        } catch (Throwable ignored) {
            unableToLoadRemovedBeanType("io.quarkus.vertx.http.runtime.DefaultAuthConfig", ignored);
        }
        removedBeans.add(new RemovedBeanImpl(SYNTHETIC, null, types_2, null));

        // Executor and ExecutorService both go into this one set, so a single record exposes two
        // types.
        Set<Type> types_3 = new HashSet<>();
        // Class type: java.util.concurrent.Executor
        try {
            Type cls = (Type) types.get("CLASS:java.util.concurrent.Executor");
            if (cls == null) {
                cls = Executor.class;
                types.put("CLASS:java.util.concurrent.Executor", cls);
            }
            types_3.add(cls);
        } catch (Throwable ignored) {
            unableToLoadRemovedBeanType("java.util.concurrent.Executor", ignored);
        }

        // Class type: java.util.concurrent.ExecutorService
        try {
            Type cls = (Type) types.get("CLASS:java.util.concurrent.ExecutorService");
            if (cls == null) {
                cls = ExecutorService.class;
                types.put("CLASS:java.util.concurrent.ExecutorService", cls);
            }
            types_3.add(cls);
        } catch (Throwable ignored) {
            unableToLoadRemovedBeanType("java.util.concurrent.ExecutorService", ignored);
        }

        Set<Annotation> annotations_3 = new HashSet<>();
        // io.quarkus.virtual.threads.VirtualThreads_ArcAnnotationLiteral
        Annotation ann_4 = VirtualThreads_ArcAnnotationLiteral.INSTANCE;
        annotations_3.add(ann_4);

        // This is the only synthetic record in the file that passes a non-null qualifier set. The
        // unqualified executor record in addRemovedBeans9 adds ScheduledExecutorService as well.
        removedBeans.add(new RemovedBeanImpl(SYNTHETIC, null, types_3, annotations_3));

        Set<Type> types_5 = new HashSet<>();
        // Class type: io.smallrye.health.api.HealthRegistry
        try {
            Type cls = (Type) types.get("CLASS:io.smallrye.health.api.HealthRegistry");
            if (cls == null) {
                cls = Class.forName("io.smallrye.health.api.HealthRegistry", false, cl);
                types.put("CLASS:io.smallrye.health.api.HealthRegistry", cls);
            }
            types_5.add(cls);
        } catch (Throwable ignored) {
            unableToLoadRemovedBeanType("io.smallrye.health.api.HealthRegistry", ignored);
        }
        // The Startup literal is added straight into the set without a local variable. The effect
        // is the same as the ann_N pattern used elsewhere.
        Set<Annotation> annotations_5 = new HashSet<>();
        // org.eclipse.microprofile.health.Startup_ArcAnnotationLiteral
        annotations_5.add(Startup_ArcAnnotationLiteral.INSTANCE);

        // Third HealthRegistry record, with the Startup literal as its only qualifier.
        removedBeans.add(new RemovedBeanImpl(PRODUCER_METHOD, "io.smallrye.health.registry.HealthRegistries#getStartupRegistry()", types_5, annotations_5));

        Set<Type> types_6 = new HashSet<>();
        // Class type: io.quarkus.runtime.logging.LogRuntimeConfig
        try {
            Type cls = (Type) types.get("CLASS:io.quarkus.runtime.logging.LogRuntimeConfig");
            if (cls == null) {
                cls = Class.forName("io.quarkus.runtime.logging.LogRuntimeConfig", false, cl);
                types.put("CLASS:io.quarkus.runtime.logging.LogRuntimeConfig", cls);
            }
            types_6.add(cls);
        } catch (Throwable ignored) {
            unableToLoadRemovedBeanType("io.quarkus.runtime.logging.LogRuntimeConfig", ignored);
        }
        // The last record of this method: a single type, synthetic kind and no qualifiers.
        removedBeans.add(new RemovedBeanImpl(SYNTHETIC, null, types_6, null));
    }

    /**
     * Appends six records: producers typed as Float, Map<K, V>, OptionalLong and Byte, all sharing
     * one qualifier literal, followed by one synthetic bean.
     */
    public static void addRemovedBeans5(List removedBeans, Map types) {
        final ClassLoader cl = Thread.currentThread().getContextClassLoader();

        // Six types for the Float producer: Number, Serializable, Comparable<Float>, Float,
        // ConstantDesc and Constable.
        Set<Type> types_1 = new HashSet<>();
        // Class type: java.lang.Number
        try {
            // If addRemovedBeans1 already cached Number, this lookup reuses that instance.
            Type cls = (Type) types.get("CLASS:java.lang.Number");
            if (cls == null) {
                cls = Number.class;
                types.put("CLASS:java.lang.Number", cls);
            }
            types_1.add(cls);
        } catch (Throwable ignored) {
            unableToLoadRemovedBeanType("java.lang.Number", ignored);
        }

        // Class type: java.io.Serializable
        try {
            Type cls = (Type) types.get("CLASS:java.io.Serializable");
            if (cls == null) {
                cls = Serializable.class;
                types.put("CLASS:java.io.Serializable", cls);
            }
            types_1.add(cls);
        } catch (Throwable ignored) {
            unableToLoadRemovedBeanType("java.io.Serializable", ignored);
        }

        // Parameterized type: java.lang.Comparable<java.lang.Float>
        try {
            // Caches both Comparable<Float> and Float, so the following Float block finds its key
            // already filled.
            Type pt = (Type) types.get("PARAMETERIZED_TYPE:java.lang.Comparable<java.lang.Float>");
            if (pt == null) {
                Type arg = (Type) types.get("CLASS:java.lang.Float");
                if (arg == null) {
                    arg = Float.class;
                    types.put("CLASS:java.lang.Float", arg);
                }
                pt = new ParameterizedTypeImpl(Comparable.class, new Type[]{arg}, null);
                types.put("PARAMETERIZED_TYPE:java.lang.Comparable<java.lang.Float>", pt);
            }
            types_1.add(pt);
        } catch (Throwable ignored) {
            unableToLoadRemovedBeanType("java.lang.Comparable<java.lang.Float>", ignored);
        }
        // Class type: java.lang.Float
        try {
            Type cls = (Type) types.get("CLASS:java.lang.Float");
            if (cls == null) {
                cls = Float.class;
                types.put("CLASS:java.lang.Float", cls);
            }
            types_1.add(cls);
        } catch (Throwable ignored) {
            unableToLoadRemovedBeanType("java.lang.Float", ignored);
        }

        // Class type: java.lang.constant.ConstantDesc
        try {
            Type cls = (Type) types.get("CLASS:java.lang.constant.ConstantDesc");
            if (cls == null) {
                cls = ConstantDesc.class;
                types.put("CLASS:java.lang.constant.ConstantDesc", cls);
            }
            types_1.add(cls);
        } catch (Throwable ignored) {
            unableToLoadRemovedBeanType("java.lang.constant.ConstantDesc", ignored);
        }

        // Class type: java.lang.constant.Constable
        try {
            Type cls = (Type) types.get("CLASS:java.lang.constant.Constable");
            if (cls == null) {
                cls = Constable.class;
                types.put("CLASS:java.lang.constant.Constable", cls);
            }
            types_1.add(cls);
        } catch (Throwable ignored) {
            unableToLoadRemovedBeanType("java.lang.constant.Constable", ignored);
        }

        Set<Annotation> annotations_1 = new HashSet<>();

        // Built once and added to four qualifier sets in this method: the Float, Map, OptionalLong
        // and Byte records.
        Annotation ann_2 = new ConfigProperty_ArcAnnotationLiteral("", "org.eclipse.microprofile.config.configproperty.unconfigureddvalue");
        annotations_1.add(ann_2);
        removedBeans.add(new RemovedBeanImpl(PRODUCER_METHOD, "io.smallrye.config.inject.ConfigProducer#produceFloatConfigProperty()", types_1, annotations_1));

        Set<Type> types_3 = new HashSet<>();
        // Parameterized type: java.util.Map<K, V>
        try {
            // The Map key spells out both variables, "K, V", with a comma and a space, and this
            // string must match exactly for a cache hit.
            Type pt = (Type) types.get("PARAMETERIZED_TYPE:java.util.Map<K, V>");
            if (pt == null) {
                // K and V get separate cache keys. Both are bounded by the single cached Object
                // class, the same one used as T's bound.
                Type keyVar = (Type) types.get("TYPE_VARIABLE:K");
                if (keyVar == null) {
                    Type bound = (Type) types.get("CLASS:java.lang.Object");
                    if (bound == null) {
                        bound = Object.class;
                        types.put("CLASS:java.lang.Object", bound);
                    }
                    keyVar = new TypeVariableImpl("K", new Type[]{bound});
                    types.put("TYPE_VARIABLE:K", keyVar);
                }
                // By this point the Object bound is normally cached by the K step, so only the V
                // variable itself is created here.
                Type valueVar = (Type) types.get("TYPE_VARIABLE:V");
                if (valueVar == null) {
                    Type bound = (Type) types.get("CLASS:java.lang.Object");
                    if (bound == null) {
                        bound = Object.class;
                        types.put("CLASS:java.lang.Object", bound);
                    }
                    valueVar = new TypeVariableImpl("V", new Type[]{bound});
                    types.put("TYPE_VARIABLE:V", valueVar);
                }
                // The argument order is K then V. Swapping them would yield a different
                // parameterized type that is stored under the same key.
                pt = new ParameterizedTypeImpl(Map.class, new Type[]{keyVar, valueVar}, null);
                types.put("PARAMETERIZED_TYPE:java.util.Map<K, V>", pt);
            }
            types_3.add(pt);
        } catch (Throwable ignored) {
            unableToLoadRemovedBeanType("java.util.Map<K, V>", ignored);
        }
        Set<Annotation> annotations_3 = new HashSet<>();

        annotations_3.add(ann_2);
        // The Map record holds one parameterized type and the shared qualifier.
        removedBeans.add(new RemovedBeanImpl(PRODUCER_METHOD, "io.smallrye.config.inject.ConfigProducer#producesMapConfigProperty()", types_3, annotations_3));

        Set<Type> types_4 = new HashSet<>();
        // Class type: java.util.OptionalLong
        try {
            // The OptionalLong record follows the same single-literal pattern as OptionalInt in
            // addRemovedBeans3.
            Type cls = (Type) types.get("CLASS:java.util.OptionalLong");
            if (cls == null) {
                cls = OptionalLong.class;
                types.put("CLASS:java.util.OptionalLong", cls);
            }
            types_4.add(cls);
        } catch (Throwable ignored) {
            unableToLoadRemovedBeanType("java.util.OptionalLong", ignored);
        }

        Set<Annotation> annotations_4 = new HashSet<>();

        annotations_4.add(ann_2);
        removedBeans.add(new RemovedBeanImpl(PRODUCER_METHOD, "io.smallrye.config.inject.ConfigProducer#produceOptionalLongConfigProperty()", types_4, annotations_4));

        // Five types for the Byte producer: Comparable<Byte>, Number, Serializable, Byte and
        // Constable. Unlike the Long and Float records, ConstantDesc is not included.
        Set<Type> types_5 = new HashSet<>();
        // Parameterized type: java.lang.Comparable<java.lang.Byte>
        try {
            Type pt = (Type) types.get("PARAMETERIZED_TYPE:java.lang.Comparable<java.lang.Byte>");
            if (pt == null) {
                // Storing Byte here makes the later Byte block at the end of this record a cache
                // hit.
                Type arg = (Type) types.get("CLASS:java.lang.Byte");
                if (arg == null) {
                    arg = Byte.class;
                    types.put("CLASS:java.lang.Byte", arg);
                }
                pt = new ParameterizedTypeImpl(Comparable.class, new Type[]{arg}, null);
                types.put("PARAMETERIZED_TYPE:java.lang.Comparable<java.lang.Byte>", pt);
            }
            types_5.add(pt);
        } catch (Throwable ignored) {
            unableToLoadRemovedBeanType("java.lang.Comparable<java.lang.Byte>", ignored);
        }
        // Class type: java.lang.Number
        try {
            Type cls = (Type) types.get("CLASS:java.lang.Number");
            if (cls == null) {
                cls = Number.class;
                types.put("CLASS:java.lang.Number", cls);
            }
            types_5.add(cls);
        } catch (Throwable ignored) {
            unableToLoadRemovedBeanType("java.lang.Number", ignored);
        }

        // Class type: java.io.Serializable
        try {
            Type cls = (Type) types.get("CLASS:java.io.Serializable");
            if (cls == null) {
                cls = Serializable.class;
                types.put("CLASS:java.io.Serializable", cls);
            }
            types_5.add(cls);
        } catch (Throwable ignored) {
            unableToLoadRemovedBeanType("java.io.Serializable", ignored);
        }

        // Class type: java.lang.Byte
        try {
            // Normally found in the cache, because the Comparable<Byte> block stored it a few
            // lines above.
            Type cls = (Type) types.get("CLASS:java.lang.Byte");
            if (cls == null) {
                cls = Byte.class;
                types.put("CLASS:java.lang.Byte", cls);
            }
            types_5.add(cls);
        } catch (Throwable ignored) {
            unableToLoadRemovedBeanType("java.lang.Byte", ignored);
        }

        // Class type: java.lang.constant.Constable
        try {
            Type cls = (Type) types.get("CLASS:java.lang.constant.Constable");
            if (cls == null) {
                cls = Constable.class;
                types.put("CLASS:java.lang.constant.Constable", cls);
            }
            types_5.add(cls);
        } catch (Throwable ignored) {
            unableToLoadRemovedBeanType("java.lang.constant.Constable", ignored);
        }

        Set<Annotation> annotations_5 = new HashSet<>();

        annotations_5.add(ann_2);
        // The fourth record in this method to share ann_2.
        removedBeans.add(new RemovedBeanImpl(PRODUCER_METHOD, "io.smallrye.config.inject.ConfigProducer#produceByteConfigProperty()", types_5, annotations_5));

        Set<Type> types_6 = new HashSet<>();
        // Class type: io.quarkus.runtime.CommandLineRuntimeConfig
        try {
            Type cls = (Type) types.get("CLASS:io.quarkus.runtime.CommandLineRuntimeConfig");
            if (cls == null) {
                cls = Class.forName("io.quarkus.runtime.CommandLineRuntimeConfig", false, cl);
                types.put("CLASS:io.quarkus.runtime.CommandLineRuntimeConfig", cls);
            }
            types_6.add(cls);
        } catch (Throwable ignored) {
            unableToLoadRemovedBeanType("io.quarkus.runtime.CommandLineRuntimeConfig", ignored);
        }
        // The closing synthetic record of this method, with a single config type.
        removedBeans.add(new RemovedBeanImpl(SYNTHETIC, null, types_6, null));
    }

    /**
     * Appends five records: one with a null kind, a producer typed as UserTransactionRegistry, and
     * three synthetic beans.
     */
    public static void addRemovedBeans6(List removedBeans, Map types) {
        final ClassLoader cl = Thread.currentThread().getContextClassLoader();

        Set<Type> types_1 = new HashSet<>();
        // Class type: DbzConfig
        try {
            Type cls = (Type) types.get("CLASS:com.melrinia.transporter.commonlib.configparser.DbzConfig");
            if (cls == null) {
                cls = Class.forName("com.melrinia.transporter.commonlib.configparser.DbzConfig", false, cl);
                types.put("CLASS:com.melrinia.transporter.commonlib.configparser.DbzConfig", cls);
            }
            types_1.add(cls);
        } catch (Throwable ignored) {
            unableToLoadRemovedBeanType("com.melrinia.transporter.commonlib.configparser.DbzConfig", ignored);
        }
        // The second record with null kind and null descriptor. It carries only its type set.
        removedBeans.add(new RemovedBeanImpl(null, null, types_1, null));

        Set<Type> types_2 = new HashSet<>();
        // Class type: org.jboss.tm.usertx.UserTransactionRegistry
        try {
            Type cls = (Type) types.get("CLASS:org.jboss.tm.usertx.UserTransactionRegistry");
            if (cls == null) {
                cls = Class.forName("org.jboss.tm.usertx.UserTransactionRegistry", false, cl);
                types.put("CLASS:org.jboss.tm.usertx.UserTransactionRegistry", cls);
            }
            types_2.add(cls);
        } catch (Throwable ignored) {
            unableToLoadRemovedBeanType("org.jboss.tm.usertx.UserTransactionRegistry", ignored);
        }
        // The descriptor names a method on a transaction producer class. Its only type is
        // UserTransactionRegistry.
        removedBeans.add(new RemovedBeanImpl(PRODUCER_METHOD, "io.quarkus.narayana.jta.runtime.NarayanaJtaProducers#userTransactionRegistry()", types_2, null));

        Set<Type> types_3 = new HashSet<>();
        // Class type: io.vertx.mutiny.ext.web.Router
        try {
            Type cls = (Type) types.get("CLASS:io.vertx.mutiny.ext.web.Router");
            if (cls == null) {
                // This Router class name differs from the one loaded in addRemovedBeans8, so the
                // two are cached under separate keys and loaded separately.
                cls = Class.forName("io.vertx.mutiny.ext.web.Router", false, cl);
                types.put("CLASS:io.vertx.mutiny.ext.web.Router", cls);
            }
            types_3.add(cls);
        } catch (Throwable ignored) {
            unableToLoadRemovedBeanType("io.vertx.mutiny.ext.web.Router", ignored);
        }
        removedBeans.add(new RemovedBeanImpl(SYNTHETIC, null, types_3, null));

        Set<Type> types_4 = new HashSet<>();
        // Class type: io.quarkus.smallrye.health.runtime.SmallRyeHealthBuildFixedConfig
        try {
            Type cls = (Type) types.get("CLASS:io.quarkus.smallrye.health.runtime.SmallRyeHealthBuildFixedConfig");
            if (cls == null) {
                cls = Class.forName("io.quarkus.smallrye.health.runtime.SmallRyeHealthBuildFixedConfig", false, cl);
                types.put("CLASS:io.quarkus.smallrye.health.runtime.SmallRyeHealthBuildFixedConfig", cls);
            }
            types_4.add(cls);
        } catch (Throwable ignored) {
            unableToLoadRemovedBeanType("io.quarkus.smallrye.health.runtime.SmallRyeHealthBuildFixedConfig", ignored);
        }
        removedBeans.add(new RemovedBeanImpl(SYNTHETIC, null, types_4, null));

        Set<Type> types_5 = new HashSet<>();
        // Class type: io.quarkus.runtime.ThreadPoolConfig
        try {
            Type cls = (Type) types.get("CLASS:io.quarkus.runtime.ThreadPoolConfig");
            if (cls == null) {
                cls = Class.forName("io.quarkus.runtime.ThreadPoolConfig", false, cl);
                types.put("CLASS:io.quarkus.runtime.ThreadPoolConfig", cls);
            }
            types_5.add(cls);
        } catch (Throwable ignored) {
            unableToLoadRemovedBeanType("io.quarkus.runtime.ThreadPoolConfig", ignored);
        }
        removedBeans.add(new RemovedBeanImpl(SYNTHETIC, null, types_5, null));
    }

    /**
     * Appends five records: four synthetic config beans and one producer typed as Providers, which
     * is the fourth of the five entries.
     */
    public static void addRemovedBeans7(List removedBeans, Map types) {
        final ClassLoader cl = Thread.currentThread().getContextClassLoader();

        Set<Type> types_1 = new HashSet<>();
        // Class type: io.quarkus.runtime.BuildAnalyticsConfig
        try {
            Type cls = (Type) types.get("CLASS:io.quarkus.runtime.BuildAnalyticsConfig");
            if (cls == null) {
                cls = Class.forName("io.quarkus.runtime.BuildAnalyticsConfig", false, cl);
                types.put("CLASS:io.quarkus.runtime.BuildAnalyticsConfig", cls);
            }
            types_1.add(cls);
        } catch (Throwable ignored) {
            unableToLoadRemovedBeanType("io.quarkus.runtime.BuildAnalyticsConfig", ignored);
        }
        removedBeans.add(new RemovedBeanImpl(SYNTHETIC, null, types_1, null));

        Set<Type> types_2 = new HashSet<>();
        // Class type: io.quarkus.runtime.logging.LogBuildTimeConfig
        try {
            Type cls = (Type) types.get("CLASS:io.quarkus.runtime.logging.LogBuildTimeConfig");
            if (cls == null) {
                cls = Class.forName("io.quarkus.runtime.logging.LogBuildTimeConfig", false, cl);
                types.put("CLASS:io.quarkus.runtime.logging.LogBuildTimeConfig", cls);
            }
            types_2.add(cls);
        } catch (Throwable ignored) {
            unableToLoadRemovedBeanType("io.quarkus.runtime.logging.LogBuildTimeConfig", ignored);
        }
        removedBeans.add(new RemovedBeanImpl(SYNTHETIC, null, types_2, null));

        Set<Type> types_3 = new HashSet<>();
        // Class type: io.quarkus.runtime.BuilderConfig
        try {
            Type cls = (Type) types.get("CLASS:io.quarkus.runtime.BuilderConfig");
            if (cls == null) {
                cls = Class.forName("io.quarkus.runtime.BuilderConfig", false, cl);
                types.put("CLASS:io.quarkus.runtime.BuilderConfig", cls);
            }
            types_3.add(cls);
        } catch (Throwable ignored) {
            unableToLoadRemovedBeanType("io.quarkus.runtime.BuilderConfig", ignored);
        }
        removedBeans.add(new RemovedBeanImpl(SYNTHETIC, null, types_3, null));

        Set<Type> types_4 = new HashSet<>();
        // Class type: jakarta.ws.rs.ext.Providers
        try {
            Type cls = (Type) types.get("CLASS:jakarta.ws.rs.ext.Providers");
            if (cls == null) {
                cls = Class.forName("jakarta.ws.rs.ext.Providers", false, cl);
                types.put("CLASS:jakarta.ws.rs.ext.Providers", cls);
            }
            types_4.add(cls);
        } catch (Throwable ignored) {
            unableToLoadRemovedBeanType("jakarta.ws.rs.ext.Providers", ignored);
        }
        // The only producer record in this method. Like the other context producers in this file,
        // it passes null qualifiers.
        removedBeans.add(new RemovedBeanImpl(PRODUCER_METHOD, "org.jboss.resteasy.cdi.ContextProducers#providers()", types_4, null));

        Set<Type> types_5 = new HashSet<>();
        // Class type: io.quarkus.runtime.LiveReloadConfig
        try {
            Type cls = (Type) types.get("CLASS:io.quarkus.runtime.LiveReloadConfig");
            if (cls == null) {
                cls = Class.forName("io.quarkus.runtime.LiveReloadConfig", false, cl);
                types.put("CLASS:io.quarkus.runtime.LiveReloadConfig", cls);
            }
            types_5.add(cls);
        } catch (Throwable ignored) {
            unableToLoadRemovedBeanType("io.quarkus.runtime.LiveReloadConfig", ignored);
        }
        removedBeans.add(new RemovedBeanImpl(SYNTHETIC, null, types_5, null));
    }

    /**
     * Appends five records: a producer typed as ResourceContext, three synthetic beans, and a
     * final record with a null kind.
     */
    public static void addRemovedBeans8(List removedBeans, Map types) {
        final ClassLoader cl = Thread.currentThread().getContextClassLoader();

        Set<Type> types_1 = new HashSet<>();
        // Class type: jakarta.ws.rs.container.ResourceContext
        try {
            Type cls = (Type) types.get("CLASS:jakarta.ws.rs.container.ResourceContext");
            if (cls == null) {
                cls = Class.forName("jakarta.ws.rs.container.ResourceContext", false, cl);
                types.put("CLASS:jakarta.ws.rs.container.ResourceContext", cls);
            }
            types_1.add(cls);
        } catch (Throwable ignored) {
            unableToLoadRemovedBeanType("jakarta.ws.rs.container.ResourceContext", ignored);
        }
        removedBeans.add(new RemovedBeanImpl(PRODUCER_METHOD, "org.jboss.resteasy.cdi.ContextProducers#resourceContext()", types_1, null));

        Set<Type> types_2 = new HashSet<>();
        // Class type: io.quarkus.runtime.console.ConsoleRuntimeConfig
        try {
            Type cls = (Type) types.get("CLASS:io.quarkus.runtime.console.ConsoleRuntimeConfig");
            if (cls == null) {
                cls = Class.forName("io.quarkus.runtime.console.ConsoleRuntimeConfig", false, cl);
                types.put("CLASS:io.quarkus.runtime.console.ConsoleRuntimeConfig", cls);
            }
            types_2.add(cls);
        } catch (Throwable ignored) {
            unableToLoadRemovedBeanType("io.quarkus.runtime.console.ConsoleRuntimeConfig", ignored);
        }
        removedBeans.add(new RemovedBeanImpl(SYNTHETIC, null, types_2, null));

        Set<Type> types_3 = new HashSet<>();
        // Class type: io.quarkus.logging.json.runtime.JsonLogConfig
        try {
            Type cls = (Type) types.get("CLASS:io.quarkus.logging.json.runtime.JsonLogConfig");
            if (cls == null) {
                cls = Class.forName("io.quarkus.logging.json.runtime.JsonLogConfig", false, cl);
                types.put("CLASS:io.quarkus.logging.json.runtime.JsonLogConfig", cls);
            }
            types_3.add(cls);
        } catch (Throwable ignored) {
            unableToLoadRemovedBeanType("io.quarkus.logging.json.runtime.JsonLogConfig", ignored);
        }
        removedBeans.add(new RemovedBeanImpl(SYNTHETIC, null, types_3, null));

        Set<Type> types_4 = new HashSet<>();
        // Class type: io.vertx.ext.web.Router
        try {
            Type cls = (Type) types.get("CLASS:io.vertx.ext.web.Router");
            if (cls == null) {
                // A different class name from the Router loaded in addRemovedBeans6, so it gets
                // its own cache entry.
                cls = Class.forName("io.vertx.ext.web.Router", false, cl);
                types.put("CLASS:io.vertx.ext.web.Router", cls);
            }
            types_4.add(cls);
        } catch (Throwable ignored) {
            unableToLoadRemovedBeanType("io.vertx.ext.web.Router", ignored);
        }
        removedBeans.add(new RemovedBeanImpl(SYNTHETIC, null, types_4, null));

        Set<Type> types_5 = new HashSet<>();
        // Class type: io.quarkus.arc.runtime.LaunchModeProducer
        try {
            Type cls = (Type) types.get("CLASS:io.quarkus.arc.runtime.LaunchModeProducer");
            if (cls == null) {
                cls = Class.forName("io.quarkus.arc.runtime.LaunchModeProducer", false, cl);
                types.put("CLASS:io.quarkus.arc.runtime.LaunchModeProducer", cls);
            }
            types_5.add(cls);
        } catch (Throwable ignored) {
            unableToLoadRemovedBeanType("io.quarkus.arc.runtime.LaunchModeProducer", ignored);
        }
        // The third null-kind record. Its type is the producer class whose mode() method is
        // described by a record in addRemovedBeans9.
        removedBeans.add(new RemovedBeanImpl(null, null, types_5, null));
    }

    /**
     * Appends five records: two synthetic beans, a producer typed as LaunchMode with five types,
     * another synthetic bean, and a Wellness-qualified health-registry producer.
     */
    public static void addRemovedBeans9(List removedBeans, Map types) {
        final ClassLoader cl = Thread.currentThread().getContextClassLoader();

        Set<Type> types_1 = new HashSet<>();
        // Class type: TransformationConfig
        try {
            Type cls = (Type) types.get("CLASS:com.melrinia.transporter.commonlib.configparser.TransformationConfig");
            if (cls == null) {
                cls = Class.forName("com.melrinia.transporter.commonlib.configparser.TransformationConfig", false, cl);
                types.put("CLASS:com.melrinia.transporter.commonlib.configparser.TransformationConfig", cls);
            }
            types_1.add(cls);
        } catch (Throwable ignored) {
            unableToLoadRemovedBeanType("com.melrinia.transporter.commonlib.configparser.TransformationConfig", ignored);
        }
        removedBeans.add(new RemovedBeanImpl(SYNTHETIC, null, types_1, null));

        // Three executor types for one record. This differs from the qualified executor record in
        // addRemovedBeans4, which has only two types.
        Set<Type> types_2 = new HashSet<>();
        // Class type: java.util.concurrent.Executor
        try {
            Type cls = (Type) types.get("CLASS:java.util.concurrent.Executor");
            if (cls == null) {
                cls = Executor.class;
                types.put("CLASS:java.util.concurrent.Executor", cls);
            }
            types_2.add(cls);
        } catch (Throwable ignored) {
            unableToLoadRemovedBeanType("java.util.concurrent.Executor", ignored);
        }

        // Class type: java.util.concurrent.ExecutorService
        try {
            Type cls = (Type) types.get("CLASS:java.util.concurrent.ExecutorService");
            if (cls == null) {
                cls = ExecutorService.class;
                types.put("CLASS:java.util.concurrent.ExecutorService", cls);
            }
            types_2.add(cls);
        } catch (Throwable ignored) {
            unableToLoadRemovedBeanType("java.util.concurrent.ExecutorService", ignored);
        }

        // Class type: java.util.concurrent.ScheduledExecutorService
        try {
            Type cls = (Type) types.get("CLASS:java.util.concurrent.ScheduledExecutorService");
            if (cls == null) {
                cls = ScheduledExecutorService.class;
                types.put("CLASS:java.util.concurrent.ScheduledExecutorService", cls);
            }
            types_2.add(cls);
        } catch (Throwable ignored) {
            unableToLoadRemovedBeanType("java.util.concurrent.ScheduledExecutorService", ignored);
        }

        // Synthetic, with no qualifiers, unlike the VirtualThreads-qualified executor record.
        removedBeans.add(new RemovedBeanImpl(SYNTHETIC, null, types_2, null));

        Set<Type> types_3 = new HashSet<>();
        // Class type: io.quarkus.runtime.LaunchMode
        try {
            Type cls = (Type) types.get("CLASS:io.quarkus.runtime.LaunchMode");
            if (cls == null) {
                // The first load of LaunchMode in this method. Once it succeeds, the Enum and
                // Comparable blocks below take their type argument from the cache.
                cls = Class.forName("io.quarkus.runtime.LaunchMode", false, cl);
                types.put("CLASS:io.quarkus.runtime.LaunchMode", cls);
            }
            types_3.add(cls);
        } catch (Throwable ignored) {
            unableToLoadRemovedBeanType("io.quarkus.runtime.LaunchMode", ignored);
        }
        // Class type: java.io.Serializable
        try {
            Type cls = (Type) types.get("CLASS:java.io.Serializable");
            if (cls == null) {
                cls = Serializable.class;
                types.put("CLASS:java.io.Serializable", cls);
            }
            types_3.add(cls);
        } catch (Throwable ignored) {
            unableToLoadRemovedBeanType("java.io.Serializable", ignored);
        }

        // Parameterized type: java.lang.Enum<io.quarkus.runtime.LaunchMode>
        try {
            Type pt = (Type) types.get("PARAMETERIZED_TYPE:java.lang.Enum<io.quarkus.runtime.LaunchMode>");
            if (pt == null) {
                // A cache hit when the plain LaunchMode block succeeded. If it failed, this block
                // calls forName again, and a second failure is reported under the Enum type's
                // name.
                Type arg = (Type) types.get("CLASS:io.quarkus.runtime.LaunchMode");
                if (arg == null) {
                    arg = Class.forName("io.quarkus.runtime.LaunchMode", false, cl);
                    types.put("CLASS:io.quarkus.runtime.LaunchMode", arg);
                }
                // Enum takes the loaded LaunchMode class as its single argument and is cached
                // under its own key.
                pt = new ParameterizedTypeImpl(Enum.class, new Type[]{arg}, null);
                types.put("PARAMETERIZED_TYPE:java.lang.Enum<io.quarkus.runtime.LaunchMode>", pt);
            }
            types_3.add(pt);
        } catch (Throwable ignored) {
            unableToLoadRemovedBeanType("java.lang.Enum<io.quarkus.runtime.LaunchMode>", ignored);
        }
        // Class type: java.lang.constant.Constable
        try {
            Type cls = (Type) types.get("CLASS:java.lang.constant.Constable");
            if (cls == null) {
                cls = Constable.class;
                types.put("CLASS:java.lang.constant.Constable", cls);
            }
            types_3.add(cls);
        } catch (Throwable ignored) {
            unableToLoadRemovedBeanType("java.lang.constant.Constable", ignored);
        }

        // Parameterized type: java.lang.Comparable<io.quarkus.runtime.LaunchMode>
        try {
            Type pt = (Type) types.get("PARAMETERIZED_TYPE:java.lang.Comparable<io.quarkus.runtime.LaunchMode>");
            if (pt == null) {
                // Same dependency as the Enum block. A LaunchMode that cannot be loaded fails up
                // to three times in this record, and each failure is reported with its own name.
                Type arg = (Type) types.get("CLASS:io.quarkus.runtime.LaunchMode");
                if (arg == null) {
                    arg = Class.forName("io.quarkus.runtime.LaunchMode", false, cl);
                    types.put("CLASS:io.quarkus.runtime.LaunchMode", arg);
                }
                pt = new ParameterizedTypeImpl(Comparable.class, new Type[]{arg}, null);
                types.put("PARAMETERIZED_TYPE:java.lang.Comparable<io.quarkus.runtime.LaunchMode>", pt);
            }
            types_3.add(pt);
        } catch (Throwable ignored) {
            unableToLoadRemovedBeanType("java.lang.Comparable<io.quarkus.runtime.LaunchMode>", ignored);
        }
        // With every block successful, the set holds LaunchMode, Serializable, Enum<LaunchMode>,
        // Constable and Comparable<LaunchMode>. There are no qualifiers.
        removedBeans.add(new RemovedBeanImpl(PRODUCER_METHOD, "io.quarkus.arc.runtime.LaunchModeProducer#mode()", types_3, null));

        Set<Type> types_5 = new HashSet<>();
        // Class type: io.quarkus.vertx.http.runtime.VertxHttpBuildTimeConfig
        try {
            Type cls = (Type) types.get("CLASS:io.quarkus.vertx.http.runtime.VertxHttpBuildTimeConfig");
            if (cls == null) {
                cls = Class.forName("io.quarkus.vertx.http.runtime.VertxHttpBuildTimeConfig", false, cl);
                types.put("CLASS:io.quarkus.vertx.http.runtime.VertxHttpBuildTimeConfig", cls);
            }
            types_5.add(cls);
        } catch (Throwable ignored) {
            unableToLoadRemovedBeanType("io.quarkus.vertx.http.runtime.VertxHttpBuildTimeConfig", ignored);
        }
        removedBeans.add(new RemovedBeanImpl(SYNTHETIC, null, types_5, null));

        Set<Type> types_6 = new HashSet<>();
        // Class type: io.smallrye.health.api.HealthRegistry
        try {
            Type cls = (Type) types.get("CLASS:io.smallrye.health.api.HealthRegistry");
            if (cls == null) {
                // Normally a cache hit from an earlier health-registry record when the map is
                // shared across methods.
                cls = Class.forName("io.smallrye.health.api.HealthRegistry", false, cl);
                types.put("CLASS:io.smallrye.health.api.HealthRegistry", cls);
            }
            types_6.add(cls);
        } catch (Throwable ignored) {
            unableToLoadRemovedBeanType("io.smallrye.health.api.HealthRegistry", ignored);
        }
        Set<Annotation> annotations_6 = new HashSet<>();
        // io.smallrye.health.api.Wellness_ArcAnnotationLiteral
        Annotation ann_7 = Wellness_ArcAnnotationLiteral.INSTANCE;
        annotations_6.add(ann_7);
        // The fourth and last HealthRegistry record in the file. Liveness, Readiness, Startup and
        // Wellness each appear exactly once across the methods.
        removedBeans.add(new RemovedBeanImpl(PRODUCER_METHOD, "io.smallrye.health.registry.HealthRegistries#getWellnessRegistry()", types_6, annotations_6));
    }

}
