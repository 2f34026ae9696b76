package com.garrezo.inomissing.morphs.manemane;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.inomissing.abilities.manemane.ManeManeMemoryAbility;
import com.garrezo.inomissing.client.ManeLooks;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

/**
 * Morph for a remembered player face. On the client the skin comes from
 * {@link ManeLooks}.
 */
public class ManePlayerMorphInfo extends DataMorphInfo {
    public ManePlayerMorphInfo() {
        super(ManeManeMemoryAbility.INSTANCE);
        shadow(0.5F);
    }

    @Nullable
    @Override
    public ResourceLocation getTexture(LivingEntity entity) {
        // The skin is only looked up on the client side; the server always gets null.
        return entity.m_9236_().m_5776_() ? ManeLooks.skinOf(entity) : null;
    }
}
