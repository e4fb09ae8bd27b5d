package androidx.databinding;

/**
 * The app's data binding mapper (the one DataBindingUtil loads by name), which the Android build
 * plugin would generate: it merges the module mappers, which bring in the mappers they depend on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    /**
     * The merged mapper asks these mappers in the order they were added and uses the first binding
     * found.
     */
    public DataBinderMapperImpl() {
        addMapper(new com.pridelor.libbase.scafflibbase.DataBinderMapperImpl());
        addMapper(new com.pridelor.libbase.appbase.DataBinderMapperImpl());
        addMapper(new com.pridelor.libbase.DataBinderMapperImpl());
        addMapper(new com.pridelor.libbase.login.DataBinderMapperImpl());
    }
}
