// Stand-in for the androidx databinding mapper generated into the app: merges the app's mapper.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    public DataBinderMapperImpl() {
        addMapper(new com.mideto.cyutils.DataBinderMapperImpl());
    }
}
