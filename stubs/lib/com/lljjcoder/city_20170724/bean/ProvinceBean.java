// Stand-in for the city picker library (not served by any registry here): one place with its numeric id.
package com.lljjcoder.city_20170724.bean;

public class ProvinceBean {
    private final long id;
    private final String name;

    public ProvinceBean(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
