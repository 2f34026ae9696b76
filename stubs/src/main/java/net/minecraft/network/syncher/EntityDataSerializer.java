// Stand-in for Minecraft's net.minecraft.network.syncher.EntityDataSerializer (plain: copies a value; nothing is sent).
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
    default EntityDataAccessor<T> m_135021_(int id) {
        return new EntityDataAccessor<>(id, this);
    }

    default T m_7020_(T value) {
        return value;
    }

    static <T> EntityDataSerializer<T> simple() {
        return new EntityDataSerializer<T>() {
        };
    }
}
