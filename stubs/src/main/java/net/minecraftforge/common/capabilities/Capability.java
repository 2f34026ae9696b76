// Stand-in for Forge's net.minecraftforge.common.capabilities.Capability (a named kind of attachable data).
package net.minecraftforge.common.capabilities;

public final class Capability<T> {
    private final String name;
    boolean registered = false;

    Capability(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "Capability[" + name + "]";
    }
}
