/*
 * Stand-in for the view-binding annotation of the ButterKnife library, in the shortened form that
 * the app's code uses: a field marked with it is bound to the view whose id is a().
 */
package butterknife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface a {
    int a();
}
