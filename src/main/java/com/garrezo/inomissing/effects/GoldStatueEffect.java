/*
 * Makes a gold statue effect: the constructor attaches four attribute modifiers with fixed UUID
 * strings, the binding and ability interfaces return constant answers, and the body texture with a
 * tinted coat is drawn over the entity. Each tick, on the server only, a soaked entity has the
 * effect queued for removal. GutsuCasedEffect extends this class and overrides both tick methods,
 * so the soak check does not apply to it.
 */
package com.garrezo.inomissing.effects;

import com.garrezo.akumalib.api.effects.AkumaStates;
import com.garrezo.akumalib.api.effects.MarkerEffect;
import com.garrezo.akumalib.util.AkumaTickQueue;

import java.awt.Color;
import java.util.function.Predicate;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.common.ForgeMod;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.effects.IBindHandsEffect;
import xyz.pixelatedw.mineminenomi.api.effects.IDisableAbilitiesEffect;
import xyz.pixelatedw.mineminenomi.api.effects.ITextureOverlayEffect;

/**
 * Gold statue: movement, swimming and attack speed are cut away, knockback
 * resistance is raised, rotation, swings and every ability are blocked, and the
 * gold block texture is drawn over the body. Getting soaked removes it.
 */
public class GoldStatueEffect extends MarkerEffect implements ITextureOverlayEffect, IBindHandsEffect,
        IDisableAbilitiesEffect {

    /**
     * One shared texture is returned whatever the ticks or amplifier.
     */
    private static final ResourceLocation GOLD = new ResourceLocation("minecraft", "textures/block/gold_block.png");
    /**
     * White keeps the texture's own colours; an alpha of 0.88 gives (int)(0.88 × 255 + 0.5) = 224
     * of 255, so a little of the body shows through.
     */
    private static final Color COAT = new Color(1f, 1f, 1f, 0.88f);

    public GoldStatueEffect() {
        super(MobEffectCategory.HARMFUL, 0xF5C542, false);
        // Additive amounts do not scale with the base value, so a bonus of up to 1000 is still
        // cancelled, unlike a multiplier.
        this.m_19472_(Attributes.f_22279_, "6b1d0c57-3f0e-4c5a-9a41-7d2e8c3f5b10",
                -1000.0D, AttributeModifier.Operation.ADDITION);
        this.m_19472_(ForgeMod.SWIM_SPEED.get(), "9c2e4a18-55b7-4d31-8e06-1f7a9b6c2d43",
                -256.0D, AttributeModifier.Operation.ADDITION);
        // A player's base attack speed is 4.0, so this brings it down to zero.
        this.m_19472_(Attributes.f_22283_, "2f8a6d93-70c4-4b1e-a5d2-3c9e1b7f4a66",
                -4.0D, AttributeModifier.Operation.ADDITION);
        // Knockback resistance counts as full at 1, so 100 leaves a wide margin above that.
        this.m_19472_(Attributes.f_22278_, "d47b1e2a-9c63-4f58-b0a7-5e8c2d1f3a79",
                100.0D, AttributeModifier.Operation.ADDITION);
    }

    @Override
    public boolean isBlockingRotation() {
        return true;
    }

    @Override
    public boolean isBlockingSwings() {
        return true;
    }

    @Override
    public Predicate<IAbility> getDisabledAbilities() {
        return ability -> true;
    }

    @Override
    public ResourceLocation getBodyTexture(int ticks, int amplifier) {
        return GOLD;
    }

    @Override
    public Color getTextureOverlayColor() {
        return COAT;
    }

    @Override
    public boolean m_6584_(int ticks, int amplifier) {
        return true;
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        // Skips the client side, so only the server removes the effect.
        if (entity.m_9236_().m_5776_()) return;
        // Removal is queued one tick later instead of happening inside this tick callback, which
        // leaves the entity's effect set unchanged while its effects are being ticked.
        if (AkumaStates.soaked(entity)) AkumaTickQueue.runIn(1, () -> entity.m_21195_(this));
    }
}
