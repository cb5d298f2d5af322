// Stand-in for ARouter's route annotation (arouter-api 1.5.2 is served, but it finds routes only
// through tables that a build plugin or a dex scan registers, and neither runs on the JVM).
package com.alibaba.android.arouter.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Route {
    String path();
}
