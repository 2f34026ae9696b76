/*
 * Morph bound to ManeManeMemoryAbility whose eye height is looked up per entity from the current
 * remembered face, rather than set once in the constructor.
 */
package com.garrezo.inomissing.morphs.manemane;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.inomissing.abilities.manemane.ManeLook;
import com.garrezo.inomissing.abilities.manemane.ManeManeMemoryAbility;
import com.garrezo.inomissing.abilities.manemane.ManeMemory;

import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;

/**
 * Morph for a remembered creature face. The eye height follows the size of the
 * current face.
 */
public class ManeCreatureMorphInfo extends DataMorphInfo {
    public ManeCreatureMorphInfo() {
        super(ManeManeMemoryAbility.INSTANCE);
        shadow(0.5F);
    }

    public float getEyeHeight(LivingEntity entity) {
        ManeMemory.Face face = ManeLook.faceOf(entity);
        EntityDimensions size = face == null ? null : ManeLook.sizeOf(face);
        // Returns -1.0 when the entity has no face or ManeLook gives no size for it. sizeOf is
        // called only with a non-null face.
        return size == null ? -1.0F : ManeLook.eyesOf(face, size);
    }
}
