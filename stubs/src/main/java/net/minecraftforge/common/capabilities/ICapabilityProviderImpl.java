// Stand-in for Forge's net.minecraftforge.common.capabilities.ICapabilityProviderImpl (an object with attachable
// capabilities).
package net.minecraftforge.common.capabilities;

public interface ICapabilityProviderImpl<B extends ICapabilityProviderImpl<B>> extends ICapabilityProvider {
}
