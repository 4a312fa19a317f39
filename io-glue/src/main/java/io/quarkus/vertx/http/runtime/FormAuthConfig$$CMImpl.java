/*
 * Holds the form-login settings as fixed values, read once from a ConfigMappingContext when the
 * one-argument constructor runs. Each property is read in its own try block and stored in a field,
 * and its accessor returns that field unchanged. A failed read is passed to the context's problem
 * list instead of stopping construction, so the remaining properties are still read. The static
 * PROPERTIES map pairs each kebab-case property name with its default text, and SECRETS is empty,
 * so no value here is marked secret. equals and hashCode both cover all eighteen fields.
 */
package io.quarkus.vertx.http.runtime;

import io.quarkus.runtime.configuration.TrimmedStringConverter;
import io.smallrye.config.ConfigMappingContext;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

public class FormAuthConfig$$CMImpl implements FormAuthConfig {

    /**
     * The Optional fields are raw. The calls that fill them store Optional of String for the
     * domain, path and page settings, Optional of Duration for cookieMaxAge, and Optional of Set
     * for the three query-parameter fields.
     */
    private Optional cookieDomain;
    private Optional cookieMaxAge;
    private String cookieName;
    private Optional cookiePath;
    private FormAuthConfig.CookieSameSite cookieSameSite;
    private Optional errorPage;
    private Optional errorPageQueryParams;
    /**
     * A primitive, so if its read fails it stays false, which is also the declared default.
     */
    private boolean httpOnlyCookie;
    private Optional landingPage;
    private Optional landingPageQueryParams;
    private String locationCookie;
    private Optional loginPage;
    private Optional loginPageQueryParams;
    private Duration newCookieInterval;
    private String passwordParameter;
    private String postLocation;
    private Duration timeout;
    private String usernameParameter;

    /**
     * Maps each property name to its default text, with null meaning the property has no default;
     * its 21 entries fit the initial capacity of 29 without resizing.
     */
    private static final Map<String, String> PROPERTIES = new HashMap<>(29);
    private static final Set<String> SECRETS = Collections.emptySet();

    static {
        PROPERTIES.put("cookie-domain", null);
        PROPERTIES.put("cookie-max-age", null);
        PROPERTIES.put("cookie-name", "quarkus-credential");
        PROPERTIES.put("cookie-path", "/");
        PROPERTIES.put("cookie-same-site", "strict");
        PROPERTIES.put("error-page", "/error.html");
        // The default is an expression that takes the login-page-query-params value, or an empty
        // string if that is unset, so error pages inherit the login page's query parameters unless
        // configured separately.
        PROPERTIES.put("error-page-query-params", "${quarkus.http.auth.form.login-page-query-params:}");
        // The [*] key names the indexed elements of the collection property above it and carries
        // no default of its own.
        PROPERTIES.put("error-page-query-params[*]", null);
        PROPERTIES.put("http-only-cookie", "false");
        PROPERTIES.put("landing-page", "/index.html");
        PROPERTIES.put("landing-page-query-params", "${quarkus.http.auth.form.login-page-query-params:}");
        PROPERTIES.put("landing-page-query-params[*]", null);
        PROPERTIES.put("location-cookie", "quarkus-redirect-location");
        PROPERTIES.put("login-page", "/login.html");
        // Unlike the error and landing variants, this one has no default, so when it is
        // unconfigured the two expressions that refer to it fall back to their empty default.
        PROPERTIES.put("login-page-query-params", null);
        PROPERTIES.put("login-page-query-params[*]", null);
        // Durations are written as ISO-8601 text: PT1M parses to one minute here, and PT30M below
        // parses to thirty minutes.
        PROPERTIES.put("new-cookie-interval", "PT1M");
        PROPERTIES.put("password-parameter", "j_password");
        PROPERTIES.put("post-location", "/j_security_check");
        PROPERTIES.put("timeout", "PT30M");
        PROPERTIES.put("username-parameter", "j_username");
    }

    /**
     * Leaves every reference field null and httpOnlyCookie false.
     */
    public FormAuthConfig$$CMImpl() {
    }

    /**
     * Reads the camelCase counterpart of each PROPERTIES key, one property at a time. Because each
     * read has its own catch, one bad value, such as an unparseable duration, is recorded through
     * mc.problem and the field keeps its null or false initial value.
     */
    public FormAuthConfig$$CMImpl(final ConfigMappingContext mc) {
        // this::cookieDomain
        try {
            this.cookieDomain = (Optional) ConfigMappingContext.ObjectCreator
                    .optionalStringValue(mc, true, "cookieDomain");
        } catch (RuntimeException e) {
            mc.problem(e);
        }
        // this::cookieMaxAge
        try {
            // Converted to Duration with no explicit converter passed, and wrapped in an Optional
            // because this property has no default.
            this.cookieMaxAge = (Optional) ConfigMappingContext.ObjectCreator
                    .optionalValue(mc, true, "cookieMaxAge", Duration.class, null);
        } catch (RuntimeException e) {
            mc.problem(e);
        }
        // this::cookieName
        try {
            this.cookieName = (String) ConfigMappingContext.ObjectCreator
                    .stringValue(mc, true, "cookieName");
        } catch (RuntimeException e) {
            mc.problem(e);
        }
        // this::cookiePath
        try {
            this.cookiePath = (Optional) ConfigMappingContext.ObjectCreator
                    .optionalStringValue(mc, true, "cookiePath");
        } catch (RuntimeException e) {
            mc.problem(e);
        }
        // this::cookieSameSite
        try {
            // The enum is converted from text such as the default strict; a required value uses
            // value rather than optionalValue.
            this.cookieSameSite = (FormAuthConfig.CookieSameSite) ConfigMappingContext.ObjectCreator
                    .value(mc, true, "cookieSameSite", FormAuthConfig.CookieSameSite.class, null);
        } catch (RuntimeException e) {
            mc.problem(e);
        }
        // this::errorPage
        try {
            this.errorPage = (Optional) ConfigMappingContext.ObjectCreator
                    .optionalStringValue(mc, true, "errorPage");
        } catch (RuntimeException e) {
            mc.problem(e);
        }
        // this::errorPageQueryParams
        try {
            // Each element goes through TrimmedStringConverter and is gathered into a Set, so a
            // repeated entry is kept only once.
            this.errorPageQueryParams = (Optional) ConfigMappingContext.ObjectCreator
                    .optionalValues(mc, true,
                            "errorPageQueryParams", String.class, TrimmedStringConverter.class,
                            Set.class);
        } catch (RuntimeException e) {
            mc.problem(e);
        }
        // this::httpOnlyCookie
        try {
            this.httpOnlyCookie = ConfigMappingContext.ObjectCreator
                    .boolValue(mc, true, "httpOnlyCookie");
        } catch (RuntimeException e) {
            mc.problem(e);
        }
        // this::landingPage
        try {
            this.landingPage = (Optional) ConfigMappingContext.ObjectCreator
                    .optionalStringValue(mc, true, "landingPage");
        } catch (RuntimeException e) {
            mc.problem(e);
        }
        // this::landingPageQueryParams
        try {
            this.landingPageQueryParams = (Optional) ConfigMappingContext.ObjectCreator
                    .optionalValues(mc, true,
                            "landingPageQueryParams", String.class, TrimmedStringConverter.class,
                            Set.class);
        } catch (RuntimeException e) {
            mc.problem(e);
        }
        // this::locationCookie
        try {
            this.locationCookie = (String) ConfigMappingContext.ObjectCreator
                    .stringValue(mc, true, "locationCookie");
        } catch (RuntimeException e) {
            mc.problem(e);
        }
        // this::loginPage
        try {
            this.loginPage = (Optional) ConfigMappingContext.ObjectCreator
                    .optionalStringValue(mc, true, "loginPage");
        } catch (RuntimeException e) {
            mc.problem(e);
        }
        // this::loginPageQueryParams
        try {
            this.loginPageQueryParams = (Optional) ConfigMappingContext.ObjectCreator
                    .optionalValues(mc, true,
                            "loginPageQueryParams", String.class, TrimmedStringConverter.class,
                            Set.class);
        } catch (RuntimeException e) {
            mc.problem(e);
        }
        // this::newCookieInterval
        try {
            // Read as a plain Duration rather than an Optional, so it relies on the PT1M default
            // when unconfigured.
            this.newCookieInterval = (Duration) ConfigMappingContext.ObjectCreator
                    .value(mc, true, "newCookieInterval", Duration.class, null);
        } catch (RuntimeException e) {
            mc.problem(e);
        }
        // this::passwordParameter
        try {
            this.passwordParameter = (String) ConfigMappingContext.ObjectCreator
                    .stringValue(mc, true, "passwordParameter");
        } catch (RuntimeException e) {
            mc.problem(e);
        }
        // this::postLocation
        try {
            this.postLocation = (String) ConfigMappingContext.ObjectCreator
                    .stringValue(mc, true, "postLocation");
        } catch (RuntimeException e) {
            mc.problem(e);
        }
        // this::timeout
        try {
            this.timeout = (Duration) ConfigMappingContext.ObjectCreator
                    .value(mc, true, "timeout", Duration.class, null);
        } catch (RuntimeException e) {
            mc.problem(e);
        }
        // this::usernameParameter
        try {
            this.usernameParameter = (String) ConfigMappingContext.ObjectCreator
                    .stringValue(mc, true, "usernameParameter");
        } catch (RuntimeException e) {
            mc.problem(e);
        }
    }

    /**
     * Accessors return the stored objects directly; the Optional results are raw, so callers must
     * cast the contents.
     */
    public Optional cookieDomain() {
        return this.cookieDomain;
    }

    public Optional cookieMaxAge() {
        return this.cookieMaxAge;
    }

    public String cookieName() {
        return this.cookieName;
    }

    public Optional cookiePath() {
        return this.cookiePath;
    }

    public FormAuthConfig.CookieSameSite cookieSameSite() {
        return this.cookieSameSite;
    }

    public Optional errorPage() {
        return this.errorPage;
    }

    public Optional errorPageQueryParams() {
        return this.errorPageQueryParams;
    }

    public boolean httpOnlyCookie() {
        return this.httpOnlyCookie;
    }

    public Optional landingPage() {
        return this.landingPage;
    }

    public Optional landingPageQueryParams() {
        return this.landingPageQueryParams;
    }

    public String locationCookie() {
        return this.locationCookie;
    }

    public Optional loginPage() {
        return this.loginPage;
    }

    public Optional loginPageQueryParams() {
        return this.loginPageQueryParams;
    }

    public Duration newCookieInterval() {
        return this.newCookieInterval;
    }

    public String passwordParameter() {
        return this.passwordParameter;
    }

    public String postLocation() {
        return this.postLocation;
    }

    public Duration timeout() {
        return this.timeout;
    }

    public String usernameParameter() {
        return this.usernameParameter;
    }

    /**
     * Returns the shared static map itself rather than a copy.
     */
    public static Map<String, String> getProperties() {
        return PROPERTIES;
    }

    /**
     * Collections.emptySet is immutable, so every call returns the same empty set.
     */
    public static Set<String> getSecrets() {
        return SECRETS;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other)
            return true;
        // Compares exact classes, so an instance of any subclass is never equal to an instance of
        // this class.
        if (other == null || getClass() != other.getClass())
            return false;
        FormAuthConfig$$CMImpl castOther = (FormAuthConfig$$CMImpl) other;
        // Objects.equals boxes the httpOnlyCookie booleans before comparing them, and Optional
        // compares by contents.
        return Objects.equals(cookieDomain, castOther.cookieDomain)
                && Objects.equals(cookieMaxAge, castOther.cookieMaxAge)
                && Objects.equals(cookieName, castOther.cookieName)
                && Objects.equals(cookiePath, castOther.cookiePath)
                && Objects.equals(cookieSameSite, castOther.cookieSameSite)
                && Objects.equals(errorPage, castOther.errorPage)
                && Objects.equals(errorPageQueryParams, castOther.errorPageQueryParams)
                && Objects.equals(httpOnlyCookie, castOther.httpOnlyCookie)
                && Objects.equals(landingPage, castOther.landingPage)
                && Objects.equals(landingPageQueryParams, castOther.landingPageQueryParams)
                && Objects.equals(locationCookie, castOther.locationCookie)
                && Objects.equals(loginPage, castOther.loginPage)
                && Objects.equals(loginPageQueryParams, castOther.loginPageQueryParams)
                && Objects.equals(newCookieInterval, castOther.newCookieInterval)
                && Objects.equals(passwordParameter, castOther.passwordParameter)
                && Objects.equals(postLocation, castOther.postLocation)
                && Objects.equals(timeout, castOther.timeout)
                && Objects.equals(usernameParameter, castOther.usernameParameter);
    }

    @Override
    public int hashCode() {
        // Hashes the same eighteen fields that equals compares, so equal instances always get
        // equal hashes.
        return Objects.hash(cookieDomain, cookieMaxAge, cookieName, cookiePath, cookieSameSite, errorPage, errorPageQueryParams,
                httpOnlyCookie, landingPage, landingPageQueryParams, locationCookie, loginPage, loginPageQueryParams,
                newCookieInterval, passwordParameter, postLocation, timeout, usernameParameter);
    }
}
