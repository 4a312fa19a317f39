/*
 * Fills a caller-supplied list with removed-bean records, each pairing a set of bean types with an
 * optional kind, descriptor string and qualifier set. Every type is resolved through a
 * string-keyed map that the caller passes to each method, so a Type built once, such as the class
 * Object or the type variable T, is reused by later blocks and later methods instead of being
 * rebuilt. Class-literal types come straight from the JDK, while the rest are loaded by name
 * through the thread's context class loader without being initialized. A type that cannot be
 * resolved is reported through ComponentsProvider and left out of its set, and if that report
 * returns, the record is still appended. The methods share nothing but the list and the map, and
 * every map lookup falls back to building on a miss, so they can run in any order; only the
 * positions of entries in the list depend on that order.
 */
package io.quarkus.arc.setup;

import io.quarkus.arc.ComponentsProvider;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.impl.ParameterizedTypeImpl;
import io.quarkus.arc.impl.RemovedBeanImpl;
import io.quarkus.arc.impl.TypeVariableImpl;
import io.quarkus.arc.log.LoggerName_ArcAnnotationLiteral;

import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.lang.constant.Constable;
import java.lang.constant.ConstantDesc;
import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.OptionalDouble;
import java.util.Set;
import java.util.function.Supplier;

import org.eclipse.microprofile.config.inject.ConfigProperty_ArcAnnotationLiteral;

/**
 * Final and without fields: all state lives in the list and map handed to each static method, so
 * no instance is needed to use it.
 */
public final class Default_ComponentsProvider_addRemovedBeans1 {
    /**
     * Appends five records in block order: producer records for Optional<T> and OptionalDouble
     * that share one config-property qualifier literal, two records carrying only a type set, and
     * one SYNTHETIC record. Nothing checks the list for existing entries, so calling this twice
     * appends the five records twice.
     */
    public static void addRemovedBeans10(List removedBeans, Map cache) {
        // Read once per call and used by every Class.forName below, so the classes named by string
        // must be visible to this loader. If the thread has no context loader the value is null,
        // and Class.forName with a null loader searches the bootstrap loader instead.
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        // A HashSet, so a type added twice counts once and no insertion order is kept; it stays
        // empty if the single lookup below fails.
        Set<Type> types0 = new HashSet<>();
        // The whole lookup-or-build sequence sits in one try, so any Throwable, linkage errors
        // included, goes to the report instead of ending the method and skipping the records after
        // it.
        try {
            Type type;
            // Keys carry a kind prefix (CLASS:, TYPE_VARIABLE:, PARAMETERIZED_TYPE:) before the
            // type's text, so a class and a type variable with the same text never collide. A null
            // from get counts as a miss, so a key mapped to null is rebuilt on each visit.
            Type cachedType = (Type) cache.get("PARAMETERIZED_TYPE:java.util.Optional<T>");
            if (cachedType != null) {
                type = cachedType;
            } else {
                // On a miss the parts are resolved innermost first. With an empty map:
                // CLASS:java.lang.Object misses and Object.class is stored, TYPE_VARIABLE:T misses
                // and T bounded by Object is stored, then Optional<T> is stored, leaving three new
                // entries; a second call finds Optional<T> at once and adds none.
                Type objectType;
                Type typeVariable;
                // The key holds only the variable's name, so any later T looked up in this map,
                // such as the one inside Supplier<T>, gets this same variable with its Object
                // bound.
                Type cachedType2 = (Type) cache.get("TYPE_VARIABLE:T");
                if (cachedType2 != null) {
                    typeVariable = cachedType2;
                } else {
                    Type cachedType3 = (Type) cache.get("CLASS:java.lang.Object");
                    if (cachedType3 != null) {
                        objectType = cachedType3;
                    } else {
                        objectType = Object.class;
                        cache.put("CLASS:java.lang.Object", objectType);
                    }
                    // The bound array has one element, Object, as the variable's only upper bound;
                    // the variable is stored before the parameterized type is built, so that type
                    // and later lookups share one instance.
                    typeVariable = new TypeVariableImpl("T", new Type[] { objectType });
                    cache.put("TYPE_VARIABLE:T", typeVariable);
                }
                Type[] typeArguments = new Type[] { typeVariable };
                Class rawType = Optional.class;
                // Optional<T> is stored only after its parts, so if building it throws, the map
                // keeps the Object and T entries but not this one, and the next visit resumes from
                // the cached parts.
                type = new ParameterizedTypeImpl(rawType, typeArguments, null);
                cache.put("PARAMETERIZED_TYPE:java.util.Optional<T>", type);
            }
            // Reached only when every step above succeeded; after a failure the set stays empty.
            types0.add(type);
        }
        catch (Throwable t) {
            // Receives the type's text, not its cache key, so the report names the type as
            // written. If this call returns, the record below is still built, carrying an empty
            // type set.
            ComponentsProvider.unableToLoadRemovedBeanType("java.util.Optional<T>", t);
        }
        Set<Annotation> qualifiers1 = new HashSet<>();
        // One literal serves both config-property records in this method, each placed into its own
        // qualifier set, so any change to its arguments here affects both records.
        ConfigProperty_ArcAnnotationLiteral configPropertyLiteral = new ConfigProperty_ArcAnnotationLiteral("", "org.eclipse.microprofile.config.configproperty.unconfigureddvalue");
        qualifiers1.add(configPropertyLiteral);
        // Arguments are kind, producer-method descriptor, type set and qualifier set, in that
        // order; this record joins the list first, so entries follow the order of the blocks in
        // this method.
        RemovedBeanImpl removedBean0 = new RemovedBeanImpl(InjectableBean.Kind.PRODUCER_METHOD, "io.smallrye.config.inject.ConfigProducer#produceOptionalConfigProperty()", types0, qualifiers1);
        removedBeans.add(removedBean0);
        Set<Type> types1 = new HashSet<>();
        try {
            Type type;
            Type cachedType = (Type) cache.get("CLASS:org.jboss.resteasy.cdi.ContextProducers");
            if (cachedType != null) {
                type = cachedType;
            } else {
                // The false argument loads the class without running its static initializers, so
                // naming a type here triggers no code in that class; a name the loader cannot find
                // throws ClassNotFoundException, which the catch below sends to the report.
                type = Class.forName("org.jboss.resteasy.cdi.ContextProducers", false, cl);
                cache.put("CLASS:org.jboss.resteasy.cdi.ContextProducers", type);
            }
            types1.add(type);
        }
        catch (Throwable t) {
            ComponentsProvider.unableToLoadRemovedBeanType("org.jboss.resteasy.cdi.ContextProducers", t);
        }
        // Only the type set is given; kind, descriptor and qualifiers are all null, unlike the
        // producer and synthetic records around it.
        RemovedBeanImpl removedBean1 = new RemovedBeanImpl(null, null, types1, null);
        removedBeans.add(removedBean1);
        Set<Type> types2 = new HashSet<>();
        try {
            Type type;
            Type cachedType = (Type) cache.get("CLASS:java.util.OptionalDouble");
            if (cachedType != null) {
                type = cachedType;
            } else {
                // A class literal, so no class-loader search happens here; the try and the cache
                // still apply, so this type follows the same path as the rest and later lookups of
                // the key hit.
                type = OptionalDouble.class;
                cache.put("CLASS:java.util.OptionalDouble", type);
            }
            types2.add(type);
        }
        catch (Throwable t) {
            ComponentsProvider.unableToLoadRemovedBeanType("java.util.OptionalDouble", t);
        }
        Set<Annotation> qualifiers3 = new HashSet<>();
        // The same literal as in the Optional<T> record goes into a fresh set, so the two records
        // hold separate sets with one shared element.
        qualifiers3.add(configPropertyLiteral);
        RemovedBeanImpl removedBean2 = new RemovedBeanImpl(InjectableBean.Kind.PRODUCER_METHOD, "io.smallrye.config.inject.ConfigProducer#produceOptionalDoubleConfigProperty()", types2, qualifiers3);
        removedBeans.add(removedBean2);
        Set<Type> types3 = new HashSet<>();
        try {
            Type type;
            Type cachedType = (Type) cache.get("CLASS:io.quarkus.arc.runtime.LoggerProducer");
            if (cachedType != null) {
                type = cachedType;
            } else {
                type = Class.forName("io.quarkus.arc.runtime.LoggerProducer", false, cl);
                cache.put("CLASS:io.quarkus.arc.runtime.LoggerProducer", type);
            }
            types3.add(type);
        }
        catch (Throwable t) {
            ComponentsProvider.unableToLoadRemovedBeanType("io.quarkus.arc.runtime.LoggerProducer", t);
        }
        // Like the other type-only record above, kind, descriptor and qualifiers are null.
        RemovedBeanImpl removedBean3 = new RemovedBeanImpl(null, null, types3, null);
        removedBeans.add(removedBean3);
        Set<Type> types4 = new HashSet<>();
        try {
            Type type;
            Type cachedType = (Type) cache.get("CLASS:io.quarkus.runtime.LocalesBuildTimeConfig");
            if (cachedType != null) {
                type = cachedType;
            } else {
                type = Class.forName("io.quarkus.runtime.LocalesBuildTimeConfig", false, cl);
                cache.put("CLASS:io.quarkus.runtime.LocalesBuildTimeConfig", type);
            }
            types4.add(type);
        }
        catch (Throwable t) {
            ComponentsProvider.unableToLoadRemovedBeanType("io.quarkus.runtime.LocalesBuildTimeConfig", t);
        }
        // Carries the SYNTHETIC kind but no descriptor string and no qualifiers, the pattern every
        // config-type record in this file follows.
        RemovedBeanImpl removedBean4 = new RemovedBeanImpl(InjectableBean.Kind.SYNTHETIC, null, types4, null);
        removedBeans.add(removedBean4);
    }

    /**
     * Appends five records. Two of them gather several types into one set: the Short-typed
     * config-property producer collects five and the Double-typed one six, mixing class literals
     * with a Comparable parameterized by the boxed type.
     */
    public static void addRemovedBeans11(List removedBeans, Map cache) {
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        // Both types of the first record go into this one set; each has its own try, so a failure
        // loading one still keeps the other.
        Set<Type> types0 = new HashSet<>();
        try {
            Type type;
            Type cachedType = (Type) cache.get("CLASS:org.jboss.tm.JBossXATerminator");
            if (cachedType != null) {
                type = cachedType;
            } else {
                type = Class.forName("org.jboss.tm.JBossXATerminator", false, cl);
                cache.put("CLASS:org.jboss.tm.JBossXATerminator", type);
            }
            types0.add(type);
        }
        catch (Throwable t) {
            ComponentsProvider.unableToLoadRemovedBeanType("org.jboss.tm.JBossXATerminator", t);
        }
        // A separate try, so a failure on the first name does not skip this one; the record then
        // holds just the type that loaded.
        try {
            Type type;
            Type cachedType = (Type) cache.get("CLASS:jakarta.resource.spi.XATerminator");
            if (cachedType != null) {
                type = cachedType;
            } else {
                type = Class.forName("jakarta.resource.spi.XATerminator", false, cl);
                cache.put("CLASS:jakarta.resource.spi.XATerminator", type);
            }
            types0.add(type);
        }
        catch (Throwable t) {
            ComponentsProvider.unableToLoadRemovedBeanType("jakarta.resource.spi.XATerminator", t);
        }
        // Qualifiers are null here rather than an empty set, while the config-property records
        // always pass a set.
        RemovedBeanImpl removedBean0 = new RemovedBeanImpl(InjectableBean.Kind.PRODUCER_METHOD, "io.quarkus.narayana.jta.runtime.NarayanaJtaProducers#xaTerminator()", types0, null);
        removedBeans.add(removedBean0);
        // Collects Number, Serializable, Short, Constable and Comparable<Short> for one record,
        // five types when every lookup succeeds.
        Set<Type> types1 = new HashSet<>();
        try {
            Type type;
            Type cachedType = (Type) cache.get("CLASS:java.lang.Number");
            if (cachedType != null) {
                type = cachedType;
            } else {
                type = Number.class;
                cache.put("CLASS:java.lang.Number", type);
            }
            types1.add(type);
        }
        catch (Throwable t) {
            ComponentsProvider.unableToLoadRemovedBeanType("java.lang.Number", t);
        }
        try {
            Type type;
            Type cachedType = (Type) cache.get("CLASS:java.io.Serializable");
            if (cachedType != null) {
                type = cachedType;
            } else {
                type = Serializable.class;
                cache.put("CLASS:java.io.Serializable", type);
            }
            types1.add(type);
        }
        catch (Throwable t) {
            ComponentsProvider.unableToLoadRemovedBeanType("java.io.Serializable", t);
        }
        try {
            Type type;
            Type cachedType = (Type) cache.get("CLASS:java.lang.Short");
            if (cachedType != null) {
                type = cachedType;
            } else {
                type = Short.class;
                cache.put("CLASS:java.lang.Short", type);
            }
            types1.add(type);
        }
        catch (Throwable t) {
            ComponentsProvider.unableToLoadRemovedBeanType("java.lang.Short", t);
        }
        try {
            Type type;
            Type cachedType = (Type) cache.get("CLASS:java.lang.constant.Constable");
            if (cachedType != null) {
                type = cachedType;
            } else {
                type = Constable.class;
                cache.put("CLASS:java.lang.constant.Constable", type);
            }
            types1.add(type);
        }
        catch (Throwable t) {
            ComponentsProvider.unableToLoadRemovedBeanType("java.lang.constant.Constable", t);
        }
        try {
            Type type;
            // The Short class is looked up again because the local from the block above is scoped
            // to its try. Trace: that block has already stored CLASS:java.lang.Short, so the inner
            // get hits and only Comparable<Short> becomes a new entry; had that block failed, this
            // one would try Short.class itself.
            Type cachedType = (Type) cache.get("PARAMETERIZED_TYPE:java.lang.Comparable<java.lang.Short>");
            if (cachedType != null) {
                type = cachedType;
            } else {
                Type shortType;
                Type cachedType2 = (Type) cache.get("CLASS:java.lang.Short");
                if (cachedType2 != null) {
                    shortType = cachedType2;
                } else {
                    shortType = Short.class;
                    cache.put("CLASS:java.lang.Short", shortType);
                }
                Type[] typeArguments = new Type[] { shortType };
                Class rawType = Comparable.class;
                // The key names the type argument, so Comparable<Short> and Comparable<Double>
                // stay distinct entries while sharing the raw Comparable class.
                type = new ParameterizedTypeImpl(rawType, typeArguments, null);
                cache.put("PARAMETERIZED_TYPE:java.lang.Comparable<java.lang.Short>", type);
            }
            types1.add(type);
        }
        catch (Throwable t) {
            ComponentsProvider.unableToLoadRemovedBeanType("java.lang.Comparable<java.lang.Short>", t);
        }
        Set<Annotation> qualifiers1 = new HashSet<>();
        // A new literal for this call; within this method it is shared by the Short and Double
        // records.
        ConfigProperty_ArcAnnotationLiteral configPropertyLiteral = new ConfigProperty_ArcAnnotationLiteral("", "org.eclipse.microprofile.config.configproperty.unconfigureddvalue");
        qualifiers1.add(configPropertyLiteral);
        RemovedBeanImpl removedBean1 = new RemovedBeanImpl(InjectableBean.Kind.PRODUCER_METHOD, "io.smallrye.config.inject.ConfigProducer#produceShortConfigProperty()", types1, qualifiers1);
        removedBeans.add(removedBean1);
        // Six types for the Double record. On a first run where the map held none of these keys
        // before this method, Number, Serializable and Constable hit the entries just stored by
        // the Short record, so only Double, Comparable<Double> and ConstantDesc add map entries.
        Set<Type> types2 = new HashSet<>();
        try {
            Type type;
            Type cachedType = (Type) cache.get("CLASS:java.lang.Number");
            if (cachedType != null) {
                type = cachedType;
            } else {
                type = Number.class;
                cache.put("CLASS:java.lang.Number", type);
            }
            types2.add(type);
        }
        catch (Throwable t) {
            ComponentsProvider.unableToLoadRemovedBeanType("java.lang.Number", t);
        }
        try {
            Type type;
            Type cachedType = (Type) cache.get("CLASS:java.io.Serializable");
            if (cachedType != null) {
                type = cachedType;
            } else {
                type = Serializable.class;
                cache.put("CLASS:java.io.Serializable", type);
            }
            types2.add(type);
        }
        catch (Throwable t) {
            ComponentsProvider.unableToLoadRemovedBeanType("java.io.Serializable", t);
        }
        try {
            Type type;
            Type cachedType = (Type) cache.get("CLASS:java.lang.Double");
            if (cachedType != null) {
                type = cachedType;
            } else {
                type = Double.class;
                cache.put("CLASS:java.lang.Double", type);
            }
            types2.add(type);
        }
        catch (Throwable t) {
            ComponentsProvider.unableToLoadRemovedBeanType("java.lang.Double", t);
        }
        try {
            Type type;
            Type cachedType = (Type) cache.get("PARAMETERIZED_TYPE:java.lang.Comparable<java.lang.Double>");
            if (cachedType != null) {
                type = cachedType;
            } else {
                Type doubleType;
                // Hits because the Double block just above stored it; this fallback only runs if
                // that block failed before its put.
                Type cachedType2 = (Type) cache.get("CLASS:java.lang.Double");
                if (cachedType2 != null) {
                    doubleType = cachedType2;
                } else {
                    doubleType = Double.class;
                    cache.put("CLASS:java.lang.Double", doubleType);
                }
                Type[] typeArguments = new Type[] { doubleType };
                Class rawType = Comparable.class;
                type = new ParameterizedTypeImpl(rawType, typeArguments, null);
                cache.put("PARAMETERIZED_TYPE:java.lang.Comparable<java.lang.Double>", type);
            }
            types2.add(type);
        }
        catch (Throwable t) {
            ComponentsProvider.unableToLoadRemovedBeanType("java.lang.Comparable<java.lang.Double>", t);
        }
        try {
            Type type;
            Type cachedType = (Type) cache.get("CLASS:java.lang.constant.ConstantDesc");
            if (cachedType != null) {
                type = cachedType;
            } else {
                type = ConstantDesc.class;
                cache.put("CLASS:java.lang.constant.ConstantDesc", type);
            }
            types2.add(type);
        }
        catch (Throwable t) {
            ComponentsProvider.unableToLoadRemovedBeanType("java.lang.constant.ConstantDesc", t);
        }
        try {
            Type type;
            Type cachedType = (Type) cache.get("CLASS:java.lang.constant.Constable");
            if (cachedType != null) {
                type = cachedType;
            } else {
                type = Constable.class;
                cache.put("CLASS:java.lang.constant.Constable", type);
            }
            types2.add(type);
        }
        catch (Throwable t) {
            ComponentsProvider.unableToLoadRemovedBeanType("java.lang.constant.Constable", t);
        }
        // A fresh set for the Double record, holding the same literal object as the Short record's
        // set.
        Set<Annotation> qualifiers2 = new HashSet<>();
        qualifiers2.add(configPropertyLiteral);
        RemovedBeanImpl removedBean2 = new RemovedBeanImpl(InjectableBean.Kind.PRODUCER_METHOD, "io.smallrye.config.inject.ConfigProducer#produceDoubleConfigProperty()", types2, qualifiers2);
        removedBeans.add(removedBean2);
        Set<Type> types3 = new HashSet<>();
        try {
            Type type;
            Type cachedType = (Type) cache.get("CLASS:io.quarkus.runtime.ConfigConfig");
            if (cachedType != null) {
                type = cachedType;
            } else {
                type = Class.forName("io.quarkus.runtime.ConfigConfig", false, cl);
                cache.put("CLASS:io.quarkus.runtime.ConfigConfig", type);
            }
            types3.add(type);
        }
        catch (Throwable t) {
            ComponentsProvider.unableToLoadRemovedBeanType("io.quarkus.runtime.ConfigConfig", t);
        }
        // A SYNTHETIC record with a single config type; if loading fails it is still appended with
        // an empty set.
        RemovedBeanImpl removedBean3 = new RemovedBeanImpl(InjectableBean.Kind.SYNTHETIC, null, types3, null);
        removedBeans.add(removedBean3);
        Set<Type> types4 = new HashSet<>();
        try {
            Type type;
            Type cachedType = (Type) cache.get("CLASS:io.quarkus.runtime.BannerRuntimeConfig");
            if (cachedType != null) {
                type = cachedType;
            } else {
                type = Class.forName("io.quarkus.runtime.BannerRuntimeConfig", false, cl);
                cache.put("CLASS:io.quarkus.runtime.BannerRuntimeConfig", type);
            }
            types4.add(type);
        }
        catch (Throwable t) {
            ComponentsProvider.unableToLoadRemovedBeanType("io.quarkus.runtime.BannerRuntimeConfig", t);
        }
        RemovedBeanImpl removedBean4 = new RemovedBeanImpl(InjectableBean.Kind.SYNTHETIC, null, types4, null);
        removedBeans.add(removedBean4);
    }

    /**
     * Appends five records: two producer records typed by one web-API interface each, two
     * SYNTHETIC config records, and a config-property producer typed Supplier<T>.
     */
    public static void addRemovedBeans12(List removedBeans, Map cache) {
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        Set<Type> types0 = new HashSet<>();
        try {
            Type type;
            Type cachedType = (Type) cache.get("CLASS:jakarta.ws.rs.core.Request");
            if (cachedType != null) {
                type = cachedType;
            } else {
                // Loaded by name, so if this API is absent from the loader the report runs and the
                // record below keeps an empty type set.
                type = Class.forName("jakarta.ws.rs.core.Request", false, cl);
                cache.put("CLASS:jakarta.ws.rs.core.Request", type);
            }
            types0.add(type);
        }
        catch (Throwable t) {
            ComponentsProvider.unableToLoadRemovedBeanType("jakarta.ws.rs.core.Request", t);
        }
        // A producer record without qualifiers; the descriptor names the producing class and
        // method separated by '#'.
        RemovedBeanImpl removedBean0 = new RemovedBeanImpl(InjectableBean.Kind.PRODUCER_METHOD, "org.jboss.resteasy.cdi.ContextProducers#request()", types0, null);
        removedBeans.add(removedBean0);
        Set<Type> types1 = new HashSet<>();
        try {
            Type type;
            Type cachedType = (Type) cache.get("CLASS:io.quarkus.vertx.http.runtime.management.ManagementConfig");
            if (cachedType != null) {
                type = cachedType;
            } else {
                type = Class.forName("io.quarkus.vertx.http.runtime.management.ManagementConfig", false, cl);
                cache.put("CLASS:io.quarkus.vertx.http.runtime.management.ManagementConfig", type);
            }
            types1.add(type);
        }
        catch (Throwable t) {
            ComponentsProvider.unableToLoadRemovedBeanType("io.quarkus.vertx.http.runtime.management.ManagementConfig", t);
        }
        RemovedBeanImpl removedBean1 = new RemovedBeanImpl(InjectableBean.Kind.SYNTHETIC, null, types1, null);
        removedBeans.add(removedBean1);
        Set<Type> types2 = new HashSet<>();
        try {
            Type type;
            Type cachedType = (Type) cache.get("CLASS:io.quarkus.resteasy.runtime.ResteasyVertxConfig");
            if (cachedType != null) {
                type = cachedType;
            } else {
                type = Class.forName("io.quarkus.resteasy.runtime.ResteasyVertxConfig", false, cl);
                cache.put("CLASS:io.quarkus.resteasy.runtime.ResteasyVertxConfig", type);
            }
            types2.add(type);
        }
        catch (Throwable t) {
            ComponentsProvider.unableToLoadRemovedBeanType("io.quarkus.resteasy.runtime.ResteasyVertxConfig", t);
        }
        RemovedBeanImpl removedBean2 = new RemovedBeanImpl(InjectableBean.Kind.SYNTHETIC, null, types2, null);
        removedBeans.add(removedBean2);
        Set<Type> types3 = new HashSet<>();
        try {
            Type type;
            // If the Optional<T> block has already run, TYPE_VARIABLE:T hits here and only
            // Supplier<T> is added; on an empty map the same three-step fill as for Optional<T>
            // runs.
            Type cachedType = (Type) cache.get("PARAMETERIZED_TYPE:java.util.function.Supplier<T>");
            if (cachedType != null) {
                type = cachedType;
            } else {
                Type objectType;
                Type typeVariable;
                Type cachedType2 = (Type) cache.get("TYPE_VARIABLE:T");
                if (cachedType2 != null) {
                    typeVariable = cachedType2;
                } else {
                    Type cachedType3 = (Type) cache.get("CLASS:java.lang.Object");
                    if (cachedType3 != null) {
                        objectType = cachedType3;
                    } else {
                        objectType = Object.class;
                        cache.put("CLASS:java.lang.Object", objectType);
                    }
                    typeVariable = new TypeVariableImpl("T", new Type[] { objectType });
                    cache.put("TYPE_VARIABLE:T", typeVariable);
                }
                Type[] typeArguments = new Type[] { typeVariable };
                Class rawType = Supplier.class;
                type = new ParameterizedTypeImpl(rawType, typeArguments, null);
                cache.put("PARAMETERIZED_TYPE:java.util.function.Supplier<T>", type);
            }
            types3.add(type);
        }
        catch (Throwable t) {
            ComponentsProvider.unableToLoadRemovedBeanType("java.util.function.Supplier<T>", t);
        }
        Set<Annotation> qualifiers3 = new HashSet<>();
        // A fresh literal with the same arguments as those shared in the previous two methods,
        // built inline for this record alone.
        qualifiers3.add(new ConfigProperty_ArcAnnotationLiteral("", "org.eclipse.microprofile.config.configproperty.unconfigureddvalue"));
        RemovedBeanImpl removedBean3 = new RemovedBeanImpl(InjectableBean.Kind.PRODUCER_METHOD, "io.smallrye.config.inject.ConfigProducer#produceSupplierConfigProperty()", types3, qualifiers3);
        removedBeans.add(removedBean3);
        Set<Type> types4 = new HashSet<>();
        try {
            Type type;
            Type cachedType = (Type) cache.get("CLASS:jakarta.ws.rs.container.ResourceInfo");
            if (cachedType != null) {
                type = cachedType;
            } else {
                type = Class.forName("jakarta.ws.rs.container.ResourceInfo", false, cl);
                cache.put("CLASS:jakarta.ws.rs.container.ResourceInfo", type);
            }
            types4.add(type);
        }
        catch (Throwable t) {
            ComponentsProvider.unableToLoadRemovedBeanType("jakarta.ws.rs.container.ResourceInfo", t);
        }
        // The last of the five records, again a producer with no qualifiers and one type.
        RemovedBeanImpl removedBean4 = new RemovedBeanImpl(InjectableBean.Kind.PRODUCER_METHOD, "org.jboss.resteasy.cdi.ContextProducers#resourceInfo()", types4, null);
        removedBeans.add(removedBean4);
    }

    /**
     * Appends five records: a request-context record typed by two classes with no kind, a
     * named-logger producer, a header producer, a SYNTHETIC config record, and a config-value
     * producer typed by two classes.
     */
    public static void addRemovedBeans13(List removedBeans, Map cache) {
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        // Holds two types for one record; each has its own try, so either can fail without
        // dropping the other.
        Set<Type> types0 = new HashSet<>();
        try {
            Type type;
            Type cachedType = (Type) cache.get("CLASS:jakarta.enterprise.context.control.RequestContextController");
            if (cachedType != null) {
                type = cachedType;
            } else {
                type = Class.forName("jakarta.enterprise.context.control.RequestContextController", false, cl);
                cache.put("CLASS:jakarta.enterprise.context.control.RequestContextController", type);
            }
            types0.add(type);
        }
        catch (Throwable t) {
            ComponentsProvider.unableToLoadRemovedBeanType("jakarta.enterprise.context.control.RequestContextController", t);
        }
        try {
            Type type;
            Type cachedType = (Type) cache.get("CLASS:io.quarkus.arc.impl.InjectableRequestContextController");
            if (cachedType != null) {
                type = cachedType;
            } else {
                type = Class.forName("io.quarkus.arc.impl.InjectableRequestContextController", false, cl);
                cache.put("CLASS:io.quarkus.arc.impl.InjectableRequestContextController", type);
            }
            types0.add(type);
        }
        catch (Throwable t) {
            ComponentsProvider.unableToLoadRemovedBeanType("io.quarkus.arc.impl.InjectableRequestContextController", t);
        }
        // Both request-context types share one record with kind, descriptor and qualifiers all
        // null.
        RemovedBeanImpl removedBean0 = new RemovedBeanImpl(null, null, types0, null);
        removedBeans.add(removedBean0);
        // Three types for the custom-name logger producer: Serializable from a literal,
        // BasicLogger and Logger loaded by name.
        Set<Type> types1 = new HashSet<>();
        try {
            Type type;
            Type cachedType = (Type) cache.get("CLASS:java.io.Serializable");
            if (cachedType != null) {
                type = cachedType;
            } else {
                type = Serializable.class;
                cache.put("CLASS:java.io.Serializable", type);
            }
            types1.add(type);
        }
        catch (Throwable t) {
            ComponentsProvider.unableToLoadRemovedBeanType("java.io.Serializable", t);
        }
        try {
            Type type;
            Type cachedType = (Type) cache.get("CLASS:org.jboss.logging.BasicLogger");
            if (cachedType != null) {
                type = cachedType;
            } else {
                type = Class.forName("org.jboss.logging.BasicLogger", false, cl);
                cache.put("CLASS:org.jboss.logging.BasicLogger", type);
            }
            types1.add(type);
        }
        catch (Throwable t) {
            ComponentsProvider.unableToLoadRemovedBeanType("org.jboss.logging.BasicLogger", t);
        }
        try {
            Type type;
            Type cachedType = (Type) cache.get("CLASS:org.jboss.logging.Logger");
            if (cachedType != null) {
                type = cachedType;
            } else {
                type = Class.forName("org.jboss.logging.Logger", false, cl);
                cache.put("CLASS:org.jboss.logging.Logger", type);
            }
            types1.add(type);
        }
        catch (Throwable t) {
            ComponentsProvider.unableToLoadRemovedBeanType("org.jboss.logging.Logger", t);
        }
        Set<Annotation> qualifiers1 = new HashSet<>();
        // The only record in this file qualified by a logger-name literal instead of a
        // config-property one.
        qualifiers1.add(new LoggerName_ArcAnnotationLiteral(""));
        RemovedBeanImpl removedBean1 = new RemovedBeanImpl(InjectableBean.Kind.PRODUCER_METHOD, "io.quarkus.arc.runtime.LoggerProducer#getLoggerWithCustomName()", types1, qualifiers1);
        removedBeans.add(removedBean1);
        Set<Type> types2 = new HashSet<>();
        try {
            Type type;
            Type cachedType = (Type) cache.get("CLASS:jakarta.ws.rs.core.HttpHeaders");
            if (cachedType != null) {
                type = cachedType;
            } else {
                type = Class.forName("jakarta.ws.rs.core.HttpHeaders", false, cl);
                cache.put("CLASS:jakarta.ws.rs.core.HttpHeaders", type);
            }
            types2.add(type);
        }
        catch (Throwable t) {
            ComponentsProvider.unableToLoadRemovedBeanType("jakarta.ws.rs.core.HttpHeaders", t);
        }
        // One header type, no qualifiers; the descriptor follows the same class#method form as the
        // other producers.
        RemovedBeanImpl removedBean2 = new RemovedBeanImpl(InjectableBean.Kind.PRODUCER_METHOD, "org.jboss.resteasy.cdi.ContextProducers#httpHeaders()", types2, null);
        removedBeans.add(removedBean2);
        Set<Type> types3 = new HashSet<>();
        try {
            Type type;
            Type cachedType = (Type) cache.get("CLASS:io.quarkus.smallrye.health.runtime.SmallRyeHealthRuntimeConfig");
            if (cachedType != null) {
                type = cachedType;
            } else {
                type = Class.forName("io.quarkus.smallrye.health.runtime.SmallRyeHealthRuntimeConfig", false, cl);
                cache.put("CLASS:io.quarkus.smallrye.health.runtime.SmallRyeHealthRuntimeConfig", type);
            }
            types3.add(type);
        }
        catch (Throwable t) {
            ComponentsProvider.unableToLoadRemovedBeanType("io.quarkus.smallrye.health.runtime.SmallRyeHealthRuntimeConfig", t);
        }
        // A SYNTHETIC record with a single config type and no descriptor.
        RemovedBeanImpl removedBean3 = new RemovedBeanImpl(InjectableBean.Kind.SYNTHETIC, null, types3, null);
        removedBeans.add(removedBean3);
        // Two types sharing the simple name ConfigValue from different packages; their
        // package-qualified keys keep them as separate map entries and separate set members.
        Set<Type> types4 = new HashSet<>();
        try {
            Type type;
            Type cachedType = (Type) cache.get("CLASS:org.eclipse.microprofile.config.ConfigValue");
            if (cachedType != null) {
                type = cachedType;
            } else {
                type = Class.forName("org.eclipse.microprofile.config.ConfigValue", false, cl);
                cache.put("CLASS:org.eclipse.microprofile.config.ConfigValue", type);
            }
            types4.add(type);
        }
        catch (Throwable t) {
            ComponentsProvider.unableToLoadRemovedBeanType("org.eclipse.microprofile.config.ConfigValue", t);
        }
        try {
            Type type;
            Type cachedType = (Type) cache.get("CLASS:io.smallrye.config.ConfigValue");
            if (cachedType != null) {
                type = cachedType;
            } else {
                type = Class.forName("io.smallrye.config.ConfigValue", false, cl);
                cache.put("CLASS:io.smallrye.config.ConfigValue", type);
            }
            types4.add(type);
        }
        catch (Throwable t) {
            ComponentsProvider.unableToLoadRemovedBeanType("io.smallrye.config.ConfigValue", t);
        }
        Set<Annotation> qualifiers4 = new HashSet<>();
        // A fresh config-property literal built inline, as in the Supplier<T> record.
        qualifiers4.add(new ConfigProperty_ArcAnnotationLiteral("", "org.eclipse.microprofile.config.configproperty.unconfigureddvalue"));
        RemovedBeanImpl removedBean4 = new RemovedBeanImpl(InjectableBean.Kind.PRODUCER_METHOD, "io.smallrye.config.inject.ConfigProducer#produceConfigValue()", types4, qualifiers4);
        removedBeans.add(removedBean4);
    }

    /**
     * Appends three records, fewer than the other methods: two SYNTHETIC config records and one
     * logger producer.
     */
    public static void addRemovedBeans14(List removedBeans, Map cache) {
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        // Each block builds its own set, so the two config records below never share a set
        // instance.
        Set<Type> types0 = new HashSet<>();
        try {
            Type type;
            Type cachedType = (Type) cache.get("CLASS:io.quarkus.tls.runtime.config.TlsConfig");
            if (cachedType != null) {
                type = cachedType;
            } else {
                type = Class.forName("io.quarkus.tls.runtime.config.TlsConfig", false, cl);
                cache.put("CLASS:io.quarkus.tls.runtime.config.TlsConfig", type);
            }
            types0.add(type);
        }
        catch (Throwable t) {
            ComponentsProvider.unableToLoadRemovedBeanType("io.quarkus.tls.runtime.config.TlsConfig", t);
        }
        RemovedBeanImpl removedBean0 = new RemovedBeanImpl(InjectableBean.Kind.SYNTHETIC, null, types0, null);
        removedBeans.add(removedBean0);
        Set<Type> types1 = new HashSet<>();
        try {
            Type type;
            Type cachedType = (Type) cache.get("CLASS:io.quarkus.runtime.shutdown.ShutdownConfig");
            if (cachedType != null) {
                type = cachedType;
            } else {
                type = Class.forName("io.quarkus.runtime.shutdown.ShutdownConfig", false, cl);
                cache.put("CLASS:io.quarkus.runtime.shutdown.ShutdownConfig", type);
            }
            types1.add(type);
        }
        catch (Throwable t) {
            ComponentsProvider.unableToLoadRemovedBeanType("io.quarkus.runtime.shutdown.ShutdownConfig", t);
        }
        RemovedBeanImpl removedBean1 = new RemovedBeanImpl(InjectableBean.Kind.SYNTHETIC, null, types1, null);
        removedBeans.add(removedBean1);
        Set<Type> types2 = new HashSet<>();
        // The same three types and keys as the custom-name logger record, so once that method has
        // run, all three lookups here hit and no map entry is added.
        try {
            Type type;
            Type cachedType = (Type) cache.get("CLASS:java.io.Serializable");
            if (cachedType != null) {
                type = cachedType;
            } else {
                type = Serializable.class;
                cache.put("CLASS:java.io.Serializable", type);
            }
            types2.add(type);
        }
        catch (Throwable t) {
            ComponentsProvider.unableToLoadRemovedBeanType("java.io.Serializable", t);
        }
        try {
            Type type;
            Type cachedType = (Type) cache.get("CLASS:org.jboss.logging.BasicLogger");
            if (cachedType != null) {
                type = cachedType;
            } else {
                type = Class.forName("org.jboss.logging.BasicLogger", false, cl);
                cache.put("CLASS:org.jboss.logging.BasicLogger", type);
            }
            types2.add(type);
        }
        catch (Throwable t) {
            ComponentsProvider.unableToLoadRemovedBeanType("org.jboss.logging.BasicLogger", t);
        }
        try {
            Type type;
            Type cachedType = (Type) cache.get("CLASS:org.jboss.logging.Logger");
            if (cachedType != null) {
                type = cachedType;
            } else {
                type = Class.forName("org.jboss.logging.Logger", false, cl);
                cache.put("CLASS:org.jboss.logging.Logger", type);
            }
            types2.add(type);
        }
        catch (Throwable t) {
            ComponentsProvider.unableToLoadRemovedBeanType("org.jboss.logging.Logger", t);
        }
        // Its type set matches the custom-name logger record's, but it has a different descriptor
        // and null qualifiers instead of a qualifier set.
        RemovedBeanImpl removedBean2 = new RemovedBeanImpl(InjectableBean.Kind.PRODUCER_METHOD, "io.quarkus.arc.runtime.LoggerProducer#getSimpleLogger()", types2, null);
        removedBeans.add(removedBean2);
    }
}
