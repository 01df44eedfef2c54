// Stand-in for the net.crytec.acf command framework's @CommandCompletion annotation.
package net.crytec.acf.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface CommandCompletion {

  String value();
}
