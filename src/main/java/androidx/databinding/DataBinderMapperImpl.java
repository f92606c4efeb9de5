package androidx.databinding;

/**
 * DataBindingUtil instantiates this class in its static initializer. The data-binding compiler
 * normally generates it; it merges the app's mapper, which brings in its dependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.dorvolin.client.DataBinderMapperImpl());
    }
}
