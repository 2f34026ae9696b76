// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.effects.IBlockOverlayEffect (plain: marks an effect shown as a block over the body).
package xyz.pixelatedw.mineminenomi.api.effects;

public interface IBlockOverlayEffect {
}
