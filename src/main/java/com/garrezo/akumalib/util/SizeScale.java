package com.garrezo.akumalib.util;

import javax.annotation.Nullable;

import com.garrezo.akumalib.api.morph.FormSizes;
import com.garrezo.akumalib.init.AkumaAttributes;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;

import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;

/**
 * An entity's size scale: its own size (the akumalib:size attribute) combined with what its current
 * form declares (FormSizes). 1 is a normal body.
 */
public final class SizeScale {
    /** The smallest scale a body can have. */
    public static final float MIN = 0.05F;

    private SizeScale() {
    }

    /** The whole scale: own size inside the current form. */
    public static float get(@Nullable LivingEntity entity) {
        if (entity == null) {
            // Without an entity the scale is that of a normal body.
            return 1.0F;
        }
        // The form is applied to the raw size before clamping, so a shrinking form still ends at
        // MIN or above.
        return real(entity, rawWithForm(entity, FormSizes.declared(form(entity))));
    }

    /** The own size, leaving the current form out. */
    public static float outsideForm(@Nullable LivingEntity entity) {
        if (entity == null) {
            return 1.0F;
        }
        return real(entity, raw(entity));
    }

    /** The part of the size the current form adds: whole scale over own scale (1 out of form). */
    public static float formShare(@Nullable LivingEntity entity) {
        float outside = outsideForm(entity);
        // E.g. own size 2 and whole scale 6 give a form share of 3.
        return outside <= 0.0F ? 1.0F : get(entity) / outside;
    }

    /** The size attribute's value as it stands, 1 for bodies without it. */
    public static float raw(LivingEntity entity) {
        // If the SIZE attribute is not present, no lookup is made and the size is 1.
        AttributeInstance size = AkumaAttributes.SIZE.isPresent() ? entity.m_21051_(AkumaAttributes.SIZE.get()) : null;
        return size == null ? 1.0F : (float) size.m_22135_();
    }

    /** The raw size combined with a form's declaration (raw size when there is none). */
    public static float rawWithForm(LivingEntity entity, @Nullable FormSizes.Declared declared) {
        float raw = raw(entity);
        return declared == null ? raw : declared.apply(raw);
    }

    /** A raw size made real for this entity: never below MIN. */
    public static float real(LivingEntity entity, float raw) {
        // Clamps only from below; 0.01 becomes 0.05, and large sizes pass unchanged.
        return Math.max(MIN, raw);
    }

    /** A scale applied to a base size, never below MIN. */
    public static float real(float base, float scale) {
        // E.g. base 0.5 at scale 0.05 gives 0.025, which becomes 0.05.
        return Math.max(MIN, base * scale);
    }

    /** The entity's current form, or null. */
    @Nullable
    static MorphInfo form(LivingEntity entity) {
        // Null when there is no devil fruit data or no current form.
        return DevilFruitCapability.get(entity).flatMap(df -> df.getCurrentMorph()).orElse(null);
    }
}
