/*
 * Item types with their numeric ids, BOOK as 1 and MUSIC as 2, which Item.type is validated
 * against.
 */
package com.talveto.commons.example;

import com.talveto.commons.util.type.MSGenericEnum;

public enum ItemType implements MSGenericEnum<ItemType> {
    BOOK(1), MUSIC(2);

    private final Integer id;

    ItemType(Integer id) {
        this.id = id;
    }

    @Override
    public Integer getId() {
        return id;
    }

    /**
     * Scans values() in order; an id with no match, such as 9, throws with the id in the message
     * instead of returning null.
     */
    @Override
    public ItemType findById(Integer id) {
        for (ItemType type : values()) {
            if (type.id.equals(id)) {
                return type;
            }
        }
        throw new IllegalArgumentException(String.format("Item type %d not found", id));
    }
}
