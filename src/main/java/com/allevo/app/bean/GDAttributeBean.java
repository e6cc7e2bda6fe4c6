/*
 * Models one value of a goods spec. All three fields are Strings, so ids must be compared as text.
 */
package com.allevo.app.bean;

/**
 * One value of a goods spec, from the detail's skumap: {"id","name","spec_id"}.
 */
public class GDAttributeBean {

    private String id;
    private String name;
    /**
     * Values that share a spec_id belong to the same spec, for example the options of one size
     * group.
     */
    private String spec_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSpec_id() {
        return spec_id;
    }

    public void setSpec_id(String spec_id) {
        this.spec_id = spec_id;
    }
}
