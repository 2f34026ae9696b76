/*
 * Supplies Rail Jump's fixed values and hooks to DiveStrikeAbility: dive reach, speed, duration,
 * strike reach, damage and cooldown. The hooks add who may be struck and what happens at take-off
 * and on a hit. The wheels check in the constructor means the jump can only begin while KoroHelper
 * reports the user rolling. Mobs get the ability through the OneShotGoals.Jump wrapper.
 */
package com.garrezo.inomissing.abilities.korokoro;

import com.garrezo.akumalib.api.abilities.DiveStrikeAbility;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.SparedFalls;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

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
 * Korokoro no Mi: Rail Jump - launches you at whatever you are looking at
 */
public class RailJumpAbility extends DiveStrikeAbility {

    /**
     * REACH, DAMAGE and COOLDOWN are also shown in the tooltip, so changing them here changes the
     * text as well.
     */
    private static final float REACH = 14.0f;
    private static final float DAMAGE = 12.0f;
    private static final float COOLDOWN = 220.0f;

    public static final RegistryObject<AbilityCore<RailJumpAbility>> INSTANCE = MissingRegistry.registerAbility("rail_jump", "Rail Jump", (abilityName, description) ->
            new AbilityCore.Builder<RailJumpAbility>(abilityName, description, AbilityCategory.DEVIL_FRUITS, RailJumpAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", abilityName,
                            Pair.of("On their wheels, the user takes off at full speed and comes down on the enemy they are looking at", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                            DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                            RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE), AkumaSourceTooltip.iconless())
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/rail_jump.png"))
                    .setSourceType(SourceType.BLUNT, SourceType.PHYSICAL)
                    .setSourceHakiNature(SourceHakiNature.HARDENING)
                    .addGoalWrapper(OneShotGoals.Jump::new)
                    .build("inomissing"));

    public RailJumpAbility(AbilityCore<RailJumpAbility> core) {
        super(core);
        // The same rolling check used by the other Koro abilities, so on the server a player must
        // be rolling to take off.
        this.addCanUseCheck(KoroHelper::onWheels);
    }


    @Override
    protected float diveReach() { return REACH; }

    /**
     * diveSpeed, diveTicks and strikeReach are given as raw numbers, unlike the constants above,
     * and do not appear in the tooltip.
     */
    @Override
    protected double diveSpeed() { return 1.3; }

    @Override
    protected int diveTicks() { return 16; }

    @Override
    protected double strikeReach() { return 1.6; }

    @Override
    protected float diveDamage() { return DAMAGE; }

    @Override
    protected float diveCooldown() { return COOLDOWN; }


    @Override
    protected boolean mayStrike(LivingEntity user, LivingEntity target)
    {
        // Whether a target may be hit is left to AkumaAim.mayFight with this ability's core.
        return AkumaAim.mayFight(user, target, INSTANCE.get());
    }

    @Override
    protected void onDiveStart(LivingEntity user)
    {
        // Take-off effects and the fall protection apply on the server only.
        if (!(user.m_9236_() instanceof ServerLevel level))
            return;
        // spare the user's fall for a while after take-off
        SparedFalls.spare(user, 100);
        // Sparks at the feet, with 12 particles in the main burst and 4 in the second.
        KoroHelper.sparks(level, user.m_20182_(), 12, 0.3);
        level.m_5594_(null, user.m_20183_(), SoundEvents.f_12070_, SoundSource.PLAYERS, 1.2f, 2.0f);
    }

    @Override
    protected void onStrike(ServerLevel level, LivingEntity user, LivingEntity target)
    {
        // The push goes along the line from user to target, so the target is driven away from
        // where the user landed.
        AkumaMotion.shoveAlong(target, target.m_20182_().m_82546_(user.m_20182_()), 0.7, 0.3);

        // The hit particles are placed at 60% of the target's height, around its upper body.
        level.m_8767_(ParticleTypes.f_123797_, target.m_20185_(), target.m_20186_() + target.m_20206_() * 0.6,
                target.m_20189_(), 16, 0.3, 0.3, 0.3, 0.3);
        level.m_5594_(null, target.m_20183_(), SoundEvents.f_11668_, SoundSource.PLAYERS, 0.6f, 1.2f);
    }
}
