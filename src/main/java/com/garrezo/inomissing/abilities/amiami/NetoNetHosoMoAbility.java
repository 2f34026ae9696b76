package com.garrezo.inomissing.abilities.amiami;

import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.inomissing.entities.NetDomeEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

/**
 * Neto Net Hoso Mo — throws a sticky net that lands as a dome on the targeted
 * ground and holds the enemies inside for {@value #HOLD} ticks. The landing
 * point is moved down onto solid ground — see {@link #ground}.
 */
public class NetoNetHosoMoAbility extends Ability {

    /** How far the net can be thrown. */
    private static final float REACH = 20F;
    /** Radius of the dome. */
    private static final float RADIUS = 4.5F;
    /** How long the net holds, in ticks (5 seconds). */
    private static final int HOLD = 100;
    /** Cooldown, in ticks. */
    private static final float COOLDOWN = 320F;
    /** How far below the aim point the net looks for solid ground. */
    private static final int GROUND_SEARCH = 8;
    /** Length of the swing animation, in ticks. */
    private static final int ANIMATION_TICKS = 12;
    /** Tick in the swing when the net launches. */
    private static final int THROW_TICK = 5;

    /**
     * Tooltip ranges and the mob goal's max distance read the same REACH, so the throw range only
     * needs changing in one place.
     */
    public static final RegistryObject<AbilityCore<NetoNetHosoMoAbility>> INSTANCE = MissingRegistry
        .registerAbility("neto_net_hoso_mo", "Neto Net Hoso Mo", (id, name) -> {
            Component[] desc = AbilityHelper.registerDescriptionText("inomissing", id,
                Pair.of("Throws a sticky net that becomes a dome on the targeted location, all"
                    + " enemies inside are slowed and can't leave it for 5 seconds.", null));
            return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, NetoNetHosoMoAbility::new)
                .addDescriptionLine(desc)
                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                    RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                    RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE),
                    ContinuousComponent.getTooltip(HOLD),
                    AkumaSourceTooltip.iconless())
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/neto_net_hoso_mo.png"))
                .setSourceType(SourceType.INDIRECT)
                .addGoalWrapper((mob, core) -> new ProjectileAbilityWrapperGoal(mob, core).setMaxDistance(REACH))
                .build("inomissing");
        });

    private final AnimationComponent animationComponent;
    private final ChargeComponent chargeComponent;

    public NetoNetHosoMoAbility(AbilityCore<NetoNetHosoMoAbility> core) {
        super(core);
        this.animationComponent = new AnimationComponent(this);
        // The net spawns when the charge ends, THROW_TICK ticks into the ANIMATION_TICKS swing,
        // not when the key is pressed.
        this.chargeComponent = new ChargeComponent(this).addEndEvent(this::onThrow);
        this.addComponents(this.animationComponent, this.chargeComponent);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // A second press during the wind-up is ignored, so one swing never queues a second throw.
        if (this.chargeComponent.isCharging())
            return;
        this.animationComponent.start(entity, MissingAnimations.AMI_HOSO_MO_THROW, ANIMATION_TICKS);
        this.chargeComponent.startCharging(entity, THROW_TICK);
    }

    private void onThrow(LivingEntity entity, IAbility ability) {
        // The user may die during the charge; in that case nothing is thrown and no cooldown
        // starts.
        if (!entity.m_6084_())
            return;
        // The cooldown starts before the protection check, so a throw refused at a protected
        // landing spot still costs the full cooldown.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);

        // The net seals a patch of ground, not the mid-air aim point: sink the
        // placement target to the highest supporting block beneath it.
        int search = (int) Math.ceil(SizeRule.reach(entity, INSTANCE.get(), GROUND_SEARCH));
        // The search depth is rounded up: a scaled reach of 8.3 searches 9 layers.
        Vec3 landing = ground(entity.m_9236_(), AkumaTargeting.aimPoint(entity, REACH), entity.m_146892_(), search);
        // Protection is checked at the grounded landing block, not at the raw aim point.
        if (!AkumaProtection.canUseAbilityAt(entity.m_9236_(), BlockPos.m_274446_(landing), INSTANCE.get()))
            return;

        // Release from the upper torso, not the feet.
        float scale = SizeScale.get(entity);
        // Release offset grows with size scale: at scale 1 it is 1.9 blocks up and 0.3 forward
        // along the horizontal look.
        Vec3 throwFrom = entity.m_20182_()
            .m_82520_(0D, 1.9D * scale, 0D)
            .m_82549_(entity.m_20154_().m_82542_(1D, 0D, 1D).m_82490_(0.3D * scale));
        entity.m_9236_().m_7967_(
            new NetDomeEntity(MissingProjectiles.NET_DOME.get(), entity.m_9236_(), landing, RADIUS, HOLD, entity, this.getCore())
                .thrownFrom(throwFrom));

        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11941_,
            SoundSource.PLAYERS, 1.4F, 0.5F);
    }

    /**
     * Descends from {@code point} to the first solid block below it, searching
     * at most {@code layers} blocks down. When there is no solid block within
     * reach, the point is returned untouched.
     */
    private static Vec3 ground(Level level, Vec3 point, Vec3 eye, int layers) {
        // Aimed nearly flat, a ray grazes the layer it sits on; descend from a
        // point a hair nearer the eye so the scan starts on the block it hit.
        Vec3 toTarget = eye.m_82546_(point);
        // Skips the nudge when eye and point nearly coincide, which avoids normalising a
        // zero-length vector; otherwise the point moves 0.05 toward the eye.
        if (toTarget.m_82556_() > 1.0E-4)
            point = point.m_82549_(toTarget.m_82541_().m_82490_(0.05));

        BlockPos origin = BlockPos.m_274446_(point);
        // When the starting block is itself solid, the scan starts one block higher so that block
        // can count as the ground.
        if (!level.m_8055_(origin).m_60812_(level, origin).m_83281_())
            origin = origin.m_7494_();

        // Checks layers + 1 blocks beneath origin. Example: origin y=70 with the first solid block
        // at y=67 gives dy=2 and a landing y of 68, the top of that block. X and Z are kept from
        // the aim point.
        for (int dy = 0; dy <= layers; dy++) {
            BlockPos below = origin.m_6625_(dy + 1);
            if (!level.m_8055_(below).m_60812_(level, below).m_83281_())
                return new Vec3(point.f_82479_, origin.m_6625_(dy).m_123342_(), point.f_82481_);
        }
        // When nothing solid is found, the net still lands at the nudged aim point in mid-air.
        return point;
    }
}
