// Stand-in for Minecraft's net.minecraft.client.model.geom.builders.CubeListBuilder (plain: collects the boxes of a part).
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.List;

import com.google.common.collect.ImmutableList;

public class CubeListBuilder {
    private final List<CubeDefinition> cubes = new ArrayList<>();
    private int xTexOffs;
    private int yTexOffs;
    private boolean mirror;

    public CubeListBuilder m_171514_(int x, int y) {
        this.xTexOffs = x;
        this.yTexOffs = y;
        return this;
    }

    public CubeListBuilder m_171480_() {
        return this.m_171555_(true);
    }

    public CubeListBuilder m_171555_(boolean mirror) {
        this.mirror = mirror;
        return this;
    }

    public CubeListBuilder m_171481_(float originX, float originY, float originZ, float dimensionX, float dimensionY, float dimensionZ) {
        return this.m_171488_(originX, originY, originZ, dimensionX, dimensionY, dimensionZ, CubeDeformation.f_171458_);
    }

    public CubeListBuilder m_171488_(float originX, float originY, float originZ, float dimensionX, float dimensionY, float dimensionZ, CubeDeformation grow) {
        return this.m_171496_(originX, originY, originZ, dimensionX, dimensionY, dimensionZ, grow, 1.0F, 1.0F);
    }

    public CubeListBuilder m_171496_(float originX, float originY, float originZ, float dimensionX, float dimensionY, float dimensionZ, CubeDeformation grow, float texScaleU, float texScaleV) {
        this.cubes.add(new CubeDefinition(null, (float) this.xTexOffs, (float) this.yTexOffs, originX, originY, originZ, dimensionX, dimensionY, dimensionZ, grow, this.mirror, texScaleU, texScaleV));
        return this;
    }

    public List<CubeDefinition> m_171557_() {
        return ImmutableList.copyOf(this.cubes);
    }

    public static CubeListBuilder m_171558_() {
        return new CubeListBuilder();
    }
}
