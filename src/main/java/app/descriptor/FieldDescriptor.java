/*
 * Value type pairing a name with a property map, with equality, hashing and printing all based on
 * both. One factory starts a DescriptorBuilder from a name, and the other builds a descriptor with
 * an empty, unmodifiable property map.
 */
package app.descriptor;

import encoding.DescriptorBuilder;

import java.util.Collections;
import java.util.Map;

public final class FieldDescriptor {
    public final String name;
    /**
     * The map is stored as passed in and is not copied, so later changes to the caller's map
     * change what equals and hashCode return.
     */
    public final Map properties;

    public FieldDescriptor(String name, Map properties) {
        this.name = name;
        this.properties = properties;
    }

    public static DescriptorBuilder ofScalar(String name) {
        return new DescriptorBuilder(name, 1);
    }

    public static FieldDescriptor ofNameOnly(String name) {
        return new FieldDescriptor(name, Collections.emptyMap());
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FieldDescriptor)) {
            return false;
        }
        FieldDescriptor descriptor = (FieldDescriptor) obj;
        return this.name.equals(descriptor.name) && this.properties.equals(descriptor.properties);
    }

    @Override
    public final int hashCode() {
        return this.properties.hashCode() + (this.name.hashCode() * 31);
    }

    @Override
    public final String toString() {
        // Only the map's values are printed, so two descriptors that differ only in their keys
        // look the same here.
        return "FieldDescriptor{name=" + this.name + ", properties=" + this.properties.values() + "}";
    }
}
