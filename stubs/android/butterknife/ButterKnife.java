/*
 * Stand-in for the ButterKnife view binder, in the shortened form that the app's code calls.
 * a(Activity) binds the activity's fields marked with @butterknife.a by findViewById,
 * a(Object, View) binds a target's fields from a root view, and a(Object) resets them to null.
 */
package butterknife;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.Field;

public final class ButterKnife {

    private ButterKnife() {
    }

    public static void a(Activity target) {
        a(target, target.getWindow().getDecorView());
    }

    public static void a(Object target, View root) {
        bind(target, root);
    }

    public static void a(Object target) {
        bind(target, null);
    }

    private static void bind(Object target, View root) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                a bind = field.getAnnotation(a.class);
                if (bind == null) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    field.set(target, root == null ? null : root.findViewById(bind.a()));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
