/*
 * Contract for enums looked up by integer id; InMSGenericEnum validates values through findById.
 */
package com.talveto.commons.util.type;

public interface MSGenericEnum<T> {
    Integer getId();
    T findById(Integer id);
}
