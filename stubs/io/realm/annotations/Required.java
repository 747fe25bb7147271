// Stand-in for Realm's io.realm.annotations.Required: a marker the in-memory store ignores (see README).
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
public @interface Required {
}
