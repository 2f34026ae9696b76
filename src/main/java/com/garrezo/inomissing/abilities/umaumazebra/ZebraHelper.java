package com.garrezo.inomissing.abilities.umaumazebra;

import com.garrezo.akumalib.util.MorphGates;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.init.MissingMorphs;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;

/**
 * Shared helpers for the zebra kit: the devil-fruit check, the morph
 * textures, the either-point cast gate and the two form predicates,
 * {@link #isWalk} and {@link #isHeavy}, which delegate to the morphs.
 */
public final class ZebraHelper {

    /**
     * Static holder only; never instantiated.
     */
    private ZebraHelper() {}

    public static final ResourceLocation WALK_TEXTURE =
            new ResourceLocation("inomissing", "textures/models/morphs/uma_uma_zebra_walk.png");
    public static final ResourceLocation HEAVY_TEXTURE =
            new ResourceLocation("inomissing", "textures/models/morphs/uma_uma_zebra_heavy.png");

    /**
     * Gate: either point transformation must be active.
     */
    public static final Ability.ICanUseEvent EITHER_POINT =
            MorphGates.requiring(new Supplier[]{MissingMorphs.UMA_UMA_ZEBRA_HEAVY, MissingMorphs.UMA_UMA_ZEBRA_WALK});

    /**
     * Null entities and entities without the devil-fruit capability both give false.
     */
    public static boolean ate(LivingEntity entity) {
        return entity != null && DevilFruitCapability.get(entity)
                .map(df -> df.hasDevilFruit(MissingItems.UMA_UMA_NO_MI_MODEL_ZEBRA)).orElse(false);
    }

    /**
     * Builds inomissing:textures/abilities/<name>.png, so "ushirogeri" resolves to
     * textures/abilities/ushirogeri.png.
     */
    public static ResourceLocation icon(String name) {
        return new ResourceLocation("inomissing", "textures/abilities/" + name + ".png");
    }

    /** Heavy point — delegates to the morph. */
    public static boolean isHeavy(LivingEntity entity){
        // Form state comes from the morph itself, so it stays in line with whatever
        // getTransformation activated.
        return MissingMorphs.UMA_UMA_ZEBRA_HEAVY.get().isActive(entity);
    }
    /** Walk point — delegates to the morph. */
    public static boolean isWalk(LivingEntity entity){
        return MissingMorphs.UMA_UMA_ZEBRA_WALK.get().isActive(entity);
    }

}
