package android.databinding;

/**
 * The app's merged binding mapper, as the data-binding compiler generates it for the application
 * module: the app's own mapper, whose dependencies the merged mapper adds after it.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  public DataBinderMapperImpl() {
    addMapper(new com.draravia.ydd.DataBinderMapperImpl());
  }
}
