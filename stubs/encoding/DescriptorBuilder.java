// Stand-in for the encoder library's field-descriptor builder: FieldDescriptor.ofScalar creates one.
package encoding;

public final class DescriptorBuilder {
    public final String name;
    public final int tag;

    public DescriptorBuilder(String name, int tag) {
        this.name = name;
        this.tag = tag;
    }
}
