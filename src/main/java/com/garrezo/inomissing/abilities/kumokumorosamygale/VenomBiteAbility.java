/*
 * Defines a bite attack usable only in the walking spider form, built on BiteAbility, which
 * receives TICKS, STRIKE_TICK and COOLDOWN. The overrides here are the form test, the start sound
 * and the server-side strike. The strike swings the main hand, looks for prey within REACH and, if
 * the hit lands, adds poison and a venom particle burst. The registry entry shows cooldown, scaled
 * damage and line range in the tooltip, and it tags the damage as physical with the hardening haki
 * nature.
 */
package com.garrezo.inomissing.abilities.kumokumorosamygale;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.BiteAbility;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Full spider form: the fangs close on the enemy in front and inject a poison.
 */
public class VenomBiteAbility extends BiteAbility {
    /**
     * Both the tooltip and the hit pass this through AkumaAbilityHelper.scaledDamage, so the shown
     * and dealt values match.
     */
    private static final float DAMAGE = 22F;
    private static final float REACH = 2.5F;
    /**
     * Public, unlike the other constants, and passed to the base class as the strike tick inside
     * the 12-tick TICKS window.
     */
    public static final int STRIKE_TICK = 5;
    public static final int TICKS = 12;
    /**
     * 120 ticks is the 6 seconds named in the description, at 20 ticks per second.
     */
    private static final int POISON_TICKS = 120;
    private static final float COOLDOWN = 200F;

    public static final RegistryObject<AbilityCore<VenomBiteAbility>> INSTANCE = MissingRegistry.registerAbility("venom_bite", "Venom Bite",
            (LHS, RHS) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("inomissing", LHS, ImmutablePair.of(
                        "While in the full spider form, the user bites the enemy in front of them with their fangs and injects a strong poison for 6 seconds", null));
                return new AbilityCore.Builder<VenomBiteAbility>(LHS, RHS, AbilityCategory.DEVIL_FRUITS, VenomBiteAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE), AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/venom_bite.png"))
                        .setSourceHakiNature(SourceHakiNature.HARDENING).setSourceType(SourceType.PHYSICAL)
                        .build("inomissing");
            });

    public VenomBiteAbility(AbilityCore<VenomBiteAbility> core) {
        super(core, TICKS, STRIKE_TICK, COOLDOWN);
        // The continuous and damage components come from BiteAbility and must be registered here
        // for the ability to use them.
        this.addComponents(this.continuousComponent, this.dealDamageComponent);
        this.addCanUseCheck(RosaHelper.WALK_POINT); // only in the full spider form
    }

    @Override
    protected boolean inForm(LivingEntity entity) {
        // Uses the same walk-form test that the use check relies on, so the base class sees the
        // same form rule.
        return RosaHelper.isWalk(entity);
    }

    @Override
    protected void onStart(LivingEntity entity) {
        // A low-pitched (0.6) sound plays at the user's position when the bite starts.
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12432_, SoundSource.PLAYERS, 1.2F, 0.6F);
    }

    @Override
    protected void strike(LivingEntity entity, ServerLevel level) {
        entity.m_21011_(InteractionHand.MAIN_HAND, true);
        // The victim search uses REACH, the same 2.5 blocks shown in the range tooltip; a null
        // result means nothing was found.
        LivingEntity victim = prey(entity, REACH, 0.5);
        // The bite sound plays whether or not anything was found.
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11865_, SoundSource.PLAYERS, 1.0F, 1.4F);
        // Poison and particles need both a victim and a true result from hurtTarget, so a hit that
        // hurtTarget rejects applies neither.
        if (victim != null && this.dealDamageComponent.hurtTarget(entity, victim, AkumaAbilityHelper.scaledDamage(DAMAGE))) {
            // Amplifier 1 is the second poison level. The effect is not ambient, it is visible,
            // and the biter is passed as its source.
            victim.m_147207_(new MobEffectInstance(MobEffects.f_19614_, POISON_TICKS, 1, false, true), entity);
            // Twelve venom particles burst at the victim, only after a landed hit.
            ParticleBursts.burst(level, MissingParticles.ROSAMYGALE_VENOM, victim.m_20185_(), victim.m_20227_(0.6), victim.m_20189_(), 12, 0.3, 0.3, 0.3, 0.05);
        }
    }
}
