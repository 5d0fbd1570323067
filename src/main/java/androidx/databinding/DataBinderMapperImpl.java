package androidx.databinding;

/** The mapper DataBindingUtil uses (what the data binding compiler generates): the app's mapper. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.dallatia.camviewplus.DataBinderMapperImpl());
    }
}
