// Stand-in for Forge's net.minecraftforge.registries.NewRegistryEvent: posted on the mod bus before the
// register events, for mods to make their own registries.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

public class NewRegistryEvent extends Event implements IModBusEvent {
    private final List<Runnable> pending = new ArrayList<>();

    NewRegistryEvent() {
    }

    public <V> Supplier<IForgeRegistry<V>> create(RegistryBuilder<V> builder) {
        return create(builder, null);
    }

    public <V> Supplier<IForgeRegistry<V>> create(RegistryBuilder<V> builder, Consumer<IForgeRegistry<V>> onFill) {
        IForgeRegistry<V>[] made = newHolder();
        pending.add(() -> {
            made[0] = builder.create();
            if (onFill != null) {
                onFill.accept(made[0]);
            }
        });
        return () -> made[0];
    }

    @SuppressWarnings("unchecked")
    private static <V> IForgeRegistry<V>[] newHolder() {
        return (IForgeRegistry<V>[]) new IForgeRegistry<?>[1];
    }

    /** Makes the registries asked for (after the event has been posted). */
    void fill() {
        pending.forEach(Runnable::run);
        pending.clear();
    }
}
