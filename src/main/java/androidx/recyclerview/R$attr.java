package androidx.recyclerview;

/**
 * Generated resource id. Code should refer to it by name, since the number is assigned at build
 * time.
 */
public final class R$attr {
    public static final int recyclerViewStyle = 2130903713;
}
