/*
 * Runtime-retained annotation for types, with a required flag defaulting to false, readable
 * through reflection.
 */
package com.draravia.corelib.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 类注解
 *
 */
@Target(ElementType.TYPE)//可修饰类
@Retention(RetentionPolicy.RUNTIME)//运行时检测
public @interface ClassAnnotation {
    /**
     * Defaults to false, unlike the field annotation.
     */
    boolean required() default false;
}
