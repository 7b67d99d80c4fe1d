package androidx.databinding;

/**
 * Entry point that DataBindingUtil loads: the app module's mapper, which brings in the feature
 * modules' mappers through collectDependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new cloud.talrolor.sstream.tv.DataBinderMapperImpl());
  }
}
