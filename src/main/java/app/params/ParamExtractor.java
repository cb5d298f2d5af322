/*
 * Collects, by reflection, the values of fields marked with ParaAnnotation on an Activity or a
 * BaseViewModel, as a map from field name to value. Both overloads follow the same steps, and they
 * only collect when the object's class carries ClassAnnotation with required set to true.
 */
package app.params;

import android.app.Activity;

import com.draravia.corelib.BaseViewModel;
import com.draravia.corelib.annotation.ClassAnnotation;
import com.draravia.corelib.annotation.ParaAnnotation;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * 注解参数
 */
public class ParamExtractor {
    /**
     * 注解到指定的Activity上面
     */
    public static Map<String, Object> extractParams(Activity activity) {
        ClassAnnotation annotation = activity.getClass().getAnnotation(ClassAnnotation.class);
        // Without the class annotation, or with required false, the result is null rather than an
        // empty map, so callers must check for null.
        if (annotation != null && annotation.required()) {
            // getDeclaredFields covers only fields declared on the runtime class itself, so
            // annotated fields in a superclass are not collected. An annotated class with no
            // marked fields yields an empty map.
            Field[] fields = activity.getClass().getDeclaredFields();
            Map<String, Object> paramsMap = new HashMap<>();
            for (Field field : fields) {
                ParaAnnotation paraAnnotation = field.getAnnotation(ParaAnnotation.class);
                if (paraAnnotation != null) {
                    // setAccessible lets private fields be read. If reading still fails, the
                    // exception is printed and that field is left out of the map.
                    field.setAccessible(true);
                    try {
                        Object obj = field.get(activity);
                        paramsMap.put(field.getName(), obj);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
            return paramsMap;
        }
        return null;
    }


    /**
     * 注解到指定的BaseViewModel上面
     */
    public static Map<String, Object> extractParams(BaseViewModel baseViewModel) {
        ClassAnnotation annotation = baseViewModel.getClass().getAnnotation(ClassAnnotation.class);
        if (annotation != null && annotation.required()) {
            Field[] fields = baseViewModel.getClass().getDeclaredFields();
            Map<String, Object> paramsMap = new HashMap<>();
            for (Field field : fields) {
                ParaAnnotation paraAnnotation = field.getAnnotation(ParaAnnotation.class);
                if (paraAnnotation != null) {
                    field.setAccessible(true);
                    try {
                        Object obj = field.get(baseViewModel);
                        paramsMap.put(field.getName(), obj);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
            return paramsMap;
        }
        return null;
    }
}
