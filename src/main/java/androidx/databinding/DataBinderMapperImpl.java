package androidx.databinding;

/**
 * The mapper DataBindingUtil uses, as the data-binding compiler generates it: the app's mapper
 * (which brings the data-binding library's own).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.dallatia.camviewplus.DataBinderMapperImpl());
    }
}
