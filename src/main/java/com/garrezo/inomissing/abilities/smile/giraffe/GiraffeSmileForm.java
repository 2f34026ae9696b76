package com.garrezo.inomissing.abilities.smile.giraffe;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.akumalib.api.smile.SmileForm;
import com.garrezo.inomissing.init.MissingSmileForms;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.abilities.ushigiraffe.GiraffeHeavyPointAbility;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.init.ModFruits;

/**
 * The giraffe smile. A long neck whip in a wide arc, and a lookout sight that lights up every
 * enemy far around.
 */
public final class GiraffeSmileForm {

    /**
     * The texture is named apart so the morph below can refer to it.
     */
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("inomissing", "textures/models/morphs/giraffe_smile_hamlet.png");
    /** A giraffe is a tall shape: even standing, the head reaches far above the body. */
    private static final EntityDimensions STANDING = EntityDimensions.m_20395_(0.9F, 3.6F);
    /**
     * Crouching lowers the box by 0.4 blocks; the width stays 0.9 in both poses.
     */
    private static final EntityDimensions CROUCHING = EntityDimensions.m_20395_(0.9F, 3.2F);
    /**
     * The eye height follows each box's height: 3.35 standing and 2.95 crouching.
     */
    public static final RegistryObject<MorphInfo> FORM = MissingRegistry.registerMorph("giraffe_smile_hamlet",
            () -> new DataMorphInfo("morph.inomissing.giraffe_smile_hamlet")
                    .texture(TEXTURE)
                    .box(STANDING, CROUCHING)
                    // The eyes at the top of the head, a bit below the box's top.
                    .eyes(STANDING.f_20378_ - 0.25f, CROUCHING.f_20378_ - 0.25f)
                    .partial());

    /**
     * Holds only static registrations, so it is never instantiated.
     */
    private GiraffeSmileForm() {
    }

    public static void declare() {
        // These abilities are full Ability classes rather than SmileTechnique builds, but they are
        // marked as granted elsewhere in the same way.
        MissingRegistry.grantedElsewhere(NeckWhipAbility.INSTANCE, LookoutAbility.INSTANCE);
        // Keyed by the giraffe fruit's id and its heavy point ability.
        MissingSmileForms.add(ModFruits.USHI_USHI_NO_MI_GIRAFFE.getId(),
                GiraffeHeavyPointAbility.INSTANCE,
                SmileForm.of(FORM).abilities(NeckWhipAbility.INSTANCE, LookoutAbility.INSTANCE));
    }
}
