/*
 * Implements a charged rush. Using the ability starts a CAST-tick charge, and its end event either
 * sets a partial cooldown, when the guard reports an unfinished charge, or starts a continuous run
 * along a horizontal heading fixed at cast time. On each server tick the run measures horizontal
 * distance from the start point and stops when it reaches the run length or the user stalls.
 * Otherwise it hits entities in a line ahead, each at most once per run through the hit tracker,
 * knocks them aside and blocks their movement. Run state lives in instance fields that onCast
 * resets, and the continuous end event slows the user and starts the full cooldown.
 */
package com.garrezo.inomissing.abilities.mushimushicaterpillar;

import com.garrezo.akumalib.api.abilities.components.ChargeGuard;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.HitTrackerComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

public class CrawlerChargeAbility extends Ability {

    public static final int CAST = 10;
    public static final float DISTANCE = 10f;
    public static final float DAMAGE = 14f;
    /**
     * Duration in ticks; the tooltip divides by 20 to show seconds, so 20 shows 1 and 40 shows 2.
     */
    public static final int DOWN = 20;

    public static final float DISTANCE_AWAKENED = 16f;
    public static final int DOWN_AWAKENED = 40;

    /**
     * Horizontal velocity along the heading, rewritten every tick of the run.
     */
    private static final float SPEED = 1.0f;
    /**
     * Used as both width and height of the line searched for targets.
     */
    private static final float HIT_WIDTH = 2.4f;

    private static final float COOLDOWN = 320f;

    private static final Component STAT_DISTANCE = MissingRegistry.stat("crawler_charge_distance", "Charge");
    private static final Component STAT_DOWN = MissingRegistry.stat("crawler_charge_down", "Knocked Down");

    public static final RegistryObject<AbilityCore<CrawlerChargeAbility>> INSTANCE =
            MissingRegistry.registerAbility("caterpillar_crawler_charge", "Crawler Charge",
                    (id, name) -> new AbilityCore.Builder<CrawlerChargeAbility>(id, name, AbilityCategory.DEVIL_FRUITS, CrawlerChargeAbility::new)
                            .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                                    Pair.of("While a whole caterpillar, the user bunches up and rushes straight ahead, throwing every enemy on the way aside and down on the ground for a moment.", null)))
                            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                    CooldownComponent.getTooltip(COOLDOWN),
                                    ChargeComponent.getTooltip(CAST),
                                    DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                    Awakened.stat(STAT_DISTANCE, DISTANCE, DISTANCE_AWAKENED, Component.m_237113_(" blocks")),
                                    Awakened.stat(STAT_DOWN, DOWN / 20.0F, DOWN_AWAKENED / 20.0F,
                                            Component.m_237113_("s")),
                                    AkumaSourceTooltip.iconless())
                            .setIcon(new ResourceLocation("inomissing", "textures/abilities/caterpillar_crawler_charge.png"))
                            .setSourceHakiNature(SourceHakiNature.HARDENING)
                            .setSourceType(SourceType.BLUNT, SourceType.PHYSICAL)
                            .addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee(mob, core).setActivationDistance(10))
                            .build("inomissing"));

    /**
     * onCast runs whenever the charge ends, whether it finished or was cut short; chargeGuard
     * tells the two apart.
     */
    private final ChargeComponent chargeComponent = new ChargeComponent(this).addEndEvent(this::onCast);
    private final ChargeGuard chargeGuard = new ChargeGuard(this.chargeComponent);
    /**
     * On run end the vertical velocity is kept and horizontal speed is cut to 20% so the user does
     * not keep sliding, then the full cooldown starts.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this).addTickEvent(this::onTick).addEndEvent((entity, ability) -> {
        Vec3 motion = entity.m_20184_();
        entity.m_20334_(motion.f_82479_ * 0.2, motion.f_82480_, motion.f_82481_ * 0.2);
        // Marks the new velocity so the server sends it on to the client.
        entity.f_19864_ = true;
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    });

    /**
     * Direction taken at cast and never updated, so turning during the run does not steer it.
     */
    private Vec3 heading = Vec3.f_82478_;
    private Vec3 start = Vec3.f_82478_;
    private double length;
    /**
     * Consecutive ticks in which horizontal progress grew by less than 0.05 blocks.
     */
    private int stuck;
    private double lastGone;
    /**
     * Counts ticks of the run so the stall check only applies after a short start-up.
     */
    private int ticksRun;
    private final HitTrackerComponent hitTrackerComponent = new HitTrackerComponent(this);
    private final RangeComponent rangeComponent = new RangeComponent(this);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    public CrawlerChargeAbility(AbilityCore<CrawlerChargeAbility> core) {
        super(core);
        this.addComponents(this.chargeComponent, this.continuousComponent, this.hitTrackerComponent, this.rangeComponent, this.dealDamageComponent);
        this.addCanUseCheck(CaterpillarHelper.WALK_POINT);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Presses during a charge or a run are ignored, so neither restarts midway.
        if (this.chargeComponent.isCharging() || this.continuousComponent.isContinuous()) return;
        this.chargeComponent.startCharging(entity, CAST);
    }

    private void onCast(LivingEntity entity, IAbility ability) {
        if (!this.chargeGuard.completed()) {
            this.cooldownComponent.startCooldown(entity, this.chargeGuard.partialCooldown(COOLDOWN));
            return;
        }
        // Clearing hits lets every target be hit again, once, in the new run.
        this.cooldownComponent.stopCooldown(entity);
        this.hitTrackerComponent.clearHits();
        this.start = entity.m_20182_();
        this.length = SizeRule.reach(entity, getCore(), Awakened.pick(entity, DISTANCE, DISTANCE_AWAKENED));
        this.stuck = 0;
        this.lastGone = 0;
        this.ticksRun = 0;
        // Allows half a block per tick plus 6 ticks of slack: a length of 10 gives 20 + 6 = 26
        // ticks and 16 gives 38, and the tick check usually ends the run earlier.
        int duration = (int) Math.ceil(this.length / 0.5) + 6;
        this.heading = AkumaAim.facing(entity);
        this.continuousComponent.startContinuity(entity, duration);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12361_, SoundSource.PLAYERS, 1.5F, 0.7F);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        // Only the server side of a living user moves and hits.
        if (!entity.m_6084_() || entity.m_9236_().m_5776_()) return;
        // Leaving the whole-caterpillar form ends the run at once.
        if (!CaterpillarHelper.isBeast(entity)) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }
        double gone = entity.m_20182_().m_82546_(this.start).m_165924_();
        // For example, progress of 3.00 then 3.02 counts as stalled (gap 0.02), while a jump to
        // 3.50 resets the count to 0.
        this.stuck = gone - this.lastGone < 0.05 ? this.stuck + 1 : 0;
        this.lastGone = gone;
        // && binds tighter than ||, so the run stops on reaching the length, or once ticksRun was
        // already above 5 and six stalled ticks have piled up; ticksRun only advances when the
        // length is not yet reached.
        if (gone >= this.length || this.ticksRun++ > 5 && this.stuck >= 6) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }
        // Vertical velocity is kept so gravity and slopes still act during the run.
        entity.m_20334_(this.heading.f_82479_ * SPEED, entity.m_20184_().f_82480_, this.heading.f_82481_ * SPEED);
        entity.f_19864_ = true;

        for (LivingEntity target : this.rangeComponent.getTargetsInLine(entity, HIT_WIDTH, HIT_WIDTH)) {
            if (!AkumaAim.mayFight(entity, target, INSTANCE.get())) continue;
            if (!this.hitTrackerComponent.canHit(target)) continue;
            // Knockback and the down effect only follow a hit that actually dealt damage.
            if (!this.dealDamageComponent.hurtTarget(entity, target, AkumaAbilityHelper.scaledDamage(DAMAGE))) continue;

            Vec3 facing = AkumaAim.facing(entity);
            // 2D cross product of facing and the offset to the target; its sign picks the side.
            // Facing +x with the target at +2 z gives 2, so the target is pushed toward +z.
            double cross = facing.f_82479_ * (target.m_20189_() - entity.m_20189_()) - facing.f_82481_ * (target.m_20185_() - entity.m_20185_());
            // Perpendicular to the charge, to the side the target stands on.
            Vec3 side = new Vec3(-facing.f_82481_, 0, facing.f_82479_).m_82490_(cross >= 0 ? 1 : -1);
            // Mostly sideways, with 0.4 of the forward direction added.
            Vec3 shove = side.m_82549_(facing.m_82490_(0.4));
            // Offset of half of each width plus 0.3, so widths 1.2 and 0.6 move the target 0.6 +
            // 0.3 + 0.3 = 1.2 blocks to the side.
            Vec3 move = new Vec3(-facing.f_82481_, 0, facing.f_82479_).m_82490_(cross >= 0 ? 1 : -1)
                    .m_82490_(entity.m_20205_() / 2.0 + target.m_20205_() / 2.0 + 0.3);
            AABB moved = target.m_20191_().m_82383_(move);
            // Only teleports when the shifted box is free of collisions; otherwise the shove alone
            // moves the target.
            if (target.m_9236_().m_45756_(target, moved)) target.m_6021_(target.m_20185_() + move.f_82479_, target.m_20186_(), target.m_20189_() + move.f_82481_);
            AkumaMotion.shoveAlong(target, shove, 1.2, 0.4);

            int down = Awakened.pick(entity, DOWN, DOWN_AWAKENED);
            // Movement-block effect for the down time, with the particles hidden but the icon
            // shown, and the user recorded as its source.
            target.m_147207_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), down, 0, false, false, true), entity);
            // The down state is also passed to CaterpillarEvents for the same number of ticks.
            CaterpillarEvents.down(target, down);

            entity.m_9236_().m_5594_(null, target.m_20183_(), SoundEvents.f_12390_, SoundSource.PLAYERS, 1.2F, 0.6F);
        }
    }
}
