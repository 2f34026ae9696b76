/*
 * Configures a full form tied to KyubiWalkPointAbility. Both sizes share 1.5, and SCALE 2 goes to
 * the builder through scale, together with zoom 6 and noMount.
 */
package com.garrezo.inomissing.morphs.inuinukyubi;

import com.garrezo.inomissing.abilities.inuinukyubi.KyubiWalkPointAbility;
import com.garrezo.inomissing.morphs.FullFormMorphInfo;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;

public class InuInuKyubiWalkMorphInfo extends FullFormMorphInfo {

    private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(1.5f, 3.1f);
    private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(1.5f, 2.9f);

    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/inu_inu_kyubi_walk.png");

    public static final float SCALE = 2F;

    public InuInuKyubiWalkMorphInfo(){
        super(KyubiWalkPointAbility.INSTANCE);

        // Both eye values are 2.72 even though the two sizes differ (3.1 against 2.9).
        this.texture(TEXTURE).box(STANDING_SIZE, CROUCHING_SIZE).eyes(2.72f, 2.72f).shadow(1.12f).zoom(6D).scale(SCALE).noMount();
    }
}
