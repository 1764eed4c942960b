package com.yc.cardid.entity;

/**
 * One text row: type 1 is a header (or, on the Type1 pages, a hot entry), any other type an entry.
 * Two entities are equal when their names are, so a header can be found by its name.
 */
public class FontEntity {
    public String name;
    public int type;

    public FontEntity(String name) {
        this.name = name;
    }

    public FontEntity(String name, int type) {
        this.name = name;
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        // Only name counts and type is ignored, so a header and an entry with the same name are
        // equal; a null name equals only another null name.
        return o instanceof FontEntity && java.util.Objects.equals(name, ((FontEntity) o).name);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(name);
    }
}
