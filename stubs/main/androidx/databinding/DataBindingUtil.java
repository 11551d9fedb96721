// Stand-in for androidx databinding's DataBindingUtil: holds the default mapper.
package androidx.databinding;

public final class DataBindingUtil {
    public static DataBinderMapperImpl sMapper = new DataBinderMapperImpl();
}
