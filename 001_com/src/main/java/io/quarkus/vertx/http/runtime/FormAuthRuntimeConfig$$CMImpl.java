/*
 * Holds the form-login settings read from configuration, one field per property, and answers the
 * FormAuthRuntimeConfig accessors from those fields. The constructor that takes a context fills
 * every field in turn using the shared name builder in the ConfigMappingContext. For each property
 * it appends a dot and the property segment to the caller's prefix, reads and converts the value,
 * then cuts the builder back to the prefix length. A failed read goes to the context's problem
 * reporting instead of being thrown, so construction carries on with the remaining properties. The
 * static PROPERTIES table lists each property name with its default text, and equals and hashCode
 * cover all fourteen values.
 */
package io.quarkus.vertx.http.runtime;

import io.smallrye.config.ConfigMappingContext;
import io.smallrye.config.ConfigMappingObject;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;

public class FormAuthRuntimeConfig$$CMImpl implements ConfigMappingObject, FormAuthRuntimeConfig {
    private String passwordParameter;
    /**
     * The Optional-typed fields are filled through optionalValue and the plain ones through value.
     * Because the Optional is raw and carries no element type, callers cast its content: String
     * here, Duration for cookieMaxAge.
     */
    private Optional landingPage;
    private Optional cookieMaxAge;
    private Duration timeout;
    private String locationCookie;
    private Duration newCookieInterval;
    private Optional errorPage;
    /**
     * A primitive boolean filled by unboxing a Boolean. If the read result were null, the
     * NullPointerException would be thrown inside the constructor's try and reported, and the
     * field would stay false.
     */
    private boolean httpOnlyCookie;
    private String usernameParameter;
    private FormAuthRuntimeConfig.CookieSameSite cookieSameSite;
    private boolean redirectAfterLogin;
    private Optional loginPage;
    private Optional cookiePath;
    private String cookieName;
    /**
     * Maps each kebab-case property name to its default value as text. A null value marks a
     * property that is listed but has no default, such as cookie-max-age.
     */
    private final static Map<String, String> PROPERTIES = new HashMap<>(19);

    // <clinit>
    static {
        PROPERTIES.put("location-cookie", "quarkus-redirect-location");
        // Duration defaults are ISO-8601 text: PT1M is one minute, and PT30M below is thirty
        // minutes.
        PROPERTIES.put("new-cookie-interval", "PT1M");
        PROPERTIES.put("login-page", "/login.html");
        PROPERTIES.put("username-parameter", "j_username");
        PROPERTIES.put("cookie-path", "/");
        // The key is present but has no default text, which matches the Optional type of the
        // cookieMaxAge field.
        PROPERTIES.put("cookie-max-age", null);
        PROPERTIES.put("timeout", "PT30M");
        PROPERTIES.put("error-page", "/error.html");
        PROPERTIES.put("redirect-after-login", "true");
        PROPERTIES.put("http-only-cookie", "false");
        PROPERTIES.put("landing-page", "/index.html");
        PROPERTIES.put("cookie-name", "quarkus-credential");
        PROPERTIES.put("password-parameter", "j_password");
        // The default is held as plain text here; the constructor reads this property into the
        // FormAuthRuntimeConfig.CookieSameSite type.
        PROPERTIES.put("cookie-same-site", "strict");
    }

    // <init>
    public FormAuthRuntimeConfig$$CMImpl() {

    }

    /**
     * Reads all fourteen properties under the name prefix already in mc's name builder, in field
     * order. The unchecked suppression covers the raw Optional casts. Each read is independent, so
     * a failure in one property does not stop the later ones, and the failed field keeps its Java
     * default of null or false.
     */
    @SuppressWarnings("unchecked")
    public FormAuthRuntimeConfig$$CMImpl(final ConfigMappingContext mc) {
        int len;
        Function name;
        StringBuilder sb;
        // len records the prefix length before anything is appended, and every setLength(len)
        // below returns to it. For example, prefix a.b (length 3) gains a dot and a segment, then
        // is cut back to a.b.
        len = (sb = mc.getNameBuilder()).length();
        // name turns each accessor name into the property segment that is appended to the prefix.
        name = mc.propertyName();
        try {
            // With an empty prefix no dot is added, so the key is just the segment itself.
            if (sb.length() != 0) {
                sb.append('.');
            }
            sb.append((String) name.apply("passwordParameter"));
            // value reads and converts the property at the full key. The final argument is null
            // here, so no converter class is named, unlike the trimmed-string reads in
            // MultiPartConfig and PolicyConfig.
            this.passwordParameter = (String) ConfigMappingContext.ObjectCreator.value(mc, sb.toString(), String.class, null);
        } catch (RuntimeException e) {
            mc.reportProblem(e);
        }

        // Without this reset the next segment would be appended after the previous key, giving
        // something like a.b.x.y instead of a.b.y.
        sb.setLength(len);
        try {
            if (sb.length() != 0) {
                sb.append('.');
            }
            sb.append((String) name.apply("landingPage"));
            this.landingPage = (Optional) ConfigMappingContext.ObjectCreator.optionalValue(mc, sb.toString(), String.class, null);
        } catch (RuntimeException e) {
            mc.reportProblem(e);
        }

        sb.setLength(len);
        try {
            if (sb.length() != 0) {
                sb.append('.');
            }
            sb.append((String) name.apply("cookieMaxAge"));
            // The value is read as a Duration but stored in a raw Optional, so its content must be
            // cast to Duration by callers.
            this.cookieMaxAge = (Optional) ConfigMappingContext.ObjectCreator.optionalValue(mc, sb.toString(), Duration.class, null);
        } catch (RuntimeException e) {
            mc.reportProblem(e);
        }

        sb.setLength(len);
        try {
            if (sb.length() != 0) {
                sb.append('.');
            }
            sb.append((String) name.apply("timeout"));
            this.timeout = (Duration) ConfigMappingContext.ObjectCreator.value(mc, sb.toString(), Duration.class, null);
        } catch (RuntimeException e) {
            mc.reportProblem(e);
        }

        sb.setLength(len);
        try {
            if (sb.length() != 0) {
                sb.append('.');
            }
            sb.append((String) name.apply("locationCookie"));
            this.locationCookie = (String) ConfigMappingContext.ObjectCreator.value(mc, sb.toString(), String.class, null);
        } catch (RuntimeException e) {
            mc.reportProblem(e);
        }

        sb.setLength(len);
        try {
            if (sb.length() != 0) {
                sb.append('.');
            }
            sb.append((String) name.apply("newCookieInterval"));
            this.newCookieInterval = (Duration) ConfigMappingContext.ObjectCreator.value(mc, sb.toString(), Duration.class, null);
        } catch (RuntimeException e) {
            mc.reportProblem(e);
        }

        sb.setLength(len);
        try {
            if (sb.length() != 0) {
                sb.append('.');
            }
            sb.append((String) name.apply("errorPage"));
            this.errorPage = (Optional) ConfigMappingContext.ObjectCreator.optionalValue(mc, sb.toString(), String.class, null);
        } catch (RuntimeException e) {
            mc.reportProblem(e);
        }

        sb.setLength(len);
        try {
            if (sb.length() != 0) {
                sb.append('.');
            }
            sb.append((String) name.apply("httpOnlyCookie"));
            // Unboxes the Boolean result. A null here throws NullPointerException, which the catch
            // below reports, leaving httpOnlyCookie false.
            this.httpOnlyCookie = (Boolean) ConfigMappingContext.ObjectCreator.value(mc, sb.toString(), Boolean.class, null);
        } catch (RuntimeException e) {
            mc.reportProblem(e);
        }

        sb.setLength(len);
        try {
            if (sb.length() != 0) {
                sb.append('.');
            }
            sb.append((String) name.apply("usernameParameter"));
            this.usernameParameter = (String) ConfigMappingContext.ObjectCreator.value(mc, sb.toString(), String.class, null);
        } catch (RuntimeException e) {
            mc.reportProblem(e);
        }

        sb.setLength(len);
        try {
            if (sb.length() != 0) {
                sb.append('.');
            }
            sb.append((String) name.apply("cookieSameSite"));
            // Reads the property into the CookieSameSite type declared on FormAuthRuntimeConfig.
            this.cookieSameSite = (FormAuthRuntimeConfig.CookieSameSite) ConfigMappingContext.ObjectCreator.value(mc, sb.toString(), FormAuthRuntimeConfig.CookieSameSite.class, null);
        } catch (RuntimeException e) {
            mc.reportProblem(e);
        }

        sb.setLength(len);
        try {
            if (sb.length() != 0) {
                sb.append('.');
            }
            sb.append((String) name.apply("redirectAfterLogin"));
            this.redirectAfterLogin = (Boolean) ConfigMappingContext.ObjectCreator.value(mc, sb.toString(), Boolean.class, null);
        } catch (RuntimeException e) {
            mc.reportProblem(e);
        }

        sb.setLength(len);
        try {
            if (sb.length() != 0) {
                sb.append('.');
            }
            sb.append((String) name.apply("loginPage"));
            this.loginPage = (Optional) ConfigMappingContext.ObjectCreator.optionalValue(mc, sb.toString(), String.class, null);
        } catch (RuntimeException e) {
            mc.reportProblem(e);
        }

        sb.setLength(len);
        try {
            if (sb.length() != 0) {
                sb.append('.');
            }
            sb.append((String) name.apply("cookiePath"));
            this.cookiePath = (Optional) ConfigMappingContext.ObjectCreator.optionalValue(mc, sb.toString(), String.class, null);
        } catch (RuntimeException e) {
            mc.reportProblem(e);
        }

        sb.setLength(len);
        try {
            if (sb.length() != 0) {
                sb.append('.');
            }
            sb.append((String) name.apply("cookieName"));
            this.cookieName = (String) ConfigMappingContext.ObjectCreator.value(mc, sb.toString(), String.class, null);
        } catch (RuntimeException e) {
            mc.reportProblem(e);
        }

        // The final reset hands the shared builder back to the caller at its original prefix
        // length, so the caller's later appends start from its own key.
        sb.setLength(len);
    }

    // io.quarkus.vertx.http.runtime.FormAuthRuntimeConfig
    public String passwordParameter() {
        return this.passwordParameter;
    }

    // io.quarkus.vertx.http.runtime.FormAuthRuntimeConfig
    public Optional landingPage() {
        return this.landingPage;
    }

    // io.quarkus.vertx.http.runtime.FormAuthRuntimeConfig
    public Optional cookieMaxAge() {
        return this.cookieMaxAge;
    }

    // io.quarkus.vertx.http.runtime.FormAuthRuntimeConfig
    public Duration timeout() {
        return this.timeout;
    }

    // io.quarkus.vertx.http.runtime.FormAuthRuntimeConfig
    public String locationCookie() {
        return this.locationCookie;
    }

    // io.quarkus.vertx.http.runtime.FormAuthRuntimeConfig
    public Duration newCookieInterval() {
        return this.newCookieInterval;
    }

    // io.quarkus.vertx.http.runtime.FormAuthRuntimeConfig
    public Optional errorPage() {
        return this.errorPage;
    }

    // io.quarkus.vertx.http.runtime.FormAuthRuntimeConfig
    public boolean httpOnlyCookie() {
        return this.httpOnlyCookie;
    }

    // io.quarkus.vertx.http.runtime.FormAuthRuntimeConfig
    public String usernameParameter() {
        return this.usernameParameter;
    }

    // io.quarkus.vertx.http.runtime.FormAuthRuntimeConfig
    public FormAuthRuntimeConfig.CookieSameSite cookieSameSite() {
        return this.cookieSameSite;
    }

    // io.quarkus.vertx.http.runtime.FormAuthRuntimeConfig
    public boolean redirectAfterLogin() {
        return this.redirectAfterLogin;
    }

    // io.quarkus.vertx.http.runtime.FormAuthRuntimeConfig
    public Optional loginPage() {
        return this.loginPage;
    }

    // io.quarkus.vertx.http.runtime.FormAuthRuntimeConfig
    public Optional cookiePath() {
        return this.cookiePath;
    }

    // io.quarkus.vertx.http.runtime.FormAuthRuntimeConfig
    public String cookieName() {
        return this.cookieName;
    }

    /**
     * Returns the static table itself, not a copy, so any change made through it is seen by every
     * later caller.
     */
    public static Map<String, String> getProperties() {
        return PROPERTIES;
    }

    // java.lang.Object
    public boolean equals(Object o) {
        // Equality requires exactly the same runtime class, so another FormAuthRuntimeConfig
        // implementation is never equal. All fourteen values are then compared: the two booleans
        // with == and the rest with null-tolerant Objects.equals.
        if (this == o) return true;
        else if (o != null && this.getClass() == o.getClass()) {
            FormAuthRuntimeConfig$$CMImpl cm = (FormAuthRuntimeConfig$$CMImpl) o;
            if (Objects.equals(this.passwordParameter(), cm.passwordParameter()) && Objects.equals(this.landingPage(), cm.landingPage()) && Objects.equals(this.cookieMaxAge(), cm.cookieMaxAge()) && Objects.equals(this.timeout(), cm.timeout()) && Objects.equals(this.locationCookie(), cm.locationCookie()) && Objects.equals(this.newCookieInterval(), cm.newCookieInterval()) && Objects.equals(this.errorPage(), cm.errorPage()) && this.httpOnlyCookie() == cm.httpOnlyCookie() && Objects.equals(this.usernameParameter(), cm.usernameParameter()) && Objects.equals(this.cookieSameSite(), cm.cookieSameSite()) && this.redirectAfterLogin() == cm.redirectAfterLogin() && Objects.equals(this.loginPage(), cm.loginPage()) && Objects.equals(this.cookiePath(), cm.cookiePath()) && Objects.equals(this.cookieName(), cm.cookieName())) return true;
            else return false;
        } else return false;
    }

    // java.lang.Object
    public int hashCode() {
        // Hashes the same fourteen fields that equals compares, reading them directly; the
        // accessors return those fields unchanged, so equal objects hash alike.
        return Objects.hash(passwordParameter, landingPage, cookieMaxAge, timeout, locationCookie, newCookieInterval, errorPage, httpOnlyCookie, usernameParameter, cookieSameSite, redirectAfterLogin, loginPage, cookiePath, cookieName);
    }
}
