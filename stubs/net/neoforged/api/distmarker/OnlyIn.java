// Stand-in for NeoForge's marker of side-only classes.
package net.neoforged.api.distmarker;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface OnlyIn {
    Dist value();
}
