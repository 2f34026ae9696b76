// Stand-in for Forge's net.minecraftforge.client.gui.overlay.NamedGuiOverlay (plain: an overlay's id).
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

/**
 * Holds only the id, unlike Forge, which also holds the overlay.
 */
public record NamedGuiOverlay(ResourceLocation id) {
}
