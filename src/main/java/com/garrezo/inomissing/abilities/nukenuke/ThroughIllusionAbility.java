package com.garrezo.inomissing.abilities.nukenuke;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaRoom;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import javax.annotation.Nullable;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

/**
 * Through Illusion: dive into the ground and come up behind the enemy looked
 * at, striking it with whatever is held. It cannot be used in water, and needs
 * a target with dry, free ground near it.
 */
public class ThroughIllusionAbility extends Ability
{
    private static final float REACH = 12.0f;      // blocks, to the target
    private static final float DAMAGE = 6.0f;
    private static final double STRIKE_REACH = 3.5; // blocks from the body

    // how far below the target the ground to come up on may be searched
    private static final double DROP = 6.0;

    private static final float COOLDOWN = 160.0f;

    public static final RegistryObject<AbilityCore<ThroughIllusionAbility>> INSTANCE = MissingRegistry.registerAbility("through_illusion", "Through Illusion", (id, name) ->
    {
        Component[] description = AbilityHelper.registerDescriptionText("inomissing", id,
                ImmutablePair.of("The user dives into the ground and comes up behind the enemy looked at, striking it with whatever is held", null));
        return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, ThroughIllusionAbility::new)
                .addDescriptionLine(description)
                .addAdvancedDescriptionLine(     // ability info / stats
                    AbilityDescriptionLine.NEW_LINE,
                        CooldownComponent.getTooltip(COOLDOWN),
                        DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                        RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                        AkumaSourceTooltip.iconless())
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/through_illusion.png"))
                .setSourceHakiNature(SourceHakiNature.IMBUING)
                .setSourceType(SourceType.FIST)
                .addGoalWrapper((mob, core) -> new ProjectileAbilityWrapperGoal(mob, core).setMinDistance(4.0f).setMaxDistance(REACH))
                .build("inomissing");
    });

    public ThroughIllusionAbility(AbilityCore<ThroughIllusionAbility> core)
    {
        super(core);
        this.addCanUseCheck(this::canDive);
        this.addUseEvent(this::onUseEvent);
    }

    /** The target must be in sight and the ground near it usable, on land. */
    private Result canDive(LivingEntity entity, IAbility ability)
    {
        // On the client the check always passes. The real test runs on the server, because comeUp
        // needs a ServerLevel and returns null elsewhere.
        if (entity.m_9236_().m_5776_())
        {
            return Result.success();
        }
        if (entity.m_20069_())
        {
            return Result.fail(Component.m_237115_("ability.inomissing.needs_dry"));
        }
        var target = target(entity);
        if (target == null)
        {
            return Result.fail(Component.m_237115_("ability.inomissing.needs_target"));
        }
        // Success depends on the same spot search that the use event repeats. The spot is found
        // again at use time, because the target may have moved in between.
        return comeUp(entity, target) != null ? Result.success()
                : Result.fail(Component.m_237115_("ability.inomissing.needs_ground_near_target"));
    }

    /** The enemy looked at within reach of the dive. */
    @Nullable
    private static LivingEntity target(LivingEntity entity)
    {
        return AkumaAim.inSight(entity, REACH, INSTANCE.get());
    }

    /**
     * Where to come up next to the target: just past its body, far enough for
     * the user's own body, on dry ground with room for the user where abilities
     * may be used. Null when no side fits.
     */
    @Nullable
    private static Vec3 comeUp(LivingEntity entity, LivingEntity target)
    {
        if (!(entity.m_9236_() instanceof ServerLevel level))
        {
            return null;
        }
        var facing = AkumaAim.facing(target);
        var side = new Vec3(facing.f_82481_, 0, -facing.f_82479_);
        // Bodies 0.6 wide each give 0.3 + 0.3 + 0.6 = 1.2 blocks from the target's centre.
        var distance = target.m_20205_() * 0.5 + entity.m_20205_() * 0.5 + 0.6;
        // come up behind first (past the target's back), then either side, front last
        for (var direction : new Vec3[] {facing.m_82490_(-1), side, side.m_82490_(-1), facing})
        {
            // The search starts half a block above the candidate point and looks down at most DROP
            // blocks. A target on a ledge more than about six blocks high yields no spot on that
            // side.
            var spot = AkumaAim.groundUnder(entity,
                    target.m_20182_().m_82549_(direction.m_82490_(distance)).m_82520_(0, 0.5, 0), DROP);
            // No fluid may be just under the spot or at the spot. The room for the user's pose,
            // and whether abilities are allowed there, must also hold, or the next direction is
            // tried.
            if (spot != null
                    && level.m_6425_(BlockPos.m_274561_(spot.f_82479_, spot.f_82480_ - 0.1, spot.f_82481_)).m_76178_()
                    && level.m_6425_(BlockPos.m_274446_(spot)).m_76178_()
                    && AkumaRoom.fits(level, entity, entity.m_6972_(entity.m_20089_()), spot)
                    && AkumaProtection.canUseAbilityAt(level, BlockPos.m_274446_(spot), INSTANCE.get()))
            {
                return spot;
            }
        }
        return null;
    }

    /** Dives, comes up next to the target and strikes it when in reach. */
    private void onUseEvent(LivingEntity entity, IAbility ability)
    {
        if (!(entity.m_9236_() instanceof ServerLevel level))
        {
            return;
        }
        var target = target(entity);
        var spot = target == null ? null : comeUp(entity, target);
        if (spot == null)
        {
            // nowhere to come up: only a short cooldown
            this.cooldownComponent.startCooldown(entity, 10.0f);
            return;
        }

        NukeHelper.ripple(level, entity.m_20182_());
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12052_, SoundSource.PLAYERS, 0.9F, 0.8F);

        // Dismount before moving, then zero the motion and fall distance. Otherwise the rider's
        // vehicle stays behind, and leftover speed or fall damage carries over to the new spot.
        entity.m_8127_();
        entity.m_6021_(spot.f_82479_, spot.f_82480_, spot.f_82481_);
        entity.m_20256_(Vec3.f_82478_);
        entity.f_19789_ = 0;

        // face the target
        entity.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_146892_());
        NukeHelper.ripple(level, spot);
        level.m_5594_(null, BlockPos.m_274446_(spot), SoundEvents.f_12052_, SoundSource.PLAYERS, 0.9F, 1.3F);

        var reach = SizeRule.reach(entity, INSTANCE.get(), STRIKE_REACH);
        // Squared distances avoid a square root. The target's width squared is added as an
        // allowance for its body: reach 3.5 and width 0.6 give 12.25 + 0.36 = 12.61, about 3.55
        // blocks.
        if (target.m_20280_(entity) <= reach * reach + target.m_20205_() * target.m_20205_())
        {
            this.strike(level, entity, target);
        }

        // The full cooldown applies whether or not the strike landed, once a spot was found.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /** Attacks with whatever is held, then hurts a surviving target with the technique. */
    private void strike(ServerLevel level, LivingEntity entity, LivingEntity target)
    {
        entity.m_21011_(InteractionHand.MAIN_HAND, true);
        if (entity instanceof Player player)
        {
            player.m_5706_(target);
        }
        else if (entity instanceof Mob mob)
        {
            mob.m_7327_(target);
        }
        // The technique damage follows only if the melee hit left the target alive.
        if (target.m_6084_())
        {
            AkumaAbilityHelper.hurtBurst(target,
                    TechniqueSource.of(entity, this.getCore()),
                    AkumaSize.damage(entity, this, AkumaAbilityHelper.scaledDamage(DAMAGE)));
        }
        level.m_8767_(ParticleTypes.f_123797_, target.m_20185_(), target.m_20227_(0.6), target.m_20189_(),
                8, 0.3, 0.3, 0.3, 0.1);
    }
}
