package ru.quarara.fss.common.util;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

import ma.glasnost.orika.CustomMapper;
import ma.glasnost.orika.MapperFacade;
import ma.glasnost.orika.MapperFactory;
import ma.glasnost.orika.impl.DefaultMapperFactory;

/**
 * Класс преобразования данных на основе библиотеки Orika Mapper
 *
 */
public class MapperUtils {

    /**
     * Создание кастомного маппера на основе переданных типов
     * @param fromClass класс исходного типа
     * @param toClass класс типа назначения
     * @param customMapper кастомный маппер
     * @return сконфигурированный маппер
     * @param <From> исходный тип
     * @param <To> тип назначения
     */
    public static <From, To> MapperFacade createCustomMapper(Class<From> fromClass, Class<To> toClass, CustomMapper<From, To> customMapper) {
        // A new factory is built on each call, so every map call repeats the class-map
        // registration.
        MapperFactory mapperFactory = new DefaultMapperFactory.Builder().build();
        // на основе маппинга полей которые можно сделать автоматически по умолчанию,
        // добавляет кастомный маппинг для сложных полей, где не получится автоматическое сведение
        mapperFactory.classMap(fromClass, toClass)
                .byDefault()
                .customize(customMapper)
                .register();

        return mapperFactory.getMapperFacade();
    }

    /**
     * Получает объект по id через getterById, если значение найдено, то применяет его к setter
     * (каждый не null объект преобразует к новому через mapper и присваивает в setter)
     * @param id Идентификатор
     * @param getterById Исходный объект
     * @param mapper Преобразователь из исходного типа в тип назначения
     * @param setter Отображаемый объект(присваивает mapper(getterById(id)))
     * @param <Id> Тип идентификатора
     * @param <From> Исходный тип
     * @param <To> Тип назначения
     */
    public static <Id, From, To> void mapItemFromSupplier(Id id, Function<Id, From> getterById, Function<From, To> mapper, Consumer<To> setter) {
        // A null id skips the lookup entirely and setter is never called.
        if (id == null) {
            return;
        }

        From initItem = getterById.apply(id);
        // When the lookup returns null, setter is not called, so the target keeps its previous
        // value.
        if (initItem != null) {
            setter.accept(mapper.apply(initItem));
        }
    }


    /**
     * Преобразование одного объекта по заданным типам и кастомному маппингу
     * @param item Исходный объект
     * @param fromClass класс исх. типа
     * @param toClass класс тип назначения
     * @param customMapper кастомный маппер
     * @param <From> исх. тип
     * @param <To> тип назначения
     * @return сконвертированный объект по данным шаблонным типам и кастомному маппингу
     */
    public static <From, To> To mapWithCustomMapper(From item, Class<From> fromClass, Class<To> toClass, CustomMapper<From, To> customMapper) {
        MapperFacade mapper = createCustomMapper(fromClass, toClass, customMapper);
        return mapper.map(item, toClass);
    }

    /**
     * Преобразование списка объектов по заданным типам и кастомному маппингу
     * @param items Исходный список
     * @param fromClass класс исх. типа
     * @param toClass класс тип назначения
     * @param customMapper кастомный маппер
     * @param <From> исх. тип
     * @param <To> тип назначения
     * @return сконвертированный список объектов по данным шаблонным типам и кастомному маппингу
     */
    public static <From, To> List<To> mapListWithCustomMapper(List<From> items, Class<From> fromClass, Class<To> toClass, CustomMapper<From, To> customMapper) {
        // The whole list goes through one mapper, so the build cost is paid once per call rather
        // than per item.
        MapperFacade mapper = createCustomMapper(fromClass, toClass, customMapper);
        return mapper.mapAsList(items, toClass);
    }
}
