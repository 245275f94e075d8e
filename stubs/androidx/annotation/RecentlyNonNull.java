// Stand-in for the SDK's androidx.annotation.RecentlyNonNull, which no served package holds: a marker only.
package androidx.annotation;

public @interface RecentlyNonNull {}
