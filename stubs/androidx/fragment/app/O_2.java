// Stand-in for the fragment library's activity class of this name.
package androidx.fragment.app;

public class O_2 extends activity.ComponentHost {
}
