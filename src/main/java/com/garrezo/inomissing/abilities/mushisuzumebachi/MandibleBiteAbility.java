/*
 * Deals one heavy hit to the enemy in front of a hybrid-form hornet user. The timing comes from
 * GestureCastAbility, which is given the SUZUME_BITE pose, POSE_TICKS and BITE_TICK. Use is gated
 * twice: on the morph through HEAVY_POINT, and on a target through hasTarget. cast then runs the
 * same inFront search again instead of keeping the earlier result. inFront aims Mobs and other
 * entities differently. The cooldown set in cast depends on whether a target was found, not on
 * whether the damage landed.
 */
package com.garrezo.inomissing.abilities.mushisuzumebachi;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.MorphGates;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.GestureCastAbility;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.NpcTargets;
import com.garrezo.inomissing.util.OneShotGoals;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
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
 * Hornet-man, click - bite the enemy in front with the mandibles for heavy damage.
 * Needs the heavy (hybrid) form and an enemy within reach.
 */
public class MandibleBiteAbility extends GestureCastAbility
{
    /**
     * Shared by the use check, the hit search, the tooltip and the NPC goal's activation distance,
     * so changing it moves all four together.
     */
    private static final float REACH = 3.0F;
    /**
     * Passed through AkumaAbilityHelper.scaledDamage both for the tooltip and for the hit, so the
     * shown and dealt values come from the same call.
     */
    private static final float DAMAGE = 22.0F;
    private static final float COOLDOWN = 280.0F;
    /**
     * Also shown in the tooltip as the charge time, through ChargeComponent.getTooltip.
     */
    private static final int BITE_TICK = 4;             // tick the bite lands
    // ticks the bite pose is held
    private static final int POSE_TICKS = 10;

    /**
     * Use check tied to the SUZUMEBACHI_HEAVY morph.
     */
    private static final Ability.ICanUseEvent HEAVY_POINT = MorphGates.requiring(MissingMorphs.SUZUMEBACHI_HEAVY);

    /**
     * NPC mobs use the ability through a CloseMelee goal with REACH as its activation distance,
     * wrapped by OneShotGoals.offGlobalCooldown; the source is marked physical with the hardening
     * haki nature.
     */
    public static final RegistryObject<AbilityCore<MandibleBiteAbility>> INSTANCE = MissingRegistry
            .registerAbility("mandible_bite", "Mandible Bite",
                    (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, MandibleBiteAbility::new)
                            .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                                    Pair.of("While in the hybrid form, the user bites the enemy in front of them "
                                            + "with their mandibles, dealing heavy damage.", null)))
                            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                    CooldownComponent.getTooltip(COOLDOWN),
                                    ChargeComponent.getTooltip(BITE_TICK),
                                    RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                                    DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                    AkumaSourceTooltip.iconless())
                            .addGoalWrapper((mob, core) -> OneShotGoals.offGlobalCooldown(new OneShotGoals
                                    .CloseMelee<MandibleBiteAbility>(mob, core).setActivationDistance(REACH)))
                            .setIcon(new ResourceLocation("inomissing", "textures/abilities/mandible_bite.png"))
                            .setSourceHakiNature(SourceHakiNature.HARDENING)
                            .setSourceType(SourceType.PHYSICAL)
                            .build("inomissing"));

    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    public MandibleBiteAbility(AbilityCore<MandibleBiteAbility> core)
    {
        super(core, MissingAnimations.SUZUME_BITE, POSE_TICKS, BITE_TICK);
        // animationComponent and castComponent are inherited from GestureCastAbility and are
        // registered here together with the damage component.
        this.addComponents(dealDamageComponent, animationComponent, castComponent);
        this.addCanUseCheck(HEAVY_POINT);
        // hasTarget searches at use time, and cast searches again rather than reusing that result,
        // so a target that has left reach by then is not bitten.
        this.addCanUseCheck(MandibleBiteAbility::hasTarget);
    }

    /** Fails while no enemy is within reach in front. */
    private static Result hasTarget(LivingEntity entity, IAbility ability)
    {
        // Success depends only on inFront returning non-null; a failure carries the
        // ability.inomissing.needs_target translation key as its message.
        return inFront(entity, ability) != null ? Result.success()
                : Result.fail(Component.m_237115_("ability.inomissing.needs_target"));
    }

    @Nullable
    private static LivingEntity inFront(LivingEntity entity, IAbility ability)
    {
        // A Mob picks through NpcTargets.inSight, keeping only entities that AkumaAim.mayFight
        // allows for this ability. Any other entity, such as a player, uses SuzumeHelper.aimedBy
        // with the same REACH. The result is null when nothing qualifies.
        return entity instanceof Mob
                ? NpcTargets.inSight(entity, REACH, t -> AkumaAim.mayFight(entity, t, INSTANCE.get()))
                : SuzumeHelper.aimedBy(entity, REACH, ability);
    }

    @Override
    protected void cast(LivingEntity entity, IAbility ability)
    {
        // Work is done only when entity.m_9236_() is a ServerLevel; otherwise nothing happens, not
        // even a cooldown.
        if (!(entity.m_9236_() instanceof ServerLevel level))
        {
            return;
        }
        // When entity.m_6084_() is false, no search is made and the bite counts as a miss.
        LivingEntity target = entity.m_6084_() ? inFront(entity, ability) : null;
        if (target == null)
        {
            this.cooldownComponent.startCooldown(entity, 10.0F);  // snapping at air, retry soon
            return;
        }
        this.cooldownComponent.startCooldown(entity, COOLDOWN);  // the snap is spent either way
        // Particles and sound follow only when hurtBurst returns true; a hit that fails still
        // keeps the full cooldown set above.
        if (AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target, AkumaAbilityHelper.scaledDamage(DAMAGE)))
        {
            level.m_8767_(ParticleTypes.f_123797_, target.m_20185_(), target.m_20227_(0.7D),
                    target.m_20189_(), 18, 0.3D, 0.3D, 0.3D, 0.3D);
            level.m_5594_(null, target.m_20183_(), SoundEvents.f_11865_, SoundSource.PLAYERS, 1.2F, 0.8F);
        }
    }
}
