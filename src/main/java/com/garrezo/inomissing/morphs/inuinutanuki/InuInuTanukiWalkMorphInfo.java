/*
 * Configures the small full form tied to TanukiWalkPointAbility with texture, sizes sharing 0.6,
 * eyes 0.6 and 0.55, and shadow 0.4. Its chain has no scale, zoom or noMount call.
 */
package com.garrezo.inomissing.morphs.inuinutanuki;

import com.garrezo.inomissing.abilities.inuinutanuki.TanukiWalkPointAbility;
import com.garrezo.inomissing.morphs.FullFormMorphInfo;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;

public class InuInuTanukiWalkMorphInfo extends FullFormMorphInfo {

    /**
     * The second arguments, 0.8 and 0.7, are the smallest among these forms and are both under 1.
     */
    private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(0.6f, 0.8f);
    private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(0.6f, 0.7f);

    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/inu_inu_tanuki_walk.png");

    public InuInuTanukiWalkMorphInfo(){
        super(TanukiWalkPointAbility.INSTANCE);
        this.texture(TEXTURE).box(STANDING_SIZE, CROUCHING_SIZE).eyes(0.6f, 0.55f).shadow(0.4f);
    }
}
