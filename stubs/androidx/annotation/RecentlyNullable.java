// Stand-in for the SDK's androidx.annotation.RecentlyNullable, which no served package holds: a marker only.
package androidx.annotation;

public @interface RecentlyNullable {}
