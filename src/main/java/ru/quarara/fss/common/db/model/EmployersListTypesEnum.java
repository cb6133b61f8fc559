package ru.quarara.fss.common.db.model;

/**
 * Типы списков работодателей
 *
 */
public enum EmployersListTypesEnum {

    /**
     * По стимулированию
     */
    INCENTIVE(1, "По стимулированию"),

    /**
     * По мобильности
     */
    MOBILITY(2, "По мобильности"),
    /**
     * По оборудованию рабочих мест для инвалидов
     */
    WORKPLACES_FOR_DISABLED(3, "По оборудованию рабочих мест для инвалидов"),
    /**
     * По замене инвалида
     */
    REPLACE_DISABLED_PERSON(4, "По замене инвалида");

    private Integer id;
    private String name;

    /**
     * id is what should be stored; relying on ordinal() would shift every value down by one.
     */
    EmployersListTypesEnum(Integer id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Integer getId() {
        return id;
    }
}
