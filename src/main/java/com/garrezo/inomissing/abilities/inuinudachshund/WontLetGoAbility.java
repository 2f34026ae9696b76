/*
 * Makes the user spring at a target, bite it and hang on while nibbling it. A use picks a
 * fightable target within REACH, pushes the user toward it or forward, and opens a continuous
 * window of SPRING_TICKS plus HOLD. During the spring, each server tick tests whether the user's
 * box meets the target's box widened by the bite reach; a hit latches, and no hit by SPRING_TICKS
 * ends it. Once latched, the user is carried beside the target and bites every BEAT ticks until
 * HOLD elapses, the target dies, carrying fails, or shakeOff or a second use stops it. The fields
 * aimed, held, heldSince and beats carry this state between ticks.
 */
package com.garrezo.inomissing.abilities.inuinudachshund;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.Holds;
import com.garrezo.akumalib.util.SizeTooltips;
import com.garrezo.akumalib.util.Techniques;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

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
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;

public class WontLetGoAbility extends Ability {

    /**
     * Used both as the target search distance and as the mob goal's activation distance.
     */
    private static final float REACH = 4F;

    /**
     * The ticks the spring has to land a bite. They are added to the window so that a late latch
     * still gets the full HOLD.
     */
    public static final int SPRING_TICKS = 10;

    private static final double SPRING_SPEED = 1.0D;
    /**
     * Passed through SizeRule.reach with the user and ability, which turns it into the amount the
     * target's box is inflated by.
     */
    private static final double BITE_REACH = 1.2D;

    /**
     * HOLD / BEAT is integer division, 120 / 20 = 6, and both the "seconds" tooltip and the
     * total-damage tooltip use it.
     */
    public static final int HOLD = 120;
    private static final int BEAT = 20;

    private static final float DAMAGE = 2F;

    /**
     * This class only shows it in the tooltip. shakeOff takes no amount.
     */
    public static final float SHAKE_OFF = 4F;

    private static final float COOLDOWN = 300F;

    private static final Component STAT_HOLD = MissingRegistry.stat("latch_time", "Hangs On");
    private static final Component STAT_TOTAL = MissingRegistry.stat("latch_total", "Total Damage");
    private static final Component STAT_SHAKE = MissingRegistry.stat("latch_shake_off", "Shaken Off By A Hit Of");

    /**
     * Registers the description, the damage and hold tooltips, physical hardening-nature damage
     * and a melee goal that fires within REACH.
     */
    public static final RegistryObject<AbilityCore<WontLetGoAbility>> INSTANCE = MissingRegistry.registerAbility("wont_let_go", "Won't Let Go", (id, name) -> {
        Component[] description = AbilityHelper.registerDescriptionText("inomissing", id,
                ImmutablePair.of("The user jumps at the target and bites it and just won't let go, hanging on it and nibbling it. A strong enough hit shakes them off, " +
                        "use the ability again to let go", null));

        return new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, WontLetGoAbility::new)
                .addDescriptionLine(description)
                .addAdvancedDescriptionLine(

                        AbilityDescriptionLine.NEW_LINE,

                        CooldownComponent.getTooltip(COOLDOWN),
                        DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),

                        (entity, ability) -> new AbilityStat.Builder(STAT_HOLD,
                                HOLD / BEAT)
                                .withUnit(Component.m_237113_("s"))
                                .build().getStatDescription(),

                        SizeTooltips.damageLine(STAT_TOTAL, DAMAGE * (HOLD / BEAT)),

                        (entity, ability) -> new AbilityStat.Builder(STAT_SHAKE,
                                SHAKE_OFF)
                                .build().getStatDescription(),

                        AkumaSourceTooltip.iconless()
                )
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/wont_let_go.png"))
                .setSourceHakiNature(SourceHakiNature.HARDENING)
                .setSourceType(SourceType.PHYSICAL)
                .addGoalWrapper((mobEntity, ability) -> new OneShotGoals.CloseMelee<WontLetGoAbility>(mobEntity, ability)
                        .setActivationDistance(REACH))
                .build("inomissing");
    });

    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);

    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    /**
     * The target chosen at use. It stays null when m_5776_ is true or nothing is in sight, and
     * then the bite can never land.
     */
    @Nullable
    private LivingEntity aimed;
    /**
     * The latched target. When it is non-null, the spring phase is over.
     */
    @Nullable
    private LivingEntity held;
    /**
     * The continuity time when the latch began. Hold length and bite timing are measured from it.
     */
    private int heldSince;
    /**
     * Bites already attempted. The next bite is due at (beats + 1) * BEAT ticks after the latch.
     */
    private int beats;

    public WontLetGoAbility(AbilityCore<WontLetGoAbility> core) {
        super(core);

        this.addComponents(this.continuousComponent, this.dealDamageComponent);
        this.addCanUseCheck(DachshundHelper.EITHER_POINT);
        this.addCanUseCheck(AbilityUseConditions::canUseMomentumAbilities);
        this.addUseEvent(this::onUseEvent);
    }

    public static boolean isLatched(LivingEntity entity) {
        return Techniques.isRunning(entity, INSTANCE.get());
    }

    /**
     * Acts only once latched. During the spring phase it does nothing.
     */
    public void shakeOff(LivingEntity entity) {
        if (this.held != null && this.continuousComponent.isContinuous()) {
            this.continuousComponent.stopContinuity(entity);
        }
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // A second use while running lets go, and onEnd then starts the cooldown.
        if (this.continuousComponent.isContinuous()) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        // Clears the previous attempt before a new target is picked.
        this.held = null;
        this.beats = 0;
        this.aimed = entity.m_9236_().m_5776_() ? null
                : AkumaTargeting.firstInSight(entity, REACH, candidate -> AkumaAim.mayFight(entity, candidate, this.getCore()));

        // 120 + 10 = 130 ticks, so a latch at tick 10 can still hold for the full 120.
        this.continuousComponent.startContinuity(entity, HOLD + SPRING_TICKS);

        if (entity.m_9236_().m_5776_()) {
            return;
        }

        // Aims at the target's position if there is one, otherwise along the user's m_20154_
        // vector.
        Vec3 toward = this.aimed != null
                ? this.aimed.m_20182_().m_82546_(entity.m_20182_())
                : entity.m_20154_();
        // Drops the vertical part so the push is horizontal. The upward 0.3 is set separately
        // below.
        Vec3 horizontal = new Vec3(toward.f_82479_, 0.0D, toward.f_82481_);

        // A near-zero horizontal part, such as a target straight above, gives no push instead of
        // normalizing a zero vector. For example, toward (3, 2, 4) flattens to (3, 0, 4) and
        // becomes (0.6, 0, 0.8) at speed 1.0.
        Vec3 spring = horizontal.m_82556_() < 1.0E-4D ? Vec3.f_82478_
                : horizontal.m_82541_().m_82490_(SPRING_SPEED);

        AbilityHelper.setDeltaMovement(entity, spring.f_82479_, 0.3D, spring.f_82481_);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12619_, SoundSource.PLAYERS, 1.0F, 1.5F);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel serverWorld)) {
            return;
        }

        // Death or leaving the dachshund form ends the latch at any stage.
        if (!entity.m_6084_() || !DachshundHelper.isDachshund(entity)) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        int age = (int) this.continuousComponent.getContinueTime();

        if (this.held == null) {
            LivingEntity target = this.aimed;
            // Latches when the aimed target is alive and its box, widened by the size-adjusted
            // reach, intersects the user's box.
            if (target != null && target.m_6084_()
                    && target.m_20191_().m_82400_(SizeRule.reach(entity, this.getCore(), BITE_REACH))
                    .m_82381_(entity.m_20191_())) {
                this.held = target;
                this.heldSince = age;
                serverWorld.m_5594_(null, target.m_20183_(), SoundEvents.f_12621_, SoundSource.PLAYERS, 0.8F, 1.4F);
            } else if (age >= SPRING_TICKS) {
                this.continuousComponent.stopContinuity(entity);
            }
            return;
        }

        LivingEntity target = this.held;

        // Counted from the latch, not from the start. A latch at age 4 ends at age 124.
        if (age - this.heldSince >= HOLD) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        // Hang on the target's side facing the user, or behind it when the two overlap
        Vec3 side = entity.m_20182_().m_82546_(target.m_20182_()).m_82542_(1.0D, 0.0D, 1.0D);
        Vec3 awayFromYou = side.m_82556_() > 1.0E-4D ? side.m_82541_()
                : AkumaAim.facing(target).m_82490_(-1.0D);
        // Offsets the user by half the sum of the two widths so the boxes just touch. For example,
        // widths 0.6 and 0.6 put the user 0.6 blocks from the target's centre.
        Vec3 heldAt = target.m_20182_().m_82549_(awayFromYou.m_82490_((target.m_20205_() + entity.m_20205_()) * 0.5D));

        // If Holds.carry reports failure, the latch ends.
        if (!Holds.carry(target, entity, heldAt)) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        // Clears the user's velocity and resets f_19789_ on every tick the user is carried.
        AbilityHelper.setDeltaMovement(entity, 0.0D, 0.0D, 0.0D);
        entity.f_19789_ = 0.0F;

        // Waits for the next beat. Bites land 20, 40, 60, 80 and 100 ticks after the latch, and at
        // 120 the HOLD check ends it first.
        if (age - this.heldSince < (this.beats + 1) * BEAT) {
            return;
        }

        this.beats++;

        // Particles and sound play only when hurtBurst returns true.
        if (AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target,
                AkumaAbilityHelper.scaledDamage(DAMAGE))) {
            serverWorld.m_8767_(ParticleTypes.f_123797_, target.m_20185_(), target.m_20227_(0.5D), target.m_20189_(),
                    5, 0.25D, 0.25D, 0.25D, 0.15D);
            serverWorld.m_5594_(null, target.m_20183_(), SoundEvents.f_11945_, SoundSource.PLAYERS, 0.8F, 1.2F);
        }

        // A target that died from this bite or otherwise ends the latch.
        if (!target.m_6084_()) {
            this.continuousComponent.stopContinuity(entity);
        }
    }

    /**
     * Clears both targets so a later shakeOff or tick does not act on a stale entity. The 300-tick
     * cooldown starts from the moment the user lets go.
     */
    private void onEnd(LivingEntity entity, IAbility ability) {
        this.held = null;
        this.aimed = null;
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

}
