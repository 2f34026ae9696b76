/*
 * Activated ability in three stages that share state on the instance. The use event fixes the
 * target ground and spawns the storm entity, the charge end starts a continuous hold, and the
 * hold's ticks drop bolts until its end event clears up. The struck map, the cloud reference and
 * the ground point persist across these calls, and a use while charging or holding is ignored, so
 * one cast runs at a time. If the charge ends on the client or out of both forms, the cloud is
 * removed and no cooldown starts; the cooldown begins only when the hold ends. Mobs use it through
 * a close-melee goal that activates within 12.8 blocks.
 */
package com.garrezo.inomissing.abilities.ryuryunidhoggr;

import com.garrezo.akumalib.util.AbilityContext;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.entities.SeiryuStormEntity;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * A thundercloud ({@link SeiryuStormEntity}) gathers over the aimed spot during the charge.
 * Then, every {@link #EVERY} ticks for {@link #HOLD} ticks, a bolt falls on the enemy in the
 * area that has been struck the least, at most {@link #PER_TARGET} times per enemy. With no
 * enemy in the area the bolt falls on a random spot near the center. The cloud is removed
 * when the hold ends.
 */
public class RagnaJinheimAbility extends Ability {
    private static final float CHARGE = 20.0F;
    private static final int EVERY = 10;
    private static final int BOLTS = 6;
    /**
     * 60 ticks, from EVERY × BOLTS = 10 × 6. It is also passed to the continuous tooltip and,
     * together with the charge, to the cloud.
     */
    public static final int HOLD = EVERY * BOLTS;
    /**
     * Cap on bolts per mob in one hold. onTick's filter drops any mob whose count has reached it.
     */
    private static final int PER_TARGET = 2;

    /** Radius of the struck area around the cloud's center. */
    public static final double RADIUS = 16.0D;
    /** How far the user can aim the cloud. */
    public static final double AIM = 48.0D;

    /** The cloud's height over the ground. */
    private static final double CLOUD = 14.0D;
    /** Extra height of the cloud in dragon form. */
    private static final double DRAGON_CLOUD = 12.0D;

    private static final float DAMAGE = 14.0F;
    /**
     * Started only from onEnd, after the whole hold.
     */
    private static final float COOLDOWN = 500.0F;

    public static final RegistryObject<AbilityCore<RagnaJinheimAbility>> INSTANCE = MissingRegistry.registerAbility(
            "ragna_jinheim", "Ragna Jinheim", (id, name) -> {
                var desc = AbilityHelper.registerDescriptionText("inomissing", id,
                        Pair.of("A thundercloud gathers over where the user aims and bolt after bolt"
                                + " of lightning falls from it on the enemies under it", null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS,
                        RagnaJinheimAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE)
                        .addAdvancedDescriptionLine(CooldownComponent.getTooltip(COOLDOWN))
                        .addAdvancedDescriptionLine(ChargeComponent.getTooltip(CHARGE))
                        .addAdvancedDescriptionLine(ContinuousComponent.getTooltip(HOLD))
                        .addAdvancedDescriptionLine(DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)))
                        .addAdvancedDescriptionLine(RangeComponent.getTooltip(48.0F, RangeComponent.RangeType.LINE))
                        .addAdvancedDescriptionLine(RangeComponent.getTooltip((float) RADIUS, RangeComponent.RangeType.AOE))
                        .addAdvancedDescriptionLine(AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/ragna_jinheim.png"))
                        .setSourceHakiNature(SourceHakiNature.SPECIAL)
                        .setSourceElement(SourceElement.LIGHTNING)
                        .setSourceType(SourceType.INDIRECT)
                        .addGoalWrapper((mob, ab) -> new OneShotGoals.CloseMelee<>(mob, ab)
                                .setActivationDistance(12.8F))
                        .build("inomissing");
            });

    private final ChargeComponent chargeComponent = new ChargeComponent(this, false)
            .addEndEvent(this::onGathered);
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    /** Bolts landed on each mob this hold; see {@link #onTick} for the cap. */
    private final Map<LivingEntity, Integer> struck = new HashMap<>();
    /**
     * Assigned only on the server side in onUse and cleared by dropCloud, so it stays null on the
     * client and between casts.
     */
    @Nullable
    private SeiryuStormEntity cloud;
    /** The ground the cloud gathered over; the bolts search for targets around it. */
    private Vec3 ground = Vec3.f_82478_;

    public RagnaJinheimAbility(AbilityCore<RagnaJinheimAbility> core) {
        super(core);
        this.addComponents(this.chargeComponent, this.continuousComponent,
                this.dealDamageComponent);
        this.addCanUseCheck(NidhoggrHelper.EITHER_FORM);

        this.addUseEvent(this::onUse);
    }

    private void onUse(LivingEntity entity, IAbility ability) {
        // Ignoring a re-use while active keeps the ground, the cloud and the struck map tied to a
        // single cast.
        if (this.chargeComponent.isCharging() || this.continuousComponent.isContinuous()) {
            return;
        }
        // Resolved once, when the charge starts: the cloud does not follow a moving target.
        this.ground = target(entity);
        this.chargeComponent.startCharging(entity, CHARGE);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11894_, SoundSource.PLAYERS, 2.5F, 0.5F);

        if (entity.m_9236_() instanceof ServerLevel level) {
            var reach = SizeRule.reach(entity, INSTANCE.get(), RADIUS);
            // The cloud sits above the ground point at the scaled value of 14, or 14 + 12 = 26 in
            // dragon form. The storm receives HOLD plus the charge, 60 + 20 = 80, and 70% of the
            // scaled radius; a reach of 16 gives 11.2.
            this.cloud = new SeiryuStormEntity(MissingProjectiles.SEIRYU_STORM.get(), level,
                    this.ground.f_82479_, this.ground.f_82480_
                            + SizeRule.reach(entity, INSTANCE.get(), CLOUD
                            + (NidhoggrHelper.isDragon(entity) ? DRAGON_CLOUD : 0.0D)),
                    this.ground.f_82481_, HOLD + (int) CHARGE, (float) reach * 0.7F);
            level.m_7967_(this.cloud);
        }
    }

    /** A mob's living attack target, else the ground under the point the user aims at. */
    static Vec3 target(LivingEntity entity) {
        // A mob aims at its own living target's position and skips the ray cast entirely.
        if (entity instanceof Mob mob && mob.m_5448_() != null && mob.m_5448_().m_6084_()) {
            return mob.m_5448_().m_20182_();
        }
        var eye = entity.m_146892_();
        // The ray ends at the eyes plus the look vector stretched to SizeRule.aim of 48.
        var min = eye.m_82549_(entity.m_20154_().m_82490_(SizeRule.aim(entity, AIM)));
        // The ray stops at the first block collider or fluid between the eyes and the ray end.
        var block = entity.m_9236_().m_45547_(new ClipContext(eye, min, ClipContext.Block.COLLIDER,
                ClipContext.Fluid.ANY, entity));
        var point = block.m_6662_() == HitResult.Type.BLOCK ? block.m_82450_() : min;
        // Searches for ground from 2 blocks above the point, with a limit of 30, so a hit on a
        // wall face or a point in the air still settles on a floor. If no ground is found, the raw
        // point is used.
        var ground = AkumaAim.groundUnder(entity, point.m_82520_(0.0D, 2.0D, 0.0D), 30.0D);
        return ground != null ? ground : point;
    }

    private void onGathered(LivingEntity entity, IAbility ability) {
        // This covers the client side and a user no longer in either form. The charge has ended
        // but no hold starts, so the cloud is dropped here rather than in onEnd.
        if (entity.m_9236_().m_5776_() || !NidhoggrHelper.EITHER_FORM.canUse(entity, this).isSuccess()) {
            this.dropCloud();
            return;
        }
        this.struck.clear();
        this.continuousComponent.startContinuity(entity, HOLD);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12090_, SoundSource.WEATHER, 2.0F, 0.9F);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        // Bolts fall only when the continue time, cast to int, is a multiple of 10; every other
        // tick returns here.
        if ((int) this.continuousComponent.getContinueTime() % EVERY != 0) {
            return;
        }
        var radius = SizeRule.reach(entity, INSTANCE.get(), RADIUS);
        var center = this.ground;
        // The box spans ±radius on x and z, and runs from 4 blocks below the ground point to twice
        // the radius above it.
        var box = new AABB(center.f_82479_ - radius, center.f_82480_ - 4.0D,
                center.f_82481_ - radius, center.f_82479_ + radius,
                center.f_82480_ + radius * 2.0D, center.f_82481_ + radius);

        // The candidates are narrowed from the box to a vertical cylinder by horizontal distance,
        // which drops the box corners. With radius 16, a mob at (12, 12) from the centre is 16.97
        // away and is excluded. Mobs at the cap are removed, then the rest are ordered by hits so
        // far and, on a tie, by squared distance to the centre. For example, if A has been hit
        // once at 3 blocks and B not at all at 10 blocks, B is chosen; once both have one hit, the
        // closer A comes first.
        var candidates = AbilityContext.fixed(() -> AkumaAim.within(entity, box, INSTANCE.get())).stream()
                .filter(mob -> Math.hypot(mob.m_20185_() - center.f_82479_,
                        mob.m_20189_() - center.f_82481_) <= radius)
                        .filter(mob -> this.struck.getOrDefault(mob, 0) < PER_TARGET)
                        .sorted(Comparator.<LivingEntity>comparingInt(
                                mob -> this.struck.getOrDefault(mob, 0))
                                .thenComparingDouble(mob -> mob.m_20238_(center)))
                                .toList();
        if (candidates.isEmpty()) {
            // Nobody inside: the bolt still falls, on a random spot near the center.
            var p = center.m_82520_((level.m_213780_().m_188500_() - 0.5D) * radius, 0.0D,
                    (level.m_213780_().m_188500_() - 0.5D) * radius);
            // The random offset is (r − 0.5) × radius on each axis, so it lies within ±radius/2,
            // which is ±8 for a radius of 16. Ground is searched from 4 blocks above that spot,
            // falling back to the spot itself.
            var hit = AkumaAim.groundUnder(entity, p.m_82520_(0.0D, 4.0D, 0.0D), 30.0D);
            NidhoggrHelper.skyBolt(level, hit != null ? hit : p);
            return;
        }
        // Only the first candidate is struck each time, so one bolt hits one enemy.
        var victim = candidates.get(0);
        NidhoggrHelper.skyBolt(level, victim.m_20182_());
        if (this.dealDamageComponent.hurtTarget(entity, victim, AkumaAbilityHelper.scaledDamage(DAMAGE))) {
            // merge starts a new entry at 1 or adds 1 to an existing one, so after two landed hits
            // the filter above excludes the mob.
            this.struck.merge(victim, 1, Integer::sum);
        } else {
            // The hit did not land: skip this target for the rest of the hold.
            this.struck.put(victim, PER_TARGET);
        }
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        // Removes the cloud, resets the counts and starts the cooldown, so the next cast begins
        // with empty state.
        this.dropCloud();
        this.struck.clear();
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    private void dropCloud() {
        // Removes the storm entity from the world, then forgets it. The null check makes repeat
        // calls do nothing.
        if (this.cloud != null) {
            this.cloud.m_146870_();
            this.cloud = null;
        }
    }
}
