// Stand-in for MixinSquared's com.bawnorton.mixinsquared.TargetHandler (not on Maven Central): the annotation's shape only.
package com.bawnorton.mixinsquared;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface TargetHandler {
    String mixin();

    String name();

    String prefix() default "";
}
