// Stand-in for Minecraft's net.minecraft.client.gui.narration.NarrationElementOutput (plain: receives narration text; nothing is spoken).
package net.minecraft.client.gui.narration;

public interface NarrationElementOutput {
}
