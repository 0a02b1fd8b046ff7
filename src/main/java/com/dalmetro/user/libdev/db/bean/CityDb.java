/*
 * Holds one cached city row: an id, a region code and a name.
 */
package com.dalmetro.user.libdev.db.bean;

/**
 * 城市缓存表的一行（greenDAO 实体，表 CITY_DB）。
 * code 唯一，所以 insertOrReplace 同一城市编码时替换旧行，而不是再插一行。
 */
public class CityDb {

    /** 自增主键 */
    public Long id;
    /** 行政区划编码（唯一） */
    public String code;
    /** 城市名称 */
    public String name;

    /**
     * CityDbDao's readEntity(cursor, entity, offset) fills an object through the setters instead.
     */
    public CityDb() {
    }

    /**
     * Used by CityDbDao.readEntity, which passes the id, code and name columns in that order.
     */
    public CityDb(Long id, String code, String name) {
        this.id = id;
        this.code = code;
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
