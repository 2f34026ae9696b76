// Stand-in for the base mod's zoan forms (plain: a whole-body form of a given size).
package xyz.pixelatedw.mineminenomi.morph;

import java.util.Map;

import com.google.common.collect.ImmutableMap;

import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.Pose;

import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

public class SimpleMorphInfo extends MorphInfo {
    private final Map<Pose, EntityDimensions> sizes;
    private final float shadow;

    public SimpleMorphInfo(float width, float height) {
        this.sizes = ImmutableMap.of(Pose.STANDING, EntityDimensions.m_20395_(width, height),
                Pose.CROUCHING, EntityDimensions.m_20395_(width, height * 0.9F));
        this.shadow = Math.max(0.5F, width * 0.6F);
    }

    @Override
    public Map<Pose, EntityDimensions> getSizes() {
        return this.sizes;
    }

    @Override
    public float getShadowSize() {
        return this.shadow;
    }
}
