/*
 * Horned Buck hurts the creatures in front of its user and throws the ones it hurt. A use on the
 * server starts the cooldown, then hands the strike to KeyMoments together with KEY_TICK and a
 * check that the Bison Smile form is active. The strike reads the user's facing and asks AkumaAim
 * for targets within REACH, widened by GROW. It hurts each target through the ability's
 * DealDamageComponent and shoves only the ones it hurt along that facing with PUSH and LIFT. Last,
 * it passes a particle line of the same facing and length to the helper.
 */
package com.garrezo.inomissing.abilities.smile.bison;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.abilities.smile.SmileTechniques;
import com.garrezo.inomissing.util.KeyMoments;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/** Horned Buck: a close-range technique of the Bison Smile. */
public class HornedBuckAbility extends Ability {

    /** Base damage of the sweep, before scaling. */
    public static final float DAMAGE = 8.0F;

    /** How far ahead of the user the sweep reaches. */
    public static final double REACH = 2.5D;

    /** How much the sweep area grows around the reach. */
    private static final double GROW = 0.6D;

    /** Upward lift given to every target hit. */
    public static final double LIFT = 0.9D;

    /** Push along the facing given to every target hit. */
    private static final double PUSH = 0.4D;

    /**
     * Passed both to the tooltip and to startCooldown, so the cooldown shown and the one that runs
     * agree.
     */
    private static final float COOLDOWN = 160.0F;

    /** The tick on which the sweep lands. */
    public static final int KEY_TICK = 7;

    /** How many ticks the pose lasts. */
    public static final int POSE_TICKS = 14;

    /**
     * The tooltip damage comes from AkumaAbilityHelper.scaledDamage(DAMAGE), the same call strike
     * makes, so the damage shown and the damage dealt stay equal. The mob goal activates at REACH,
     * 2.5, the distance the sweep covers.
     */
    public static final RegistryObject<AbilityCore<HornedBuckAbility>> INSTANCE = MissingRegistry.registerAbility(
            "horned_buck", "Horned Buck", (id, displayName) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("inomissing", id,
                        Pair.of("The bison head on the user's back sweeps low in front of them and tosses"
                                + " everyone close up in the air", null));

                return new AbilityCore.Builder<HornedBuckAbility>(id, displayName, AbilityCategory.DEVIL_FRUITS,
                        HornedBuckAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                AkumaSourceTooltip.iconless())
                        .setIcon(SmileTechniques.icon("horned_buck"))
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .setSourceType(SourceType.PHYSICAL)
                        .addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<>(mob, core).setActivationDistance((float) REACH))
                        .build("inomissing");
            });

    /**
     * Kept as a field because strike needs it to deal damage; the constructor registers it with
     * addComponents.
     */
    private final DealDamageComponent dealDamageComponent;

    public HornedBuckAbility(AbilityCore<HornedBuckAbility> core) {
        super(core);

        // It must exist and be added before any use, since strike calls hurtTarget on it.
        this.dealDamageComponent = new DealDamageComponent(this);
        this.addComponents(this.dealDamageComponent);

        this.addUseEvent(this::onUseEvent);
    }

    /**
     * As in any use, the server check comes first and the strike is only scheduled here, never run
     * at once.
     */
    private void onUseEvent(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        // Started here rather than inside strike, so the cooldown does not wait on the strike.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
        KeyMoments.at(entity, KEY_TICK, e -> BisonSmileForm.FORM.get().isActive(e), () -> this.strike(entity, level));
    }

    private void strike(LivingEntity entity, ServerLevel level) {
        // The facing is read when the sweep lands, not when the key was pressed.
        Vec3 horn = AkumaAim.facing(entity);

        // Hit everyone in front and toss the ones that took damage.
        for (LivingEntity target : AkumaAim.ahead(entity, REACH, GROW, this.getCore())) {
            // Only a true result from hurtTarget leads to the shove, so a target that took no
            // damage is neither pushed nor lifted.
            if (this.dealDamageComponent.hurtTarget(entity, target, AkumaAbilityHelper.scaledDamage(DAMAGE))) {
                // Every hurt target gets the same facing vector with PUSH 0.4 and LIFT 0.9, so
                // where a target stands does not change its toss.
                AkumaMotion.shoveAlong(target, horn, PUSH, LIFT);
            }
        }

        // This uses the same facing and REACH as the hit, so the particles trace where the sweep
        // struck.
        SmileTechniques.line(level, entity, this.getCore(), horn, ParticleTypes.f_123797_, REACH);
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12357_, SoundSource.PLAYERS, 1.0F, 1.1F);
    }
}
