// Stand-in for Forge's net.minecraftforge.fml.event.IModBusEvent (marks events posted on the mod bus).
package net.minecraftforge.fml.event;

public interface IModBusEvent {
}
