// Stand-in for Minecraft's net.minecraft.client.gui.narration.NarratableEntry (plain: a widget that can be narrated; nothing is spoken).
package net.minecraft.client.gui.narration;

/**
 * Empty here; Minecraft's declares narration priority and narration output.
 */
public interface NarratableEntry {
}
