/*
 * Copies an object into a new instance of its own class, using an Orika mapper that maps the class
 * onto itself property by property.
 */
package ru.quarara.fss.common.util;

import ma.glasnost.orika.MapperFacade;
import ma.glasnost.orika.MapperFactory;
import ma.glasnost.orika.impl.DefaultMapperFactory;

public class CloneUtils {
    public static <T> T clone(T src, Class<T> classSource) {
        // A new factory is built on every call, so no mapper state is shared between calls.
        MapperFactory mapperFactory = new DefaultMapperFactory.Builder().build();
        mapperFactory.classMap(classSource, classSource);
        MapperFacade mapper = mapperFactory.getMapperFacade();
        return mapper.map(src, classSource);
    }
}
