package com.garrezo.inomissing.abilities.inuinudalmatian;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.SizeTooltips;
import com.garrezo.akumalib.util.Techniques;
import com.garrezo.akumalib.util.TimeMarks;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;

import javax.annotation.Nullable;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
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

/** A frenzied chase: the user springs at the target, then bites and claws it with ever shorter gaps. */
public class KyokenAbility extends Ability {

    private static final float REACH = 6.0F;
    private static final double SPRING_SPEED = 1.0;
    private static final double SPRING_LIFT = 0.3;
    public static final int SPRING_TICKS = 12;
    /**
     * In ticks of the run. The spring fires once, when the time mark passes this tick.
     */
    public static final int SPRING_AT = 3;
    /**
     * The target's box is grown by this size-scaled amount for the contact test.
     */
    private static final double CONTACT = 1.4;
    private static final double CHASE_SPEED = 0.45;

    public static final int HITS = 10;
    /** Lead-in before the first bite, and the first gap between bites. */
    private static final int FIRST_GAP = 12;
    /** Shortest gap between bites. */
    private static final int LAST_GAP = 4;
    private static final float HIT_DAMAGE = 1.8F;

    /** Fraction of a bite's gap at which it lands. */
    public static final float STRIKE_AT = 0.45F;

    /** Start tick of bite {@code n} (0-based), after the lead-in. */
    public static int strikeStart(int n) {
        // Worked example with gaps of 12, 11, 10, ... clamped at 4: bites start at ticks 12, 24,
        // 35, 45, 54, 62, 69, 75, 80 and 84. strikeStart(10) is 88.
        int t = FIRST_GAP;
        for (int hit = 0; hit < n; hit++) t += gap(hit);
        return t;
    }

    /**
     * Each gap is one tick shorter than the last, from 12 down to 4. Bites 8 and 9 both get 4.
     */
    public static int gap(int hit) { return Math.max(LAST_GAP, FIRST_GAP - hit); }

    /** The bite a continue-time lands inside of, or {@code -1} before the chase. */
    public static int strikeAt(float continueTime) {
        // Scans from the last bite down so the first start not past continueTime wins. For
        // example, time 40 gives bite 2, since 35 ≤ 40 < 45.
        for (int n = HITS - 1; n >= 0; n--)
            if (continueTime >= strikeStart(n)) return n;
        return -1;
    }

    /**
     * 88 ticks, the end of the last bite's gap.
     */
    public static final int MAX_TICKS = strikeStart(HITS);
    private static final float COOLDOWN = 600.0F;

    private static final Component STAT_HITS = MissingRegistry.stat("kyoken_hits", "Hits");
    private static final Component STAT_TOTAL = MissingRegistry.stat("kyoken_total", "Total Damage");

    public static final RegistryObject<AbilityCore<KyokenAbility>> INSTANCE = MissingRegistry.registerAbility(
            "kyoken", "Kyoken", (id, name) -> new AbilityCore.Builder<KyokenAbility>(id, name, AbilityCategory.DEVIL_FRUITS, KyokenAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id, Pair.of("The user throws themself on the target like a mad dog and bites and claws it again and again, "
                            + "faster and faster, without letting it go", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(HIT_DAMAGE)),
                            (e, a) -> new AbilityStat.Builder(STAT_HITS, HITS).build().getStatDescription(),
                            SizeTooltips.damageLine(STAT_TOTAL, HIT_DAMAGE * HITS),
                            AkumaSourceTooltip.iconless())
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/kyoken.png"))
                    .setSourceHakiNature(SourceHakiNature.HARDENING)
                    .setSourceType(SourceType.PHYSICAL)
                    .addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<KyokenAbility>(mob, core).setActivationDistance(REACH))
                    .build("inomissing"));

    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    private @Nullable LivingEntity target;

    /** Whether the user has made contact with the target during this run. */
    private boolean reached;

    private final TimeMarks marks = new TimeMarks();

    /** How many bites have come due so far. */
    private int hits;

    public KyokenAbility(AbilityCore<KyokenAbility> core) {
        super(core);

        this.addComponents(this.continuousComponent, this.dealDamageComponent);
        this.addCanUseCheck(DalmatianHelper.EITHER_POINT);
        this.addCanUseCheck(AbilityUseConditions::canUseMomentumAbilities);
        this.addUseEvent(this::onUseEvent);
    }

    public static boolean isFrenzied(LivingEntity entity) { return Techniques.isRunning(entity, INSTANCE.get()); }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // A use while the chase runs is ignored, so the state below is not reset mid-run.
        if (this.continuousComponent.isContinuous()) return;
        if (entity.m_9236_().m_5776_()) return;
        this.target = AkumaTargeting.firstInSight(entity, REACH, t -> AkumaAim.mayFight(entity, t, INSTANCE.get()));
        if (this.target == null) {
            WyHelper.sendMessage(entity, Component.m_237115_("ability.inomissing.needs_target"));
            this.cooldownComponent.startCooldown(entity, 10.0F);
            return;
        }
        // Per-run state must be reset before each start, because the instance is reused between
        // runs.
        this.reached = false;
        this.hits = 0;
        this.marks.reset();
        // One tick past MAX_TICKS, where the chase stops itself.
        this.continuousComponent.startContinuity(entity, MAX_TICKS + 1);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12619_, SoundSource.PLAYERS, 1.5F, 1.4F);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;
        LivingEntity target = this.target;
        // Any of these ends the run: user dead or out of form, target gone or dead, a different
        // level, or the target beyond the scaled reach plus one block.
        if (!entity.m_6084_() || !DalmatianHelper.isDalmatian(entity) || target == null || !target.m_6084_() || target.m_9236_() != entity.m_9236_()
                || target.m_20270_(entity) > SizeRule.reach(entity, INSTANCE.get(), REACH) + 1) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        this.marks.at(this.continuousComponent.getContinueTime());
        int t = (int) this.continuousComponent.getContinueTime();
        // Clears fall distance every tick, so landing after the spring does no fall damage.
        entity.f_19789_ = 0;

        // Spring at the target once the lead-in mark passes.
        if (this.marks.passed(SPRING_AT)) DalmatianHelper.springAt(entity, this.target, SPRING_SPEED, SPRING_LIFT);

        // Contact: the target's box grown by the reach touches the user's.
        boolean reached = target.m_20191_().m_82400_(SizeRule.reach(entity, INSTANCE.get(), CONTACT)).m_82381_(entity.m_20191_());
        // Only the first contact of a run brakes the user horizontally. Later ticks leave movement
        // to the chase code.
        if (reached && !this.reached) {
            this.reached = true;
            AbilityHelper.setDeltaMovement(entity, 0, Math.min(0, entity.m_20184_().f_82480_), 0);
        }

        // No bites or chase during the lead-in of 12 ticks.
        if (t < FIRST_GAP) return;
        // Chase on the ground and keep facing the target while bites are due; without contact by now, or once all are done, the run ends.
        if (this.reached && t < MAX_TICKS) {
            if (!reached) {
                // Chases horizontally only. The y part is zeroed and vertical speed is kept.
                Vec3 toTarget = target.m_20182_().m_82546_(entity.m_20182_()).m_82542_(1, 0, 1);
                if (toTarget.m_82556_() > 1.0E-4) {
                    Vec3 chase = toTarget.m_82541_().m_82490_(CHASE_SPEED);
                    AbilityHelper.setDeltaMovement(entity, chase.f_82479_, entity.m_20184_().f_82480_, chase.f_82481_);
                }
            }
            entity.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_146892_());
        } else {
            this.continuousComponent.stopContinuity(entity);
            return;
        }
        // Each bite fires once, when the mark for its strike point passes.
        int clock = strikeAt(t);
        // Fires a bite once, when its strike mark passes: bite n lands at strikeStart(n) +
        // round(0.45 × gap(n)). For example, bite 0 lands at 12 + 5 = 17. The clock < hits test
        // stops a bite from repeating.
        if (clock < this.hits || !this.marks.passed(strikeStart(clock) + Math.round(STRIKE_AT * gap(clock)))) return;
        // Advancing hits here means a bite missed out of contact still counts toward the 10.
        this.hits = clock + 1;

        // A bite that comes due out of contact is spent without landing.
        if (!reached) return;

        // Even bites are fang bites. Odd ones swing a hand, and for those kind() alternates
        // between main and off hand.
        boolean bite = clock % 2 == 0;
        // Keep the target's velocity so the hit doesn't knock it out of the flurry.
        Vec3 carried = target.m_20184_();
        if (!bite) entity.m_21011_(kind(clock) == 2 ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND, true);
        // After the 10th bite the knockback is kept, which throws the target clear.
        if (AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target, AkumaAbilityHelper.scaledDamage(HIT_DAMAGE)) && this.hits < HITS) {
            // Undo the knockback on every bite but the last.
            target.m_20256_(carried);
            // Marks the motion change so clients see the restored velocity.
            target.f_19864_ = true;
        }
        // Particle count grows with each bite: 5 on the first, 14 on the tenth.
        level.m_8767_(ParticleTypes.f_123797_, target.m_20185_(), target.m_20227_(0.6), target.m_20189_(), 4 + this.hits, 0.3, 0.3, 0.3, 0.2);
        // Pitch rises with each bite.
        level.m_5594_(null, target.m_20183_(), bite ? SoundEvents.f_11945_ : SoundEvents.f_12317_, SoundSource.PLAYERS, 0.9F, 0.9F + 0.06F * this.hits);

        if (!target.m_6084_()) this.continuousComponent.stopContinuity(entity);
    }

    /** What bite {@code hit} looks like: 0 a bite, 1 a main-hand claw, 2 an off-hand claw. */
    public static int kind(int hit) {
        // Worked example: hits 1, 5 and 9 are main-hand claws, hits 3 and 7 are off-hand claws,
        // and even hits are bites.
        return hit % 2 == 0 ? 0 : (hit / 2) % 2 == 0 ? 1 : 2;
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        this.target = null;
        // The full cooldown starts here, so it runs on every kind of end, including early stops.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
