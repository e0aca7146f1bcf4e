package kd.bos.openapi.common.custom.annotation;

import java.lang.annotation.*;

/** Stand-in for the platform's annotation. */
@Retention(RetentionPolicy.RUNTIME)
public @interface ApiController {

    String value();

    String desc();
}
