// Stand-in for Minecraft's net.minecraft.client.model.geom.builders.CubeDefinition (plain: one box of a part, baked into a ModelPart.Cube).
package net.minecraft.client.model.geom.builders;

import net.minecraft.client.model.geom.ModelPart;

public final class CubeDefinition {
    private final String comment;
    private final float originX, originY, originZ;
    private final float dimensionX, dimensionY, dimensionZ;
    private final CubeDeformation grow;
    private final boolean mirror;
    private final float texU, texV;
    private final float texScaleU, texScaleV;

    CubeDefinition(String comment, float texU, float texV, float originX, float originY, float originZ, float dimensionX, float dimensionY, float dimensionZ, CubeDeformation grow, boolean mirror, float texScaleU, float texScaleV) {
        this.comment = comment;
        this.texU = texU;
        this.texV = texV;
        this.originX = originX;
        this.originY = originY;
        this.originZ = originZ;
        this.dimensionX = dimensionX;
        this.dimensionY = dimensionY;
        this.dimensionZ = dimensionZ;
        this.grow = grow;
        this.mirror = mirror;
        this.texScaleU = texScaleU;
        this.texScaleV = texScaleV;
    }

    public ModelPart.Cube m_171455_(int texWidth, int texHeight) {
        return new ModelPart.Cube((int) this.texU, (int) this.texV, this.originX, this.originY, this.originZ, this.dimensionX, this.dimensionY, this.dimensionZ, this.grow.f_171459_, this.grow.f_171460_, this.grow.f_171461_, this.mirror, texWidth * this.texScaleU, texHeight * this.texScaleV);
    }
}
