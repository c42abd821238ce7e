/*
 * Registers the app mapper once in the constructor, so layout lookups go through it and through
 * the mappers it brings in.
 */
package androidx.databinding;

/**
 * The merged mapper DataBindingUtil instantiates: it holds the app's mapper, which brings in its
 * dependencies (the base adapters' and the basepack module's mappers).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.ms.retro.DataBinderMapper());
    }
}
