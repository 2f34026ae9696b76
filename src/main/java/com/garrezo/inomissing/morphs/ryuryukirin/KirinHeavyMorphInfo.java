/*
 * Configures a partial morph on DataMorphInfo from KirinHeavyPointAbility.INSTANCE, with a fixed
 * texture, stance boxes, eye heights, a shadow, hidden legs and no mounting; it overrides no
 * callbacks.
 */
package com.garrezo.inomissing.morphs.ryuryukirin;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.inomissing.abilities.ryuryukirin.KirinHeavyPointAbility;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;

public class KirinHeavyMorphInfo extends DataMorphInfo {

    /**
     * Crouching at 2.2 lowers this 2.6 height by 0.4, while the eyes go from 2.34 to 2.00, which
     * is 0.26 and 0.2 below each top.
     */
    public static final float HEIGHT = 2.6f;
    private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(1.3f, HEIGHT);
    private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(1.3f, 2.2f);
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing",
            "textures/models/morphs/ryu_ryu_kirin_heavy.png");

    public KirinHeavyMorphInfo() {
        super(KirinHeavyPointAbility.INSTANCE);
        texture(TEXTURE).box(STANDING_SIZE, CROUCHING_SIZE).eyes(2.34f, 2.00f)
                .shadow(0.9f).hidesLegs().partial().noMount();
    }
}
