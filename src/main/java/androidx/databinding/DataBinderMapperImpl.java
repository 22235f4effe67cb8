package androidx.databinding;

/**
 * The app-level mapper the Android build generates: DataBindingUtil looks every layout up here, and
 * this hands it to the app's own mapper (which in turn adds the base adapters' mapper).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.evberio.fitsw.DataBinderMapperImpl());
  }
}
