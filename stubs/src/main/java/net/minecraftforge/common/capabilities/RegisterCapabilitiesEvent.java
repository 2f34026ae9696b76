// Stand-in for Forge's net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent (mods register capability types).
package net.minecraftforge.common.capabilities;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

public final class RegisterCapabilitiesEvent extends Event implements IModBusEvent {
    public RegisterCapabilitiesEvent() {
    }

    public <T> void register(Class<T> type) {
        CapabilityManager.INSTANCE.get(type.getName().replace('.', '/'), true);
    }
}
