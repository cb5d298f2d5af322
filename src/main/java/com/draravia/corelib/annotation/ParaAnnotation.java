/*
 * Runtime-retained annotation for fields, with a required flag defaulting to true, readable
 * through reflection.
 */
package com.draravia.corelib.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 字段注解
 *
 */
@Target(ElementType.FIELD)//可修饰字段
@Retention(RetentionPolicy.RUNTIME)//运行时检测
public @interface ParaAnnotation {
    boolean required() default true;
}
