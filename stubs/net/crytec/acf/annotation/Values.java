// Stand-in for the net.crytec.acf command framework's @Values annotation.
package net.crytec.acf.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Values {

  String value();
}
