package com.garrezo.akumalib.api.morph;

import java.util.EnumMap;
import java.util.Map;
import java.util.function.Function;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;

/**
 * The wearer's own body made of some matter (metal, stone, an older self) at a scale of its normal
 * size, with a skin chosen per wearer; worn while the ability that makes it runs. Such a body can
 * ride mounts only at up to normal size, unless it mounts at any size.
 */
public class MatterBodyMorphInfo extends DataMorphInfo {
    /**
     * getScale reads this field, so scale(float) from DataMorphInfo changes a value nothing here
     * reads.
     */
    private final float scale;
    private final Function<LivingEntity, ResourceLocation> skin;
    private final RegistryObject<? extends AbilityCore<?>> ability;
    private boolean mountsAtAnySize;

    public MatterBodyMorphInfo(float scale, Function<LivingEntity, ResourceLocation> skin,
                               RegistryObject<? extends AbilityCore<?>> ability) {
        super("morph.akumalib.matter_body");
        this.scale = scale;
        this.skin = skin;
        this.ability = ability;
        // Eye heights follow the scale. At a scale of 2 they are 3.24 standing and 2.54 crouching.
        this.eyes(1.62F * scale, 1.27F * scale);
        this.shadow(0.5F * scale);
    }

    /** This body can ride mounts whatever its scale. */
    public MatterBodyMorphInfo mountsAtAnySize() {
        this.mountsAtAnySize = true;
        return this;
    }

    public float getScale() {
        return this.scale;
    }

    /** The ability this body belongs to. */
    public RegistryObject<? extends AbilityCore<?>> getAbility() {
        return this.ability;
    }

    @Override
    public boolean canMount() {
        // noMount blocks riding at any scale. Otherwise a scale of 1.5 cannot mount unless
        // mountsAtAnySize was set.
        return super.canMount() && (this.mountsAtAnySize || this.scale <= 1.0F);
    }

    @Override
    @Nullable
    public ResourceLocation getTexture(LivingEntity entity) {
        return this.skin.apply(entity);
    }

    @Override
    public Map<Pose, EntityDimensions> getSizes() {
        // A new map is built on each call, so box() has no effect on this form. At a scale of 2
        // the sizes are 1.2 by 3.6 standing and 1.2 by 3.0 crouching.
        Map<Pose, EntityDimensions> sizes = new EnumMap<>(Pose.class);
        sizes.put(Pose.STANDING, EntityDimensions.m_20395_(0.6F * this.scale, 1.8F * this.scale));
        sizes.put(Pose.CROUCHING, EntityDimensions.m_20395_(0.6F * this.scale, 1.5F * this.scale));
        return sizes;
    }
}
