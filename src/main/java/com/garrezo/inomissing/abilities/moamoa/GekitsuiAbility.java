package com.garrezo.inomissing.abilities.moamoa;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaRoom;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.Holds;
import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/** Gojubai Soku: Gekitsui — the user rushes to the enemy in sight, swings it around and slams it into the ground. */
public class GekitsuiAbility extends Ability {
    private static final float REACH = 10.0F;
    private static final double SHY = 1.5D;
    private static final int SWING = 12;
    private static final int POSE_TICKS = 18;
    /** Horizontal swing radius and peak lift of the held target, both scaled by the swing size. */
    private static final double ARM = 1.8D;
    private static final double LIFT = 2.2D;
    private static final float DAMAGE = 26.0F;
    private static final float BLAST = 10.0F;
    private static final double BLAST_RADIUS = 3.0D;
    private static final float COOLDOWN = 400.0F;

    /** A target at least this many times the user's size counts as big: it hits harder and the slam reaches further. */
    private static final float BIG_RATIO = 2.0F;
    private static final float BIG_DAMAGE = 39.0F;
    private static final float BIG_BLAST = 15.0F;
    private static final double BIG_BLAST_RADIUS = 4.5D;
    /** Tooltip line for the damage dealt to a big target. */
    private static final Component STAT_BIG_DAMAGE = MissingRegistry.stat("gekitsui_big_damage", "Damage on a Big Target");

    public static final RegistryObject<AbilityCore<GekitsuiAbility>> INSTANCE = MissingRegistry.registerAbility("gojubai_soku_gekitsui", "Gojubai Soku: Gekitsui", (id, name) -> new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, GekitsuiAbility::new)
            .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                    ImmutablePair.of("The user rushes to the enemy they are looking at, grabs them and at fifty times their speed swings them around "
                            + "before slamming them into the ground.", null),
                    ImmutablePair.of("A target at least twice as big as the user is swung over their head, hits the ground harder and the impact reaches further.", null)))
            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN), RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                    DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)), MoaHelper.damageLine(MoaHelper.STAT_BURST_DAMAGE, BLAST),
                    MoaHelper.damageLine(STAT_BIG_DAMAGE, BIG_DAMAGE), AkumaSourceTooltip.iconless())
            .setIcon(new ResourceLocation("inomissing", "textures/abilities/gojubai_soku_gekitsui.png"))
            .setSourceHakiNature(SourceHakiNature.HARDENING)
            .setSourceType(SourceType.FIST)
            .addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<>(mob, core).setActivationDistance(REACH))
            .build("inomissing"));

    private final AnimationComponent animationComponent = new AnimationComponent(this);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);

    /** The target he's grabbed and is swinging. */
    @Nullable
    private LivingEntity held;
    /** Horizontal direction from the user to the target at the moment of the grab. */
    private Vec3 facing = Vec3.f_82478_;
    /** Whether the target is big enough that he's lifting it over his head. */
    private boolean big;
    /** Scale of the swing radius and lift; grows with the size ratio for a big target. */
    private float swing = 1.0F;

    /**
     * @param core the ability core
     */
    public GekitsuiAbility(AbilityCore<GekitsuiAbility> core) {
        super(core);
        this.addComponents(this.animationComponent, this.dealDamageComponent, this.continuousComponent);
        this.addCanUseCheck((entity, ability) -> {
            // Re-triggering while the swing is still running is let through so the ability can end
            // or toggle normally. The use event returns early in that case.
            if (this.continuousComponent.isContinuous()) {
                return Result.success();
            }
            // The target check runs only on the server. The client always passes here, and the
            // server decides on use.
            if (!entity.m_9236_().m_5776_() && this.inSight(entity) == null) {
                return Result.fail(Component.m_237115_("ability.inomissing.needs_target"));
            }
            return Result.success();
        });
        this.addUseEvent(this::onUseEvent);
    }

    /** The first creature within reach in the user's line of sight that they may fight. */
    @Nullable
    private LivingEntity inSight(LivingEntity entity) {
        return AkumaTargeting.firstInSight(entity, REACH, target -> AkumaAim.mayFight(entity, target, this.getCore()));
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        if (this.continuousComponent.isContinuous()) {
            return;
        }
        if (!entity.m_9236_().m_5776_()) {
            LivingEntity target = this.inSight(entity);
            if (target == null) {
                // With no target in sight, a short cooldown of 10 is set instead of the full one,
                // so a missed press isn't heavily punished.
                this.cooldownComponent.startCooldown(entity, 10.0F);
                return;
            }
            // Rushes the user up to their reach distance plus half the target's width, so the two
            // end up side by side rather than overlapping.
            MoaHelper.rush(entity, target.m_20182_(), SizeRule.reach(entity, INSTANCE.get(), SHY) + target.m_20205_() / 2.0);
            this.held = target;
            float sizeRatio = AkumaSize.sizeRatio(target, entity);
            // The ratio is target size over user size, and exactly twice counts as big.
            this.big = sizeRatio >= BIG_RATIO;
            float body = AkumaSpawnSize.body(entity, this);
            // For a big target the swing grows with the size ratio but never drops below the
            // user's own body scale. With body 1.0 and ratio 3.0, swing is 3.0.
            this.swing = this.big ? Math.max(body, body * sizeRatio) : body;
            // Horizontal direction to the target; falls back to the user's own facing when the two overlap.
            Vec3 toTarget = target.m_20182_().m_82546_(entity.m_20182_()).m_82542_(1.0D, 0.0D, 1.0D);
            this.facing = toTarget.m_82556_() < 0.0001D ? AkumaAim.facing(entity) : toTarget.m_82541_();
        }
        // Both sides start the animation and the continuity, but only the server sets held,
        // facing, big and swing. On a client, onTick returns before using them.
        this.animationComponent.start(entity, MissingAnimations.MOA_GEKITSUI, POSE_TICKS);
        this.continuousComponent.startContinuity(entity, SWING);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        if (this.held == null) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }
        // Progress runs from 0 to 1 over the SWING ticks and is clamped, so a late tick can't
        // carry the angle past one full turn.
        float progress = Mth.m_14036_(this.continuousComponent.getContinueTime() / SWING, 0.0F, 1.0F);
        double angle = progress * 6.2831855F;
        // This vector is facing turned 90 degrees in the horizontal plane, so the cosine and sine
        // terms trace a circle.
        Vec3 sideways = new Vec3(-this.facing.f_82481_, 0.0D, this.facing.f_82479_);
        float swing = this.swing;
        // A full circle around the user at arm's length, rising highest at mid-swing.
        Vec3 pos = entity.m_20182_()
                .m_82549_(this.facing.m_82490_(Math.cos(angle) * ARM * swing))
                .m_82549_(sideways.m_82490_(Math.sin(angle) * ARM * swing))
                .m_82520_(0.0D, (0.4D + Math.sin(progress * 3.1415927F) * LIFT) * swing, 0.0D);
        // If the carry fails, the target is dropped and the swing ends early. onEnd still runs,
        // but with held cleared it only starts the cooldown.
        if (!Holds.carry(entity, this.held, pos)) {
            this.held = null;
            this.continuousComponent.stopContinuity(entity);
            return;
        }
        // Velocity and fall distance are reset every tick so the held target neither drifts nor
        // takes fall damage from the lift.
        this.held.m_20256_(Vec3.f_82478_);
        this.held.f_19789_ = 0.0F;
        MoaParticles.streaks(level, pos.m_82520_(0.0D, this.held.m_20206_() * 0.5D, 0.0D), 2, this.held.m_20205_() * 0.5F, 0.9F, false, SizeScale.get(entity));
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        // held is cleared first so nothing can slam the same target twice if the ability ends
        // again.
        LivingEntity held = this.held;
        this.held = null;
        // There is no slam if the target or the user died, or the target changed level during the
        // swing. The cooldown is still applied below.
        if (entity.m_9236_() instanceof ServerLevel level && held != null && held.m_6084_() && held.m_9236_() == level && entity.m_6084_()) {
            // Slam the target into the ground ahead of the user, or leave it where it is if it doesn't fit there.
            Vec3 ahead = entity.m_20182_().m_82549_(this.facing.m_82490_(ARM * this.swing));
            // The ground search starts one block above the point ahead and looks down up to 4
            // blocks. If nothing is found, the target lands in the air at that point.
            Vec3 ground = AkumaAim.groundUnder(entity, ahead.m_82520_(0.0D, 1.0D, 0.0D), 4.0D);
            Vec3 landing = ground != null ? ground : ahead;
            // If the target's box doesn't fit at the landing point, it stays where the swing left
            // it, so a big body isn't placed inside blocks.
            if (!AkumaRoom.fits(level, held, landing)) { landing = held.m_20182_(); }
            held.m_6021_(landing.f_82479_, landing.f_82480_, landing.f_82481_);
            held.m_20256_(Vec3.f_82478_);
            held.f_19789_ = 0.0F;
            AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, held, AkumaAbilityHelper.scaledDamage(this.big ? BIG_DAMAGE : DAMAGE));
            MoaHelper.burst(entity, this.getCore(), landing.m_82520_(0.0D, 0.3D, 0.0D), this.big ? BIG_BLAST_RADIUS : BLAST_RADIUS, this.big ? BIG_BLAST : BLAST, held);
            // A dust burst of the ground block, a thump at the impact, and a growing impact cloud.
            BlockState state = level.m_8055_(BlockPos.m_274446_(landing).m_7495_());
            if (!state.m_60795_()) {
                level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, state), landing.f_82479_, landing.f_82480_ + 0.1D, landing.f_82481_, 40, 1.0D, 0.1D, 1.0D, 0.2D);
            }
            level.m_5594_(null, BlockPos.m_274446_(landing), SoundEvents.f_11668_, SoundSource.PLAYERS, 0.6F, 0.6F);
            MoaParticles.grow(level, landing.m_82520_(0.0D, 0.3D, 0.0D), this.big ? BIG_BLAST_RADIUS : BLAST_RADIUS, SizeScale.get(entity));
            // A big target also sends a shockwave ring out around the impact.
            if (this.big) {
                // The ring radius is the scaled big-blast reach, but always at least one block
                // past the target's half-width, so a huge target doesn't cover its own shockwave.
                ring(level, landing, state, Math.max(SizeRule.reach(entity, this.getCore(), BIG_BLAST_RADIUS), held.m_20205_() / 2.0D + 1.0D));
            }
        }
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /**
     * Shockwave ring of particles around the impact, a puff at the centre and a boom.
     *
     * @param level the level
     * @param center the impact centre
     * @param state the local block, for dust
     * @param radius the ring radius
     */
    private static void ring(ServerLevel level, Vec3 center, BlockState state, double radius) {
        for (int i = 0; i < 32; i++) {
            // 32 points evenly spaced around the circle, about 11.25 degrees apart.
            double angle = i * 6.2831855F / 32.0D;
            Vec3 dir = new Vec3(Math.cos(angle), 0.0D, Math.sin(angle));
            Vec3 pos = center.m_82549_(dir.m_82490_(radius)).m_82520_(0.0D, 0.2D, 0.0D);
            // A count of 0 makes the offset values act as a direction with 0.35 as speed, so each
            // particle flies outward from the ring.
            level.m_8767_(ParticleTypes.f_123796_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 0, dir.f_82479_, 0.05D, dir.f_82481_, 0.35D);
            if (!state.m_60795_()) {
                level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, state), pos.f_82479_, pos.f_82480_, pos.f_82481_, 6, 0.3D, 0.2D, 0.3D, 0.2D);
            }
        }
        level.m_8767_(ParticleTypes.f_123812_, center.f_82479_, center.f_82480_ + 0.5D, center.f_82481_, 1, 0.0D, 0.0D, 0.0D, 0.0D);
        level.m_5594_(null, BlockPos.m_274446_(center), SoundEvents.f_11913_, SoundSource.PLAYERS, 1.2F, 0.5F);
    }
}
