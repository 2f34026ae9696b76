package com.garrezo.inomissing.abilities.hebihebianaconda;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.HakiCost;
import com.garrezo.akumalib.util.Holds;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.util.HoldAbility;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * The Heavy Slam (heavy_slam).
 *
 * "The user hardens their tail with Armament Haki, wraps it round the enemy in
 * front of them, lifts it and slams it head first into the ground. Needs
 * Armament Haki hardening unlocked."
 *
 *   harden -> wrap -> lift -> slam
 *
 *   - Melee: needs prey in front. On cast she pays Armament Haki (80),
 *     wraps the prey and lifts it.
 *   - Then she slams it into the floor: one heavy burst, the ground
 *     cracking under it, and a short stun.
 *   - Needs Armament Haki hardening unlocked.
 */
public class HeavySlamAbility extends Ability
{
    /** Damage of the slam, before {@link AkumaAbilityHelper#scaledDamage}. */
    public static final float DAMAGE = 24F;

    /** Wrap range, by body form. */
    public static final double REACH_HYBRID = 5.0D;
    /**
     * This is a float literal widened to double, so the value is not exactly 6.3.
     */
    public static final double REACH_ANACONDA = 6.3F;

    /** Height range within which prey can be grabbed. */
    public static final double MAX_HEIGHT = 2.5D;

    /** Lift + slam lifetime. */
    public static final int TICKS = 24;
    /** The tick on which the slam lands. */
    public static final int HIT = 16;
    /** Blocks the tail lifts the prey, mid-arc. */
    public static final double LIFT = 3.25D;

    /** Distance ahead of the user where the prey is slammed, in sixteenths of a block, by form. */
    public static final double HOLD_HYBRID = 30.0D;
    /**
     * 40 sixteenths is 2.5 blocks ahead in Anaconda form. 30 sixteenths is 1.875 blocks in hybrid
     * form.
     */
    public static final double HOLD_ANACONDA = 40.0D;

    /** Base stun on the slam, in ticks. */
    public static final int STUN = 20;

    private static final float COOLDOWN = 280F;

    /** Haki paid on each cast. */
    private static final int HAKI = 80;

    private static final Component STAT_REACH = MissingRegistry.stat("heavy_slam_reach", "Reach");
    private static final Component STAT_STUN = MissingRegistry.stat("heavy_slam_stun", "Stunned");

    public static final RegistryObject<AbilityCore<HeavySlamAbility>> INSTANCE = MissingRegistry.registerAbility("heavy_slam", "Heavy Slam",
            (String id, String name) -> new AbilityCore.Builder(id, name,
                    AbilityCategory.DEVIL_FRUITS, HeavySlamAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                            Pair.of("The user hardens their tail with Armament Haki, wraps it round the enemy in front of them, lifts it and slams it head first into the ground. Needs Armament Haki hardening unlocked", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN), HakiCost.MASTERY, HakiCost.tooltip(HAKI),
                            DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                            // Hybrid reach first, Anaconda reach second.
                            (entity, ability) -> new AbilityStat.Builder(STAT_REACH, (float) REACH_HYBRID, (float) REACH_ANACONDA)
                                    .withUnit(Component.m_237113_(" blocks")).build().getStatDescription(),
                            (entity, ability) -> new AbilityStat.Builder(STAT_STUN, 1F).withUnit(Component.m_237113_("s"))
                                    .build().getStatDescription(),
                            AkumaSourceTooltip.iconless())
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/heavy_slam.png"))
                    .setSourceHakiNature(SourceHakiNature.HARDENING)
                    .setSourceType(SourceType.PHYSICAL)
                    .setUnlockCheck(AnacondaHelper.afterHardening())
                    .addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<HeavySlamAbility>(mob, core)
                            .setActivationDistance((float) REACH_HYBRID))
                    .build("inomissing"));

    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addTickEvent(this::onTick).addEndEvent(this::onEnd);

    private @Nullable LivingEntity held;
    private Vec3 from = Vec3.f_82478_;    // where the prey stood at cast time
    private Vec3 origin = Vec3.f_82478_;  // her body at cast time
    private Vec3 ahead = Vec3.f_82478_;   // her facing at cast time
    private boolean slammed;

    public HeavySlamAbility(AbilityCore<HeavySlamAbility> core)
    {
        super(core);
        this.addComponents(this.dealDamageComponent, this.continuousComponent);
        this.addCanUseCheck(AnacondaHelper.EITHER_POINT);
        // NPCs need the haki hardening too.
        this.addCanUseCheck(AnacondaHelper::hardenedForNpc);
        this.addUseEvent(this::onUseEvent);
        // The per-use cost is 0. The 80 Haki is paid by hand in onUseEvent, and only once prey is
        // found.
        HakiCost.perUse(this, 0);
    }

    /** The foe directly in front — see {@link HoldAbility#inFront}. */
    public static @Nullable LivingEntity prey(LivingEntity user, AbilityCore<?> core,
                                              double range, double height)
    {
        return HoldAbility.inFront(user, core, range, height);
    }

    // -- cast --

    private void onUseEvent(LivingEntity entity, IAbility ability)
    {
        // A running lift ignores recasts, so held, from and origin cannot be replaced mid-slam.
        if (this.continuousComponent.isContinuous() || entity.m_9236_().m_5776_()) return;

        final LivingEntity foe = prey(entity, this.getCore(),
                AnacondaHelper.reach(entity, REACH_HYBRID, REACH_ANACONDA), MAX_HEIGHT);
        if (foe == null)
        {
            if (entity instanceof Player player)
                player.m_5661_(Component.m_237115_("ability.inomissing.anaconda_no_prey"), true);
            // A miss costs a 10-tick cooldown and no Haki, so spamming with nothing in range is
            // limited.
            this.cooldownComponent.startCooldown(entity, 10F);
            return;
        }

        HakiCost.pay(entity, HAKI);
        this.held = foe;
        // Start position, body and facing are all fixed at cast, so the arc follows the cast aim
        // even if the user turns.
        this.from = foe.m_20182_();
        this.origin = entity.m_20182_();
        this.ahead = AkumaAim.facing(entity);
        this.slammed = false;

        // Briefly held still for the wrap.
        foe.m_147207_(new MobEffectInstance(MissingEffects.COBRA_COILED.get(), 20, 0, false, false, true), entity);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11672_, SoundSource.PLAYERS, 1.2F, 0.6F);
        this.continuousComponent.startContinuity(entity, TICKS);
    }

    /** Where the prey is at the given progress: carried from where it stood towards the slam spot
     *  ahead of her, lifted by up to LIFT mid-swing, then brought down. */
    private Vec3 spot(LivingEntity entity, float progress)
    {
        final double body = (AnacondaHelper.isAnaconda(entity) ? HOLD_ANACONDA : HOLD_HYBRID) / 16D;
        final double peak = smooth((progress - 0.35D) / 0.25D);
        // The slam falls from progress 0.60 to 0.667. That is a steep 1.6-tick drop over the 24
        // ticks.
        final double slam = smooth((progress - 0.60D) / 0.067D);

        // The lift peaks at 3.25 around progress 0.6, then drops to 0 by 0.667.
        final double lift = LIFT * peak * (1D - slam);
        // Distance ahead of her: drawn 0.625 closer while lifted, pushed 0.5 further on the slam.
        final double pull = body - 0.625D * peak * (1D - slam) + 0.5D * slam;

        final Vec3 column = new Vec3(this.origin.f_82479_ + this.ahead.f_82479_ * pull, this.from.f_82480_,
                this.origin.f_82481_ + this.ahead.f_82481_ * pull);
        // Over progress 0 to 0.35, the prey slides horizontally from where it stood to the column
        // ahead. It keeps its starting height, and only the lift adds to it.
        return this.from.m_165921_(column, smooth(progress / 0.35D)).m_82520_(0D, lift, 0D);
    }

    private static double smooth(double t)
    {
        t = Math.max(0D, Math.min(1D, t));
        return t * t * (3D - 2D * t);
    }

    // -- hold -> slam --

    private void onTick(LivingEntity entity, IAbility ability)
    {
        if (!(entity.m_9236_() instanceof ServerLevel serverLevel)) return;
        // After the slam, the remaining ticks up to 24 do nothing but wait for the end event.
        if (this.slammed) return;
        final LivingEntity foe = this.held;
        if (foe == null || !AnacondaHelper.isEither(entity))
        {
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        final int tick = (int) this.continuousComponent.getContinueTime();
        // Progress is capped at HIT/TICKS, about 0.667. That is the instant the slam curve reaches
        // 1, so the lift is already back to 0.
        final Vec3 spot = spot(entity, Math.min(tick, HIT) / (float) TICKS);

        if (tick < HIT)
        {
            // If the carry fails, the hold stops before any slam. No damage or stun is dealt, but
            // the cooldown still starts in onEnd.
            if (!Holds.carry(entity, foe, spot))
            {
                this.continuousComponent.stopContinuity(entity);
                return;
            }
            // Frozen while wrapped, then carried upward by the lift.
            AbilityHelper.setDeltaMovement(foe, 0D, 0D, 0D);
            foe.m_147207_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), 5, 0, false, false, false), entity);
            return;
        }

        // The slam. Lock them exactly where the lift left them.
        this.slammed = true;
        Holds.carry(entity, foe, spot);
        AbilityHelper.setDeltaMovement(foe, 0D, -0.5D, 0D);

        // Freshly bitten prey is stunned twice as long.
        final boolean caughtCold = KamiyoseAbility.freshlyBitten(entity, foe);
        if (AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, foe,
                AkumaAbilityHelper.scaledDamage(DAMAGE)))
        {
            // This uses a literal 20 rather than STUN. The stun is 20 ticks, or 40 on freshly
            // bitten prey.
            final int stun = 20 + (caughtCold ? 20 : 0);
            foe.m_147207_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), stun, 0, false, false, false), entity);
            // Knocked flat by the impact: can't stand back up for a beat.
            foe.m_147207_(new MobEffectInstance(ModEffects.PARALYSIS.get(), stun, 1, false, false, false), entity);
        }

        // This is the block under the slam spot. Air gives no debris particles, but the sounds
        // still play.
        final BlockPos column = BlockPos.m_274446_(spot).m_7495_();
        final BlockState beneath = serverLevel.m_8055_(column);
        if (!beneath.m_60795_())
        {
            serverLevel.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, beneath),
                    spot.f_82479_, spot.f_82480_ + 0.1D, spot.f_82481_, 30, 0.6D, 0.1D, 0.6D, 0.15D);
        }
        // The ground cracks: the slam itself, then the rubble.
        serverLevel.m_5594_(null, column, SoundEvents.f_11913_, SoundSource.PLAYERS, 0.6F, 0.7F);
        serverLevel.m_5594_(null, column, SoundEvents.f_11668_, SoundSource.PLAYERS, 0.8F, 0.6F);
    }

    private void onEnd(LivingEntity entity, IAbility ability)
    {
        // held may be null after a carry failure or a missed cast, so it is checked. It is cleared
        // so the entity is not kept after the hold.
        if (this.held != null) this.held.m_21195_(MissingEffects.COBRA_COILED.get());
        this.held = null;
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
