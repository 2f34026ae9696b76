/*
 * Registers the Mosaic Art ability. When its gesture reaches the key tick, it lays a slowing
 * mosaic entity on the ground. Both the can-use check and the cast call centre: a player aims with
 * a block ray, while a mob picks a visible target, and either way the spot is snapped to a block
 * centre on ground found nearby. The cast then checks protection at that spot, spawns the mosaic,
 * plays a sound and starts the cooldown. It stops early, with no cooldown, if the caster is not
 * alive on the server or no ground is found.
 */
package com.garrezo.inomissing.abilities.atoato;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.entities.AtoMosaicEntity;
import com.garrezo.inomissing.entities.FuwaLionEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.GestureCastAbility;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.NpcTargets;
import com.garrezo.inomissing.util.SizeRule;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

/** <b>Mosaic Art</b>: turns the ground the user is looking at (for a mob, the ground under its target) into a mosaic for 8&nbsp;s that slows everything standing on it. */
public class MosaicArtAbility extends GestureCastAbility
{
    /**
     * Length of the player's aim ray before SizeRule.aim adjusts it. It is also the mob's
     * target-search distance and the AI goal's maximum distance.
     */
    private static final double REACH = 12.0;

    /**
     * Lifetime handed to the spawned mosaic and shown in the tooltip: 160 ticks is 8 s at 20 ticks
     * per second.
     */
    private static final int LIFE = 160;

    /**
     * Passed to the superclass as the gesture tick on which cast runs, and shown in the tooltip as
     * the charge time.
     */
    public static final int KEY_TICK = 5;

    private static final int POSE_TICKS = 10;

    /**
     * Started only after a mosaic has actually been spawned; every early return in lay skips it.
     */
    private static final float COOLDOWN = 500;

    public static final RegistryObject<AbilityCore<MosaicArtAbility>> INSTANCE = MissingRegistry.registerAbility("mosaic_art",
            "Mosaic Art",
            (registryName, displayName) -> {
                var components = AbilityHelper.registerDescriptionText("inomissing", registryName,
                        ImmutablePair.of("Turns the ground where the user is looking into abstract art for a while. All enemies standing on it are heavily slowed.", null));

                // The tooltip's AOE range of 4 is display only, since nothing here passes a size
                // to the mosaic. Mobs use the ability only while their target is between 5 and
                // REACH blocks away.
                return new AbilityCore.Builder(registryName, displayName, AbilityCategory.DEVIL_FRUITS, MosaicArtAbility::new)
                        .addDescriptionLine(components)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                ChargeComponent.getTooltip(KEY_TICK),
                                AtoHelper.duration(LIFE),
                                RangeComponent.getTooltip(4, RangeComponent.RangeType.AOE),
                                AkumaSourceTooltip.iconless())
                        .addGoalWrapper((entity, iability) -> new ProjectileAbilityWrapperGoal(entity, iability).setMinDistance(5.0F).setMaxDistance((float) REACH))
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/mosaic_art.png"))
                        .build("inomissing");
            });

    public MosaicArtAbility(AbilityCore<MosaicArtAbility> core)
    {
        super(core, MissingAnimations.ATO_AIM_AND_STROKE, POSE_TICKS, KEY_TICK);

        this.addComponents(this.animationComponent, this.castComponent);
        // The use check refuses the ability when no ground spot can be found right now. The cast
        // recomputes the spot because the aim may change before the key tick.
        this.addCanUseCheck((player, iability) -> centre(player) != null ? Result.success() : Result.fail(Component.m_237115_("ability.inomissing.mosaic_needs_ground")));
    }

    @Override
    protected void cast(LivingEntity entity, IAbility iability)
    {
        lay(entity);
    }

    /**
     * The mosaic's centre: the middle of the block at the aimed point (for a mob, at
     * its target), set on the ground found there; null when there is no ground.
     */
    @Nullable
    private static Vec3 centre(LivingEntity entity)
    {
        Level level = entity.m_9236_();

        // Mobs aim at the ground under a visible enemy that AkumaAim lets them fight. With no such
        // enemy in REACH there is no centre.
        if (entity instanceof Mob)
        {
            LivingEntity target = NpcTargets.inSight(entity, (float) REACH, e -> AkumaAim.mayFight(entity, e, INSTANCE.get()));
            if (target == null)
                return null;

            // The ground search starts half a block above the target's feet. A NaN result means no
            // ground was found, and the centre is then null.
            double ground = FuwaLionEntity.groundAt(level, target.m_20185_(), target.m_20186_() + 0.5, target.m_20189_(), 2, 6);
            return Double.isNaN(ground) ? null
                    : new Vec3(Math.floor(target.m_20185_()) + 0.5, ground, Math.floor(target.m_20189_()) + 0.5);
        }

        Vec3 eye = entity.m_146892_();
        Vec3 end = eye.m_82549_(entity.m_20154_().m_82490_(SizeRule.aim(entity, REACH)));
        BlockHitResult hit = level.m_45547_(new ClipContext(eye, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity));
        // On a miss, the far end of the ray is used. On a hit, the point is pushed half a block
        // out along the hit face's normal, so the search starts in the open cell in front of that
        // face: hitting a block top at y=64.0 starts at y=64.5.
        Vec3 point = hit.m_6662_() == HitResult.Type.MISS ? end
                : hit.m_82450_().m_82549_(Vec3.m_82528_(hit.m_82434_().m_122436_()).m_82490_(0.5));

        double ground = FuwaLionEntity.groundAt(level, point.f_82479_, point.f_82480_, point.f_82481_, 2, 6);
        // x and z snap to the middle of their block column, e.g. x=10.3 gives 10.5 and x=-0.2
        // gives -0.5.
        return Double.isNaN(ground) ? null
                : new Vec3(Math.floor(point.f_82479_) + 0.5, ground, Math.floor(point.f_82481_) + 0.5);
    }

    /** Spawns the mosaic at the centre and starts the cooldown. */
    private void lay(LivingEntity entity)
    {
        // Spawning happens only on the server and only for a living caster; otherwise nothing is
        // spawned and no cooldown starts.
        if (!(entity.m_9236_() instanceof ServerLevel level) || !entity.m_6084_())
            return;

        // Recomputed rather than reused from the use check. A null here ends the cast quietly,
        // with no cooldown.
        Vec3 at = centre(entity);
        if (at == null)
            return;

        // Protection is tested at the mosaic's block, not at the caster's. A refusal shows players
        // a message and starts no cooldown.
        if (!AkumaProtection.canUseAbilityAt(level, BlockPos.m_274446_(at), INSTANCE.get()))
        {
            if (entity instanceof Player player)
                player.m_5661_(Component.m_237115_("ability.inomissing.cannot_stand_here"), true);
            return;
        }

        level.m_7967_(new AtoMosaicEntity(MissingProjectiles.ATO_MOSAIC.get(), level, entity, at.f_82479_, at.f_82480_, at.f_82481_, LIFE));
        // The sound plays at the caster's block position, not at the mosaic.
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_144243_, SoundSource.PLAYERS, 1.4F, 0.5F);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

}
