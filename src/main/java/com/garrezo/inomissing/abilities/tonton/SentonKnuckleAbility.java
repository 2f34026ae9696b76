/*
 * Registers the Senton Knuckle ability and implements its strike. The registration lambda builds
 * the tooltip from the same constants the strike uses, and it gives AI users a close-melee goal
 * that activates at REACH. The constructor hands the animation, punch length and key tick to the
 * superclass and adds one grounded check, which both blocks use and greys the slot. The cast hook
 * forwards to blow, which hits everything in a line ahead, pushes and marks each hit target, then
 * plays a sound and starts the cooldown.
 */
package com.garrezo.inomissing.abilities.tonton;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.GestureCastAbility;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/**
 * Senton Knuckle — while on the ground, the Ton user becomes 1000 t right as their punch lands,
 * dealing heavy damage to whatever is in front of them and blasting it back. Grounded-gated: the
 * slot is greyed while the user is off the ground.
 */
public class SentonKnuckleAbility extends GestureCastAbility
{
    /**
     * Raw damage before AkumaAbilityHelper.scaledDamage, which is applied both in the tooltip and
     * in blow, so the two always show the same number.
     */
    private static final float DAMAGE = 22.0F;
    /**
     * Length of the line swept in front of the user; it is also the AI activation distance.
     */
    private static final float REACH = 3.5F;
    private static final float WIDTH = 1.8F;
    private static final float COOLDOWN = 200.0F;
    private static final int PUNCH_TICKS = 8;
    private static final int KEY_TICK = 4;

    /**
     * Describes damage, reach, key tick and cooldown from the constants below, so changing a
     * constant updates the tooltip without further edits.
     */
    public static final RegistryObject<AbilityCore<SentonKnuckleAbility>> INSTANCE = MissingRegistry
            .registerAbility("senton_knuckle", "Senton Knuckle", (abilityId, abilityName) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inomissing", abilityId,
                        Pair.of("While on the ground, the user becomes 1000 tonnes heavy right when their "
                                + "punch lands, dealing heavy damage to the enemies in front of them and "
                                + "sending them flying.", null));

                return new AbilityCore.Builder<>(abilityId, abilityName, AbilityCategory.DEVIL_FRUITS, SentonKnuckleAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                ChargeComponent.getTooltip(KEY_TICK),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                                AkumaSourceTooltip.iconless())
                        .addGoalWrapper((mob, core) -> OneShotGoals.offGlobalCooldown(new OneShotGoals.CloseMelee<>(mob, core).setActivationDistance(REACH)))
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/senton_knuckle.png"))
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .setSourceType(SourceType.BLUNT, SourceType.PHYSICAL)
                        .build("inomissing");
            });

    private final RangeComponent rangeComponent = new RangeComponent(this);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    public SentonKnuckleAbility(AbilityCore<SentonKnuckleAbility> core)
    {
        super(core, MissingAnimations.TON_SENTON_KNUCKLE, PUNCH_TICKS, KEY_TICK);

        this.addComponents(this.rangeComponent, this.dealDamageComponent, this.animationComponent, this.castComponent);
        // One check object is shared by addCanUseCheck and GreyedSlots.unless, so the slot greys
        // out under exactly the condition that refuses the cast.
        Ability.ICanUseEvent onFeet = (entity, ability) -> entity.m_20096_() ? Result.success()
                : Result.fail(Component.m_237115_("ability.inomissing.needs_feet_on_ground"));
        this.addCanUseCheck(onFeet);
        GreyedSlots.unless(this, onFeet);
    }

    @Override
    protected void cast(LivingEntity entity, IAbility ability) { this.blow(entity); }

    /** The Ton blast — strike everything in a line ahead (the punch) and pop them; whiff too. */
    private void blow(LivingEntity entity)
    {
        // The strike runs only against a ServerLevel, and the bound world is reused for the sound
        // at the end.
        if (!(entity.m_9236_() instanceof ServerLevel world) || !entity.m_6084_())
        {
            return;
        }

        Vec3 facing = AkumaAim.facing(entity);
        boolean hit = false;
        // Scales the particle bursts and the whiff offset so they follow the user's size outside
        // any form.
        float scale = SizeScale.outsideForm(entity);
        for (LivingEntity target : this.rangeComponent.getTargetsInLine(entity, REACH, WIDTH))
        {
            // Short-circuits: hurtTarget is not called for anyone mayFight rejects, and targets
            // whose damage fails are neither shoved nor counted as a hit.
            if (AkumaAim.mayFight(entity, target, this.getCore()) && this.dealDamageComponent.hurtTarget(entity, target, AkumaAbilityHelper.scaledDamage(DAMAGE)))
            {
                AkumaMotion.shoveAlong(target, facing, 1.8, 0.45);
                TonParticles.burst(entity, target.m_20185_(), target.m_20227_(0.5D), target.m_20189_(), scale, 7, 14);
                hit = true;
            }
        }

        // When nothing was hurt, the burst goes in front of the user instead. It sits 1.2 × scale
        // along the facing's first and third components and 0.1 above the feet, so with scale 2 it
        // lands 2.4 blocks out.
        if (!hit)
        {
            TonParticles.burst(entity, entity.m_20185_() + facing.f_82479_ * 1.2 * scale, entity.m_20186_() + 0.1, entity.m_20189_() + facing.f_82481_ * 1.2 * scale, scale, 7, 14);
        }

        // The hit flag chooses between the two sounds, so a landed punch and a whiff sound
        // different.
        world.m_5594_(null, entity.m_20183_(), hit ? SoundEvents.f_11668_ : SoundEvents.f_12317_, SoundSource.PLAYERS, 1.2F, 0.6F);
        // The cooldown starts whether or not anything was hit.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
