/*
 * Groups seventeen memberless annotation types for nullability and element kinds inside one class.
 * None declares @Retention, so each defaults to class-file retention and cannot be seen by runtime
 * reflection. None declares @Target either, so they are not limited to one kind of declaration.
 */
package org.brilelio.nullability;

// Holder of marker annotation types.
public class AnnotationTypes {
    public @interface NullableMarker {
    }

    public @interface NonNullMarker {
    }

    public @interface ParamNullableMarker {
    }

    public @interface ParamNonNullMarker {
    }

    public @interface ReturnNullableMarker {
    }

    public @interface ReturnNonNullMarker {
    }

    public @interface FieldNullableMarker {
    }

    public @interface FieldNonNullMarker {
    }

    public @interface MethodMarker {
    }

    public @interface ConstructorMarker {
    }

    public @interface LocalMarker {
    }

    public @interface TypeMarker {
    }

    public @interface PackageMarker {
    }

    public @interface ValueMarker {
    }

    public @interface CheckedMarker {
    }

    public @interface UncheckedMarker {
    }

    public @interface SafeMarker {
    }
}
