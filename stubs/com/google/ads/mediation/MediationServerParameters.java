/* Stand-in for the legacy Google Ads mediation server parameters: plain members that the app uses. */
package com.google.ads.mediation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public abstract class MediationServerParameters {

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface Parameter {
        String name();

        boolean required() default true;
    }
}
