package androidx.databinding;

/**
 * The app's data binding mapper, which the Android build plugin would generate: every module
 * mapper, each of which brings the mappers it depends on (libbase, login, base adapters).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    public DataBinderMapperImpl() {
        addMapper(new com.pridelor.libbase.scafflibbase.DataBinderMapperImpl());
        addMapper(new com.pridelor.libbase.appbase.DataBinderMapperImpl());
    }
}
